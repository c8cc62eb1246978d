// Stand-in for the management node: the answer to the API message whose id it carries.
package org.fenlario.header.message;

public class APIEvent extends MessageReply {
    private String apiId;

    public APIEvent() {
    }

    public APIEvent(String apiId) {
        this.apiId = apiId;
    }

    public String getApiId() {
        return apiId;
    }
}
