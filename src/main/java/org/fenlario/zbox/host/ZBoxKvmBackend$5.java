/*
 * Receives the agent's reply to the delete-bits command sent by ZBoxKvmBackend.deleteBitsBody and
 * reports plain success or failure. success and fail each run SetThreadContextAspect before-advice
 * and then go through AsyncBackupAspect around a closure. That closure adds a
 * CompletionSingleCallAspect layer before the caller is reached. The reply body is never read on
 * success, and the ErrorCode is forwarded unchanged on failure.
 */
package org.fenlario.zbox.host;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.kvm.KvmResponseWrapper;

class ZBoxKvmBackend$5 extends ReturnValueCompletion<KvmResponseWrapper> {
    final ZBoxKvmBackend this$0;
    /**
     * This is a plain Completion, so the caller learns only whether the delete worked.
     */
    private final Completion val$completion;

    ZBoxKvmBackend$5(ZBoxKvmBackend zBoxKvmBackend, AsyncBackup backup, AsyncBackup[] backups, Completion completion) {
        super(backup, backups);
        this.this$0 = zBoxKvmBackend;
        this.val$completion = completion;
        // Runs after the delegate is stored, so the aspect gets a complete handler.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(KvmResponseWrapper ret) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this, new ZBoxKvmBackend$5$AjcClosure3(new Object[]{this, ret}));
    }

    @Override
    public void fail(ErrorCode err) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this, new ZBoxKvmBackend$5$AjcClosure7(new Object[]{this, err}));
    }

    static final void success_aroundBody0(ZBoxKvmBackend$5 ajc$this, KvmResponseWrapper ret) {
        // Ignores ret, because the check lambda in deleteBitsBody already decided success from
        // DeleteBitsRsp.isSuccess().
        ajc$this.val$completion.success();
    }

    static final void fail_aroundBody4(ZBoxKvmBackend$5 ajc$this, ErrorCode err) {
        ajc$this.val$completion.fail(err);
    }

    static final void success_aroundBody2(ZBoxKvmBackend$5 ajc$this, KvmResponseWrapper ret) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(ajc$this, new ZBoxKvmBackend$5$AjcClosure1(new Object[]{ajc$this, ret}));
    }

    static final void fail_aroundBody6(ZBoxKvmBackend$5 ajc$this, ErrorCode err) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(ajc$this, new ZBoxKvmBackend$5$AjcClosure5(new Object[]{ajc$this, err}));
    }
}
