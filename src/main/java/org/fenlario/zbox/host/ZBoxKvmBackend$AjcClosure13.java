/*
 * Closure that AsyncSafeAspect runs for getCredential. run casts the captured backend,
 * GetZBoxLocationCredentialMsg, completion and join point from state slots 0 to 3, then calls
 * getCredentialBody with them.
 */
package org.fenlario.zbox.host;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.zbox.GetZBoxLocationCredentialMsg;

public class ZBoxKvmBackend$AjcClosure13 extends AroundClosure {
    public ZBoxKvmBackend$AjcClosure13(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = getState();
        ZBoxKvmBackend.getCredentialBody((ZBoxKvmBackend) state[0], (GetZBoxLocationCredentialMsg) state[1], (ReturnValueCompletion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
