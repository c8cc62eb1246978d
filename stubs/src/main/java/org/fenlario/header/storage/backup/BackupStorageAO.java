// Stand-in for the node's backup storage module: the mapped columns of a backup storage.
package org.fenlario.header.storage.backup;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.fenlario.header.vo.ResourceVO;

@MappedSuperclass
public class BackupStorageAO extends ResourceVO {
    @Column
    private String type;
    @Column
    private String hostname;

    public void setType(String type) {
        this.type = type;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }
}
