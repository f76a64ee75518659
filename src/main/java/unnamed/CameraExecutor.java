/*
 * Runs camera work on a thread pool that starts with one thread and can be resized. Threads come
 * from one shared factory that wraps each task in CameraRunnable, sets priority 7 (above
 * Thread.NORM_PRIORITY) and numbers names from one static counter, so names stay unique across
 * every pool this class creates. The lock guards the executor field: execute and the shutdown
 * check in adjustPoolSize both read it under the lock, so a task is never handed to a pool while
 * the field is being replaced.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class CameraExecutor implements Executor {

    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger counter = new AtomicInteger(0);

        @Override
        public final Thread newThread(Runnable runnable) {
            Thread thread = new Thread(new CameraRunnable(runnable));
            thread.setPriority(7);
            Locale locale = Locale.US;
            thread.setName("CameraX-core_camera_" + this.counter.getAndIncrement());
            return thread;
        }
    };
    public ThreadPoolExecutor executor;
    public final Object lock = new Object();

    public CameraExecutor() {
        // A core and maximum of 1 with an unbounded queue runs tasks one at a time in submission
        // order.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), threadFactory);
        threadPoolExecutor.setRejectedExecutionHandler(new CameraRejectedHandler());
        this.executor = threadPoolExecutor;
    }

    public final void adjustPoolSize(PoolConfig poolConfig) {
        ThreadPoolExecutor threadPoolExecutor;
        poolConfig.getClass();
        synchronized (this.lock) {
            if (this.executor.isShutdown()) {
                ThreadPoolExecutor threadPoolExecutor2 = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), threadFactory);
                threadPoolExecutor2.setRejectedExecutionHandler(new CameraRejectedHandler());
                this.executor = threadPoolExecutor2;
            }
            threadPoolExecutor = this.executor;
        }
        // An empty item list still yields one thread.
        int max = Math.max(1, poolConfig.getItems().size());
        // ThreadPoolExecutor rejects a maximum below the core size, so the core is lowered first,
        // then the maximum is set, then the core is raised. Example: core 4 and target 2 gives
        // core 2, max 2, core 2; core 1 and target 5 gives core 1, max 5, core 5.
        threadPoolExecutor.setCorePoolSize(Math.min(max, threadPoolExecutor.getCorePoolSize()));
        threadPoolExecutor.setMaximumPoolSize(max);
        threadPoolExecutor.setCorePoolSize(max);
    }

    @Override
    public final void execute(Runnable runnable) {
        runnable.getClass();
        synchronized (this.lock) {
            this.executor.execute(runnable);
        }
    }
}
