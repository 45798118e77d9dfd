/*
 * Appends time-stamped lines to log files in a log folder under the public DCIM directory. Writing
 * happens only if AppConfig.debug was true when the class loaded. Each call creates the folder and
 * the file as needed, opens the file for appending, writes one line and closes it. Errors are
 * printed and otherwise ignored.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtils {
    private static final boolean logEnabled = AppConfig.debug;

    public static void writeLog(String log, String fileName) {
        if (logEnabled) {
            FileOutputStream out = null;
            String writeFileRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .toString() + File.separator + "log";
            File writeFileRootFile = new File(writeFileRoot);
            if (!writeFileRootFile.exists()) {
                writeFileRootFile.mkdirs();
            }
            File logFile = new File(writeFileRootFile, fileName);
            try {
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }

                out = new FileOutputStream(logFile, true);
                // Each line starts with the local time and ends with a newline, for example
                // 14:05:09: message.
                log = new SimpleDateFormat("HH:mm:ss").format(new Date()) + ": " + log + "\n";
                // getBytes encodes with the platform default charset.
                out.write(log.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null)
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    /**
     * Writes to a fixed push log file name.
     */
    public static void writeLog(String log) {
        writeLog(log, "推送日志.txt");
    }
}
