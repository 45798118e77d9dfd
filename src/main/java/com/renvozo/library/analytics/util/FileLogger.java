/*
 * Appends timestamped text blocks to a UTF-8 file, which the constructor opens only while external
 * storage is mounted. If storage is absent or opening fails, writer and printer stay null, and
 * write and close do nothing. Each write flushes, so entries reach the file even before close.
 */
package com.renvozo.library.analytics.util;

import android.os.Environment;
import android.util.Log;
import android.util.PrintWriterPrinter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger {

    private static final String TAG = FileLogger.class.getSimpleName();

    private PrintWriter writer;
    private PrintWriterPrinter printer;

    /**
     * 运行期间出现异常则在控制台出异常信息，不影响程序运行
     */
    public FileLogger(String path, String name) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                // The second argument true opens the file in append mode, so earlier log entries
                // are kept.
                FileOutputStream os = new FileOutputStream(path + name, true);
                OutputStreamWriter osw = new OutputStreamWriter(os, "UTF-8");
                writer = new PrintWriter(osw);
                printer = new PrintWriterPrinter(writer);
            } catch (IOException e) {
                // The failure is only logged; the null writer and printer make later calls no-ops.
                Log.e(TAG, path + name + "不存在。");
            }
        }
    }

    public final void close() {
        if (null != writer) {
            writer.flush();
            writer.close();
        }
    }

    public synchronized final void write(String contents) {
        if (null != printer) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒", Locale.getDefault());
            String time = sdf.format(new Date());

            // println adds its own newline after the embedded "\n", leaving a blank line after the
            // timestamp.
            printer.println(time + "\n");
            printer.println(contents);
            printer.println("\n---------------------------------\n");
            writer.flush();
        }
    }
}
