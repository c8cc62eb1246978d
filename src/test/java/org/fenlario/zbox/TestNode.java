/*
 * Boots one management node inside the test JVM and one KVM agent as a separate java process, then
 * gives the tests helpers to seed hosts and USB devices, call the REST API and send bus messages.
 * boot must run first: it fills the shared static context, disks folder and REST port that every
 * other helper reads. When called again it returns at once, so each test class can call it from
 * @BeforeAll. The ports and database URL go into system properties before ManagementNode.start, so
 * they are in place when the context is built and when the agent is launched.
 */
package org.fenlario.zbox;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.springframework.context.ConfigurableApplicationContext;
import org.fenlario.core.ManagementNode;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.kvm.KVMHostVO;
import org.fenlario.usbDevice.UsbDeviceVO;

/**
 * Boots the node in this JVM (H2 in memory, free ports) and the KVM agent stand-in as its own
 * process, once for all tests.
 */
class TestNode {
    /**
     * Null until boot finishes; boot treats a non-null value as already booted.
     */
    static ConfigurableApplicationContext context;
    /**
     * Temp folder passed to the agent as agent.root; each USB device's bus-dev name is a
     * subfolder, e.g. usb(h, "001-001", null) creates disks/001-001, which the tests expect back
     * as the zbox mountPath.
     */
    static Path disks;
    private static int restPort;
    private static Process agent;
    private static final HttpClient client = HttpClient.newHttpClient();

    /**
     * Synchronized so that two test classes booting at once still start a single node.
     */
    static synchronized void boot() throws Exception {
        if (context != null) {
            return;
        }
        restPort = freePort();
        System.setProperty("rest.port", String.valueOf(restPort));
        System.setProperty("agent.port", String.valueOf(freePort()));
        // DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive while no connection is open;
        // without it the data would vanish when the last connection closes.
        System.setProperty("db.url", "jdbc:h2:mem:zbox-test;DB_CLOSE_DELAY=-1");
        disks = Files.createTempDirectory("zbox-disks");
        // startAgent reads agent.port and disks, so both must be set before this call.
        startAgent();
        // The hook reads the agent field when the JVM exits, so it also stops an agent restarted
        // later by startAgent.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> agent.destroy()));
        context = ManagementNode.start();
    }

    static void startAgent() throws Exception {
        // Runs the same java binary with the test classpath, so the agent class comes from the
        // tests' classpath; its output goes to target/kvm-agent.log, appended across runs.
        agent = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Dagent.port=" + System.getProperty("agent.port"),
                "-Dagent.root=" + disks, "org.fenlario.kvm.KvmAgent")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/kvm-agent.log"))).start();
        // Up to 100 tries at 100 ms, about 10 s, until a TCP connect to the agent port succeeds;
        // the probe socket is closed right away.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", Integer.getInteger("agent.port"))) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the KVM agent did not start");
    }

    /**
     * Waits up to 10 s for the process to exit; the result of the wait is not checked.
     */
    static void stopAgent() throws Exception {
        agent.destroy();
        agent.waitFor(10, TimeUnit.SECONDS);
    }

    /**
     * Polls up to 100 times, 100 ms apart, and returns without failing if the condition stays
     * false, so the caller must assert afterwards.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
    }

    /**
     * Binding port 0 lets the OS pick an unused port; the socket is closed before the port is
     * handed to the node or the agent.
     */
    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    static <T> T bean(Class<T> type) {
        return context.getBean(type);
    }

    /**
     * persistAndRefresh returns the stored entity, whose uuid the helpers read.
     */
    static <T> T persist(T vo) {
        return bean(DatabaseFacade.class).persistAndRefresh(vo);
    }

    /** A KVM host at a loopback address; the agent stand-in answers on all of them. */
    static String host(String ip) {
        KVMHostVO host = new KVMHostVO();
        host.setUuid(Message.uuid());
        host.setManagementIp(ip);
        host.setHypervisorType("KVM");
        // These are the credentials the credential reply is expected to return for a zbox on this
        // host.
        host.setUsername("root");
        host.setPassword("password");
        return persist(host).getUuid();
    }

    /** A USB device on the host and, when busDev is given, its disk folder on the agent. */
    static String usb(String hostUuid, String busDev, String vmUuid) throws Exception {
        // The folder is made before the record; busDev must be "bus-dev", split on '-', e.g.
        // "001-002" gives busNum 001 and devNum 002.
        Files.createDirectories(disks.resolve(busDev));
        UsbDeviceVO usb = new UsbDeviceVO();
        usb.setUuid(Message.uuid());
        usb.setHostUuid(hostUuid);
        usb.setBusNum(busDev.split("-")[0]);
        usb.setDevNum(busDev.split("-")[1]);
        // The default zbox name is built from this manufacturer: the tests expect "zbox-Acme".
        usb.setiManufacturer("Acme");
        // A non-null vmUuid marks the device as attached to a VM, which add refuses with a 400.
        usb.setVmInstanceUuid(vmUuid);
        return persist(usb).getUuid();
    }

    static ZBoxVO zbox(String uuid) {
        return bean(DatabaseFacade.class).findByUuid(uuid, ZBoxVO.class);
    }

    static Answer http(String method, String path, String body) throws Exception {
        // Each request times out after 30 s; a null body sends none, as for GET.
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + restPort + path))
                .timeout(Duration.ofSeconds(30))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body)).build();
        HttpResponse<String> rsp = client.send(request, HttpResponse.BodyHandlers.ofString());
        // The body is parsed as a JSON object whatever the status, so error answers are read
        // through Answer.error.
        return new Answer(rsp.statusCode(), JsonParser.parseString(rsp.body()).getAsJsonObject());
    }

    /** Adds a zbox through REST and gives its inventory. */
    static JsonObject add(String usbUuid) throws Exception {
        Answer answer = http("POST", "/zbox", "{\"params\":{\"usbDeviceUuid\":\"" + usbUuid + "\"}}");
        // Any status other than 200 throws with the answer's JSON, so the calling test fails and
        // shows the error.
        if (answer.status != 200) {
            throw new IllegalStateException(answer.json.toString());
        }
        return answer.json.getAsJsonObject("inventory");
    }

    /** Runs an action on a zbox through REST, expecting the status; gives the zbox's status or the error. */
    static String action(String uuid, String action, int status) throws Exception {
        // The action name becomes the only key of the body, e.g. {"ejectZBox":{}}.
        Answer answer = http("PUT", "/zbox/" + uuid + "/actions", "{\"" + action + "\":{}}");
        assertEquals(status, answer.status, answer.json.toString());
        return status == 200 ? answer.json.getAsJsonObject("inventory").get("status").getAsString() : answer.error();
    }

    /** Sends a zbox message on the bus as other modules do and waits for the reply. */
    static <T extends MessageReply> T send(Message msg, String zboxUuid) throws Exception {
        CloudBus bus = bean(CloudBus.class);
        // Sets the target so the message reaches the zbox service for this uuid, as a sender from
        // another module must.
        bus.makeTargetServiceIdByResourceUuid(msg, ZBoxConstants.SERVICE_ID, zboxUuid);
        CompletableFuture<MessageReply> reply = new CompletableFuture<>();
        // The bus callback completes the future; get waits at most 30 s and then throws
        // TimeoutException. The cast is unchecked, so a wrong T fails only at the caller's
        // assignment.
        bus.send(msg, reply::complete);
        return (T) reply.get(30, TimeUnit.SECONDS);
    }

    static class Answer {
        final int status;
        final JsonObject json;

        Answer(int status, JsonObject json) {
            this.status = status;
            this.json = json;
        }

        /**
         * Reads error.details, and throws if the answer has no error object.
         */
        String error() {
            return json.getAsJsonObject("error").get("details").getAsString();
        }
    }
}
