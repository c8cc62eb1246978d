/*
 * Defines the reply to a ZBox query, a list of ZBox inventories named as the REST response field.
 * The static example returns a one-element list holding a Ready, Enabled box of one terabyte with
 * a single host location reference.
 */
package org.fenlario.zbox;

import java.util.Collections;
import java.util.List;

import org.fenlario.header.host.HostVO;
import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.utils.data.SizeUnit;

@RestResponse(fieldsTo = "inventories")
public class APIQueryZBoxReply extends APIQueryReply {
	/**
	 * This list is the only field exposed in the REST response.
	 */
	private List<ZBoxInventory> inventories;

	public List<ZBoxInventory> getInventories() {
		return inventories;
	}

	public void setInventories(List<ZBoxInventory> inventories) {
		this.inventories = inventories;
	}

	public static APIQueryZBoxReply __example__(){
    	APIQueryZBoxReply reply = new APIQueryZBoxReply();
		ZBoxInventory inv = new ZBoxInventory();

		inv.setUuid(uuid());
		inv.setName("usb");
		inv.setState(ZBoxState.Enabled);
		inv.setStatus(ZBoxStatus.Ready);
		// Available capacity equals total capacity, so the example box shows no space in use.
		inv.setAvailableCapacity(SizeUnit.TERABYTE.toByte(1));
		inv.setTotalCapacity(SizeUnit.TERABYTE.toByte(1));
		inv.setMountPath("/var/zbox-"+inv.getUuid().substring(0, 10));

		ZBoxLocationRefInventory ref = new ZBoxLocationRefInventory();
		ref.setId(1L);
		ref.setResourceUuid(uuid());
		ref.setResourceType(HostVO.class.getSimpleName());
		ref.setZboxUuid(inv.getUuid());
		// The reference's zboxUuid repeats the inventory uuid, which links it back to this box.
		inv.setLocationRefs(Collections.singletonList(ref));

		// Collections.singletonList is immutable, so callers of the example cannot add to the
		// returned list.
		reply.setInventories(Collections.singletonList(inv));
    	return reply;
	}
}
