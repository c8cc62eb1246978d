/*
 * Defines an internal reply-expecting message that asks the ZBox service to set one box's state.
 * The uuid doubles as the routing key through ZBoxMessage.
 */
package org.fenlario.zbox;

import org.fenlario.header.message.NeedReplyMessage;

public class ChangeZBoxStateMsg extends NeedReplyMessage implements ZBoxMessage {
    private String uuid;
    private ZBoxState state;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public ZBoxState getState() {
        return state;
    }

    public void setState(ZBoxState state) {
        this.state = state;
    }

    /**
     * Routing uses the box uuid.
     */
    @Override
    public String getZBoxUuid() {
        return uuid;
    }
}
