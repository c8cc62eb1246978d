/*
 * Lists the operations a backend performs on zboxes: eject, sync one box, refresh a host's boxes,
 * delete bits, and fetch location credentials. Each reports its outcome asynchronously through a
 * completion or a value completion rather than by return value.
 */
package org.fenlario.zbox;

import java.util.Collection;
import java.util.List;

import org.fenlario.header.core.Completion;
import org.fenlario.header.core.ReturnValueCompletion;

public interface ZBoxNodeBackend {
    void eject(ZBoxInventory zbox, final Completion completion);

    void sync(ZBoxInventory zbox, ReturnValueCompletion<ZBoxInfo> completion);

    /**
     * Reports zboxes found for the given host as ZBoxInfo objects. The records passed in are the
     * ones named to be ignored.
     */
    void refresh(String hostUuid, Collection<ZBoxVO> ignoreZBoxes, ReturnValueCompletion<List<ZBoxInfo>> completion);

    void deleteBits(DeleteBitsOnZBoxMsg msg, Completion completion);

    void getCredential(GetZBoxLocationCredentialMsg msg, ReturnValueCompletion<GetZBoxLocationCredentialReply> completion);

    String getResourceType();
}
