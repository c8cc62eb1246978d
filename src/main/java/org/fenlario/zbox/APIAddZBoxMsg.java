/*
 * Defines the POST /zbox request that turns a USB device into a ZBox. The caller supplies the
 * device uuid, an optional name and a format flag. ZBoxApiInterceptor then rejects devices already
 * attached to a VM, stores the looked-up device on the message and fills in a default name.
 */
package org.fenlario.zbox;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.APINoSee;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.usbDevice.UsbDeviceInventory;
import org.fenlario.usbDevice.UsbDeviceVO;

@RestRequest(
        path = "/zbox",
        method = HttpMethod.POST,
        parameterName = "params",
        responseClass = APIAddZBoxEvent.class
)
public class APIAddZBoxMsg extends APIMessage {
    /**
     * This must be the uuid of a UsbDeviceVO, and the interceptor loads that row to check it and
     * build the inventory.
     */
    @APIParam(resourceType = UsbDeviceVO.class)
    private String usbDeviceUuid;
    /**
     * When left null or empty, the interceptor sets it to "zbox-" plus the device manufacturer.
     */
    @APIParam(required = false)
    private String name;
    /**
     * Being an optional primitive boolean, this stays false when the caller omits it.
     */
    @APIParam(required = false)
    private boolean skipFormat;
    /**
     * Set by the interceptor from the database rather than sent by the caller.
     */
    @APINoSee
    private UsbDeviceInventory usbDevice;

    public String getUsbDeviceUuid() {
        return usbDeviceUuid;
    }

    public void setUsbDeviceUuid(String usbDeviceUuid) {
        this.usbDeviceUuid = usbDeviceUuid;
    }

    public UsbDeviceInventory getUsbDevice() {
        return usbDevice;
    }

    public void setUsbDevice(UsbDeviceInventory usbDevice) {
        this.usbDevice = usbDevice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSkipFormat() {
        return skipFormat;
    }

    public void setSkipFormat(boolean skipFormat) {
        this.skipFormat = skipFormat;
    }

    /**
     * The example leaves skipFormat at false.
     */
    public static APIAddZBoxMsg __example__(){
        APIAddZBoxMsg msg = new APIAddZBoxMsg();
        msg.setUsbDeviceUuid(uuid(UsbDeviceVO.class));
        msg.setName("zbox-disk");
        return msg;
    }
}
