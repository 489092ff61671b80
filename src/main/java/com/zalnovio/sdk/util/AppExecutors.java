/*
 * Holds one process-wide pair of thread pools, each of three daemon threads: a scheduled pool for
 * delayed or repeated tasks and a fixed pool for blocking network work. Daemon threads do not keep
 * the JVM from exiting.
 */
package com.zalnovio.sdk.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/** The SDK's background threads: the scheduled report tasks and network I/O. */
public class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();
    private final ScheduledExecutorService scheduled = Executors.newScheduledThreadPool(3, daemon("aw-scheduled"));
    private final ExecutorService networkIO = Executors.newFixedThreadPool(3, daemon("aw-network"));

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public ScheduledExecutorService scheduledExecutor() {
        return scheduled;
    }

    /**
     * Typed as a plain Executor, so callers can only submit work, not shut the pool down.
     */
    public Executor networkIO() {
        return networkIO;
    }

    private static ThreadFactory daemon(String name) {
        // All threads of one pool share one name.
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }
}
