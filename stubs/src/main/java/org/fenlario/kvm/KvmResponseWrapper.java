// Stand-in for the node's KVM module: the KVM agent's JSON answer, read as the type asked for.
package org.fenlario.kvm;

import org.fenlario.utils.gson.JSONObjectUtil;

public class KvmResponseWrapper {
    private final String body;

    public KvmResponseWrapper(String body) {
        this.body = body;
    }

    public <T> T getResponse(Class<T> type) {
        return JSONObjectUtil.toObject(body, type);
    }
}
