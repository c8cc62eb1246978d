/*
 * Implemented by messages that address one zbox, exposing its uuid.
 */
package org.fenlario.zbox;

public interface ZBoxMessage {
    String getZBoxUuid();
}
