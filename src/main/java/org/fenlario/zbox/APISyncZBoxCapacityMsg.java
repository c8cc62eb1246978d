/*
 * Defines the PUT action request that syncs a ZBox's capacity. It shares the /zbox/{uuid}/actions
 * path with the eject request. It implements ZBoxMessage, so the interceptor routes it by box
 * uuid, but unlike eject it has no status check.
 */
package org.fenlario.zbox;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;

@RestRequest(
        path = "/zbox/{uuid}/actions",
        isAction = true,
        method = HttpMethod.PUT,
        responseClass = APISyncZBoxCapacityEvent.class
)
public class APISyncZBoxCapacityMsg extends APIMessage implements ZBoxMessage {
    /**
     * Must name an existing ZBoxVO.
     */
    @APIParam(resourceType = ZBoxVO.class)
    private String uuid;

    /**
     * Returns the same uuid and is used to route the message.
     */
    @Override
    public String getZBoxUuid() {
        return uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public static APISyncZBoxCapacityMsg __example__(){
        APISyncZBoxCapacityMsg msg = new APISyncZBoxCapacityMsg();
        msg.setUuid(uuid(ZBoxVO.class));
        return msg;
    }
}
