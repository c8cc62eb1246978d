package org.fenlario.zbox;

import static org.fenlario.zbox.TestNode.action;
import static org.fenlario.zbox.TestNode.add;
import static org.fenlario.zbox.TestNode.disks;
import static org.fenlario.zbox.TestNode.send;
import static org.fenlario.zbox.TestNode.usb;
import static org.fenlario.zbox.TestNode.zbox;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.fenlario.header.message.MessageReply;

/** The bus messages that other modules send to a zbox. */
class ZBoxMessageTest {
    private static final String IP = "127.0.0.5";
    private static String host;

    @BeforeAll
    static void boot() throws Exception {
        TestNode.boot();
        host = TestNode.host(IP);
    }

    /**
     * Returns the reply unchecked; tests read isSuccess and the error details.
     */
    private static MessageReply changeState(String uuid, ZBoxState state) throws Exception {
        ChangeZBoxStateMsg msg = new ChangeZBoxStateMsg();
        msg.setUuid(uuid);
        msg.setState(state);
        return send(msg, uuid);
    }

    /**
     * isDir picks between deleting one file and deleting a whole folder.
     */
    private static MessageReply deleteBits(String uuid, Path path, boolean isDir) throws Exception {
        DeleteBitsOnZBoxMsg msg = new DeleteBitsOnZBoxMsg();
        msg.setUuid(uuid);
        msg.setInstallPath(path.toString());
        msg.setDir(isDir);
        return send(msg, uuid);
    }

    @Test
    void changeStateStoresItAndInUseNeedsAReadyZBox() throws Exception {
        String uuid = add(usb(host, "050-001", null)).get("uuid").getAsString();
        assertTrue(changeState(uuid, ZBoxState.InUse).isSuccess());
        assertEquals(ZBoxState.InUse, zbox(uuid).getState());
        // Disabled is accepted while the zbox is InUse.
        assertTrue(changeState(uuid, ZBoxState.Disabled).isSuccess());

        action(uuid, "ejectZBox", 200);
        // After eject, InUse is refused with "state is not Ready" and the stored state stays
        // Disabled.
        MessageReply reply = changeState(uuid, ZBoxState.InUse);
        assertFalse(reply.isSuccess());
        assertTrue(reply.getError().getDetails().contains("state is not Ready"), reply.getError().getDetails());
        assertEquals(ZBoxState.Disabled, zbox(uuid).getState());
    }

    @Test
    void deleteBitsRemovesAFileOrAFolderOnTheZBox() throws Exception {
        String uuid = add(usb(host, "060-001", null)).get("uuid").getAsString();
        Path mount = disks.resolve("060-001");
        Files.writeString(mount.resolve("a.img"), "a");
        Files.createDirectories(mount.resolve("dir/sub"));
        Files.writeString(mount.resolve("dir/sub/b.img"), "b");
        Files.writeString(disks.resolve("outside.img"), "c");

        assertTrue(deleteBits(uuid, mount.resolve("a.img"), false).isSuccess());
        assertFalse(Files.exists(mount.resolve("a.img")));
        assertTrue(deleteBits(uuid, mount.resolve("dir"), true).isSuccess());
        assertFalse(Files.exists(mount.resolve("dir")));

        // Three paths outside the mount: a sibling file in disks, a path that leaves the mount
        // through "..", and the mount path nested under /data; each is refused with a message
        // starting "only file on zbox[mountPath:".
        for (Path path : List.of(disks.resolve("outside.img"), mount.resolve("../outside.img"), Paths.get("/data" + mount + "/a.img"))) {
            MessageReply outside = deleteBits(uuid, path, false);
            assertTrue(outside.getError().getDetails().startsWith("only file on zbox[mountPath:" + mount), outside.getError().getDetails());
        }
        // The sibling file is still there after all three refusals.
        assertTrue(Files.exists(disks.resolve("outside.img")));

        Files.writeString(mount.resolve("c.img"), "c");
        action(uuid, "ejectZBox", 200);
        // An ejected zbox refuses deletion and keeps the file.
        MessageReply notReady = deleteBits(uuid, mount.resolve("c.img"), false);
        assertTrue(notReady.getError().getDetails().contains("state is not Ready"), notReady.getError().getDetails());
        assertTrue(Files.exists(mount.resolve("c.img")));
    }

    @Test
    void credentialIsTheLoginOfTheKvmHost() throws Exception {
        String uuid = add(usb(host, "070-001", null)).get("uuid").getAsString();
        GetZBoxLocationCredentialMsg msg = new GetZBoxLocationCredentialMsg();
        msg.setUuid(uuid);
        GetZBoxLocationCredentialReply reply = send(msg, uuid);

        assertTrue(reply.isSuccess());
        assertEquals(IP, reply.getHostname());
        assertEquals("root", reply.getUsername());
        assertEquals("password", reply.getPassword());
        // 22 is expected although the host record sets no SSH port.
        assertEquals(22, reply.getSshPort());
    }
}
