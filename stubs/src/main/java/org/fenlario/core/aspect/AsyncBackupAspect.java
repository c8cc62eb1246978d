// Stand-in for the management node's aspect around a completion's success and fail, with the
// members that woven code calls: an exception thrown in success becomes the completion's fail.
package org.fenlario.core.aspect;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.header.core.ReturnValueCompletion;

public class AsyncBackupAspect {
    private static final AsyncBackupAspect INSTANCE = new AsyncBackupAspect();

    public static AsyncBackupAspect aspectOf() {
        return INSTANCE;
    }

    // runs a woven body; the completion closures read the completion from args[0]
    static void proceed(AroundClosure closure, Object target) {
        try {
            closure.run(new Object[]{target});
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(ReturnValueCompletion<?> completion, AroundClosure closure) {
        try {
            proceed(closure, completion);
        } catch (RuntimeException e) {
            completion.fail(CloudBus.toErrorCode(e));
        }
    }

    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(ReturnValueCompletion<?> completion, AroundClosure closure) {
        proceed(closure, completion);
    }
}
