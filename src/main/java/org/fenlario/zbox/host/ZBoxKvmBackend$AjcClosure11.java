/*
 * Closure that AsyncSafeAspect runs for deleteBits. run casts the captured backend,
 * DeleteBitsOnZBoxMsg, completion and join point from state slots 0 to 3, then calls
 * deleteBitsBody.
 */
package org.fenlario.zbox.host;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.zbox.DeleteBitsOnZBoxMsg;

public class ZBoxKvmBackend$AjcClosure11 extends AroundClosure {
    public ZBoxKvmBackend$AjcClosure11(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = getState();
        ZBoxKvmBackend.deleteBitsBody((ZBoxKvmBackend) state[0], (DeleteBitsOnZBoxMsg) state[1], (Completion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
