// Stand-in for the node's host module: a host as other modules see it.
package org.fenlario.header.host;

import org.fenlario.header.vo.ResourceInventory;

public class HostInventory extends ResourceInventory {
    public HostInventory(String uuid) {
        super(uuid, HostVO.class.getSimpleName());
    }
}
