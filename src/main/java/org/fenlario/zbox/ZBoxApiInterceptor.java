/*
 * Intercepts ZBox API messages before they are handled. Every message that implements ZBoxMessage
 * first gets its target service chosen from its box uuid. Add and eject requests are then checked,
 * and data loaded from the database is attached to them. Any failed check throws
 * ApiMessageInterceptionException, and all other messages pass through unchanged.
 */
package org.fenlario.zbox;

import org.apache.logging.log4j.util.Strings;
import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.apimediator.ApiMessageInterceptor;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.usbDevice.UsbDeviceInventory;
import org.fenlario.usbDevice.UsbDeviceVO;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

/**
 * Spring fills the autowired fields by type even though instances are created with new, and
 * preConstruction makes them available before the constructor runs.
 */
@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class ZBoxApiInterceptor implements ApiMessageInterceptor {
    private static final CLogger logger = Utils.getLogger(ZBoxApiInterceptor.class);

    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private CloudBus bus;

    @Override
    public APIMessage intercept(APIMessage msg) throws ApiMessageInterceptionException {
        // Routing runs before validation, so sync and eject messages are both bound to a service
        // instance chosen by their box uuid.
        if (msg instanceof ZBoxMessage) {
            ZBoxMessage zmsg = (ZBoxMessage) msg;
            bus.makeTargetServiceIdByResourceUuid(msg, ZBoxConstants.SERVICE_ID, zmsg.getZBoxUuid());
        }

        // Only add and eject get extra checks, and every other message returns as it is.
        if (msg instanceof APIAddZBoxMsg) {
            return validate((APIAddZBoxMsg) msg);
        } else if (msg instanceof APIEjectZBoxMsg) {
            return validate((APIEjectZBoxMsg) msg);
        }

        return msg;
    }

    private APIMessage validate(APIAddZBoxMsg msg) {
        // Loads the device row by uuid, because the message only carries the uuid.
        UsbDeviceVO usb = Q.New(UsbDeviceVO.class).eq(ResourceVO_.uuid, msg.getUsbDeviceUuid()).find();
        UsbDeviceInventory inventory = UsbDeviceInventory.valueOf(usb);
        // A device already attached to a VM is refused, and the error gives both uuids.
        if (inventory.getVmInstanceUuid() != null) {
            throw new ApiMessageInterceptionException(Platform.operr("usb device[uuid:%s] has been attached VM[uuid:%s], cannot be add to zbox", msg.getUsbDeviceUuid(), inventory.getVmInstanceUuid()));
        }
        // The loaded inventory is stored on the message so the handler does not have to query
        // again.
        msg.setUsbDevice(inventory);
        // Strings.isEmpty covers both null and an empty string, so for a device whose manufacturer
        // is Acme the name becomes zbox-Acme, and a null manufacturer gives zbox-null through
        // string concatenation.
        if (Strings.isEmpty(msg.getName())) {
            msg.setName("zbox-" + inventory.getiManufacturer());
        }
        return msg;
    }

    private APIMessage validate(APIEjectZBoxMsg msg) {
        ZBoxVO vo = dbf.findByUuid(msg.getUuid(), ZBoxVO.class);
        // The inventory is attached before the status check, so it is set even when the check then
        // throws.
        ZBoxInventory inv = ZBoxInventory.valueOf(vo);
        msg.setInventory(inv);
        // Only a Ready box can be ejected, and any other status, such as Ejected, is rejected with
        // the current status in the message.
        if (inv.getStatus() != ZBoxStatus.Ready) {
            throw new ApiMessageInterceptionException(Platform.argerr("zbox[name:%s] status is not Ready, current status is %s", inv.getName(), inv.getStatus()));
        }
        return msg;
    }

}
