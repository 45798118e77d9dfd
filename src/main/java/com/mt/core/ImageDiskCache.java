package com.mt.core;

import com.mt.mtxx.image.JNI;

import java.io.File;

import unnamed.AppDirs;

/**
 * A folder under the hidden temp folder where a tool keeps image states.
 */
public class ImageDiskCache {
    public String m_strSavePath = null;

    public void createCacheFolder(String name) {
        m_strSavePath = AppDirs.hiddenTempDir + "/" + name;
        File folder = new File(m_strSavePath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    public int saveCurrentImageToDisk(JNI jni, String imageName, int type) {
        return jni.saveImageDataToDisk(m_strSavePath + "/" + imageName, type);
    }

    public int loadCurrentImageFromDisk(JNI jni, String imageName, int type) {
        return jni.loadImageDataFromDisk(m_strSavePath + "/" + imageName, type);
    }

    public void clear() {
        if (m_strSavePath != null) {
            MTFile.delFolder(m_strSavePath);
        }
    }
}
