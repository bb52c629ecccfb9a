/*
 * Runs work on AsyncTask's shared thread pool, so tasks run in parallel rather than one at a time
 * on the default serial executor.
 */
package com.obvitia.androidbase.lib.utils;

import android.os.AsyncTask;

public final class TaskUtils {

    public static void execute(Runnable runnable) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    public static void execute(AsyncTask<Object, ?, ?> task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void executeAsyncTask(AsyncTask<Object, ?, ?> task) {
        execute(task);
    }
}
