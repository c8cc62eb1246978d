// Stand-in for the node's USB device module: the mapped columns of a USB device on a host.
package org.fenlario.usbDevice;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.fenlario.header.vo.ResourceVO;

@MappedSuperclass
public class UsbDeviceAO extends ResourceVO {
    @Column
    protected String name;
    @Column
    protected String hostUuid;
    @Column
    protected String vmInstanceUuid;
    @Column
    protected String busNum;
    @Column
    protected String devNum;
    @Column
    protected String idVendor;
    @Column
    protected String idProduct;
    @Column
    protected String iManufacturer;
    @Column
    protected String iSerial;
    @Column
    protected Timestamp createDate;
    @Column
    protected Timestamp lastOpDate;

    public String getHostUuid() {
        return hostUuid;
    }

    public void setHostUuid(String hostUuid) {
        this.hostUuid = hostUuid;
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

    public String getIdVendor() {
        return idVendor;
    }

    public String getIdProduct() {
        return idProduct;
    }

    public String getiManufacturer() {
        return iManufacturer;
    }

    public String getiSerial() {
        return iSerial;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public Timestamp getLastOpDate() {
        return lastOpDate;
    }
}
