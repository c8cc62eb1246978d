// Stand-in for the node's backup storage module: what it tells of a backup storage being added.
package org.fenlario.header.storage.backup;

public class AddBackupStorageStruct {
}
