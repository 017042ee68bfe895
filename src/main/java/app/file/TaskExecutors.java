/*
 * Builds, once per process, a shared set of executors: a single-thread queue, two pools sized from
 * available memory through MemoryThreadPolicy, and an executor that posts work to the main thread.
 * The first getInstance call builds them under a lock and reads the context only then. Later calls
 * return the same object, and since the fields are final, the executors never change.
 */
package app.file;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池集合（单例）
 * 1、串行线程池：核心与最大线程数都为 1
 * 2、根据设备的可用内存设置大小的后台线程池
 * 3、在主线程执行任务的执行器
 * 4、与后台线程池配置相同的另一个线程池
 **/
public final class TaskExecutors {

    /**
     * Monitor that guards creation of sInstance inside getInstance.
     */
    public static final Object lock = new Object();
    public static TaskExecutors sInstance;

    // 线程池字段
    public final ThreadPoolExecutor serialExecutor;
    public final ThreadPoolExecutor backgroundExecutor;
    public final MainThreadExecutor mainExecutor;
    public final ThreadPoolExecutor decodeExecutor;

    public TaskExecutors(
            ThreadPoolExecutor serial,
            ThreadPoolExecutor background,
            MainThreadExecutor main,
            ThreadPoolExecutor decode
    ) {
        serialExecutor = serial;
        backgroundExecutor = background;
        mainExecutor = main;
        decodeExecutor = decode;
    }

    // 双重检查的单例：第二个线程通过第一次空值检查后，会等待第一个线程创建完对象，再做第二次检查
    public static TaskExecutors getInstance(Context context) {
        if (sInstance == null) {
            synchronized (lock) {
                if (sInstance == null) {
                    // 1、串行化线程池
                    ThreadPoolExecutor serialExecutor = new ThreadPoolExecutor(
                            1, // 核心线程数
                            1, // 最大线程数
                            5L, // 空闲回收时间
                            TimeUnit.MINUTES, // 时间单位
                            new LinkedBlockingQueue<Runnable>(), // 工作队列
                            new ThreadPoolExecutor.CallerRunsPolicy() // 拒绝策略
                    );

                    // 2、根据设备的可用内存，设置不同大小的线程池
                    int[] poolSizes = MemoryThreadPolicy.getInstance().getPoolSizes(context);
                    // With an unbounded LinkedBlockingQueue, tasks wait in the queue once the core
                    // threads are busy, so no threads beyond the core count are started.
                    // CallerRunsPolicy runs a task on the submitting thread only when the pool
                    // rejects it, for example after shutdown. The five-minute keep-alive applies
                    // only to threads above the core count.
                    ThreadPoolExecutor backgroundExecutor = new ThreadPoolExecutor(
                            poolSizes[0],  //corePoolSize
                            poolSizes[1],  //maximumPoolSize
                            5L, // 空闲回收时间
                            TimeUnit.MINUTES, // 时间单位
                            new LinkedBlockingQueue<Runnable>(),
                            new ThreadPoolExecutor.CallerRunsPolicy() // 拒绝策略
                    );

                    // 3、与后台线程池配置相同的线程池
                    ThreadPoolExecutor decodeExecutor = new ThreadPoolExecutor(
                            poolSizes[0],
                            poolSizes[1],
                            5L,
                            TimeUnit.MINUTES,
                            new LinkedBlockingQueue<Runnable>(),
                            new ThreadPoolExecutor.CallerRunsPolicy()
                    );

                    sInstance = new TaskExecutors(
                            serialExecutor,
                            backgroundExecutor,
                            new MainThreadExecutor(),
                            decodeExecutor
                    );
                }
            }
        }
        return sInstance;
    }

    /**
     * 通过主线程 Handler 执行任务
     **/
    public static final class MainThreadExecutor implements Executor {
        /**
         * The handler is bound to the main looper when it is created, so tasks run on the UI
         * thread no matter which thread calls execute.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public final void execute(Runnable command) {
            // post queues the task behind pending main-thread messages, so it runs later even when
            // execute is called from the main thread.
            handler.post(command);
        }
    }
}
