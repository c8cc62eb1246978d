// Stand-in for the management node's threads: a task that runs one at a time with the other tasks
// of its sync signature. When its run throws, its AsyncBackup messages are answered with the error.
package org.fenlario.core.thread;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.fenlario.header.core.AsyncBackup;

public abstract class ChainTask {
    final List<AsyncBackup> backups = new ArrayList<>();

    public ChainTask(AsyncBackup one, AsyncBackup... others) {
        backups.add(one);
        backups.addAll(Arrays.asList(others));
    }

    public abstract String getSyncSignature();

    public abstract void run(SyncTaskChain chain);

    public abstract String getName();
}
