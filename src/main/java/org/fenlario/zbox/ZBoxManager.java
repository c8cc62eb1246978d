/*
 * Declares no members, so implementing it requires nothing.
 */
package org.fenlario.zbox;

public interface ZBoxManager {
}
