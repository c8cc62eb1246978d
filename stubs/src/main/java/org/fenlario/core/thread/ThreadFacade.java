// Stand-in for the management node's threads: tasks with one sync signature run one at a time in
// order, the next when chain.next() is called; other signatures run alongside.
package org.fenlario.core.thread;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.header.message.Message;

public class ThreadFacade {
    @Autowired
    private CloudBus bus;

    private final ExecutorService pool = Executors.newCachedThreadPool();
    // the waiting tasks of each signature that has a running task
    private final Map<String, Queue<ChainTask>> chains = new HashMap<>();

    public void chainSubmit(ChainTask task) {
        synchronized (chains) {
            Queue<ChainTask> waiting = chains.get(task.getSyncSignature());
            if (waiting != null) {
                waiting.add(task);
                return;
            }
            chains.put(task.getSyncSignature(), new ArrayDeque<>());
        }
        pool.execute(() -> run(task));
    }

    private void run(ChainTask task) {
        AtomicBoolean done = new AtomicBoolean();
        SyncTaskChain chain = () -> {
            if (done.compareAndSet(false, true)) {
                next(task.getSyncSignature());
            }
        };
        try {
            task.run(chain);
        } catch (Throwable t) {
            task.backups.stream().filter(Message.class::isInstance)
                    .forEach(it -> bus.replyErrorByMessageType((Message) it, CloudBus.toErrorCode(t)));
            chain.next();
        }
    }

    private void next(String signature) {
        ChainTask task;
        synchronized (chains) {
            task = chains.get(signature).poll();
            if (task == null) {
                chains.remove(signature);
                return;
            }
        }
        pool.execute(() -> run(task));
    }
}
