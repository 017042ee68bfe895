/*
 * Holds the process-wide BoundedExecutor, which is built on the first getInstance call from the
 * static pool sizes.
 */
package app.executor2;

public final class TaskExecutor {

    public static int corePoolSize = 2;
    public static int maxPoolSize = 2;

    public static BoundedExecutor instance;

    public static BoundedExecutor getInstance() {

        if (instance == null) {

            synchronized (TaskExecutor.class) {

                if (instance == null) {

                    BoundedExecutor executor = new BoundedExecutor();

                    executor.corePoolSize = TaskExecutor.corePoolSize;
                    executor.maxPoolSize = TaskExecutor.maxPoolSize;
                    // 100000 becomes 5000 ms inside ensureExecutor.
                    executor.keepAliveTime = 10000 * 10;

                    // The pool is built before the instance is published, so later callers get an
                    // executor whose pool already exists; changes to the static sizes after this
                    // have no effect.
                    executor.ensureExecutor();

                    instance = executor;
                }
            }
        }

        return instance;
    }
}
