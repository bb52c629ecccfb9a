/*
 * Starts an AsyncTask on the shared thread pool executor from API 11 on, so it can run alongside
 * other tasks, and with plain execute on older versions.
 */
package com.telrerix.update;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

public class TaskUtils {

    @SuppressLint("NewApi")
    public static <Params, Progress, Result> void executeTask(

            AsyncTask<Params, Progress, Result> t, Params... params) {

        if (Build.VERSION.SDK_INT >= 11)
            t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);

        else
            t.execute(params);

    }
}
