/*
 * Closure that AsyncSafeAspect runs for sync. run casts the captured backend, ZBoxInventory,
 * completion and join point from state slots 0 to 3, then calls syncBody with them.
 */
package org.fenlario.zbox.host;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.zbox.ZBoxInventory;

public class ZBoxKvmBackend$AjcClosure7 extends AroundClosure {
    public ZBoxKvmBackend$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = getState();
        ZBoxKvmBackend.syncBody((ZBoxKvmBackend) state[0], (ZBoxInventory) state[1], (ReturnValueCompletion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
