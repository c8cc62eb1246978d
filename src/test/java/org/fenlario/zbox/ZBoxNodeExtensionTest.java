package org.fenlario.zbox;

import static org.fenlario.zbox.TestNode.action;
import static org.fenlario.zbox.TestNode.add;
import static org.fenlario.zbox.TestNode.disks;
import static org.fenlario.zbox.TestNode.usb;
import static org.fenlario.zbox.TestNode.zbox;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.fenlario.core.cascade.AbstractCascadeExtension;
import org.fenlario.core.cascade.CascadeAction;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.host.HostVO;
import org.fenlario.header.message.Message;
import org.fenlario.header.storage.backup.AddBackupStorageExtensionPoint;
import org.fenlario.header.storage.backup.AddBackupStorageStruct;
import org.fenlario.header.storage.backup.BackupStorageVO;
import org.fenlario.usbDevice.SyncUsbDeviceExtensionPoint;
import org.fenlario.usbDevice.UsbDeviceVO;

/** The node's hosts, USB devices and backup storage call into the plug-in. */
class ZBoxNodeExtensionTest {
    @BeforeAll
    static void boot() throws Exception {
        TestNode.boot();
    }

    private static <T> List<T> extensions(Class<T> type) {
        return TestNode.bean(PluginRegistry.class).getExtensionList(type);
    }

    /**
     * Its login differs from the host's, so the credential reply shows which location answered.
     */
    private static String backupStorage(String hostname) {
        BackupStorageVO bs = new BackupStorageVO();
        bs.setUuid(Message.uuid());
        bs.setType("ImageStoreBackupStorage");
        bs.setHostname(hostname);
        bs.setUsername("bs-root");
        bs.setPassword("bs-password");
        return TestNode.persist(bs).getUuid();
    }

    private static String uuid(String usbUuid) throws Exception {
        return add(usbUuid).get("uuid").getAsString();
    }

    @Test
    void usbSyncMergesReportedZBoxesAndRemovesTheOthers() throws Exception {
        String host = TestNode.host("127.0.0.8");
        String reported = uuid(usb(host, "080-001", null));
        String ejected = uuid(usb(host, "080-002", null));
        String unplugged = uuid(usb(host, "080-003", null));
        action(ejected, "ejectZBox", 200);
        // Marked Error, so being Ready after the sync shows the agent mounted it again.
        ZBoxUtils.updateZBox(reported, vo -> vo.setStatus(ZBoxStatus.Error));
        // Removing its .zbox file makes 080-003 the unplugged device; it ends Removed with no
        // locations.
        Files.delete(disks.resolve("080-003/.zbox"));
        // the host's USB sync records the devices it sees again
        String reportedUsb = usb(host, "080-001", null);
        // New USB rows are made for 080-001 and 080-002 only, not for the unplugged 080-003.
        usb(host, "080-002", null);

        extensions(SyncUsbDeviceExtensionPoint.class).forEach(it -> it.afterSyncUsbDevice(host));
        // The sync finishes asynchronously; await gives it up to about 10 s before the asserts.
        TestNode.await(() -> zbox(reported).getStatus() == ZBoxStatus.Ready);

        assertEquals(ZBoxStatus.Ready, zbox(reported).getStatus(), "mounted again by the agent");
        // The new USB row for the reported device is deleted again, as on add.
        assertNull(TestNode.bean(DatabaseFacade.class).findByUuid(reportedUsb, UsbDeviceVO.class));
        assertEquals(ZBoxStatus.Ejected, zbox(ejected).getStatus(), "ignored by the agent");
        assertTrue(Files.readString(disks.resolve("080-002/.zbox")).contains("Ejected"));
        assertEquals(ZBoxStatus.Removed, zbox(unplugged).getStatus());
        assertTrue(zbox(unplugged).getLocationRefs().isEmpty());
    }

    @Test
    void addedBackupStorageOnTheSameHostnameIsASecondLocation() throws Exception {
        String host = TestNode.host("127.0.0.9");
        String uuid = uuid(usb(host, "090-001", null));
        String bs = backupStorage("127.0.0.9");
        extensions(AddBackupStorageExtensionPoint.class).forEach(it -> it.afterAddBackupStorage(new AddBackupStorageStruct()));

        ZBoxInventory inv = ZBoxInventory.valueOf(zbox(uuid));
        assertEquals(host, inv.getHostUuid());
        assertEquals(bs, inv.getBackupStorageUuid());
        // With the host still present, eject goes through the host's agent.
        action(uuid, "ejectZBox", 200);
        assertTrue(Files.readString(disks.resolve("090-001/.zbox")).contains("Ejected"), "ejected by the host's agent");
    }

    @Test
    void deletedHostIsDroppedFromItsZBoxesAndTheBackupStorageServesThem() throws Exception {
        String host = TestNode.host("127.0.0.10");
        String onHostOnly = uuid(usb(host, "100-001", null));
        // bs is created between the two adds: onHostOnly was added before bs existed, alsoOnBs
        // after, which is why only onHostOnly ends Removed.
        String bs = backupStorage("127.0.0.10");
        String alsoOnBs = uuid(usb(host, "100-002", null));

        List<HostInventory> hosts = Collections.singletonList(new HostInventory(host));
        // Mirrors a deletion: the delete phase runs while the HostVO row exists, then the row is
        // removed, then the cleanup phase runs.
        cascade(new CascadeAction("deletion.delete", HostVO.class.getSimpleName(), hosts));
        TestNode.bean(DatabaseFacade.class).remove(TestNode.bean(DatabaseFacade.class).findByUuid(host, HostVO.class));
        cascade(new CascadeAction("deletion.cleanup", HostVO.class.getSimpleName(), hosts));

        assertEquals(ZBoxStatus.Removed, zbox(onHostOnly).getStatus());
        assertTrue(zbox(onHostOnly).getLocationRefs().isEmpty());
        // The hostname tag of the removed zbox is dropped too.
        assertNull(ZBoxSystemTags.LOCATE_HOSTNAME.getTokenByResourceUuid(onHostOnly, ZBoxSystemTags.HOSTNAME_TOKEN));
        ZBoxInventory inv = ZBoxInventory.valueOf(zbox(alsoOnBs));
        assertEquals(ZBoxStatus.Ready, inv.getStatus());
        assertNull(inv.getHostUuid());
        assertEquals(bs, inv.getBackupStorageUuid());

        GetZBoxLocationCredentialMsg msg = new GetZBoxLocationCredentialMsg();
        msg.setUuid(alsoOnBs);
        GetZBoxLocationCredentialReply credential = TestNode.send(msg, alsoOnBs);
        // Without the host, the credential comes from bs: same hostname, bs login.
        assertEquals("127.0.0.10", credential.getHostname());
        assertEquals("bs-root", credential.getUsername());
        assertEquals("bs-password", credential.getPassword());
        // Eject now goes through the backup storage's location; the same agent process writes the
        // .zbox file.
        assertEquals("Ejected", action(alsoOnBs, "ejectZBox", 200));
        assertTrue(Files.readString(disks.resolve("100-002/.zbox")).contains("Ejected"), "ejected by the backup storage's agent");
    }

    /**
     * success is ignored; fail throws IllegalStateException with the error code's text out of the
     * completion.
     */
    private static void cascade(CascadeAction action) {
        for (AbstractCascadeExtension ext : extensions(AbstractCascadeExtension.class)) {
            if (ext.getEdgeNames().contains(HostVO.class.getSimpleName())) {
                ext.asyncCascade(action, new Completion(null) {
                    @Override
                    public void success() {
                    }

                    @Override
                    public void fail(ErrorCode errorCode) {
                        throw new IllegalStateException(errorCode.toString());
                    }
                });
            }
        }
    }
}
