/*
 * Routes messages for a USB-attached box service. Messages carrying a box uuid go to a ZBoxBase
 * built from the stored record, the add API runs backend initialization, and everything else goes
 * to the bus's unknown-message handling. Both the add flow and the refresh after a USB sync go
 * through RunZBoxHostQueue. It wraps a consumer in a ChainTask whose sync signature is built from
 * the host uuid, so work on one host runs one task at a time. Completions write results through
 * ZBoxDBOperator, publish the API event when there is one, and call chain.next() to release the
 * host queue.
 */
package org.fenlario.zbox;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.header.AbstractService;
import org.fenlario.header.Component;
import org.fenlario.header.Service;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.host.HostAO_;
import org.fenlario.header.host.HostVO;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.usbDevice.SyncUsbDeviceExtensionPoint;
import org.fenlario.usbDevice.UsbDeviceVO;
import org.fenlario.usbDevice.UsbDeviceVO_;
import org.fenlario.utils.DebugUtils;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.zbox.host.ZBoxHostBackend;

public class ZBoxManagerImpl extends AbstractService implements ZBoxManager, Service, Component,
        SyncUsbDeviceExtensionPoint {
    private static final CLogger logger = Utils.getLogger(ZBoxManagerImpl.class);

    @Autowired
    CloudBus bus;
    @Autowired
    private PluginRegistry pluginRgty;
    @Autowired
    private ThreadFacade thdf;
    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private ZBoxFactory zBoxFactory;
    @Autowired
    ZBoxDBOperator hostDBOperator;

    /**
     * ZBoxMessage is tested before APIMessage, so a message that is both is passed through to
     * ZBoxBase rather than handled as an API call.
     */
    public void handleMessage(Message msg) {
        if (msg instanceof ZBoxMessage) {
            passThrough((ZBoxMessage) msg);
        } else if (msg instanceof APIMessage) {
            handleApiMessage((APIMessage) msg);
        } else {
            handleLocalMessage(msg);
        }
    }

    private void handleApiMessage(APIMessage msg) {
        if (msg instanceof APIAddZBoxMsg) {
            handle((APIAddZBoxMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    private void handleLocalMessage(Message msg) {
        bus.dealWithUnknownMessage(msg);
    }

    private void passThrough(ZBoxMessage msg) {
        // A fresh ZBoxBase is built from the current database record for every message; no per-box
        // object is kept between messages.
        ZBoxVO vo = dbf.findByUuid(msg.getZBoxUuid(), ZBoxVO.class);
        new ZBoxBase(vo).handleMessage((Message) msg);
    }

    @Override
    public String getId() {
        return bus.makeLocalServiceId(ZBoxConstants.SERVICE_ID);
    }

    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }

    private void handle(APIAddZBoxMsg msg) {
        APIAddZBoxEvent event = new APIAddZBoxEvent(msg.getId());
        // The backend and the USB record are both resolved when the API message arrives, before
        // queuing, so the queued task works with these values rather than looking them up again
        // later.
        ZBoxHostBackend backend = zBoxFactory.getHostBackend(msg.getUsbDevice().getHostUuid());
        UsbDeviceVO usb = Q.New(UsbDeviceVO.class).eq(ResourceVO_.uuid, msg.getUsbDeviceUuid()).find();
        // The queue key is the USB device's host uuid, so initialization waits behind any refresh
        // or other init already queued for that host.
        inQueue()
                .name("init-zbox")
                .asyncBackup(msg)
                .hostUuid(msg.getUsbDevice().getHostUuid())
                .run(chain -> initZBox(backend, msg, event, usb, chain));
    }

    @Override
    public void afterSyncUsbDevice(String hostUuid) {
        ZBoxHostBackend backend = zBoxFactory.getHostBackend(hostUuid);
        if (backend == null) {
            logger.debug(String.format("cannot get ZBoxHostBackend for host[uuid:%s]", hostUuid));
            return;
        }

        inQueue()
                .name("refresh-zbox-on-host-" + hostUuid)
                .asyncBackup(null)
                .hostUuid(hostUuid)
                .run(chain -> backend.refresh(hostUuid, getEjectedZBox(hostUuid), new ZBoxRefreshCompletion(chain, hostUuid, chain)));
    }

    /**
     * Reconciles the database with what the host reports, synchronized on the manager. Example:
     * the database locates A, B and C here and the host reports B, C and D, so A is removed, and
     * B, C and D are merged if each finds a matching USB device.
     */
    final synchronized void syncZBoxUsbDeviceRecords(String hostUuid, List<ZBoxInfo> infos) {
        List<UsbDeviceVO> usbDevices = Q.New(UsbDeviceVO.class).eq(UsbDeviceVO_.hostUuid, hostUuid).list();
        List<String> zboxUuidInDb = getZBoxUuidLocate(hostUuid);
        List<String> zboxUuidOnHost = infos.stream().map(ZBoxInfo::getUuid).collect(Collectors.toList());
        zboxUuidInDb.removeAll(zboxUuidOnHost);

        for (String removedZBoxUuid : zboxUuidInDb) {
            hostDBOperator.removeZBox(removedZBoxUuid);
        }

        for (ZBoxInfo info : infos) {
            // A matched device is removed from the candidates so two reported boxes never bind to
            // the same USB device; a box with no matching device is not merged.
            usbDevices.stream().filter(candidate -> info.match(candidate)).findAny().ifPresent(usb -> {
                usbDevices.remove(usb);
                hostDBOperator.mergeZBox(info, usb, getHostname(usb.getHostUuid()));
            });
        }
    }

    private List<ZBoxVO> getEjectedZBox(String resourceUuid) {
        // Joins boxes to their location refs by zboxUuid, keeping those whose ref points at the
        // given resource and whose status is Ejected.
        return SQL.New("select zbox " +
                        "from ZBoxVO zbox, ZBoxLocationRefVO ref " +
                        "where ref.resourceUuid = :hostUuid " +
                        "and zbox.uuid = ref.zboxUuid " +
                        "and zbox.status = :status",
                ZBoxVO.class
        ).param("hostUuid", resourceUuid)
                .param("status", ZBoxStatus.Ejected)
                .list();
    }

    private List<String> getZBoxUuidLocate(String resourceUuid) {
        // Same join without the status filter, so boxes in any status located at the resource are
        // returned.
        return SQL.New("select zbox.uuid " +
                        "from ZBoxVO zbox, ZBoxLocationRefVO ref " +
                        "where ref.resourceUuid = :resourceUuid " +
                        "and zbox.uuid = ref.zboxUuid",
                String.class)
                .param("resourceUuid", resourceUuid)
                .list();
    }

    final String getHostname(String hostUuid) {
        // The value stored as hostname is the host's management IP, read from the HostVO with the
        // given uuid.
        return Q.New(HostVO.class).eq(ResourceVO_.uuid, hostUuid).select(HostAO_.managementIp).findValue();
    }

    protected RunZBoxHostQueue inQueue() {
        return new RunZBoxHostQueue();
    }

    // builds a chain task that is serialized with other zbox operations on the same host
    protected class RunZBoxHostQueue {
        /**
         * name becomes the task name and hostUuid forms the sync signature in
         * RunZBoxHostQueueTask.
         */
        String name;
        String hostUuid;
        /**
         * Order matters: run() treats the first entry as the primary backup.
         */
        private List<AsyncBackup> asyncBackups = new ArrayList<>();

        public RunZBoxHostQueue name(String value) {
            this.name = value;
            return this;
        }

        public RunZBoxHostQueue hostUuid(String value) {
            this.hostUuid = value;
            return this;
        }

        public RunZBoxHostQueue asyncBackup(AsyncBackup value) {
            this.asyncBackups.add(value);
            return this;
        }

        /**
         * Splits the collected backups into the first one and the rest before submitting. Example:
         * three backups give a primary plus an array of two; one backup gives an empty array.
         */
        public void run(Consumer<SyncTaskChain> consumer) {
            DebugUtils.Assert(name != null, "name() must be called");
            DebugUtils.Assert(name != null, "hostUuid() must be called");
            DebugUtils.Assert(!asyncBackups.isEmpty(), "asyncBackup must be called");

            AsyncBackup asyncBackup = asyncBackups.get(0);
            AsyncBackup[] otherBackups;
            if (asyncBackups.size() > 1) {
                otherBackups = asyncBackups.subList(1, asyncBackups.size()).toArray(new AsyncBackup[asyncBackups.size() - 1]);
            } else {
                otherBackups = new AsyncBackup[0];
            }

            thdf.chainSubmit(new RunZBoxHostQueueTask(this, asyncBackup, otherBackups, consumer));
        }
    }

    class RunZBoxHostQueueTask extends ChainTask {
        private final RunZBoxHostQueue queue;
        private final Consumer consumer;

        public RunZBoxHostQueueTask(RunZBoxHostQueue queue,
                                    AsyncBackup asyncBackup,
                                    AsyncBackup[] otherBackups,
                                    Consumer consumer) {
            super(asyncBackup, otherBackups);
            this.queue = queue;
            this.consumer = consumer;
        }

        @Override
        public String getSyncSignature() {
            // Tasks with equal signatures are serialized by the chain facility, so every zbox task
            // for one host uuid shares this queue.
            return "zbox-operation-on-host-" + queue.hostUuid;
        }

        @Override
        public void run(SyncTaskChain chain) {
            // The consumer receives the chain; both completion classes call chain.next() on
            // success and on failure so the next task with this signature can run.
            consumer.accept(chain);
        }

        @Override
        public String getName() {
            return queue.name;
        }
    }

    private void initZBox(ZBoxHostBackend backend, APIAddZBoxMsg msg, APIAddZBoxEvent event, UsbDeviceVO usb, SyncTaskChain chain) {
        // The box name, USB device and skip-format flag come straight from the API message; the
        // result arrives in ZBoxInitCompletion.
        backend.init(msg.getName(), msg.getUsbDevice(), msg.isSkipFormat(), new ZBoxInitCompletion(event, usb, event, chain));
    }

    class ZBoxInitCompletion extends ReturnValueCompletion<ZBoxInfo> {
        private final UsbDeviceVO usb;
        private final APIAddZBoxEvent event;
        private final SyncTaskChain chain;

        public ZBoxInitCompletion(AsyncBackup asyncBackup, UsbDeviceVO usb, APIAddZBoxEvent event, SyncTaskChain chain) {
            super(asyncBackup, chain);
            this.usb = usb;
            this.event = event;
            this.chain = chain;
        }

        @Override
        public void success(ZBoxInfo info) {
            // The merged record, with the management IP of the device's host, is turned into the
            // inventory returned in the event before the queue is released.
            ZBoxInventory inventory = ZBoxInventory.valueOf(hostDBOperator.mergeZBox(info, usb, getHostname(usb.getHostUuid())));
            event.setInventory(inventory);
            bus.publish(event);
            chain.next();
        }

        @Override
        public void fail(ErrorCode errorCode) {
            // Failure still publishes the event, carrying the error, so the API caller gets a
            // reply, and then releases the host queue.
            event.setError(errorCode);
            bus.publish(event);
            chain.next();
        }
    }

    class ZBoxRefreshCompletion extends ReturnValueCompletion<List<ZBoxInfo>> {
        private final String hostUuid;
        private final SyncTaskChain chain;

        public ZBoxRefreshCompletion(AsyncBackup asyncBackup, String hostUuid, SyncTaskChain chain) {
            super(asyncBackup);
            this.hostUuid = hostUuid;
            this.chain = chain;
        }

        @Override
        public void success(List<ZBoxInfo> infos) {
            // On success the reported boxes are reconciled with the database before the next task
            // on this host starts.
            syncZBoxUsbDeviceRecords(hostUuid, infos);
            chain.next();
        }

        @Override
        public void fail(ErrorCode errorCode) {
            // A failed refresh leaves the database as it is and only advances the queue.
            chain.next();
        }
    }
}
