/*
 * Outer success step for the init reply handler, run inside AsyncBackupAspect: it hands the
 * captured reply to success_aroundBody2, which adds the single-call wrapper.
 */
package org.fenlario.zbox.host;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.kvm.KvmResponseWrapper;

public class ZBoxKvmBackend$1$AjcClosure3 extends AroundClosure {
    public ZBoxKvmBackend$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = getState();
        ZBoxKvmBackend$1.success_aroundBody2((ZBoxKvmBackend$1) args[0], (KvmResponseWrapper) state[1]);
        return null;
    }
}
