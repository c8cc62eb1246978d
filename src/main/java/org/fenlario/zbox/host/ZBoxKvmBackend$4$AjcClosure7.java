/*
 * Outer failure step for the refresh reply handler, run inside AsyncBackupAspect: it passes the
 * captured ErrorCode to fail_aroundBody6, which adds the single-call wrapper.
 */
package org.fenlario.zbox.host;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class ZBoxKvmBackend$4$AjcClosure7 extends AroundClosure {
    public ZBoxKvmBackend$4$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = getState();
        ZBoxKvmBackend$4.fail_aroundBody6((ZBoxKvmBackend$4) args[0], (ErrorCode) state[1]);
        return null;
    }
}
