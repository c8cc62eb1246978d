/*
 * Provides two helpers. One builds the error that asks for a zbox to be attached to a resource
 * before a job resumes. The other applies an in-place change to a stored ZBoxVO inside one SQL
 * batch.
 */
package org.fenlario.zbox;

import java.util.function.Consumer;

import org.fenlario.core.Platform;
import org.fenlario.core.db.SQLBatchWithReturn;
import org.fenlario.header.errorcode.ErrorCode;

public class ZBoxUtils {
    public static ErrorCode waitZboxAttachError(String type, String uuid) {
        return Platform.err(ZBoxErrors.WAIT_ZBOX_ATTACH, "please attach zbox to %s[uuid:%s] and resume job. if you do not want to continue, cancel it.", type, uuid);
    }

    /**
     * Loads the record by uuid, lets the consumer mutate it, merges it back and returns it. All of
     * this happens inside one batch, so the read and the write run together.
     */
    public static ZBoxVO updateZBox(final String uuid, final Consumer<ZBoxVO> consumer) {
        return new SQLBatchWithReturn<ZBoxVO>() {
            @Override
            protected ZBoxVO scripts() {
                ZBoxVO zbox = findByUuid(uuid, ZBoxVO.class);
                consumer.accept(zbox);
                merge(zbox);
                return zbox;
            }
        }.execute();
    }
}
