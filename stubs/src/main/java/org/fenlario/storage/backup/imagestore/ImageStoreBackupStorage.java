// Stand-in for the node's image store module, named here only for a logger.
package org.fenlario.storage.backup.imagestore;

public class ImageStoreBackupStorage {
}
