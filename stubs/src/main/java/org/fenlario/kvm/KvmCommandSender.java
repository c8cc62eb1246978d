// Stand-in for the node's KVM module: posts a command as JSON to the KVM agent of a host, at
// http://<host managementIp>:<setting agent.port, default 7070><path>. The checker's null means
// success; an unreachable agent fails the completion. The image store stand-in posts the same way
// to the agent on a backup storage's hostname.
package org.fenlario.kvm;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.host.HostAO_;
import org.fenlario.header.host.HostVO;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.utils.gson.JSONObjectUtil;

public class KvmCommandSender {
    private static final HttpClient client = HttpClient.newHttpClient();
    private final String hostUuid;

    public interface FailureChecker {
        ErrorCode getError(KvmResponseWrapper wrapper);
    }

    public KvmCommandSender(String hostUuid) {
        this.hostUuid = hostUuid;
    }

    // the flag skips the host status check, which the stand-in node does not keep
    public KvmCommandSender(String hostUuid, boolean noStatusCheck) {
        this(hostUuid);
    }

    public void send(Object cmd, String path, FailureChecker checker, ReturnValueCompletion<KvmResponseWrapper> completion) {
        post(Q.New(HostVO.class).eq(ResourceVO_.uuid, hostUuid).select(HostAO_.managementIp).findValue(), cmd, path, checker, completion);
    }

    public static void post(String address, Object cmd, String path, FailureChecker checker, ReturnValueCompletion<KvmResponseWrapper> completion) {
        URI uri = URI.create(String.format("http://%s:%s%s", address, Integer.getInteger("agent.port", 7070), path));
        HttpRequest request = HttpRequest.newBuilder(uri)
                .POST(HttpRequest.BodyPublishers.ofString(JSONObjectUtil.toJsonString(cmd))).build();
        client.sendAsync(request, HttpResponse.BodyHandlers.ofString()).whenComplete((rsp, e) -> {
            if (e != null) {
                completion.fail(Platform.operr("unable to send a command to the KVM agent at %s: %s", uri, e));
                return;
            }
            KvmResponseWrapper wrapper = new KvmResponseWrapper(rsp.body());
            ErrorCode err = checker.getError(wrapper);
            if (err == null) {
                completion.success(wrapper);
            } else {
                completion.fail(err);
            }
        });
    }
}
