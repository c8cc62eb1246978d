/*
 * Defines the reply event returned after a ZBox is added, which carries the resulting ZBox
 * inventory. The static example builds a Ready, Enabled box with equal total and available
 * capacity and one location reference that points at a host.
 */
package org.fenlario.zbox;

import java.util.Collections;

import org.fenlario.header.host.HostVO;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.utils.data.SizeUnit;

/**
 * The annotation names inventory as the field to use for the REST response body, so that field is
 * all a client sees of this event.
 */
@RestResponse(fieldsTo = "inventory")
public class APIAddZBoxEvent extends APIEvent {
    private ZBoxInventory inventory;

    public ZBoxInventory getInventory() {
        return inventory;
    }

    public void setInventory(ZBoxInventory inventory) {
        this.inventory = inventory;
    }

    public APIAddZBoxEvent() {
    }

    /**
     * Ties the event to the API call identified by apiId through the APIEvent constructor.
     */
    public APIAddZBoxEvent(String apiId) {
        super(apiId);
    }

    public static APIAddZBoxEvent __example__(){
        APIAddZBoxEvent evt = new APIAddZBoxEvent();
        ZBoxInventory inv = new ZBoxInventory();

        inv.setUuid(uuid());
        inv.setName("usb");
        inv.setState(ZBoxState.Enabled);
        inv.setStatus(ZBoxStatus.Ready);
        inv.setAvailableCapacity(SizeUnit.TERABYTE.toByte(1));
        inv.setTotalCapacity(SizeUnit.TERABYTE.toByte(1));
        // The mount path is built from the first ten characters of the box uuid, so substring
        // needs a uuid at least that long.
        inv.setMountPath("/var/zbox-"+inv.getUuid().substring(0, 10));

        ZBoxLocationRefInventory ref = new ZBoxLocationRefInventory();
        ref.setId(1L);
        ref.setResourceUuid(uuid());
        // The reference type is the simple name of HostVO, which marks the resourceUuid above as a
        // host uuid.
        ref.setResourceType(HostVO.class.getSimpleName());
        ref.setZboxUuid(inv.getUuid());
        inv.setLocationRefs(Collections.singletonList(ref));

        evt.setInventory(inv);
        return evt;
    }
}
