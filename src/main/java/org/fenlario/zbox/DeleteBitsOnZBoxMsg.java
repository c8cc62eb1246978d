/*
 * Defines an internal reply-expecting message that deletes bits at an install path on a ZBox. It
 * carries the box uuid, which is also used for routing, the path, a directory flag and optionally
 * the box inventory.
 */
package org.fenlario.zbox;

import org.fenlario.header.message.NeedReplyMessage;

public class DeleteBitsOnZBoxMsg extends NeedReplyMessage implements ZBoxMessage {
    private String uuid;
    private String installPath;
    /**
     * The field is named isDir, but its accessors are isDir and setDir.
     */
    private boolean isDir;
    private ZBoxInventory inventory;

    public ZBoxInventory getInventory() {
        return inventory;
    }

    public void setInventory(ZBoxInventory inventory) {
        this.inventory = inventory;
    }

    public String getInstallPath() {
        return installPath;
    }

    public void setInstallPath(String installPath) {
        this.installPath = installPath;
    }

    public boolean isDir() {
        return isDir;
    }

    public void setDir(boolean dir) {
        isDir = dir;
    }

    /**
     * Returns the box uuid used for routing.
     */
    @Override
    public String getZBoxUuid() {
        return uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
