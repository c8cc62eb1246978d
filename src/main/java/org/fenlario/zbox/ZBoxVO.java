/*
 * Persists a zbox as a USB device record, adding admin state, device status, mount path,
 * capacities and a set of location refs. copyFrom fills the USB identity fields from another
 * device record. locate appends a ref that ties the box to a resource uuid and type. Both return
 * the same object so calls can be chained. New refs reach the database when the box is persisted
 * or merged, through the cascade on locationRefs.
 */
package org.fenlario.zbox;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;
import org.fenlario.header.vo.NoView;
import org.fenlario.usbDevice.UsbDeviceAO;

@Entity
@Table
public class ZBoxVO extends UsbDeviceAO {
    @Column
    @Enumerated(EnumType.STRING)
    private ZBoxState state = ZBoxState.Enabled;

    @Column
    @Enumerated(EnumType.STRING)
    private ZBoxStatus status;

    /**
     * Refs load eagerly with the box and are saved along with it on persist or merge. The join
     * column is not updatable, and rows that cannot be found are ignored instead of failing the
     * load.
     */
    @OneToMany(fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
    @JoinColumn(name = "zboxUuid", updatable = false)
    @NotFound(action = NotFoundAction.IGNORE)
    @NoView
    private Set<ZBoxLocationRefVO> locationRefs;

    @Column
    private String mountPath;

    @Column
    private long totalCapacity;

    @Column
    private long availableCapacity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getMountPath() {
        return mountPath;
    }

    public void setMountPath(String mountPath) {
        this.mountPath = mountPath;
    }

    public Set<ZBoxLocationRefVO> getLocationRefs() {
        return locationRefs;
    }

    public void setLocationRefs(Set<ZBoxLocationRefVO> locationRefs) {
        this.locationRefs = locationRefs;
    }

    /**
     * Copies only bus, device, vendor, product, manufacturer and serial. Uuid, name, state, status
     * and refs keep their current values.
     */
    public ZBoxVO copyFrom(UsbDeviceAO usb) {
        this.busNum = usb.getBusNum();
        this.devNum = usb.getDevNum();
        this.idVendor = usb.getIdVendor();
        this.idProduct = usb.getIdProduct();
        this.iManufacturer = usb.getiManufacturer();
        this.iSerial = usb.getiSerial();
        return this;
    }

    /**
     * The ref takes this.uuid, so uuid must be set before calling. The set is created on first
     * use. Whether a repeated resource and type pair adds a second entry depends on
     * ZBoxLocationRefVO's equality.
     */
    public ZBoxVO locate(String resourceUuid, String locationType) {
        ZBoxLocationRefVO ref = new ZBoxLocationRefVO();
        ref.setZBoxUuid(this.uuid);
        ref.setResourceUuid(resourceUuid);
        ref.setResourceType(locationType);
        if (locationRefs == null) {
            locationRefs = new HashSet<>();
            locationRefs.add(ref);
        } else {
            locationRefs.add(ref);
        }
        return this;
    }
}
