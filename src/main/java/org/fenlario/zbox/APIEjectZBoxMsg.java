/*
 * Defines the PUT action request that ejects one ZBox. Because it implements ZBoxMessage, the
 * interceptor routes it to the ZBox service by the box uuid. It then checks that the box status is
 * Ready and attaches the loaded inventory to the message.
 */
package org.fenlario.zbox;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.APINoSee;
import org.fenlario.header.rest.RestRequest;

@RestRequest(
        path = "/zbox/{uuid}/actions",
        isAction = true,
        method = HttpMethod.PUT,
        responseClass = APIEjectZBoxEvent.class
)
public class APIEjectZBoxMsg extends APIMessage implements ZBoxMessage {

    /**
     * Must name an existing ZBoxVO, and it doubles as the routing key returned by getZBoxUuid.
     */
    @APIParam(resourceType = ZBoxVO.class)
    private String uuid;
    /**
     * Filled by the interceptor from the database before the status check.
     */
    @APINoSee
    private ZBoxInventory inventory;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public ZBoxInventory getInventory() {
        return inventory;
    }

    public void setInventory(ZBoxInventory inventory) {
        this.inventory = inventory;
    }

    /**
     * The interceptor uses this value to pick the target service instance.
     */
    @Override
    public String getZBoxUuid() {
        return uuid;
    }

    public static APIEjectZBoxMsg __example__(){
        APIEjectZBoxMsg msg = new APIEjectZBoxMsg();
        msg.setUuid(uuid(ZBoxVO.class));
        return msg;
    }
}
