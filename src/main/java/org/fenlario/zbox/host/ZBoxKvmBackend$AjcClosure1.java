/*
 * Carries a four-argument init call through AsyncSafeAspect. run reads from captured state the
 * backend, name, device, boxed skipFormat (unboxed by Conversions.booleanValue), completion and
 * join point, in the order init stored them, then calls initBody.
 */
package org.fenlario.zbox.host;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.usbDevice.UsbDeviceInventory;

public class ZBoxKvmBackend$AjcClosure1 extends AroundClosure {
    public ZBoxKvmBackend$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = getState();
        ZBoxKvmBackend.initBody((ZBoxKvmBackend) state[0], (String) state[1], (UsbDeviceInventory) state[2], Conversions.booleanValue(state[3]), (ReturnValueCompletion) state[4], (JoinPoint) state[5]);
        return null;
    }
}
