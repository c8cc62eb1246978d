// Stand-in for the management node: finds the resource that stands on a hostname, or null.
package org.fenlario.header.vo;

public interface FindSameNodeExtensionPoint {
    ResourceInventory findSameNode(String hostname);
}
