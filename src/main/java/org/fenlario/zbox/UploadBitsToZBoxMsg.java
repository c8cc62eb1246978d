/*
 * Defines an internal reply-expecting message that uploads bits from a source install path to a
 * destination path. It implements PrimaryStorageMessage rather than ZBoxMessage, so it is
 * addressed by primary storage uuid and the ZBox interceptor does not route it.
 */
package org.fenlario.zbox;

import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.header.storage.primary.PrimaryStorageMessage;

public class UploadBitsToZBoxMsg extends NeedReplyMessage implements PrimaryStorageMessage {
    private String primaryStorageUuid;
    private String srcInstallPath;
    private String dstInstallPath;
    /**
     * Names the host involved in the copy, alongside the storage uuid used for addressing.
     */
    private String hostUuid;
    /**
     * As a primitive, this defaults to false when not set.
     */
    private boolean skipIfExisting;

    /**
     * This uuid, not a ZBox uuid, identifies the message target.
     */
    @Override
    public String getPrimaryStorageUuid() {
        return primaryStorageUuid;
    }

    public void setPrimaryStorageUuid(String primaryStorageUuid) {
        this.primaryStorageUuid = primaryStorageUuid;
    }

    public String getSrcInstallPath() {
        return srcInstallPath;
    }

    public void setSrcInstallPath(String srcInstallPath) {
        this.srcInstallPath = srcInstallPath;
    }

    public String getDstInstallPath() {
        return dstInstallPath;
    }

    public void setDstInstallPath(String dstInstallPath) {
        this.dstInstallPath = dstInstallPath;
    }

    public boolean isSkipIfExisting() {
        return skipIfExisting;
    }

    public void setSkipIfExisting(boolean skipIfExisting) {
        this.skipIfExisting = skipIfExisting;
    }

    public String getHostUuid() {
        return hostUuid;
    }

    public void setHostUuid(String hostUuid) {
        this.hostUuid = hostUuid;
    }
}
