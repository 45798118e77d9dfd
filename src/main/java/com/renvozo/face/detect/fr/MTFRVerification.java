/*
 * Wraps a native face database held as a handle created from a Context. Faces are added with
 * register and compared with verification, and the whole set can be read out, replaced or cleared.
 * Each public method forwards to a native call on the same handle. Methods that take arguments
 * first reject null ones, returning false, or -1.0f for verification. getDatabase returns null
 * instead of a list when the native read fails. The handle is released in finalize.
 */
package com.renvozo.face.detect.fr;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.Log;

import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.detect.fr.bean.MTFaceRecognition;

import java.util.ArrayList;

/**
 * 数据库操作类 支持注册、校验、获取、设置和清空数据集
 */
@Keep
public class MTFRVerification {
    /**
     * Native handle from nativeCreate, shared by every database call and released in finalize.
     */
    private long nativeInstance;

    private native long nativeCreate(Context context);

    private native void nativeRelease(long nativeInstance);

    private native boolean nativeGetDataBase(long nativeInstance, ArrayList<MTFaceRecognition> facesOutput);

    private native boolean nativeSetDataBase(long nativeInstance, ArrayList<MTFaceRecognition> facesInput);

    private native boolean nativeClearDataBase(long nativeInstance);

    private native boolean nativeRegister(long nativeInstance, MTFaceFeature faceInfo, MTFaceRecognition result);

    private native float nativeVerification(long nativeInstance, MTFaceFeature faceInfo, MTFaceRecognition result);

    public MTFRVerification(Context context) {
        nativeInstance = nativeCreate(context);
    }

    /**
     * 获取数据集
     * @return 返回的数据集
     */
    public ArrayList<MTFaceRecognition> getDatabase() {
        // The native side fills this list in place; when it reports failure, the list is dropped
        // and null is returned.
        ArrayList<MTFaceRecognition> facesOutput = new ArrayList<MTFaceRecognition>();
        boolean ret = nativeGetDataBase(nativeInstance, facesOutput);
        if (!ret) {
            Log.e("MTFRVerification", "getDatabase: failed");
            return null;
        }
        return facesOutput;
    }

    /**
     * 设置数据集
     * @param database 数据集
     * @return true 成功
     */
    public boolean setDataBase(ArrayList<MTFaceRecognition> database) {

        if (null != database) {
            // The caller's list is passed straight to native code; a null database returns false
            // without any native call.
            return nativeSetDataBase(nativeInstance, database);
        }
        return false;
    }

    /**
     * 释放内存
     * @throws Throwable java object Exception
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Errors from the native release are swallowed, so a failing release does not break
        // finalization.
        try {
            nativeRelease(nativeInstance);
        } catch (Throwable t) {
        }
    }

    /**
     * 清空数据库，类似数据库中的drop table命令。
     * @return true 成功
     */
    public boolean clearDataBase() {
        return nativeClearDataBase(nativeInstance);
    }

    /**
     * 数据库注册，以便于后续信息对比
     * @param faceInfo 人脸原始化数据
     * @param faceCode 转化数据
     * @return true 成功
     */
    public boolean register(MTFaceFeature faceInfo, MTFaceRecognition faceCode) {
        // Both arguments are required: a null one returns false before native code is reached.
        if (null == faceInfo) {
            return false;
        }
        if (null == faceCode) {
            return false;
        }
        return nativeRegister(nativeInstance, faceInfo, faceCode);
    }

    /**
     * 校验
     * @param faceInfo 人脸原始化数据
     * @param faceCode 转化数据
     * @return 比对分数
     */
    public float verification(MTFaceFeature faceInfo, MTFaceRecognition faceCode) {
        // A null argument yields -1.0f instead of a native comparison score.
        if (null == faceInfo) {
            return -1.0f;
        }
        if (null == faceCode) {
            return -1.0f;
        }
        return nativeVerification(nativeInstance, faceInfo, faceCode);
    }

}
