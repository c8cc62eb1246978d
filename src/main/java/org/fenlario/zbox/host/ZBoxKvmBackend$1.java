/*
 * Receives the agent's reply to the init command sent by ZBoxKvmBackend.initBody and passes the
 * outcome to the caller's completion. success and fail each run SetThreadContextAspect
 * before-advice and then give AsyncBackupAspect a closure. That closure calls the matching
 * *_aroundBody2 or *_aroundBody6, which wraps a second closure in CompletionSingleCallAspect. Only
 * that innermost step calls the caller, with InitZBoxRsp.info on success or the unchanged
 * ErrorCode on failure.
 */
package org.fenlario.zbox.host;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.kvm.KvmResponseWrapper;

class ZBoxKvmBackend$1 extends ReturnValueCompletion<KvmResponseWrapper> {
    final ZBoxKvmBackend this$0;
    /**
     * This is the caller's completion, and the same object is also given to super as the
     * AsyncBackup.
     */
    private final ReturnValueCompletion val$completion;

    ZBoxKvmBackend$1(ZBoxKvmBackend zBoxKvmBackend, AsyncBackup backup, AsyncBackup[] backups, ReturnValueCompletion returnValueCompletion) {
        super(backup, backups);
        this.this$0 = zBoxKvmBackend;
        this.val$completion = returnValueCompletion;
        // Runs after both fields are set, so HasThreadContextAspect sees a fully built handler.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(KvmResponseWrapper ret) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this, new ZBoxKvmBackend$1$AjcClosure3(new Object[]{this, ret}));
    }

    @Override
    public void fail(ErrorCode err) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this, new ZBoxKvmBackend$1$AjcClosure7(new Object[]{this, err}));
    }

    static final void success_aroundBody0(ZBoxKvmBackend$1 ajc$this, KvmResponseWrapper ret) {
        // Reads info directly, which only works because InitZBoxRsp leaves that field
        // package-visible.
        ZBoxKvmBackend.InitZBoxRsp rsp = ret.getResponse(ZBoxKvmBackend.InitZBoxRsp.class);
        ajc$this.val$completion.success(rsp.info);
    }

    static final void fail_aroundBody4(ZBoxKvmBackend$1 ajc$this, ErrorCode err) {
        ajc$this.val$completion.fail(err);
    }

    static final void success_aroundBody2(ZBoxKvmBackend$1 ajc$this, KvmResponseWrapper ret) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(ajc$this, new ZBoxKvmBackend$1$AjcClosure1(new Object[]{ajc$this, ret}));
    }

    static final void fail_aroundBody6(ZBoxKvmBackend$1 ajc$this, ErrorCode err) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(ajc$this, new ZBoxKvmBackend$1$AjcClosure5(new Object[]{ajc$this, err}));
    }
}
