package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * MTPush 的后台任务：依次执行，stop() 时放弃未执行的任务
 */
public class MTPushTaskManager {
    private static final MTPushTaskManager INSTANCE = new MTPushTaskManager();

    private ExecutorService executor;

    private MTPushTaskManager() {
    }

    public static MTPushTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void execute(Runnable task) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(task);
    }

    public synchronized void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
