/*
 * Supplies one process-wide executor, held by the enum constant, that runs submitted tasks one at
 * a time, in submission order, on a single low-priority background thread.
 */
package in.co.gallavel.datalib.executor;

import android.support.annotation.NonNull;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public enum SerialExecutor {

    INSTANCE;

    private final static String TAG = SerialExecutor.class.getSimpleName();

    /**
     * Core and maximum size are both 1 and the queue is unbounded, so extra tasks wait in line
     * instead of being rejected.
     */
    private transient ExecutorService executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        private int threadCount = 0;

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setPriority(Thread.MIN_PRIORITY);
            // A replacement thread is made if an exception ends the worker, so names run Serial0,
            // Serial1 and so on.
            thread.setName("Serial" + threadCount++);
            thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    // Only exceptions from execute reach this handler; submit keeps them inside
                    // the returned Future.
                    Log.e(TAG, "Error during thread " + e);
                }
            });
            return thread;
        }
    });

    public ExecutorService getExecutor() {
        return executor;
    }
}
