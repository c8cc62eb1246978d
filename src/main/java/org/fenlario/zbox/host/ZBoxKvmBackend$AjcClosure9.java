/*
 * Closure that AsyncSafeAspect runs for refresh. run casts the backend, host uuid, raw Collection
 * of ignored ZBoxes, completion and join point from state slots 0 to 4, then calls refreshBody.
 */
package org.fenlario.zbox.host;

import java.util.Collection;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;

public class ZBoxKvmBackend$AjcClosure9 extends AroundClosure {
    public ZBoxKvmBackend$AjcClosure9(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = getState();
        ZBoxKvmBackend.refreshBody((ZBoxKvmBackend) state[0], (String) state[1], (Collection) state[2], (ReturnValueCompletion) state[3], (JoinPoint) state[4]);
        return null;
    }
}
