/*
 * Serves as the query view of a single link between a zbox and a resource it is attached to, given
 * by resource uuid and type name. valueOf copies all four fields from the persisted
 * ZBoxLocationRefVO.
 */
package org.fenlario.zbox;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.fenlario.header.configuration.PythonClassInventory;
import org.fenlario.header.query.ExpandedQueries;
import org.fenlario.header.query.ExpandedQuery;
import org.fenlario.header.search.Inventory;

/**
 * The expanded query lets a ref query pull in its owning zbox, by matching this class's zboxUuid
 * against ZBoxInventory's uuid under the field name "zbox".
 */
@PythonClassInventory
@Inventory(mappingVOClass = ZBoxLocationRefVO.class)
@ExpandedQueries(
        @ExpandedQuery(expandedField = "zbox", inventoryClass = ZBoxInventory.class, foreignKey = "zboxUuid", expandedInventoryKey = "uuid")
)
public class ZBoxLocationRefInventory {
    private long id;
    private String zboxUuid;
    private String resourceUuid;
    /**
     * Holds a simple class name. ZBoxInventory compares it with names such as "HostVO" to find a
     * location.
     */
    private String resourceType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getZboxUuid() {
        return zboxUuid;
    }

    public void setZboxUuid(String zboxUuid) {
        this.zboxUuid = zboxUuid;
    }

    public String getResourceUuid() {
        return resourceUuid;
    }

    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public static ZBoxLocationRefInventory valueOf(ZBoxLocationRefVO ref) {
        ZBoxLocationRefInventory inv = new ZBoxLocationRefInventory();
        inv.setResourceUuid(ref.getResourceUuid());
        inv.setResourceType(ref.getResourceType());
        inv.setId(ref.getId());
        inv.setZboxUuid(ref.getZBoxUuid());
        return inv;
    }

    public static List<ZBoxLocationRefInventory> valueOf(Collection<ZBoxLocationRefVO> refs) {
        return refs.stream().map(ZBoxLocationRefInventory::valueOf).collect(Collectors.toList());
    }
}
