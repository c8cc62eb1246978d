/*
 * Defines the reply to UploadBitsToZBoxMsg, reporting the total actual size and the destination
 * install path.
 */
package org.fenlario.zbox;

import org.fenlario.header.message.MessageReply;

public class UploadBitsToZBoxReply extends MessageReply {
    /**
     * A primitive long, so it reads 0 if the handler never sets it.
     */
    private long totalActualSize;
    private String dstInstallPath;

    public long getTotalActualSize() {
        return totalActualSize;
    }

    public void setTotalActualSize(long totalActualSize) {
        this.totalActualSize = totalActualSize;
    }

    public String getDstInstallPath() {
        return dstInstallPath;
    }

    public void setDstInstallPath(String dstInstallPath) {
        this.dstInstallPath = dstInstallPath;
    }
}
