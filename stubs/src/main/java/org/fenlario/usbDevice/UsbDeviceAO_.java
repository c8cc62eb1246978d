// Stand-in for the node's USB device module: metamodel of UsbDeviceAO.
package org.fenlario.usbDevice;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(UsbDeviceAO.class)
public class UsbDeviceAO_ extends ResourceVO_ {
    public static volatile SingularAttribute<UsbDeviceAO, String> hostUuid;
}
