/*
 * Closure that AsyncSafeAspect runs for the three-argument init. run casts the backend, name,
 * device, completion and join point from state slots 0 to 4, then calls initWithoutSkipFormatBody.
 */
package org.fenlario.zbox.host;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.usbDevice.UsbDeviceInventory;

public class ZBoxKvmBackend$AjcClosure3 extends AroundClosure {
    public ZBoxKvmBackend$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = getState();
        ZBoxKvmBackend.initWithoutSkipFormatBody((ZBoxKvmBackend) state[0], (String) state[1], (UsbDeviceInventory) state[2], (ReturnValueCompletion) state[3], (JoinPoint) state[4]);
        return null;
    }
}
