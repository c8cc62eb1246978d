/*
 * Performs ZBox operations on a KVM host by sending commands to the host agent and turning the
 * replies into completion callbacks. Each public operation builds a join point and hands a closure
 * to AsyncSafeAspect; the closure calls the matching static *Body method. That method fills a
 * command object, sends it through KvmCommandSender to one of the path constants, and gives one of
 * the handlers ZBoxKvmBackend$1 to $5 the caller's completion. getCredential differs: it answers
 * from the database at once. The static join point parts must exist before any instance is built,
 * and the constructor injects the autowired fields through Spring's @Configurable support.
 */
package org.fenlario.zbox.host;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.beans.factory.aspectj.AbstractDependencyInjectionAspect;
import org.springframework.beans.factory.aspectj.AnnotationBeanConfigurerAspect;
import org.springframework.beans.factory.aspectj.ConfigurableObject;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncSafeAspect;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.kvm.KVMAgentCommands;
import org.fenlario.kvm.KVMHostVO;
import org.fenlario.kvm.KvmCommandSender;
import org.fenlario.usbDevice.UsbDeviceInventory;
import org.fenlario.usbDevice.UsbDeviceTO;
import org.fenlario.zbox.DeleteBitsOnZBoxMsg;
import org.fenlario.zbox.GetZBoxLocationCredentialMsg;
import org.fenlario.zbox.GetZBoxLocationCredentialReply;
import org.fenlario.zbox.ZBoxInfo;
import org.fenlario.zbox.ZBoxInventory;
import org.fenlario.zbox.ZBoxVO;

/**
 * With preConstruction = true, Spring is asked to fill the autowired fields before the constructor
 * body runs. BY_TYPE matches CloudBus and DatabaseFacade by their types.
 */
@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class ZBoxKvmBackend implements ZBoxHostBackend, ConfigurableObject {

    @Autowired
    private CloudBus bus;
    /**
     * getCredentialBody uses this to load the ZBox row and then the KVM host row it belongs to.
     */
    @Autowired
    private DatabaseFacade dbf;

    /**
     * Payload for INIT_ZBOX: the USB device in transport form, the name for the new ZBox, and
     * whether formatting may be skipped. initBody writes these private fields directly rather than
     * through the setters.
     */
    public static class InitZBoxCmd extends KVMAgentCommands.AgentCommand {
        private UsbDeviceTO usbDevice;
        private String name;
        /**
         * Defaults to false, which is also what the three-argument init always sends.
         */
        private boolean skipFormat;

        public UsbDeviceTO getUsbDevice() {
            return usbDevice;
        }

        public void setUsbDevice(UsbDeviceTO usbDevice) {
            this.usbDevice = usbDevice;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSkipFormat() {
            return skipFormat;
        }

        public void setSkipFormat(boolean skipFormat) {
            this.skipFormat = skipFormat;
        }
    }

    /**
     * Agent answer to INIT_ZBOX. info is package-visible because ZBoxKvmBackend$1 reads rsp.info
     * directly, so narrowing it to private would break that handler.
     */
    public static class InitZBoxRsp extends KVMAgentCommands.AgentResponse {
        ZBoxInfo info;

        public ZBoxInfo getInfo() {
            return info;
        }

        public void setInfo(ZBoxInfo info) {
            this.info = info;
        }
    }

    /**
     * Identifies the ZBox to eject only by the mount path copied from its ZBoxInventory.
     */
    public static class EjectZBoxCmd extends KVMAgentCommands.AgentCommand {
        private String mountPath;

        public String getMountPath() {
            return mountPath;
        }

        public void setMountPath(String mountPath) {
            this.mountPath = mountPath;
        }
    }

    /**
     * Adds no fields; only the success flag and error text inherited from AgentResponse are read
     * from it.
     */
    public static class EjectZBoxRsp extends KVMAgentCommands.AgentResponse {
    }

    /**
     * Same shape as EjectZBoxCmd, but syncBody fills it through setMountPath rather than by direct
     * field access.
     */
    public static class SyncZBoxCmd extends KVMAgentCommands.AgentCommand {
        private String mountPath;

        public String getMountPath() {
            return mountPath;
        }

        public void setMountPath(String mountPath) {
            this.mountPath = mountPath;
        }
    }

    /**
     * Agent answer to SYNC_ZBOX. info must stay package-visible for ZBoxKvmBackend$3, which reads
     * it directly and passes it on.
     */
    public static class SyncZBoxRsp extends KVMAgentCommands.AgentResponse {
        ZBoxInfo info;

        public ZBoxInfo getInfo() {
            return info;
        }

        public void setInfo(ZBoxInfo info) {
            this.info = info;
        }
    }

    /**
     * ignoreZBoxes starts as an empty list, so a command built without the setter still sends a
     * list rather than null. refreshBody replaces it with the converted ignore set.
     */
    public static class RefreshZBoxCmd extends KVMAgentCommands.AgentCommand {
        private List<ZBoxInfo> ignoreZBoxes = new ArrayList<ZBoxInfo>();

        public List<ZBoxInfo> getIgnoreZBoxes() {
            return ignoreZBoxes;
        }

        public void setIgnoreZBoxes(List<ZBoxInfo> ignoreZBoxes) {
            this.ignoreZBoxes = ignoreZBoxes;
        }
    }

    /**
     * infos starts empty, so a reply whose list is never assigned gives ZBoxKvmBackend$4 an empty
     * list, not null.
     */
    public static class RefreshZBoxRsp extends KVMAgentCommands.AgentResponse {
        List<ZBoxInfo> infos = new ArrayList<ZBoxInfo>();

        public List<ZBoxInfo> getInfos() {
            return infos;
        }

        public void setInfos(List<ZBoxInfo> infos) {
            this.infos = infos;
        }
    }

    /**
     * mountPath selects the ZBox, installPath names the bits inside it, and isDir says whether
     * that path is a directory. Bean naming turns isDir() and setDir into a property called dir.
     */
    public static class DeleteBitsCmd extends KVMAgentCommands.AgentCommand {
        private String mountPath;
        private String installPath;
        private boolean isDir;

        public String getMountPath() {
            return mountPath;
        }

        public void setMountPath(String mountPath) {
            this.mountPath = mountPath;
        }

        public String getInstallPath() {
            return installPath;
        }

        public void setInstallPath(String installPath) {
            this.installPath = installPath;
        }

        public boolean isDir() {
            return isDir;
        }

        public void setDir(boolean dir) {
            isDir = dir;
        }
    }

    /**
     * Adds no fields; deleteBitsBody reads only isSuccess and getError from it.
     */
    public static class DeleteBitsRsp extends KVMAgentCommands.AgentResponse {
    }

    /**
     * Agent paths, one per command, that each *Body method passes to KvmCommandSender.send. The
     * fields are static and not final, so reassigning one changes the path for every later send
     * from any instance.
     */
    public static String DELETE_BITS = "/zbox/deletebits";
    public static String INIT_ZBOX = "/zbox/init";
    public static String EJECT_ZBOX = "/zbox/eject";
    public static String REFRESH_ZBOX = "/zbox/refresh";
    public static String SYNC_ZBOX = "/zbox/sync";

    /**
     * Static join point parts used by the constructor and by each public operation. tjp_0 and
     * tjp_8 describe initialization; tjp_1 to tjp_7 describe the two init overloads, eject, sync,
     * refresh, deleteBits and getCredential, in that order. They stay null until ajc$preClinit
     * fills them.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static JoinPoint.StaticPart ajc$tjp_7;
    private static JoinPoint.StaticPart ajc$tjp_8;

    static {
        // This must run in the static initializer, because Factory.makeJP in the constructor and
        // in every operation reads these parts and would get null otherwise.
        ajc$preClinit();
    }

    // Spring @Configurable dependency injection, as woven by AspectJ
    public ZBoxKvmBackend() {
        // point is built on this class's own initialization part (tjp_8) and point1 on the
        // ConfigurableObject part (tjp_0). Each one feeds a different after-returning check below.
        JoinPoint point = Factory.makeJP(ajc$tjp_8, this, this);
        JoinPoint point1 = Factory.makeJP(ajc$tjp_0, this, this);
        // Before-injection runs when the class carries @Configurable and
        // AnnotationBeanConfigurerAspect's test on that annotation passes.
        if (this != null && getClass().isAnnotationPresent(Configurable.class)
                && AnnotationBeanConfigurerAspect.ajc$if$bb0(getClass().getAnnotation(Configurable.class))) {
            AnnotationBeanConfigurerAspect.aspectOf()
                    .ajc$before$org_springframework_beans_factory_aspectj_AbstractDependencyInjectionAspect$1$e854fa65(this);
        }
        // After-returning injection is gated on the opposite result of the same annotation test,
        // so one construction never injects both before and after. This branch checks the
        // ConfigurableObject join point.
        if ((this == null || !getClass().isAnnotationPresent(Configurable.class)
                || !AnnotationBeanConfigurerAspect.ajc$if$bb0(getClass().getAnnotation(Configurable.class)))
                && this != null
                && getClass().isAnnotationPresent(Configurable.class)
                && AbstractDependencyInjectionAspect.ajc$if$6f1(point1)) {
            AnnotationBeanConfigurerAspect.aspectOf()
                    .ajc$afterReturning$org_springframework_beans_factory_aspectj_AbstractDependencyInjectionAspect$2$1ea6722c(this);
        }
        // The second after-returning check uses this class's own join point, and it too requires
        // the annotation test to fail.
        if (!AnnotationBeanConfigurerAspect.ajc$if$bb0(getClass().getAnnotation(Configurable.class))
                && AbstractDependencyInjectionAspect.ajc$if$6f1(point)) {
            AnnotationBeanConfigurerAspect.aspectOf()
                    .ajc$afterReturning$org_springframework_beans_factory_aspectj_AbstractDependencyInjectionAspect$2$1ea6722c(this);
        }
    }

    // each public operation runs its body through AsyncSafeAspect
    @Override
    public void init(String name, UsbDeviceInventory usbDevice, boolean skipFormat, ReturnValueCompletion<ZBoxInfo> completion) {
        // skipFormat is boxed with Conversions.booleanObject for both the join point and the
        // closure. The closure state order, this then the four arguments then point, is the order
        // ZBoxKvmBackend$AjcClosure1 reads back from slots 0 to 5.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this,
                new Object[]{name, usbDevice, Conversions.booleanObject(skipFormat), completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new ZBoxKvmBackend$AjcClosure1(new Object[]{this, name, usbDevice, Conversions.booleanObject(skipFormat), completion, point}), point);
    }

    /**
     * The three-argument form's body calls the four-argument init with skipFormat false. The
     * request therefore passes through AsyncSafeAspect twice before initBody runs.
     */
    @Override
    public void init(String name, UsbDeviceInventory usbDevice, ReturnValueCompletion<ZBoxInfo> completion) {
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, new Object[]{name, usbDevice, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new ZBoxKvmBackend$AjcClosure3(new Object[]{this, name, usbDevice, completion, point}), point);
    }

    @Override
    public void eject(ZBoxInventory zbox, Completion completion) {
        // The two-argument makeJP overload is used because eject takes exactly two parameters. The
        // closure state {this, zbox, completion, point} matches the slots
        // ZBoxKvmBackend$AjcClosure5 reads.
        JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, zbox, completion);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new ZBoxKvmBackend$AjcClosure5(new Object[]{this, zbox, completion, point}), point);
    }

    @Override
    public void sync(ZBoxInventory zbox, ReturnValueCompletion<ZBoxInfo> completion) {
        // The closure state {this, zbox, completion, point} is unpacked by
        // ZBoxKvmBackend$AjcClosure7 in the same order to call syncBody.
        JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this, zbox, completion);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new ZBoxKvmBackend$AjcClosure7(new Object[]{this, zbox, completion, point}), point);
    }

    @Override
    public void refresh(String hostUuid, Collection<ZBoxVO> ignoreZBoxes, ReturnValueCompletion<List<ZBoxInfo>> completion) {
        // Three arguments need the Object[] form of makeJP. The closure state is unpacked by
        // ZBoxKvmBackend$AjcClosure9 from slots 0 to 4.
        JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this, new Object[]{hostUuid, ignoreZBoxes, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new ZBoxKvmBackend$AjcClosure9(new Object[]{this, hostUuid, ignoreZBoxes, completion, point}), point);
    }

    @Override
    public void deleteBits(DeleteBitsOnZBoxMsg msg, Completion completion) {
        // The closure state {this, msg, completion, point} is unpacked by
        // ZBoxKvmBackend$AjcClosure11 in the same order to call deleteBitsBody.
        JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this, msg, completion);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new ZBoxKvmBackend$AjcClosure11(new Object[]{this, msg, completion, point}), point);
    }

    @Override
    public void getCredential(GetZBoxLocationCredentialMsg msg, ReturnValueCompletion<GetZBoxLocationCredentialReply> completion) {
        // The closure state {this, msg, completion, point} is unpacked by
        // ZBoxKvmBackend$AjcClosure13 in the same order to call getCredentialBody.
        JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this, msg, completion);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new ZBoxKvmBackend$AjcClosure13(new Object[]{this, msg, completion, point}), point);
    }

    /**
     * A fixed string this backend reports through ZBoxHostBackend, the same on every call.
     */
    @Override
    public String getHypervisorType() {
        return "KVM";
    }

    /**
     * Builds the init command from the caller's values and sends it to the host that owns the USB
     * device. The reply reaches ZBoxKvmBackend$1, which hands InitZBoxRsp.info to completion.
     */
    static final void initBody(ZBoxKvmBackend ajc$this, String name, UsbDeviceInventory usbDevice, boolean skipFormat,
            ReturnValueCompletion<ZBoxInfo> completion, JoinPoint point) {
        InitZBoxCmd cmd = new InitZBoxCmd();
        // usbDevice is converted for transport here and also supplies the target host uuid below,
        // so it must be non-null.
        cmd.usbDevice = UsbDeviceTO.valueOf(usbDevice);
        cmd.name = name;
        cmd.skipFormat = skipFormat;

        // Addresses the agent of the host the USB device belongs to, using the host uuid recorded
        // on the device inventory.
        KvmCommandSender sender = new KvmCommandSender(usbDevice.getHostUuid());
        // Sends INIT_ZBOX with a reply check and a new ZBoxKvmBackend$1 handler. completion goes
        // to that handler twice, once as its AsyncBackup and once as the receiver of the result,
        // with an empty backups array.
        sender.send(cmd, INIT_ZBOX, wrapper -> {
            InitZBoxRsp rsp = wrapper.getResponse(InitZBoxRsp.class);
            // Returns null when the agent reported success, and otherwise an operation error from
            // Platform.operr carrying the agent's error text.
            return rsp.isSuccess() ? null : Platform.operr(rsp.getError());
        }, new ZBoxKvmBackend$1(ajc$this, completion, new AsyncBackup[0], completion));
    }

    /**
     * Supplies skipFormat = false and re-enters the public four-argument init, so this path goes
     * through the same join point and aspect as a direct four-argument call.
     */
    static final void initWithoutSkipFormatBody(ZBoxKvmBackend ajc$this, String name, UsbDeviceInventory usbDevice,
            ReturnValueCompletion<ZBoxInfo> completion, JoinPoint point) {
        ajc$this.init(name, usbDevice, false, completion);
    }

    /**
     * Sends only the ZBox's mount path to EJECT_ZBOX on the host recorded for that ZBox.
     * ZBoxKvmBackend$2 then calls completion.success() with no value.
     */
    static final void ejectBody(ZBoxKvmBackend ajc$this, ZBoxInventory zbox, Completion completion, JoinPoint point) {
        EjectZBoxCmd cmd = new EjectZBoxCmd();
        cmd.mountPath = zbox.getMountPath();

        KvmCommandSender sender = new KvmCommandSender(zbox.getHostUuid());
        sender.send(cmd, EJECT_ZBOX, wrapper -> {
            EjectZBoxRsp rsp = wrapper.getResponse(EjectZBoxRsp.class);
            // The check is the same as in initBody: null on success, otherwise Platform.operr
            // built from the agent's error.
            return rsp.isSuccess() ? null : Platform.operr(rsp.getError());
        }, new ZBoxKvmBackend$2(ajc$this, completion, new AsyncBackup[0], completion));
    }

    /**
     * Same flow as ejectBody but with SYNC_ZBOX. ZBoxKvmBackend$3 passes SyncZBoxRsp.info on to
     * completion, so the caller receives the agent's view of that one ZBox.
     */
    static final void syncBody(ZBoxKvmBackend ajc$this, ZBoxInventory zbox, ReturnValueCompletion<ZBoxInfo> completion,
            JoinPoint point) {
        SyncZBoxCmd cmd = new SyncZBoxCmd();
        cmd.setMountPath(zbox.getMountPath());

        KvmCommandSender sender = new KvmCommandSender(zbox.getHostUuid());
        sender.send(cmd, SYNC_ZBOX, wrapper -> {
            SyncZBoxRsp rsp = wrapper.getResponse(SyncZBoxRsp.class);
            // A failed SyncZBoxRsp becomes an operation error here, so ZBoxKvmBackend$3's success
            // path only sees replies the agent marked successful.
            return rsp.isSuccess() ? null : Platform.operr(rsp.getError());
        }, new ZBoxKvmBackend$3(ajc$this, completion, new AsyncBackup[0], completion));
    }

    /**
     * Works on a whole host rather than on one ZBox: the caller gives the host uuid directly, and
     * ZBoxInfo.valueOf converts the ZBoxVO ignore set before sending. ZBoxKvmBackend$4 returns the
     * agent's full list.
     */
    static final void refreshBody(ZBoxKvmBackend ajc$this, String hostUuid, Collection<ZBoxVO> ignoreZBoxes,
            ReturnValueCompletion<List<ZBoxInfo>> completion, JoinPoint point) {
        RefreshZBoxCmd cmd = new RefreshZBoxCmd();
        cmd.setIgnoreZBoxes(ZBoxInfo.valueOf(ignoreZBoxes));

        // Unlike the other operations, this sender is built with the extra argument true.
        KvmCommandSender sender = new KvmCommandSender(hostUuid, true);
        sender.send(cmd, REFRESH_ZBOX, wrapper -> {
            RefreshZBoxRsp rsp = wrapper.getResponse(RefreshZBoxRsp.class);
            return rsp.isSuccess() ? null : Platform.operr(rsp.getError());
        }, new ZBoxKvmBackend$4(ajc$this, completion, new AsyncBackup[0], completion));
    }

    /**
     * Both the target host and the mount path come from the message's ZBox inventory, while isDir
     * and installPath are copied as given. ZBoxKvmBackend$5 reports success with no value.
     */
    static final void deleteBitsBody(ZBoxKvmBackend ajc$this, DeleteBitsOnZBoxMsg msg, Completion completion,
            JoinPoint point) {
        DeleteBitsCmd cmd = new DeleteBitsCmd();
        cmd.mountPath = msg.getInventory().getMountPath();
        cmd.isDir = msg.isDir();
        cmd.installPath = msg.getInstallPath();

        // getInventory() is called twice, once for the mount path and once for the host uuid, so
        // both values describe the same ZBox.
        KvmCommandSender sender = new KvmCommandSender(msg.getInventory().getHostUuid());
        sender.send(cmd, DELETE_BITS, wrapper -> {
            DeleteBitsRsp rsp = wrapper.getResponse(DeleteBitsRsp.class);
            return rsp.isSuccess() ? null : Platform.operr(rsp.getError());
        }, new ZBoxKvmBackend$5(ajc$this, completion, new AsyncBackup[0], completion));
    }

    /**
     * Answers from the database alone, with no agent round trip. It loads the ZBox by uuid,
     * converts it to an inventory to get its host uuid, loads that KVM host, and copies the
     * management IP, user name, password and port into the reply. completion.success runs on the
     * calling thread, and no path here calls completion.fail.
     */
    static final void getCredentialBody(ZBoxKvmBackend ajc$this, GetZBoxLocationCredentialMsg msg,
            ReturnValueCompletion<GetZBoxLocationCredentialReply> completion, JoinPoint point) {
        ZBoxVO zbox = ajc$this.dbf.findByUuid(msg.getZBoxUuid(), ZBoxVO.class);
        // The host uuid is read through ZBoxInventory.valueOf rather than from the ZBoxVO itself,
        // so the second lookup depends on that conversion.
        KVMHostVO host = ajc$this.dbf.findByUuid(ZBoxInventory.valueOf(zbox).getHostUuid(), KVMHostVO.class);
        GetZBoxLocationCredentialReply reply = new GetZBoxLocationCredentialReply();
        reply.setHostname(host.getManagementIp());
        reply.setUsername(host.getUsername());
        reply.setPassword(host.getPassword());
        reply.setSshPort(host.getPort());
        completion.success(reply);
    }

    /**
     * Creates a Factory bound to this class and builds the nine static join point parts. The
     * signature that advice sees is taken from these strings, so parameter types and names are
     * listed colon-separated to match each method.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ZBoxKvmBackend.java", ZBoxKvmBackend.class);
        // Both initialization parts describe a no-argument constructor: tjp_0 names
        // ConfigurableObject and tjp_8 names this class.
        ajc$tjp_0 = factory.makeSJP("initialization",
                factory.makeConstructorSig("1", "org.springframework.beans.factory.aspectj.ConfigurableObject", "", "",
                        ""), 26);
        // The types string must keep the parameter order of init(String, UsbDeviceInventory,
        // boolean, ReturnValueCompletion), the same order in which the join point's argument array
        // is filled.
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "init", "org.fenlario.zbox.host.ZBoxKvmBackend",
                        "java.lang.String:org.fenlario.usbDevice.UsbDeviceInventory:boolean:org.fenlario.header.core.ReturnValueCompletion",
                        "name:usbDevice:skipFormat:completion", "", "void"), 177);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "init", "org.fenlario.zbox.host.ZBoxKvmBackend",
                        "java.lang.String:org.fenlario.usbDevice.UsbDeviceInventory:org.fenlario.header.core.ReturnValueCompletion",
                        "name:usbDevice:completion", "", "void"), 201);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "eject", "org.fenlario.zbox.host.ZBoxKvmBackend",
                        "org.fenlario.zbox.ZBoxInventory:org.fenlario.header.core.Completion", "zbox:completion", "", "void"), 206);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "sync", "org.fenlario.zbox.host.ZBoxKvmBackend",
                        "org.fenlario.zbox.ZBoxInventory:org.fenlario.header.core.ReturnValueCompletion", "zbox:completion", "",
                        "void"), 227);
        // refresh's signature records the erased raw types java.util.Collection and
        // ReturnValueCompletion, without their generic parameters.
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "refresh", "org.fenlario.zbox.host.ZBoxKvmBackend",
                        "java.lang.String:java.util.Collection:org.fenlario.header.core.ReturnValueCompletion",
                        "hostUuid:ignoreZBoxes:completion", "", "void"), 249);
        ajc$tjp_6 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "deleteBits", "org.fenlario.zbox.host.ZBoxKvmBackend",
                        "org.fenlario.zbox.DeleteBitsOnZBoxMsg:org.fenlario.header.core.Completion", "msg:completion", "", "void"),
                271);
        // getCredential is listed like the other operations even though its body answers at once,
        // so it goes through AsyncSafeAspect in the same way.
        ajc$tjp_7 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCredential", "org.fenlario.zbox.host.ZBoxKvmBackend",
                        "org.fenlario.zbox.GetZBoxLocationCredentialMsg:org.fenlario.header.core.ReturnValueCompletion",
                        "msg:completion", "", "void"), 294);
        ajc$tjp_8 = factory.makeSJP("initialization",
                factory.makeConstructorSig("1", "org.fenlario.zbox.host.ZBoxKvmBackend", "", "", ""), 26);
    }
}
