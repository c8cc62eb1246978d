// Stand-in for the node's host module: the host whose management IP is the hostname.
package org.fenlario.header.host;

import org.fenlario.core.db.Q;
import org.fenlario.header.vo.FindSameNodeExtensionPoint;
import org.fenlario.header.vo.ResourceInventory;
import org.fenlario.header.vo.ResourceVO_;

public class HostSameNodeFinder implements FindSameNodeExtensionPoint {
    @Override
    public ResourceInventory findSameNode(String hostname) {
        String uuid = Q.New(HostVO.class).eq(HostAO_.managementIp, hostname).select(ResourceVO_.uuid).findValue();
        return uuid == null ? null : new HostInventory(uuid);
    }
}
