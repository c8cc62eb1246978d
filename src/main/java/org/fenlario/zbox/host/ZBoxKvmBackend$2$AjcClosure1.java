/*
 * Innermost success step for the eject reply handler: run casts the handler from its argument
 * array and the reply from captured state slot 1, then calls success_aroundBody0.
 */
package org.fenlario.zbox.host;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.kvm.KvmResponseWrapper;

public class ZBoxKvmBackend$2$AjcClosure1 extends AroundClosure {
    public ZBoxKvmBackend$2$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = getState();
        ZBoxKvmBackend$2.success_aroundBody0((ZBoxKvmBackend$2) args[0], (KvmResponseWrapper) state[1]);
        return null;
    }
}
