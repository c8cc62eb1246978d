// Stand-in for the management node's message bus, in one process: send hands a message to the
// Service registered under its service id, on another thread; reply and publish answer the sender.
package org.fenlario.core.cloudbus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import org.fenlario.core.Platform;
import org.fenlario.header.Service;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;

public class CloudBus {
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Service> services = new ConcurrentHashMap<>();
    // the senders waiting for an answer, by the id of the message they sent
    private final Map<String, Consumer<MessageReply>> senders = new ConcurrentHashMap<>();

    public void registerService(Service service) {
        services.put(service.getId(), service);
    }

    // one node: every service id is local
    public String makeLocalServiceId(String serviceId) {
        return serviceId;
    }

    public void makeTargetServiceIdByResourceUuid(Message msg, String serviceId, String resourceUuid) {
        msg.setServiceId(makeLocalServiceId(serviceId));
    }

    public void send(Message msg, Consumer<MessageReply> callback) {
        senders.put(msg.getId(), callback);
        Service service = services.get(msg.getServiceId());
        pool.execute(() -> {
            try {
                if (service == null) {
                    throw new OperationFailureException(Platform.operr("no service[id:%s]", msg.getServiceId()));
                }
                service.handleMessage(msg);
            } catch (Throwable t) {
                replyErrorByMessageType(msg, toErrorCode(t));
            }
        });
    }

    public void reply(Message request, MessageReply reply) {
        Consumer<MessageReply> sender = senders.remove(request.getId());
        if (sender != null) {
            sender.accept(reply);
        }
    }

    public void publish(APIEvent event) {
        Consumer<MessageReply> sender = senders.remove(event.getApiId());
        if (sender != null) {
            sender.accept(event);
        }
    }

    // an API message is answered with an event, any other with a reply
    public void replyErrorByMessageType(Message msg, ErrorCode err) {
        MessageReply reply = msg instanceof APIMessage ? new APIEvent(msg.getId()) : new MessageReply();
        reply.setError(err);
        reply(msg, reply);
    }

    public void dealWithUnknownMessage(Message msg) {
        replyErrorByMessageType(msg, Platform.operr("unknown message[%s]", msg.getClass().getName()));
    }

    public static ErrorCode toErrorCode(Throwable t) {
        return t instanceof OperationFailureException ? ((OperationFailureException) t).getErrorCode() : Platform.operr("%s", t);
    }
}
