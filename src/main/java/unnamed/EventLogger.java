package unnamed;

/**
 * 日志输出工具（当前为空实现）
 */
public class EventLogger {

	public static void logInfo(String tag, String msg) {

	}

	public static void logWarning(String tag, String msg) {

	}

	public static void logError(String tag, String msg) {

	}
}
