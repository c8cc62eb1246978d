// Stand-in for the KVM agent on a host, run as its own process: it serves the zbox paths of
// ZBoxKvmBackend on the setting agent.port (default 7070). A USB disk on the host is a folder
// <agent.root>/<busNum>-<devNum> (default root: zbox-disks); a label file in it keeps the zbox's
// uuid, name and status. Any other path, or a failed command, is answered with an error. It also
// stands in for the agent on an image store backup storage's machine (ImageStoreZBoxBackend).
package org.fenlario.kvm;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.fenlario.header.message.Message;
import org.fenlario.zbox.ZBoxInfo;
import org.fenlario.zbox.ZBoxStatus;
import org.fenlario.zbox.host.ZBoxKvmBackend;

public class KvmAgent {
    private static final String LABEL = ".zbox";
    private final Gson gson = new Gson();
    private final Path root;

    KvmAgent(Path root) {
        this.root = root;
    }

    public static void main(String[] args) throws IOException {
        KvmAgent agent = new KvmAgent(Paths.get(System.getProperty("agent.root", "zbox-disks")));
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.getInteger("agent.port", 7070)), 0);
        server.createContext("/", agent::handle);
        server.start();
        System.out.println("KVM agent started");
    }

    private void handle(HttpExchange exchange) throws IOException {
        KVMAgentCommands.AgentResponse rsp;
        try {
            rsp = answer(exchange.getRequestURI().getPath(), new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            rsp = new KVMAgentCommands.AgentResponse();
            rsp.setError(e.toString());
        }

        byte[] body = gson.toJson(rsp).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized KVMAgentCommands.AgentResponse answer(String path, String body) throws IOException {
        if (path.equals(ZBoxKvmBackend.INIT_ZBOX)) {
            return init(gson.fromJson(body, ZBoxKvmBackend.InitZBoxCmd.class));
        } else if (path.equals(ZBoxKvmBackend.EJECT_ZBOX)) {
            Path dir = labelled(gson.fromJson(body, ZBoxKvmBackend.EjectZBoxCmd.class).getMountPath());
            // Ejecting here only rewrites the label's status to Ejected; nothing is unmounted and
            // the folder stays in place, so a later refresh that does not ignore this zbox's uuid
            // marks it Ready again.
            writeLabel(dir, ZBoxStatus.Ejected, readLabel(dir));
            return new ZBoxKvmBackend.EjectZBoxRsp();
        } else if (path.equals(ZBoxKvmBackend.SYNC_ZBOX)) {
            Path dir = labelled(gson.fromJson(body, ZBoxKvmBackend.SyncZBoxCmd.class).getMountPath());
            if (!ZBoxStatus.Ready.toString().equals(readLabel(dir).getStatus())) {
                throw new IllegalStateException(String.format("zbox at %s is not Ready", dir));
            }
            ZBoxKvmBackend.SyncZBoxRsp rsp = new ZBoxKvmBackend.SyncZBoxRsp();
            rsp.setInfo(info(dir));
            return rsp;
        } else if (path.equals(ZBoxKvmBackend.REFRESH_ZBOX)) {
            return refresh(gson.fromJson(body, ZBoxKvmBackend.RefreshZBoxCmd.class));
        } else if (path.equals(ZBoxKvmBackend.DELETE_BITS)) {
            return deleteBits(gson.fromJson(body, ZBoxKvmBackend.DeleteBitsCmd.class));
        }
        throw new IllegalArgumentException("unknown path " + path);
    }

    private ZBoxKvmBackend.InitZBoxRsp init(ZBoxKvmBackend.InitZBoxCmd cmd) throws IOException {
        Path dir = root.resolve(cmd.getUsbDevice().getBusNum() + "-" + cmd.getUsbDevice().getDevNum());
        if (!Files.isDirectory(dir)) {
            throw new IllegalStateException(String.format("no USB disk at %s", dir));
        }
        if (!cmd.isSkipFormat()) {
            delete(dir, true);
        }

        ZBoxInfo label = Files.exists(dir.resolve(LABEL)) ? readLabel(dir) : new ZBoxInfo();
        if (label.getUuid() == null) {
            label.setUuid(Message.uuid());
        }
        label.setName(cmd.getName());
        writeLabel(dir, ZBoxStatus.Ready, label);
        ZBoxKvmBackend.InitZBoxRsp rsp = new ZBoxKvmBackend.InitZBoxRsp();
        rsp.setInfo(info(dir));
        return rsp;
    }

    // every labelled folder; those not ignored are mounted again
    private ZBoxKvmBackend.RefreshZBoxRsp refresh(ZBoxKvmBackend.RefreshZBoxCmd cmd) throws IOException {
        Set<String> ignored = cmd.getIgnoreZBoxes().stream().map(ZBoxInfo::getUuid).collect(Collectors.toSet());
        List<Path> dirs;
        try (Stream<Path> s = Files.list(root)) {
            dirs = s.filter(it -> Files.exists(it.resolve(LABEL))).sorted().collect(Collectors.toList());
        }

        ZBoxKvmBackend.RefreshZBoxRsp rsp = new ZBoxKvmBackend.RefreshZBoxRsp();
        for (Path dir : dirs) {
            ZBoxInfo label = readLabel(dir);
            if (!ignored.contains(label.getUuid())) {
                writeLabel(dir, ZBoxStatus.Ready, label);
            }
            rsp.getInfos().add(info(dir));
        }
        return rsp;
    }

    private ZBoxKvmBackend.DeleteBitsRsp deleteBits(ZBoxKvmBackend.DeleteBitsCmd cmd) throws IOException {
        Path mount = labelled(cmd.getMountPath());
        Path target = Paths.get(cmd.getInstallPath()).toAbsolutePath().normalize();
        if (!target.startsWith(mount) || target.equals(mount) || target.equals(mount.resolve(LABEL))) {
            throw new IllegalArgumentException(String.format("%s is not a file on the zbox at %s", target, mount));
        }
        if (cmd.isDir()) {
            if (!Files.isDirectory(target)) {
                throw new IllegalArgumentException(String.format("%s is not a folder", target));
            }
            delete(target, false);
        } else {
            Files.delete(target);
        }
        return new ZBoxKvmBackend.DeleteBitsRsp();
    }

    private Path labelled(String mountPath) {
        Path dir = Paths.get(mountPath).toAbsolutePath().normalize();
        if (!Files.exists(dir.resolve(LABEL))) {
            throw new IllegalArgumentException(String.format("no zbox is mounted at %s", mountPath));
        }
        return dir;
    }

    private ZBoxInfo readLabel(Path dir) throws IOException {
        return gson.fromJson(Files.readString(dir.resolve(LABEL)), ZBoxInfo.class);
    }

    private void writeLabel(Path dir, ZBoxStatus status, ZBoxInfo label) throws IOException {
        label.setStatus(status.toString());
        Files.writeString(dir.resolve(LABEL), gson.toJson(label));
    }

    // the zbox as the label and the file system tell it
    private ZBoxInfo info(Path dir) throws IOException {
        ZBoxInfo info = readLabel(dir);
        String[] busDev = dir.getFileName().toString().split("-", 2);
        info.setBusNum(busDev[0]);
        info.setDevNum(busDev[1]);
        info.setMountPath(dir.toAbsolutePath().normalize().toString());
        // Both capacities are those of the file system that holds the folder, not of a disk of its
        // own, so every disk folder under one root reports the same numbers.
        info.setTotalCapacity(dir.toFile().getTotalSpace());
        info.setAvailableCapacity(dir.toFile().getUsableSpace());
        return info;
    }

    private static void delete(Path dir, boolean keepDir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                if (!keepDir || !p.equals(dir)) {
                    Files.delete(p);
                }
            }
        }
    }
}
