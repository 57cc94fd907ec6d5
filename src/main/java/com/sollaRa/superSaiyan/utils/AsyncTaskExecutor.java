package com.sollaRa.superSaiyan.utils;

import android.os.AsyncTask;

public class AsyncTaskExecutor {

    // Runs the task on the thread pool, not on the serial default executor.
    public static void executeConcurrently(AsyncTask<Object, ?, ?> task) {
        // Tasks started this way may run in parallel, in no fixed order.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
