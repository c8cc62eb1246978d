// Stand-in for the node's backup storage module: metamodel of BackupStorageAO.
package org.fenlario.header.storage.backup;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(BackupStorageAO.class)
public class BackupStorageAO_ extends ResourceVO_ {
    public static volatile SingularAttribute<BackupStorageAO, String> type;
    public static volatile SingularAttribute<BackupStorageAO, String> hostname;
}
