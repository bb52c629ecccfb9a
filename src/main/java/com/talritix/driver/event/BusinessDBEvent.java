/*
 * Runs BusinessDBRequest work on one shared background thread. send queues the request, and the
 * worker calls load and then store with load's result. Because the executor has a single thread,
 * requests run one at a time in the order they were sent.
 */
package com.talritix.driver.event;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BusinessDBEvent {

    /**
     * The thread is a daemon named business-db, so it does not keep the process alive.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "business-db");
            thread.setDaemon(true);
            return thread;
        }
    });

    private BusinessDBEvent() {
    }

    public static void send(final BusinessDBRequest<?, ?> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                process(request);
            }
        });
    }

    /**
     * The generic helper binds the wildcard types so load's result can be passed to store. Both
     * calls run on the worker thread.
     */
    private static <T, R> void process(BusinessDBRequest<T, R> request) {
        R result = request.load(request.callbackObject);
        request.store(request.callbackObject, result);
    }
}
