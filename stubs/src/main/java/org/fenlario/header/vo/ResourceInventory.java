// Stand-in for the management node: a resource's uuid and type.
package org.fenlario.header.vo;

public class ResourceInventory {
    private String uuid;
    private String resourceType;

    public ResourceInventory(String uuid, String resourceType) {
        this.uuid = uuid;
        this.resourceType = resourceType;
    }

    public String getUuid() {
        return uuid;
    }

    public String getResourceType() {
        return resourceType;
    }
}
