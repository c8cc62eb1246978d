/*
 * JPA entity with one row per place a zbox stands on, a host or a backup storage, so one zbox can
 * have several rows; in the tests a zbox on a host gains a second location when a backup storage
 * is added on the same hostname.
 */
package org.fenlario.zbox;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One location of a zbox: the host or backup storage it stands on.
 */
@Entity
@Table
public class ZBoxLocationRefVO {
    /**
     * Assigned by the database on insert (IDENTITY), so it reads 0 until the row is persisted;
     * there is no setter.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column
    private long id;

    @Column
    private String zboxUuid;

    @Column
    private String resourceUuid;

    /**
     * Tells which kind of resource resourceUuid names, host or backup storage; the two fields are
     * read together.
     */
    @Column
    private String resourceType;

    public long getId() {
        return id;
    }

    public String getZBoxUuid() {
        return zboxUuid;
    }

    public void setZBoxUuid(String zboxUuid) {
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
}
