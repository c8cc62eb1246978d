/*
 * Static JPA metamodel for ZBoxVO's own columns. The USB device attributes are inherited from
 * UsbDeviceAO_. Capacities are typed Long so criteria queries can compare them.
 */
package org.fenlario.zbox;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.usbDevice.UsbDeviceAO_;

@StaticMetamodel(ZBoxVO.class)
public class ZBoxVO_ extends UsbDeviceAO_ {
    public static volatile SingularAttribute<ZBoxVO, ZBoxState> state;
    public static volatile SingularAttribute<ZBoxVO, ZBoxStatus> status;
    public static volatile SingularAttribute<ZBoxVO, String> mountPath;
    public static volatile SingularAttribute<ZBoxVO, Long> availableCapacity;
    public static volatile SingularAttribute<ZBoxVO, Long> totalCapacity;
}
