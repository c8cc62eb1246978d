// Stand-in for the node's backup storage module: the backup storage whose hostname is the hostname.
package org.fenlario.header.storage.backup;

import org.fenlario.core.db.Q;
import org.fenlario.header.vo.FindSameNodeExtensionPoint;
import org.fenlario.header.vo.ResourceInventory;
import org.fenlario.header.vo.ResourceVO_;

public class BackupStorageSameNodeFinder implements FindSameNodeExtensionPoint {
    @Override
    public ResourceInventory findSameNode(String hostname) {
        String uuid = Q.New(BackupStorageVO.class).eq(BackupStorageAO_.hostname, hostname).select(ResourceVO_.uuid).findValue();
        return uuid == null ? null : new BackupStorageInventory(uuid);
    }
}
