/*
 * Handles the per-ZBox work that arrives over the cloud bus: ejecting the device, refreshing its
 * capacity, changing its state, deleting files on it and fetching location credentials.
 * handleMessage separates API messages from local ones. Most handlers wrap their work in a
 * ChainTask whose sync signature is this instance's id, so queued work for one ZBox runs one task
 * at a time. Each task checks the database record and hands the device work to the ZBoxNodeBackend
 * chosen by ZBoxFactory. A completion class then replies or publishes an event and calls
 * chain.next() to release the queue. The cached self record is shared by all tasks and is
 * refreshed from the database before status checks.
 */
package org.fenlario.zbox;

import java.nio.file.Paths;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.core.aspect.LogSafe;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.storage.backup.imagestore.ImageStoreBackupStorage;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

import static org.fenlario.core.Platform.operr;

/**
 * With preConstruction set, Spring injects the autowired fields into instances created with new,
 * before the constructor body runs.
 */
@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE, dependencyCheck = true)
public class ZBoxBase {
    private static final CLogger logger = Utils.getLogger(ImageStoreBackupStorage.class);

    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    CloudBus bus;
    @Autowired
    private ZBoxFactory zBoxFactory;
    @Autowired
    private ThreadFacade thdf;

    /**
     * Cached database row for this ZBox. It is replaced by the reload in ensureZBoxReady and by
     * updateAndRefresh in changeZBoxState, so other methods see whatever the last refresh left.
     */
    private ZBoxVO self;

    /**
     * Queue key shared by every ChainTask of this instance. For example, a record with uuid abc
     * gives "zbox-abc", so all queued work on that ZBox is serialized while different ZBoxes
     * proceed independently.
     */
    protected final String id;

    ZBoxBase(ZBoxVO vo) {
        self = vo;
        id = String.format("zbox-%s", vo.getUuid());
    }

    private ZBoxInventory getInventory() {
        return ZBoxInventory.valueOf(self);
    }

    /**
     * Entry point for bus messages routed to this ZBox; any message type not matched below is
     * passed to bus.dealWithUnknownMessage.
     */
    void handleMessage(Message msg) {
        if (msg instanceof APIMessage) {
            handleApiMessage((APIMessage) msg);
        } else {
            handleLocalMessage(msg);
        }
    }

    private void handleApiMessage(APIMessage msg) {
        if (msg instanceof APIEjectZBoxMsg) {
            handle((APIEjectZBoxMsg) msg);
        } else if (msg instanceof APISyncZBoxCapacityMsg) {
            handle((APISyncZBoxCapacityMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    private void handleLocalMessage(Message msg) {
        if (msg instanceof DeleteBitsOnZBoxMsg) {
            handle((DeleteBitsOnZBoxMsg) msg);
        } else if (msg instanceof ChangeZBoxStateMsg) {
            handle((ChangeZBoxStateMsg) msg);
        } else if (msg instanceof GetZBoxLocationCredentialMsg) {
            handle((GetZBoxLocationCredentialMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    /**
     * Only queues the work; the answer comes later as an APIEjectZBoxEvent published from eject or
     * from EjectCompletion.
     */
    @LogSafe
    private void handle(APIEjectZBoxMsg msg) {
        thdf.chainSubmit(new EjectTask(msg));
    }

    @LogSafe
    private void handle(APISyncZBoxCapacityMsg msg) {
        thdf.chainSubmit(new SyncCapacityTask(msg));
    }

    /**
     * Runs inside the chain. If the freshly reloaded record is InUse, it publishes an error event
     * and releases the chain at once. Otherwise the backend ejects asynchronously, and the chain
     * stays held until EjectCompletion publishes the event and calls chain.next().
     */
    final void eject(APIEjectZBoxMsg msg, SyncTaskChain chain) {
        APIEjectZBoxEvent event = new APIEjectZBoxEvent(msg.getId());

        // Reloads instead of reading self, so a state written elsewhere since self was cached is
        // taken into account.
        ZBoxVO vo = dbf.reload(self);
        if (vo.getState() == ZBoxState.InUse) {
            event.setError(operr("zbox[uuid:%s] is still in use, cannot eject it", msg.getZBoxUuid()));
            bus.publish(event);
            chain.next();
            return;
        }

        ZBoxInventory inventory = ZBoxInventory.valueOf(vo);
        ZBoxNodeBackend backend = zBoxFactory.getNodeBackend(inventory);
        backend.eject(inventory, new EjectCompletion(msg, event, chain));
    }

    /**
     * Same pattern as eject, but guarded on status rather than state: any status other than Ready,
     * for example Ejected, fails immediately with an error event.
     */
    final void sync(APISyncZBoxCapacityMsg msg, SyncTaskChain chain) {
        APISyncZBoxCapacityEvent event = new APISyncZBoxCapacityEvent(msg.getId());

        ZBoxVO vo = dbf.reload(self);
        if (vo.getStatus() != ZBoxStatus.Ready) {
            event.setError(operr("zbox[uuid:%s] is not Ready, cannot sync capacity.", msg.getZBoxUuid()));
            bus.publish(event);
            chain.next();
            return;
        }

        ZBoxInventory inventory = ZBoxInventory.valueOf(vo);
        ZBoxNodeBackend backend = zBoxFactory.getNodeBackend(inventory);
        backend.sync(inventory, new SyncCapacityCompletion(msg, event, chain));
    }

    @LogSafe
    private void handle(ChangeZBoxStateMsg msg) {
        thdf.chainSubmit(new ChangeStateTask(msg));
    }

    /**
     * Only a move to InUse requires the device to be Ready; moves to other states skip that check.
     * The row is written only when the state actually changes, so repeating the current state
     * causes no database write and no log line.
     */
    final void changeZBoxState(ZBoxState state) {
        if (state == ZBoxState.InUse) {
            ensureZBoxReady();
        }

        ZBoxState oldState = self.getState();
        if (state != oldState) {
            self.setState(state);
            // The refreshed entity returned by updateAndRefresh replaces self, so the cache
            // matches the stored row.
            self = dbf.updateAndRefresh(self);

            logger.debug(String.format("changed zbox[uuid:%s] state from %s to %s", self.getUuid(), oldState, state));
        }
    }

    /**
     * The path check runs before queueing, so a bad path is rejected without waiting behind other
     * tasks. The install path, normalized, must lie under the mount path: with mount path /zbox,
     * /zbox/img/a.qcow2 passes and /data/a.qcow2, /data/zbox/a.qcow2 and /zbox/../a.qcow2 are
     * rejected.
     */
    @LogSafe
    private void handle(DeleteBitsOnZBoxMsg msg) {
        if (!Paths.get(msg.getInstallPath()).normalize().startsWith(Paths.get(self.getMountPath()))) {
            DeleteBitsOnZBoxReply reply = new DeleteBitsOnZBoxReply();
            reply.setError(operr("only file on zbox[mountPath:%s] can be deleted. but pass [%s]",
                    self.getMountPath(), msg.getInstallPath()));
            bus.reply(msg, reply);
            return;
        }

        thdf.chainSubmit(new DeleteBitsTask(msg));
    }

    /**
     * ensureZBoxReady throws OperationFailureException when the status is not Ready, and in that
     * case the backend is never called. Otherwise the current inventory is attached to the message
     * before it goes to the backend, and DeleteBitsCompletion releases the chain.
     */
    final void deleteBits(DeleteBitsOnZBoxMsg msg, SyncTaskChain chain) {
        ensureZBoxReady();

        ZBoxNodeBackend backend = zBoxFactory.getNodeBackend(getInventory());
        DeleteBitsOnZBoxReply reply = new DeleteBitsOnZBoxReply();

        msg.setInventory(getInventory());
        backend.deleteBits(msg, new DeleteBitsCompletion(msg, reply, chain));
    }

    /**
     * Not queued on the chain, so credential lookups can run while chain tasks for this ZBox are
     * in progress. CredentialCompletion only replies and holds no chain.
     */
    @LogSafe
    private void handle(GetZBoxLocationCredentialMsg msg) {
        ZBoxNodeBackend backend = zBoxFactory.getNodeBackend(getInventory());
        backend.getCredential(msg, new CredentialCompletion(msg));
    }

    /**
     * Reloads self as a side effect even when the check passes, so callers continue with the fresh
     * record.
     */
    private void ensureZBoxReady() {
        self = dbf.reload(self);
        if (self.getStatus() != ZBoxStatus.Ready) {
            throw new OperationFailureException(operr("zbox[name:%s] state is not Ready, current state is %s",
                    self.getName(), self.getStatus()));
        }
    }

    /**
     * Queues an eject on this ZBox's chain. Every path through eject ends in exactly one
     * chain.next(), either directly or through EjectCompletion.
     */
    private class EjectTask extends ChainTask {
        private final APIEjectZBoxMsg msg;

        EjectTask(APIEjectZBoxMsg msg) {
            super(msg);
            this.msg = msg;
        }

        @Override
        public String getSyncSignature() {
            return id;
        }

        @Override
        public void run(SyncTaskChain chain) {
            eject(msg, chain);
        }

        @Override
        public String getName() {
            return String.format("eject-zbox%s", msg.getZBoxUuid());
        }
    }

    /**
     * Queues a capacity sync on the same per-ZBox chain; sync or SyncCapacityCompletion releases
     * it.
     */
    private class SyncCapacityTask extends ChainTask {
        private final APISyncZBoxCapacityMsg msg;

        SyncCapacityTask(APISyncZBoxCapacityMsg msg) {
            super(msg);
            this.msg = msg;
        }

        @Override
        public String getSyncSignature() {
            return id;
        }

        @Override
        public void run(SyncTaskChain chain) {
            sync(msg, chain);
        }

        @Override
        public String getName() {
            return String.format("sync-zbox%s", msg.getZBoxUuid());
        }
    }

    /**
     * Unlike the other tasks, the work is synchronous: the reply is sent and the chain released as
     * soon as changeZBoxState returns.
     */
    private class ChangeStateTask extends ChainTask {
        private final ChangeZBoxStateMsg msg;

        ChangeStateTask(ChangeZBoxStateMsg msg) {
            super(msg);
            this.msg = msg;
        }

        @Override
        public String getSyncSignature() {
            return id;
        }

        @Override
        public void run(SyncTaskChain chain) {
            ChangeZBoxStateReply reply = new ChangeZBoxStateReply();
            changeZBoxState(msg.getState());
            bus.reply(msg, reply);
            chain.next();
        }

        @Override
        public String getName() {
            return String.format("change-zbox-%s-state", msg.getZBoxUuid());
        }
    }

    /**
     * Queues file deletion behind other work on this ZBox; the release happens in
     * DeleteBitsCompletion once the backend answers.
     */
    private class DeleteBitsTask extends ChainTask {
        private DeleteBitsOnZBoxMsg msg;

        DeleteBitsTask(DeleteBitsOnZBoxMsg msg) {
            super(msg);
            this.msg = msg;
        }

        @Override
        public String getSyncSignature() {
            return id;
        }

        @Override
        public void run(SyncTaskChain chain) {
            deleteBits(msg, chain);
        }

        @Override
        public String getName() {
            return String.format("delete-bits-on-zbox-%s", msg.getZBoxUuid());
        }
    }

    /**
     * Reuses the reply object created in deleteBits and adds the error on failure. In both
     * outcomes the chain is released after the reply is sent.
     */
    private class DeleteBitsCompletion extends Completion {
        private DeleteBitsOnZBoxMsg msg;
        private DeleteBitsOnZBoxReply reply;
        private SyncTaskChain chain;

        DeleteBitsCompletion(DeleteBitsOnZBoxMsg msg, DeleteBitsOnZBoxReply reply, SyncTaskChain chain) {
            super(msg, chain);
            this.msg = msg;
            this.reply = reply;
            this.chain = chain;
        }

        @Override
        public void success() {
            bus.reply(msg, reply);
            chain.next();
        }

        @Override
        public void fail(ErrorCode errorCode) {
            reply.setError(errorCode);
            bus.reply(msg, reply);
            chain.next();
        }
    }

    /**
     * On success the backend's reply is forwarded unchanged. On failure a new, empty reply
     * carrying only the error is sent.
     */
    private class CredentialCompletion extends ReturnValueCompletion<GetZBoxLocationCredentialReply> {
        private GetZBoxLocationCredentialMsg msg;

        CredentialCompletion(GetZBoxLocationCredentialMsg msg) {
            super(msg);
            this.msg = msg;
        }

        @Override
        public void success(GetZBoxLocationCredentialReply reply) {
            bus.reply(msg, reply);
        }

        @Override
        public void fail(ErrorCode errorCode) {
            GetZBoxLocationCredentialReply reply = new GetZBoxLocationCredentialReply();
            reply.setError(errorCode);
            bus.reply(msg, reply);
        }
    }

    /**
     * On success it writes status Ejected through ZBoxUtils.updateZBox and returns the updated
     * record as the event inventory. The cached self is not touched here, so later reloads pick up
     * the new status.
     */
    private class EjectCompletion extends Completion {
        private final SyncTaskChain chain;
        private final APIEjectZBoxMsg msg;
        private final APIEjectZBoxEvent event;

        EjectCompletion(APIEjectZBoxMsg msg, APIEjectZBoxEvent event, SyncTaskChain chain) {
            super(event, chain);
            this.msg = msg;
            this.event = event;
            this.chain = chain;
        }

        @Override
        public void success() {
            ZBoxVO vo = ZBoxUtils.updateZBox(msg.getUuid(), v -> {
                v.setStatus(ZBoxStatus.Ejected);
            });
            event.setInventory(ZBoxInventory.valueOf(vo));
            bus.publish(event);
            chain.next();
        }

        @Override
        public void fail(ErrorCode errorCode) {
            event.setError(errorCode);
            bus.publish(event);
            chain.next();
        }
    }

    /**
     * On success it stores the backend's available and total capacity and publishes the updated
     * inventory. On failure the stored capacity is left as it was and only the error is published.
     */
    private class SyncCapacityCompletion extends ReturnValueCompletion<ZBoxInfo> {
        private final SyncTaskChain chain;
        private final APISyncZBoxCapacityMsg msg;
        private final APISyncZBoxCapacityEvent event;

        SyncCapacityCompletion(APISyncZBoxCapacityMsg msg, APISyncZBoxCapacityEvent event, SyncTaskChain chain) {
            super(event, chain);
            this.msg = msg;
            this.event = event;
            this.chain = chain;
        }

        @Override
        public void success(ZBoxInfo info) {
            ZBoxVO vo = ZBoxUtils.updateZBox(msg.getUuid(), v -> {
                v.setAvailableCapacity(info.getAvailableCapacity());
                v.setTotalCapacity(info.getTotalCapacity());
            });
            event.setInventory(ZBoxInventory.valueOf(vo));
            bus.publish(event);
            chain.next();
        }

        @Override
        public void fail(ErrorCode errorCode) {
            event.setError(errorCode);
            bus.publish(event);
            chain.next();
        }
    }
}
