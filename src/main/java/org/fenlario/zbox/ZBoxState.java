/*
 * Administrative state of a zbox, saved by name in ZBoxVO's state column.
 */
package org.fenlario.zbox;

public enum  ZBoxState {
    Enabled,
    Disabled,
    InUse,
}
