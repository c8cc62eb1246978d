// Stand-in for the node's USB device module: a USB device as other modules see it.
package org.fenlario.usbDevice;

public class UsbDeviceInventory {
    private String uuid;
    private String hostUuid;
    private String vmInstanceUuid;
    private String busNum;
    private String devNum;
    private String iManufacturer;

    public static UsbDeviceInventory valueOf(UsbDeviceVO vo) {
        UsbDeviceInventory inv = new UsbDeviceInventory();
        inv.uuid = vo.getUuid();
        inv.hostUuid = vo.getHostUuid();
        inv.vmInstanceUuid = vo.getVmInstanceUuid();
        inv.busNum = vo.getBusNum();
        inv.devNum = vo.getDevNum();
        inv.iManufacturer = vo.getiManufacturer();
        return inv;
    }

    public String getHostUuid() {
        return hostUuid;
    }

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }

    public String getBusNum() {
        return busNum;
    }

    public String getDevNum() {
        return devNum;
    }

    public String getiManufacturer() {
        return iManufacturer;
    }
}
