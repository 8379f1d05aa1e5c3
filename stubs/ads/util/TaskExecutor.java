// Stand-in for a missing helper of the ad SDK internals: TaskExecutor.
package ads.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    public static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable task) { POOL.execute(task); }
    public static void executeAsync(Runnable task) { POOL.execute(task); }
    public static void submit(Runnable task) { POOL.execute(task); }
    public static void submitHighPriority(Runnable task) { POOL.execute(task); }
}
