// Stand-in for the node's tag module: a system tag's row; an inherent one is the system's own.
package org.fenlario.header.tag;

import javax.persistence.Column;
import javax.persistence.Entity;

@Entity
public class SystemTagVO extends TagAO {
    @Column
    private boolean inherent;

    public void setInherent(boolean inherent) {
        this.inherent = inherent;
    }
}
