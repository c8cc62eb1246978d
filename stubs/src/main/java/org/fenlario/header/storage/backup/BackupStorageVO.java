// Stand-in for the node's backup storage module: a backup storage's row.
package org.fenlario.header.storage.backup;

import javax.persistence.Entity;

@Entity
public class BackupStorageVO extends BackupStorageAO {
}
