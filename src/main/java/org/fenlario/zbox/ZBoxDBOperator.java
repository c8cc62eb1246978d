/*
 * Writes agent reports of zbox devices to the database and keeps each zbox's ZBoxLocationRefVO
 * rows and its inherent LOCATE_HOSTNAME tag. mergeZBox replaces a plain usb record, loads or
 * creates the zbox, and saves it only when its info or location changed. The location is resolved
 * by asking every FindSameNodeExtensionPoint for nodes matching the reported hostname.
 * removeZBoxLocation drops refs inside one SQL batch and marks the zbox Removed once none remain.
 * After a backup storage is added, the stored hostname tags are replayed so that zboxes can pick
 * up the new node.
 */
package org.fenlario.zbox;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQLBatchWithReturn;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.storage.backup.AddBackupStorageExtensionPoint;
import org.fenlario.header.storage.backup.AddBackupStorageStruct;
import org.fenlario.header.tag.SystemTagVO;
import org.fenlario.header.tag.TagAO;
import org.fenlario.header.tag.TagAO_;
import org.fenlario.header.vo.FindSameNodeExtensionPoint;
import org.fenlario.header.vo.ResourceInventory;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.tag.SystemTagCreator;
import org.fenlario.usbDevice.UsbDeviceAO;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class ZBoxDBOperator implements AddBackupStorageExtensionPoint {
    private static final CLogger logger = Utils.getLogger(ZBoxDBOperator.class);

    @Autowired
    protected DatabaseFacade dbf;
    @Autowired
    protected PluginRegistry pluginRgty;

    public ZBoxDBOperator() {
    }

    /**
     * Returns null for an Error report, otherwise the saved or unchanged zbox.
     */
    public ZBoxVO mergeZBox(ZBoxInfo info, UsbDeviceAO usb, String hostname) {
        // a plain usb record is replaced by the zbox record
        if (!(usb instanceof ZBoxVO)) {
            // This runs before the Error check, so an Error report for a plain usb record deletes
            // it and stores nothing in its place.
            dbf.remove(usb);
        }

        if (ZBoxStatus.Error.toString().equals(info.getStatus())) {
            // zbox is error, do not merge into db
            return null;
        }
        ZBoxVO zbox = Q.New(ZBoxVO.class).eq(ResourceVO_.uuid, info.getUuid()).find();
        // Decides between persist and update below, since a new entity must be inserted, not
        // merged.
        boolean recreate = zbox == null;
        zbox = zbox == null ? new ZBoxVO() : zbox;
        // Both refresh calls run every time, even if the first already reports a change, because
        // each mutates zbox.
        boolean refreshInfoResult = refreshInfo(zbox, info, usb);
        boolean refreshLocationResult = refreshLocation(zbox, hostname);
        // When neither info nor location changed, no database write happens, but the hostname tag
        // is still checked.
        if (refreshInfoResult || refreshLocationResult) {
            zbox = recreate ? dbf.persistAndRefresh(zbox) : dbf.updateAndRefresh(zbox);
        }

        recreateHostnameTagIfNeed(zbox.getUuid(), hostname);

        logger.debug(String.format("zbox[uuid:%s, location hostname: %s] info has been updated.", zbox.getUuid(), hostname));
        return zbox;
    }

    public ZBoxVO removeZBox(String uuid) {
        // A null location set removes every ref, so the zbox always ends up Removed.
        return removeZBoxLocation(uuid, null);
    }

    public ZBoxVO removeZBoxLocation(String uuid, Collection<String> locationUuids) {
        return new SQLBatchWithReturn<ZBoxVO>() {
            @Override
            protected ZBoxVO scripts() {
                ZBoxVO zbox = q(ZBoxVO.class).eq(ResourceVO_.uuid, uuid).find();
                // Removing through the iterator keeps the in-memory collection in step with the
                // deleted rows, so the isEmpty check below sees what is left.
                for (Iterator<ZBoxLocationRefVO> it = zbox.getLocationRefs().iterator(); it.hasNext(); ) {
                    ZBoxLocationRefVO ref = it.next();
                    if (locationUuids == null || locationUuids.contains(ref.getResourceUuid())) {
                        it.remove();
                        remove(ref);
                    }
                }

                // Example: refs on host A and storage B with locationUuids [A] leave B, so the
                // status and tag stay untouched.
                if (zbox.getLocationRefs().isEmpty()) {
                    zbox.setStatus(ZBoxStatus.Removed);
                    merge(zbox);

                    ZBoxSystemTags.LOCATE_HOSTNAME.deleteInherentTag(uuid);
                    logger.debug(String.format("zbox[uuid:%s] has been removed.", uuid));
                }

                return zbox;
            }
        }.execute();
    }

    /**
     * Update zbox attributes.
     * Also should update usb attributes in ancestral class.
     *
     * @param zbox target to be updated
     * @param info latest info that collected by agent
     * @param usb  source zbox that already fill the info with usb attributes
     */
    // Return true means the zbox is refreshed
    private boolean refreshInfo(ZBoxVO zbox, ZBoxInfo info, UsbDeviceAO usb) {
        // Only bus number, device number and status decide whether anything changed; a change in
        // name, mount path or capacity alone is not written.
        if (Objects.equals(zbox.getBusNum(), info.getBusNum()) &&
                Objects.equals(zbox.getDevNum(), info.getDevNum()) &&
                zbox.getStatus() == ZBoxStatus.valueOf(info.getStatus())) {
            // info unchanged, nothing todo
            return false;
        }

        // Copied first so that the info fields set next override whatever the usb record carried.
        zbox.copyFrom(usb);
        zbox.setUuid(info.getUuid());
        zbox.setName(info.getName());
        zbox.setMountPath(info.getMountPath());
        zbox.setAvailableCapacity(info.getAvailableCapacity());
        zbox.setTotalCapacity(info.getTotalCapacity());
        // ZBoxStatus.valueOf throws IllegalArgumentException for a status string that names no
        // constant.
        zbox.setStatus(ZBoxStatus.valueOf(info.getStatus()));
        return true;
    }

    // locate the zbox on the nodes found by the hostname
    // true if location changed, else false
    private boolean refreshLocation(ZBoxVO zbox, String hostname) {
        // Extensions that find no node return null and are skipped, so the result may be empty.
        List<ResourceInventory> nodeInfos = pluginRgty.getExtensionList(FindSameNodeExtensionPoint.class)
                .stream()
                .map(it -> it.findSameNode(hostname)).filter(Objects::nonNull)
                .collect(Collectors.toList());
        Set<String> nodeUuids = nodeInfos.stream().map(ResourceInventory::getUuid).collect(Collectors.toSet());
        // if locations' uuid are same, nothing change
        if (zbox.getLocationRefs() != null && zbox.getLocationRefs().size() == nodeUuids.size() && zbox.getLocationRefs().stream().allMatch(it -> nodeUuids.contains(it.getResourceUuid()))) {
            return false;
        }

        // Old refs are deleted at once through dbf, before the zbox itself is saved, and then
        // rebuilt from scratch.
        if (zbox.getLocationRefs() != null && !zbox.getLocationRefs().isEmpty()) {
            dbf.removeCollection(zbox.getLocationRefs(), ZBoxLocationRefVO.class);
            zbox.getLocationRefs().clear();
        }

        for (ResourceInventory nodeInfo : nodeInfos) {
            zbox.locate(nodeInfo.getUuid(), nodeInfo.getResourceType());
        }

        return true;
    }

    private void recreateHostnameTagIfNeed(String uuid, String hostname) {
        String originHostname = ZBoxSystemTags.LOCATE_HOSTNAME.getTokenByResourceUuid(uuid, ZBoxSystemTags.HOSTNAME_TOKEN);
        // A missing tag gives a token that differs from the hostname, so the tag is created;
        // recreate replaces a stale one.
        if (!hostname.equals(originHostname)) {
            SystemTagCreator creator = ZBoxSystemTags.LOCATE_HOSTNAME.newSystemTagCreator(uuid);
            creator.setTagByTokens(Collections.singletonMap(ZBoxSystemTags.HOSTNAME_TOKEN, hostname));
            creator.inherent = true;
            creator.recreate = true;
            creator.create();
        }
    }

    // refresh all zbox location when a backup storage is added
    private void refreshAllZBoxLocation() {
        List<SystemTagVO> systemTags = Q.New(SystemTagVO.class).eq(TagAO_.resourceType, ZBoxVO.class.getSimpleName()).list();
        // Collectors.toMap throws IllegalStateException if two matching tags share a resource
        // uuid.
        Map<String, String> hostname = systemTags.stream()
                .filter(it -> ZBoxSystemTags.LOCATE_HOSTNAME.isMatch(it.getTag()))
                .collect(Collectors.toMap(TagAO::getResourceUuid,
                        it -> ZBoxSystemTags.LOCATE_HOSTNAME.getTokenByTag(it.getTag(), ZBoxSystemTags.HOSTNAME_TOKEN)));
        if (hostname.isEmpty()) {
            return;
        }

        List<ZBoxVO> zBoxes = Q.New(ZBoxVO.class)
                .in(ResourceVO_.uuid, hostname.keySet())
                .notIn(ZBoxVO_.status, Arrays.asList(ZBoxStatus.Removed, ZBoxStatus.Error))
                .list();
        // Keeps only zboxes whose location actually changed, so they are written in a single
        // updateCollection call.
        zBoxes.removeIf(zbox -> !refreshLocation(zbox, hostname.get(zbox.getUuid())));

        if (!zBoxes.isEmpty()) {
            dbf.updateCollection(zBoxes);
        }
    }

    @Override
    public void preAddBackupStorage(AddBackupStorageStruct backupStorage) {
    }

    @Override
    public void beforeAddBackupStorage(AddBackupStorageStruct backupStorage) {
    }

    /**
     * The new backup storage may be a node that matches a stored hostname, so every location is
     * recomputed after it is added.
     */
    @Override
    public void afterAddBackupStorage(AddBackupStorageStruct backupStorage) {
        refreshAllZBoxLocation();
    }

    @Override
    public void failedToAddBackupStorage(AddBackupStorageStruct backupStorage, ErrorCode err) {

    }
}
