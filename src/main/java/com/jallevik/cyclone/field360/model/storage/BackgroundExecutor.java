/*
 * Holds one process-wide single-thread executor, created on the first getInstance call. Every task
 * handed to it runs one at a time, in submission order.
 */
package com.jallevik.cyclone.field360.model.storage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private ExecutorService executors;

    public static BackgroundExecutor getInstance() {
        return BackgroundExecutor.Holder.INSTANCE;
    }

    private BackgroundExecutor() {
        executors = Executors.newSingleThreadExecutor();
    }

    public ExecutorService getExecutorsService() {
        return executors;
    }

    private static class Holder {
        private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    }
}
