package org.fenlario.zbox.backupstorage;

import org.fenlario.zbox.ZBoxNodeBackend;

/**
 * A backend for zboxes that stand on a backup storage; each serves one backup storage type.
 */
public interface ZBoxBackupStorageBackend extends ZBoxNodeBackend {
    String getBackupStorageType();
}
