/*
 * Outer success step for the sync reply handler, run inside AsyncBackupAspect: it passes the
 * captured reply to success_aroundBody2, which adds the single-call wrapper.
 */
package org.fenlario.zbox.host;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.kvm.KvmResponseWrapper;

public class ZBoxKvmBackend$3$AjcClosure3 extends AroundClosure {
    public ZBoxKvmBackend$3$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = getState();
        ZBoxKvmBackend$3.success_aroundBody2((ZBoxKvmBackend$3) args[0], (KvmResponseWrapper) state[1]);
        return null;
    }
}
