package org.fenlario.zbox;

import org.fenlario.header.message.NeedReplyMessage;

/**
 * Internal request for the credential of the node a zbox stands on, routed by uuid.
 */
public class GetZBoxLocationCredentialMsg extends NeedReplyMessage implements ZBoxMessage {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getZBoxUuid() {
        return uuid;
    }
}
