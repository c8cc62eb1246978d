// Stand-in for the node's image store module, named here for a logger and as a backup storage type.
package org.fenlario.storage.backup.imagestore;

public class ImageStoreBackupStorage {
}
