// Stand-in for the node's USB device module: metamodel of UsbDeviceVO.
package org.fenlario.usbDevice;

import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(UsbDeviceVO.class)
public class UsbDeviceVO_ extends UsbDeviceAO_ {
}
