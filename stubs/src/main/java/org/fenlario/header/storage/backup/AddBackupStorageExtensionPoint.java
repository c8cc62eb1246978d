// Stand-in for the node's backup storage module: called around the adding of a backup storage.
package org.fenlario.header.storage.backup;

import org.fenlario.header.errorcode.ErrorCode;

public interface AddBackupStorageExtensionPoint {
    void preAddBackupStorage(AddBackupStorageStruct backupStorage);

    void beforeAddBackupStorage(AddBackupStorageStruct backupStorage);

    void afterAddBackupStorage(AddBackupStorageStruct backupStorage);

    void failedToAddBackupStorage(AddBackupStorageStruct backupStorage, ErrorCode err);
}
