package unnamed;

/**
 * 推送模块日志的输出接口
 */
public interface LogHandler {
    void logError(String message, Throwable throwable);

    void logMessage(String message);
}
