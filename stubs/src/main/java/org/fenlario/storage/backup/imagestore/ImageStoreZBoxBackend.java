// Stand-in for the node's image store module: the zbox backend of an ImageStoreBackupStorage. It
// sends the commands of ZBoxKvmBackend, on the same paths, to the KVM agent on the backup
// storage's hostname (the KVM agent stand-in serves that machine as well), and gives the backup
// storage's SSH login as a zbox's credential.
package org.fenlario.storage.backup.imagestore;

import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.Platform;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.storage.backup.BackupStorageVO;
import org.fenlario.kvm.KVMAgentCommands;
import org.fenlario.kvm.KvmCommandSender;
import org.fenlario.kvm.KvmResponseWrapper;
import org.fenlario.zbox.DeleteBitsOnZBoxMsg;
import org.fenlario.zbox.GetZBoxLocationCredentialMsg;
import org.fenlario.zbox.GetZBoxLocationCredentialReply;
import org.fenlario.zbox.ZBoxInfo;
import org.fenlario.zbox.ZBoxInventory;
import org.fenlario.zbox.ZBoxVO;
import org.fenlario.zbox.backupstorage.ZBoxBackupStorageBackend;
import org.fenlario.zbox.host.ZBoxKvmBackend;

public class ImageStoreZBoxBackend implements ZBoxBackupStorageBackend {
    @Autowired
    private DatabaseFacade dbf;

    private <T extends KVMAgentCommands.AgentResponse> void send(String bsUuid, Object cmd, String path, Class<T> type,
            AsyncBackup backup, Consumer<T> success, Consumer<ErrorCode> fail) {
        KvmCommandSender.post(dbf.findByUuid(bsUuid, BackupStorageVO.class).getHostname(), cmd, path, wrapper -> {
            T rsp = wrapper.getResponse(type);
            return rsp.isSuccess() ? null : Platform.operr(rsp.getError());
        }, new ReturnValueCompletion<KvmResponseWrapper>(backup) {
            @Override
            public void success(KvmResponseWrapper wrapper) {
                success.accept(wrapper.getResponse(type));
            }

            @Override
            public void fail(ErrorCode errorCode) {
                fail.accept(errorCode);
            }
        });
    }

    @Override
    public void eject(ZBoxInventory zbox, Completion completion) {
        ZBoxKvmBackend.EjectZBoxCmd cmd = new ZBoxKvmBackend.EjectZBoxCmd();
        cmd.setMountPath(zbox.getMountPath());
        send(zbox.getBackupStorageUuid(), cmd, ZBoxKvmBackend.EJECT_ZBOX, ZBoxKvmBackend.EjectZBoxRsp.class, completion,
                rsp -> completion.success(), completion::fail);
    }

    @Override
    public void sync(ZBoxInventory zbox, ReturnValueCompletion<ZBoxInfo> completion) {
        ZBoxKvmBackend.SyncZBoxCmd cmd = new ZBoxKvmBackend.SyncZBoxCmd();
        cmd.setMountPath(zbox.getMountPath());
        send(zbox.getBackupStorageUuid(), cmd, ZBoxKvmBackend.SYNC_ZBOX, ZBoxKvmBackend.SyncZBoxRsp.class, completion,
                rsp -> completion.success(rsp.getInfo()), completion::fail);
    }

    @Override
    public void refresh(String bsUuid, Collection<ZBoxVO> ignoreZBoxes, ReturnValueCompletion<List<ZBoxInfo>> completion) {
        ZBoxKvmBackend.RefreshZBoxCmd cmd = new ZBoxKvmBackend.RefreshZBoxCmd();
        cmd.setIgnoreZBoxes(ZBoxInfo.valueOf(ignoreZBoxes));
        send(bsUuid, cmd, ZBoxKvmBackend.REFRESH_ZBOX, ZBoxKvmBackend.RefreshZBoxRsp.class, completion,
                rsp -> completion.success(rsp.getInfos()), completion::fail);
    }

    @Override
    public void deleteBits(DeleteBitsOnZBoxMsg msg, Completion completion) {
        ZBoxKvmBackend.DeleteBitsCmd cmd = new ZBoxKvmBackend.DeleteBitsCmd();
        cmd.setMountPath(msg.getInventory().getMountPath());
        cmd.setInstallPath(msg.getInstallPath());
        cmd.setDir(msg.isDir());
        send(msg.getInventory().getBackupStorageUuid(), cmd, ZBoxKvmBackend.DELETE_BITS, ZBoxKvmBackend.DeleteBitsRsp.class,
                completion, rsp -> completion.success(), completion::fail);
    }

    @Override
    public void getCredential(GetZBoxLocationCredentialMsg msg, ReturnValueCompletion<GetZBoxLocationCredentialReply> completion) {
        ZBoxVO zbox = dbf.findByUuid(msg.getZBoxUuid(), ZBoxVO.class);
        BackupStorageVO bs = dbf.findByUuid(ZBoxInventory.valueOf(zbox).getBackupStorageUuid(), BackupStorageVO.class);
        GetZBoxLocationCredentialReply reply = new GetZBoxLocationCredentialReply();
        reply.setHostname(bs.getHostname());
        reply.setUsername(bs.getUsername());
        reply.setPassword(bs.getPassword());
        reply.setSshPort(bs.getSshPort());
        completion.success(reply);
    }

    @Override
    public String getResourceType() {
        return BackupStorageVO.class.getSimpleName();
    }

    @Override
    public String getBackupStorageType() {
        return ImageStoreBackupStorage.class.getSimpleName();
    }
}
