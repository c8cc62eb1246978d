/*
 * Closure that AsyncSafeAspect runs for eject. run casts the captured backend, ZBoxInventory,
 * completion and join point from state slots 0 to 3, then calls ejectBody with them.
 */
package org.fenlario.zbox.host;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.zbox.ZBoxInventory;

public class ZBoxKvmBackend$AjcClosure5 extends AroundClosure {
    public ZBoxKvmBackend$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = getState();
        ZBoxKvmBackend.ejectBody((ZBoxKvmBackend) state[0], (ZBoxInventory) state[1], (Completion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
