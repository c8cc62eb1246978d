// Stand-in for the management node: a message routed to a primary storage.
package org.fenlario.header.storage.primary;

public interface PrimaryStorageMessage {
    String getPrimaryStorageUuid();
}
