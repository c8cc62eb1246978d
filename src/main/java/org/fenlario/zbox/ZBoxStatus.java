/*
 * Device condition, saved by name and copied as text into ZBoxInfo.
 */
package org.fenlario.zbox;

public enum  ZBoxStatus {
    Ready,
    Ejected,
    Removed,
    Error
}
