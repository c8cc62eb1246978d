/*
 * Innermost success step for the sync reply handler: run casts the handler from its argument array
 * and the reply from captured state slot 1, then calls success_aroundBody0.
 */
package org.fenlario.zbox.host;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.kvm.KvmResponseWrapper;

public class ZBoxKvmBackend$3$AjcClosure1 extends AroundClosure {
    public ZBoxKvmBackend$3$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = getState();
        ZBoxKvmBackend$3.success_aroundBody0((ZBoxKvmBackend$3) args[0], (KvmResponseWrapper) state[1]);
        return null;
    }
}
