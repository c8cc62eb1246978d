/*
 * Serves as the query-facing view of a ZBoxVO, built by valueOf. valueOf copies the scalar columns
 * and the timestamps, and converts each location ref into a ZBoxLocationRefInventory. Where the
 * box is attached is not stored as separate fields. The host, backup storage and management node
 * uuids are derived on each call by scanning locationRefs for a ref whose resourceType equals the
 * simple name of the matching record class.
 */
package org.fenlario.zbox;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.fenlario.header.configuration.PythonClassInventory;
import org.fenlario.header.host.HostVO;
import org.fenlario.header.managementnode.ManagementNodeVO;
import org.fenlario.header.search.Inventory;
import org.fenlario.header.storage.backup.BackupStorageVO;

@PythonClassInventory
@Inventory(mappingVOClass = ZBoxVO.class)
public class ZBoxInventory {
    private String uuid;
    private String name;
    private ZBoxState state;
    private ZBoxStatus status;

    /**
     * Stays null when the source record had no refs, because valueOf only converts a non-null set.
     */
    private List<ZBoxLocationRefInventory> locationRefs;
    private String mountPath;
    private long totalCapacity;
    private long availableCapacity;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ZBoxState getState() {
        return state;
    }

    public void setState(ZBoxState state) {
        this.state = state;
    }

    public ZBoxStatus getStatus() {
        return status;
    }

    public void setStatus(ZBoxStatus status) {
        this.status = status;
    }

    public List<ZBoxLocationRefInventory> getLocationRefs() {
        return locationRefs;
    }

    public void setLocationRefs(List<ZBoxLocationRefInventory> locationRefs) {
        this.locationRefs = locationRefs;
    }

    /**
     * Computed, not stored. A ref with resourceType "HostVO" and resourceUuid "h1" makes this
     * return "h1". With no such ref, it returns null.
     */
    public String getHostUuid() {
        return getLocationUuid(HostVO.class);
    }

    public String getBackupStorageUuid() {
        return getLocationUuid(BackupStorageVO.class);
    }

    public String getManagementId() {
        return getLocationUuid(ManagementNodeVO.class);
    }

    /**
     * Returns null when there are no refs or none match. If several refs share the type, findAny
     * returns one of them, and which one is not specified.
     */
    private String getLocationUuid(Class<?> resourceType) {
        if (locationRefs == null) {
            return null;
        }

        // Matching uses the class's simple name, so refs must carry bare names like
        // "BackupStorageVO", not qualified ones. Every ref must also have a non-null resourceType,
        // or the equals call fails.
        return locationRefs.stream().filter(it -> it.getResourceType().equals(resourceType.getSimpleName())).
                map(ZBoxLocationRefInventory::getResourceUuid).findAny().orElse(null);
    }

    public String getMountPath() {
        return mountPath;
    }

    public void setMountPath(String mountPath) {
        this.mountPath = mountPath;
    }

    public long getTotalCapacity() {
        return totalCapacity;
    }

    public void setTotalCapacity(long totalCapacity) {
        this.totalCapacity = totalCapacity;
    }

    public long getAvailableCapacity() {
        return availableCapacity;
    }

    public void setAvailableCapacity(long availableCapacity) {
        this.availableCapacity = availableCapacity;
    }

    /**
     * Unlike ZBoxInfo.valueOf, this copies state, both capacities and both timestamps as well.
     */
    public static ZBoxInventory valueOf(ZBoxVO vo) {
        ZBoxInventory inventory = new ZBoxInventory();
        inventory.uuid = vo.getUuid();
        inventory.name = vo.getName();
        inventory.state = vo.getState();
        inventory.status = vo.getStatus();
        inventory.availableCapacity = vo.getAvailableCapacity();
        inventory.totalCapacity = vo.getTotalCapacity();
        inventory.mountPath = vo.getMountPath();
        inventory.createDate = vo.getCreateDate();
        inventory.lastOpDate = vo.getLastOpDate();

        // The guard leaves locationRefs null rather than empty when the record has no set loaded.
        if (vo.getLocationRefs() != null) {
            inventory.locationRefs = ZBoxLocationRefInventory.valueOf(vo.getLocationRefs());
        }

        return inventory;
    }

    public static List<ZBoxInventory> valueOf(Collection<ZBoxVO> vos) {
        return vos.stream().map(ZBoxInventory::valueOf).collect(Collectors.toList());
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }

    public Timestamp getLastOpDate() {
        return lastOpDate;
    }

    public void setLastOpDate(Timestamp lastOpDate) {
        this.lastOpDate = lastOpDate;
    }
}
