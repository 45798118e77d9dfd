/*
 * Wraps one JNI object for the operate layer and keeps two values beside it: a preview scale and
 * the last save path stored by PingTuSetSavePath. The constructor creates the JNI object and makes
 * sure the hidden temp directory exists. getAPKPath looks up the installed APK path and also
 * passes it to native code through SetAPKPath.
 */
package com.mt.mtxx.operate;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.renvozo.library.util.Debug.Debug;
import com.mt.mtxx.image.JNI;

import java.io.File;

import unnamed.AppDirs;

public class OptMiddle {

    /**
     * c底层处理
     */
    private JNI mJni = null;

    private String strLastSavePath = "";
    
    public float mScalePreview = 1f;

    public OptMiddle() {
        mJni = new JNI();
		String dirPath = AppDirs.hiddenTempDir;
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }


    public String getAPKPath(Context context) {
        // 获取APK路径
        PackageManager manager = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = manager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A lookup failure for the app's own package is treated as fatal, and the checked
            // exception is turned into an unchecked RuntimeException.
            throw new RuntimeException("Unable to locate assets, aborting...");
        }
        String apkPath = appInfo.sourceDir;
        Debug.debug("fsl", "apk path=" + apkPath);
        mJni.SetAPKPath(apkPath);

        return apkPath;
    }


    /**
     * 获取JNI实例，不存在时创建
     *
     * @return
     */
    public JNI getJNI() {
        if (mJni == null) {
            mJni = new JNI();
        }
        return mJni;
    }

	public void setScale(float scale) {
		mScalePreview = scale;
	}

	public void PingTuSetSavePath(String savePath) {
		strLastSavePath = savePath;
	}
 
	public String getLastSavePath() { 
		return strLastSavePath;
	}
}
