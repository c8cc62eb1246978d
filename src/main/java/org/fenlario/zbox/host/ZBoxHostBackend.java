/*
 * Defines the backend contract for host nodes: initialization reports a ZBoxInfo asynchronously
 * through a completion callback, and the resource type defaults to the host record's class name.
 */
package org.fenlario.zbox.host;

import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.host.HostVO;
import org.fenlario.usbDevice.UsbDeviceInventory;
import org.fenlario.zbox.ZBoxInfo;
import org.fenlario.zbox.ZBoxNodeBackend;

public interface ZBoxHostBackend extends ZBoxNodeBackend {

    void init(String name, UsbDeviceInventory usbDeviceInventory, ReturnValueCompletion<ZBoxInfo> completion);

    void init(String name, UsbDeviceInventory usbDeviceInventory, boolean skipFormat, ReturnValueCompletion<ZBoxInfo> completion);

    String getHypervisorType();

    /**
     * Every implementation reports the simple class name of HostVO as its resource type unless it
     * overrides this.
     */
    @Override
    default String getResourceType() {
        return HostVO.class.getSimpleName();
    }
}
