// Stand-in for the node's USB device module: a USB device as the KVM agent is told of it.
package org.fenlario.usbDevice;

public class UsbDeviceTO {
    private String busNum;
    private String devNum;

    public static UsbDeviceTO valueOf(UsbDeviceInventory inv) {
        UsbDeviceTO to = new UsbDeviceTO();
        to.busNum = inv.getBusNum();
        to.devNum = inv.getDevNum();
        return to;
    }

    public String getBusNum() {
        return busNum;
    }

    public String getDevNum() {
        return devNum;
    }
}
