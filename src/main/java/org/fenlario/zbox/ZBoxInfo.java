/*
 * Holds a node's report of one zbox device: identity, USB bus and device numbers, mount path,
 * status as a string, and capacities. The static valueOf methods build it from persisted ZBoxVO
 * records. They copy identity, location and status, but not the capacities, which stay zero until
 * set. match pairs a report with a USB device using only bus and device number.
 */
package org.fenlario.zbox;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.fenlario.usbDevice.UsbDeviceVO;

public class ZBoxInfo {
    private String uuid;
    private String name;
    private String devNum;
    private String busNum;
    private String mountPath;
    /**
     * Starts as the name of Ready, so an info built with the constructor reports Ready until
     * setStatus is called.
     */
    private String status = ZBoxStatus.Ready.toString();
    private long totalCapacity;
    private long availableCapacity;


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

    public String getDevNum() {
        return devNum;
    }

    public void setDevNum(String devNum) {
        this.devNum = devNum;
    }

    public String getBusNum() {
        return busNum;
    }

    public void setBusNum(String busNum) {
        this.busNum = busNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
     * True only when both numbers are equal, for example bus "001" with dev "004" against a device
     * with the same two strings. The comparison is called on the device's values, so those must be
     * non-null. A null field here just gives false.
     */
    public boolean match(UsbDeviceVO usbDevice) {
        if (usbDevice.getBusNum().equals(busNum) && usbDevice.getDevNum().equals(devNum)) {
            return true;
        }
        return false;
    }

    public static ZBoxInfo valueOf(ZBoxVO vo) {
        ZBoxInfo info = new ZBoxInfo();
        info.uuid = vo.getUuid();
        info.name = vo.getName();
        info.mountPath = vo.getMountPath();
        info.busNum = vo.getBusNum();
        info.devNum = vo.getDevNum();
        // Stores the enum name, such as "Ejected". This means the record's status must be non-null
        // at this point.
        info.status = vo.getStatus().toString();
        return info;
    }

    public static List<ZBoxInfo> valueOf(Collection<ZBoxVO> vos) {
        return vos.stream().map(ZBoxInfo::valueOf).collect(Collectors.toList());
    }
}
