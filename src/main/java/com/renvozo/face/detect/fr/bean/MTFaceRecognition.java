package com.renvozo.face.detect.fr.bean;

import android.support.annotation.Keep;

/**
 * 签名结构
 *
 * clusterID 人员ID
 * featureVersion 版本
 * mainID 是否是主要人员
 * faceCode 签名
 *
 */
@Keep
public class MTFaceRecognition {
    public int clusterID = -2;
    public int featureVersion = 0;
    public boolean mainID = false;
    public float[] faceCode;
}
