/*
 * Picks the backend for the node a zbox sits on, either a host or a backup storage. start()
 * indexes host backends by hypervisor type and backup storage backends by storage type. Lookups
 * read the node's type from the database and look it up in those maps. Before start() the maps are
 * empty, and a type without a registered backend yields null. Collectors.toMap throws
 * IllegalStateException if two extensions report the same type.
 */
package org.fenlario.zbox;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.Platform;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.header.Component;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.host.HostAO_;
import org.fenlario.header.host.HostVO;
import org.fenlario.header.storage.backup.BackupStorageAO_;
import org.fenlario.header.storage.backup.BackupStorageVO;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.zbox.backupstorage.ZBoxBackupStorageBackend;
import org.fenlario.zbox.host.ZBoxHostBackend;

public class ZBoxFactory implements Component {

    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private PluginRegistry pluginRgty;

    private Map<String, ZBoxHostBackend> hostBackends = new HashMap<>();
    private Map<String, ZBoxBackupStorageBackend> bsBackends = new HashMap<>();

    @Override
    public boolean start() {
        hostBackends = pluginRgty.getExtensionList(ZBoxHostBackend.class)
                .stream()
                .collect(Collectors.toMap(ZBoxHostBackend::getHypervisorType, it -> it));

        bsBackends = pluginRgty.getExtensionList(ZBoxBackupStorageBackend.class).stream()
                .collect(Collectors.toMap(ZBoxBackupStorageBackend::getBackupStorageType, it -> it));
        return false;
    }

    @Override
    public boolean stop() {
        return false;
    }

    /**
     * The host uuid is checked first, so a zbox that has both gets its host backend; with neither,
     * the zbox counts as removed and an OperationFailureException is thrown.
     */
    public ZBoxNodeBackend getNodeBackend(ZBoxInventory zbox) {
        String hostUuid = zbox.getHostUuid();
        if (hostUuid != null) {
            return getHostBackend(hostUuid);
        }

        String bsUuid = zbox.getBackupStorageUuid();
        if (bsUuid != null) {
            return getBsBackend(bsUuid);
        }

        throw new OperationFailureException(Platform.operr("zbox[uuid: %s] seems like removed", zbox.getUuid()));
    }

    public ZBoxHostBackend getHostBackend(String hostUuid) {
        // Only the hypervisor type column is read, which is the key into the map built in start().
        String type =  Q.New(HostVO.class)
                .eq(ResourceVO_.uuid, hostUuid)
                .select(HostAO_.hypervisorType)
                .findValue();
        return hostBackends.get(type);
    }

    public ZBoxBackupStorageBackend getBsBackend(String bsUuid) {
        String type =  Q.New(BackupStorageVO.class)
                .eq(ResourceVO_.uuid, bsUuid)
                .select(BackupStorageAO_.type)
                .findValue();
        return bsBackends.get(type);
    }
}
