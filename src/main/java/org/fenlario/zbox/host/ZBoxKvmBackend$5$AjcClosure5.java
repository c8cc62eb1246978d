/*
 * Innermost failure step for the delete-bits reply handler: run takes the ErrorCode from captured
 * state slot 1 and calls fail_aroundBody4, which forwards it to the caller's completion.
 */
package org.fenlario.zbox.host;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class ZBoxKvmBackend$5$AjcClosure5 extends AroundClosure {
    public ZBoxKvmBackend$5$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = getState();
        ZBoxKvmBackend$5.fail_aroundBody4((ZBoxKvmBackend$5) args[0], (ErrorCode) state[1]);
        return null;
    }
}
