// Stand-in for the node's backup storage module: a backup storage as other modules see it.
package org.fenlario.header.storage.backup;

import org.fenlario.header.vo.ResourceInventory;

public class BackupStorageInventory extends ResourceInventory {
    public BackupStorageInventory(String uuid) {
        super(uuid, BackupStorageVO.class.getSimpleName());
    }
}
