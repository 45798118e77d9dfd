package com.renvozo.library.analytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * SDK任务执行器：0 线程池执行数据清理，1 线程池按提交顺序执行会话、事件、上传等任务。
 */
public class TaskExecutor {

    private static TaskExecutor instance;

    /** 0 线程池 */
    private ExecutorService levelZero;

    /** 1 线程池 */
    private ExecutorService levelOne;

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * 创建线程池，只创建一次。
     */
    public final synchronized void init() {
        if (levelZero == null) {
            levelZero = Executors.newSingleThreadExecutor(new SdkThreadFactory("AnalyticsSdk-0"));
        }
        if (levelOne == null) {
            levelOne = Executors.newSingleThreadExecutor(new SdkThreadFactory("AnalyticsSdk-1"));
        }
    }

    public final void execute(Runnable task) {
        levelOne.execute(task);
    }

    public final void submit(Runnable task) {
        levelOne.execute(task);
    }

    public final void addTask(Runnable task) {
        levelOne.execute(task);
    }

    public final void executeOnLevelZero(Runnable task) {
        levelZero.execute(task);
    }

    private static final class SdkThreadFactory implements ThreadFactory {

        private final String name;

        SdkThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        }
    }
}
