/*
 * Keeps push records as one preference string, newest first, joined by the "=======" separator.
 * saveOperateRecord adds to the front. tryShowPush reads the first record that parses, shows it in
 * a web dialog, then removes the first stored entry, but only once an hour has passed since
 * lastShowTime.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;
import com.renvozo.boxxcam.bean.PushBean;

public class PushRecordUtils {
    public static long lastShowTime = 0;

    /**
     * 存储推送记录
     */
    public static void saveOperateRecord(String json) {
        String sql = PreferenceUtils.getString("OPERATETABLE", "OPERATEDATE", "");
        // Prepending keeps the newest record first: with an empty store, saving A gives
        // "A=======", then saving B gives "B=======A=======".
        PreferenceUtils.putString("OPERATETABLE", "OPERATEDATE", json + "=======" + sql);
    }

    /**
     * 取出单个推送记录
     */
    private static PushBean popPushBean() {
        String sql = PreferenceUtils.getString("OPERATETABLE", "OPERATEDATE", "");
        PushBean pushBean = null;
        String[] record = sql.split("=======");
        if (record != null) {
            for (int i = 0; i < record.length; i++) {
                try {
                    pushBean = new Gson().fromJson(record[i], PushBean.class);
                    return pushBean;
                } catch (Exception ex) {
                    // 跳过无法解析的记录
                }
            }
        }
        return pushBean;
    }

    /**
     * 删除第一条推送记录
     */
    private static void removeFirstPushRecord() {
        String sql = PreferenceUtils.getString("OPERATETABLE", "OPERATEDATE", "");
        StringBuilder temp = new StringBuilder();
        String[] record = sql.split("=======");
        if (record != null) {
            // Starting at index 1 drops the first entry and re-adds the rest with trailing
            // separators, so "B=======A=======" becomes "A=======".
            for (int i = 1; i < record.length; i++) {
                try {
                    temp.append(record[i] + "=======");
                } catch (Exception ex) {
                }

            }
        }
        PreferenceUtils.putString("OPERATETABLE", "OPERATEDATE", temp.toString());
    }

    /**
     * 如果符合条件，显示推送弹框；距上次显示不足一小时时也返回true
     */
    public static boolean tryShowPush(Activity activity) {
        boolean handled = true;
        // The window is 60 * 60 * 1000 ms, one hour; with lastShowTime still 0 the check passes.
        // Inside the hour nothing is shown and handled stays true.
        if (System.currentTimeMillis() - PushRecordUtils.lastShowTime >= 60 * 60 * 1000) {
            PushBean pushBean = PushRecordUtils.popPushBean();
            if (pushBean == null) {
                handled = false;
            } else {
                DialogFactory.showWebDialog(activity,pushBean.getU());
                PushRecordUtils.removeFirstPushRecord();
            }
        }
        return handled;
    }
}
