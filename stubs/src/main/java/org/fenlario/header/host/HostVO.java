// Stand-in for the node's host module: a host's row; a KVM host's own columns join it.
package org.fenlario.header.host;

import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
public class HostVO extends HostAO {
}
