/*
 * Holds the Baidu upload settings: the root folder placed after "/apps" and the file-name prefix,
 * which is "MTXX" until it is changed.
 */
package com.renvozo.libmtsns.Baidu;

import com.renvozo.libmtsns.framwork.i.PlatformConfig;

public class PlatformBaiduConfig extends PlatformConfig {
    /**
     * Stays null until setRootPath is called.
     */
    private String RootPath;
    private String UpLoadFileNamePrefix ="MTXX";
    public String getRootPath() {
        return RootPath;
    }

    public void setRootPath(String rootPath) {
        RootPath = rootPath;
    }

    public String getUpLoadFileNamePrefix() {
        return UpLoadFileNamePrefix;
    }

    public void setUpLoadFileNamePrefix(String upLoadFileNamePrefix) {
        UpLoadFileNamePrefix = upLoadFileNamePrefix;
    }
}
