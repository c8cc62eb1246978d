package org.fenlario.zbox;

import static org.fenlario.zbox.TestNode.action;
import static org.fenlario.zbox.TestNode.add;
import static org.fenlario.zbox.TestNode.disks;
import static org.fenlario.zbox.TestNode.http;
import static org.fenlario.zbox.TestNode.usb;
import static org.fenlario.zbox.TestNode.zbox;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import com.google.gson.JsonObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.usbDevice.UsbDeviceVO;
import org.fenlario.zbox.TestNode.Answer;

/** Add, query, eject and sync capacity through REST, with the node and the KVM agent stand-in. */
class ZBoxApiTest {
    private static final String IP = "127.0.0.1";
    /**
     * Set once in boot; every test adds its devices to this host.
     */
    private static String host;

    @BeforeAll
    static void boot() throws Exception {
        TestNode.boot();
        host = TestNode.host(IP);
    }

    @Test
    void addTurnsTheUsbDeviceIntoAReadyZBoxOnItsHost() throws Exception {
        String usb = usb(host, "001-001", null);
        // Written before add so the next checks can show that add formats the disk and this file
        // is gone.
        Files.writeString(disks.resolve("001-001/old.img"), "old");
        // The name is empty here, and the expected name is "zbox-Acme", so an empty name falls
        // back to the default.
        Answer answer = http("POST", "/zbox", "{\"params\":{\"usbDeviceUuid\":\"" + usb + "\",\"name\":\"\"}}");

        assertEquals(200, answer.status, answer.json.toString());
        JsonObject inv = answer.json.getAsJsonObject("inventory");
        String uuid = inv.get("uuid").getAsString();
        assertEquals("Ready", inv.get("status").getAsString());
        assertEquals("zbox-Acme", inv.get("name").getAsString());
        assertEquals(disks.resolve("001-001").toString(), inv.get("mountPath").getAsString());
        // The agent reports the size of the whole disk holding the temp folder, so
        // File.getTotalSpace of the same folder gives the same number.
        assertEquals(disks.toFile().getTotalSpace(), inv.get("totalCapacity").getAsLong());
        assertFalse(Files.exists(disks.resolve("001-001/old.img")), "the disk is formatted");
        // After add the USB device row is deleted; the zbox record takes its place.
        assertNull(TestNode.bean(DatabaseFacade.class).findByUuid(usb, UsbDeviceVO.class), "the USB record is replaced");
        assertEquals(host, ZBoxInventory.valueOf(zbox(uuid)).getHostUuid());
        // The host's management IP is kept as a system tag under HOSTNAME_TOKEN.
        assertEquals(IP, ZBoxSystemTags.LOCATE_HOSTNAME.getTokenByResourceUuid(uuid, ZBoxSystemTags.HOSTNAME_TOKEN));
    }

    @Test
    void addRefusesADeviceAttachedToAVm() throws Exception {
        Answer answer = http("POST", "/zbox", "{\"params\":{\"usbDeviceUuid\":\"" + usb(host, "001-002", "vm-1") + "\"}}");
        assertEquals(400, answer.status);
        assertTrue(answer.error().contains("has been attached VM[uuid:vm-1]"), answer.error());
    }

    @Test
    void queryListsOneOrFilteredZBoxes() throws Exception {
        Answer added = http("POST", "/zbox", "{\"params\":{\"usbDeviceUuid\":\"" + usb(host, "002-001", null) + "\",\"name\":\"queried\"}}");
        String uuid = added.json.getAsJsonObject("inventory").get("uuid").getAsString();

        // Only checks that the list contains this zbox, because zboxes from other tests are listed
        // too.
        assertTrue(http("GET", "/zbox", null).json.toString().contains(uuid));
        Answer one = http("GET", "/zbox/" + uuid, null);
        assertEquals(1, one.json.getAsJsonArray("inventories").size());
        assertEquals(uuid, one.json.getAsJsonArray("inventories").get(0).getAsJsonObject().get("uuid").getAsString());
        // A q filter on name; it relies on no other test naming a zbox "queried".
        Answer byName = http("GET", "/zbox?q=name=queried", null);
        assertEquals(1, byName.json.getAsJsonArray("inventories").size());
        assertEquals(0, http("GET", "/zbox?q=name=none", null).json.getAsJsonArray("inventories").size());
    }

    @Test
    void unknownUuidIsRefusedAtOnce() throws Exception {
        Answer add = http("POST", "/zbox", "{\"params\":{\"usbDeviceUuid\":\"unknown\"}}");
        assertEquals(400, add.status);
        assertTrue(add.error().contains("UsbDeviceVO[uuid:unknown] is not found"), add.error());
        // An action on an unknown uuid is refused with 400 before any agent call.
        assertEquals("ZBoxVO[uuid:unknown] is not found", action("unknown", "ejectZBox", 400));
    }

    @Test
    void ejectMakesOnlyAReadyZBoxEjected() throws Exception {
        String uuid = add(usb(host, "003-001", null)).get("uuid").getAsString();
        assertEquals("Ejected", action(uuid, "ejectZBox", 200));
        assertEquals(ZBoxStatus.Ejected, zbox(uuid).getStatus());
        // Eject writes the new status into the .zbox file in the device's folder.
        assertTrue(Files.readString(disks.resolve("003-001/.zbox")).contains("Ejected"));
        // A second eject is refused with 400 because the zbox is no longer Ready.
        assertTrue(action(uuid, "ejectZBox", 400).contains("status is not Ready"));

        String inUse = add(usb(host, "003-002", null)).get("uuid").getAsString();
        // Sets the state directly in the database; the eject then fails with 500 and the status
        // stays Ready.
        ZBoxUtils.updateZBox(inUse, vo -> vo.setState(ZBoxState.InUse));
        assertTrue(action(inUse, "ejectZBox", 500).contains("is still in use"));
        assertEquals(ZBoxStatus.Ready, zbox(inUse).getStatus());
    }

    @Test
    void syncStoresTheAgentsCapacities() throws Exception {
        String uuid = add(usb(host, "004-001", null)).get("uuid").getAsString();
        // Total capacity is set to 1 so that the sync visibly restores the agent's value.
        ZBoxUtils.updateZBox(uuid, vo -> vo.setTotalCapacity(1));
        assertEquals("Ready", action(uuid, "syncZBoxCapacity", 200));
        assertEquals(disks.toFile().getTotalSpace(), zbox(uuid).getTotalCapacity());

        action(uuid, "ejectZBox", 200);
        // An ejected zbox cannot be synced: 500 with "is not Ready".
        assertTrue(action(uuid, "syncZBoxCapacity", 500).contains("is not Ready"));
    }

    @Test
    void addAnswersWhenTheAgentIsDownAndTheHostQueueMovesOn() throws Exception {
        String first = usb(host, "005-001", null);
        // Stopping the agent makes the first add fail with 500; after the restart in finally, a
        // second add on the same host still becomes Ready, so one failure does not leave the
        // host's queue stuck.
        TestNode.stopAgent();
        try {
            Answer answer = http("POST", "/zbox", "{\"params\":{\"usbDeviceUuid\":\"" + first + "\"}}");
            assertEquals(500, answer.status);
            assertTrue(answer.error().contains("unable to send a command to the KVM agent"), answer.error());
        } finally {
            TestNode.startAgent();
        }
        assertEquals("Ready", add(usb(host, "005-002", null)).get("status").getAsString());
    }
}
