// Stand-in for the node's USB device module: a USB device's row, as the host reports it.
package org.fenlario.usbDevice;

import javax.persistence.Entity;

@Entity
public class UsbDeviceVO extends UsbDeviceAO {
    public void setVmInstanceUuid(String vmInstanceUuid) {
        this.vmInstanceUuid = vmInstanceUuid;
    }

    public void setBusNum(String busNum) {
        this.busNum = busNum;
    }

    public void setDevNum(String devNum) {
        this.devNum = devNum;
    }

    public void setiManufacturer(String iManufacturer) {
        this.iManufacturer = iManufacturer;
    }
}
