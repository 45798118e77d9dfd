/*
 * Parses timestamps in the fixed pattern yyyy-MM-dd HH:mm:ss and turns them into shorter display
 * strings, or checks whether they fall on the current day or year. Every method that takes a
 * string goes through parseDateTime, which turns any parse failure into null. The format methods
 * then return an empty string and the checks return false instead of throwing. Each call builds
 * its own SimpleDateFormat, so no formatter instance is shared between callers or threads.
 */
package unnamed;

import com.renvozo.library.util.Debug.Debug;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化
 */
public class DateUtils {
    private static final String TAG = DateUtils.class.getName();

    /**
     * 获取时间
     * 
     * @param dateTime
     *            2015-01-01 18:00:00
     */
    public static String formatTime(String dateTime) {
        // Example: 2015-01-01 18:00:00 gives 18:00, dropping the date part.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date t = parseDateTime(dateTime);
        return t == null ? "" : formatter.format(t);
    }

    /**
     * 获取格式
     * 
     * @param dateTime
     *            2015-01-01 18:00:00
     */
    public static String formatDateTime(String dateTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date t = parseDateTime(dateTime);
        return t == null ? "" : formatter.format(t);

    }

    /**
     * 获取天 时间
     * 
     * @param dateTime
     *            2015-01-01 18:00:00
     */
    public static String formatMonthDay(String dateTime) {
        // Example: 2015-01-01 18:00:00 gives 01-01 18:00, dropping the year.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        Date t = parseDateTime(dateTime);
        return t == null ? "" : formatter.format(t);
    }

    /**
     * 格式化日期
     */
    public static String formatDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    /**
     * 解析时间，失败时返回 null
     */
    public static Date parseDateTime(String dateTime) {
        // Input must begin with this full pattern including seconds; a string such as 2015-01-01
        // 18:00 or a null makes parse throw, which is logged and leaves the result null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date t = null;
        try {
            t = simpleDateFormat.parse(dateTime);
        } catch (Exception e) {
            Debug.debug(e);
        }
        return t;
    }

    /**
     * 是否为今日
     */
    public static boolean isToday(String time) {
        boolean bool = false;
        try {
            Date t = parseDateTime(time);
            if (t != null) {
                // Both dates are reduced to yyyy-MM-dd strings in the default time zone, so any
                // time on the same calendar day matches, such as 00:05 and 23:59 of today.
                String timeStr = formatDate(t);
                String nowStr = formatDate(new Date());
                if (timeStr.equals(nowStr)) {
                    bool = true;
                    Debug.warningWithTag(TAG, ">>>time=" + time + "  isToday");
                }
            }
        } catch (Exception e) {
            Debug.debug(e);
        }
        return bool;
    }

    /**
     * 是否为本年
     */
    public static boolean isThisYear(String time) {
        boolean bool = false;
        try {
            Date t = parseDateTime(time);
            if (t != null) {
                Date nowDate = new Date();
                // getYear returns the year minus 1900 for both dates, so the offset cancels in the
                // comparison.
                int tYear = t.getYear();
                int nowYear = nowDate.getYear();
                if (tYear == nowYear) {
                    bool = true;
                    Debug.warningWithTag(TAG, ">>>time=" + time + "  isToday");
                }
            }
        } catch (Exception e) {
            Debug.debug(e);
        }
        return bool;
    }
}
