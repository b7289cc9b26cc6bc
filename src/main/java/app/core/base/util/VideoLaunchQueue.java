package app.core.base.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs video launch jobs one after another on a background thread, in the order they were queued.
 */
public class VideoLaunchQueue {

    /**
     * One thread with an unbounded queue keeps jobs strictly in order, and no job is rejected for
     * a full queue.
     */
    private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(
            1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "VideoLaunchQueue");
                    // A daemon thread does not keep the process's JVM from exiting.
                    thread.setDaemon(true);
                    return thread;
                }
            });

    public void enqueue(Runnable job) {
        mExecutor.execute(job);
    }

    /**
     * Drops the job if it has not started yet; null drops every job that has not started. A
     * running job is not stopped.
     */
    public void removePending(Runnable job) {
        if (job == null) {
            mExecutor.getQueue().clear();
        } else {
            // This works because enqueue uses execute, which queues the job itself and not a
            // wrapper. Matching is by the same Runnable.
            mExecutor.remove(job);
        }
    }
}
