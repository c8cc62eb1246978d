/*
 * Checks that the error for a zbox waiting to be attached has code zbox.1000 and names the
 * resource as Type[uuid:...], e.g. VmInstanceVO[uuid:vm-1].
 */
package org.fenlario.zbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.fenlario.header.errorcode.ErrorCode;

class ZBoxUtilsTest {
    @Test
    void waitZboxAttachErrorNamesTheResource() {
        ErrorCode err = ZBoxUtils.waitZboxAttachError("VmInstanceVO", "vm-1");
        assertEquals("zbox.1000", err.getCode());
        assertTrue(err.getDetails().contains("please attach zbox to VmInstanceVO[uuid:vm-1]"), err.getDetails());
    }
}
