/*
 * Gives progress data a reflective toString and defines the stages a download moves through, from
 * not started to success or failure.
 */
package com.renvozo.template.api.net;

import java.lang.reflect.Field;

public class ProgressData {

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        String entryString;
        try {
            // Only fields declared on the runtime class itself are listed; inherited fields are
            // left out.
            Field[] fieldlist = getClass().getDeclaredFields();
            for (Field f : fieldlist) {
                stringBuilder.append(f.getName() + "=" + f.get(this) + "  ");
            }
            entryString = stringBuilder.toString();
        } catch (Exception e) {
            // Any reflection failure makes toString return null instead of a partial string.
            entryString = null;
            e.printStackTrace();
        }
        return entryString;
    }

    public enum DownloadState {
        UNSTART, START, TRANSFERRING, INTERRUPT, FAILURE, SUCCESS //状态 还没开始  开始 下载中 中断  下载失败   下载成功
    }
}
