/*
 * Defines the reply event for a ZBox capacity sync, which returns the refreshed ZBox inventory as
 * its only REST field. The static example is the same as the eject event's, including an Ejected
 * status and equal total and available capacity of one terabyte.
 */
package org.fenlario.zbox;

import java.util.Collections;

import org.fenlario.header.host.HostVO;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.utils.data.SizeUnit;

/**
 * Only inventory is named for the REST response.
 */
@RestResponse(fieldsTo = "inventory")
public class APISyncZBoxCapacityEvent extends APIEvent {

    public APISyncZBoxCapacityEvent() {
    }

    /**
     * The apiId passed to the APIEvent constructor links the event to its request.
     */
    public APISyncZBoxCapacityEvent(String apiId) {
        super(apiId);
    }

    private ZBoxInventory inventory;

    public ZBoxInventory getInventory() {
        return inventory;
    }

    public void setInventory(ZBoxInventory inventory) {
        this.inventory = inventory;
    }

    public static APISyncZBoxCapacityEvent __example__(){
        APISyncZBoxCapacityEvent evt = new APISyncZBoxCapacityEvent();
        ZBoxInventory inv = new ZBoxInventory();

        inv.setUuid(uuid());
        inv.setName("usb");
        inv.setState(ZBoxState.Enabled);
        // The example uses Ejected status, so a sync example need not show a Ready box.
        inv.setStatus(ZBoxStatus.Ejected);
        inv.setAvailableCapacity(SizeUnit.TERABYTE.toByte(1));
        inv.setTotalCapacity(SizeUnit.TERABYTE.toByte(1));
        inv.setMountPath("/var/zbox-"+inv.getUuid().substring(0, 10));

        ZBoxLocationRefInventory ref = new ZBoxLocationRefInventory();
        ref.setId(1L);
        ref.setResourceUuid(uuid());
        ref.setResourceType(HostVO.class.getSimpleName());
        ref.setZboxUuid(inv.getUuid());
        inv.setLocationRefs(Collections.singletonList(ref));

        evt.setInventory(inv);
        return evt;
    }
}
