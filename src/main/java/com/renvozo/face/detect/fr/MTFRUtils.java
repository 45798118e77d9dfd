package com.renvozo.face.detect.fr;

import android.support.annotation.Keep;

import com.renvozo.face.detect.fr.bean.MTFaceRecognition;

import java.util.ArrayList;

/**
 * 校验工具
 */
@Keep
public class MTFRUtils {
    /**
     * 人脸对比
     *  @param faceCodeA 人脸1特征
     *  @param faceCodeB 人脸2特征
     *  @return 分去数值
     */
    private static native float nativeCompare(MTFaceRecognition faceCodeA, MTFaceRecognition faceCodeB);

    /**
     * 人脸搜索
     * @param faceCodeArray 数据集合
     * @param findFaceCode  待搜索的数据
     * @param threshold     搜索阈值
     * @return 找到人脸的位置
     */
    private static native int[] nativeSearchFace(ArrayList<MTFaceRecognition> faceCodeArray, MTFaceRecognition findFaceCode, float threshold);

    /**
     * 人脸聚类对比
     * @param faceCodeArray         数据集合
     * @param findFaceCode          待查找的人脸
     * @param bOnlyClusterID        是否仅查找id 提高效率
     * @param threshold             阈值
     * @param thresholdMargin       边缘阈值
     * @return                      (inout) in findFaceCode out findFaceCode.clusterID
     */
    private static native boolean nativeFindClusterID(ArrayList<MTFaceRecognition> faceCodeArray, MTFaceRecognition findFaceCode, boolean bOnlyClusterID, float threshold, float thresholdMargin);

    /**
     * 聚类算法
     * @param faceCodeArray           数据集合
     * @param bIgnoreExistedClusterID 是否忽略传入的Cluster ID
     * @param minClusterMemberNum     最小保留聚类人数
     * @param threshold               阈值
     * @param thresholdMargin         边缘阈值
     * @param updateClusterThreshold  聚类边缘阈值
     * @return                        (inout) in  faceCodeArray out faceCodeArray[i].clusterID
     */
    private static native boolean nativeCluster(ArrayList<MTFaceRecognition> faceCodeArray, boolean bIgnoreExistedClusterID,  int minClusterMemberNum, float threshold, float thresholdMargin, float updateClusterThreshold);

    /**
     * 批量人脸对比
     * @param faceCodeArray 数据集合
     * @param faceCode      待校验的数据
     * @return 分数集合 数组长度和数据集合一致
     */
    private static native float[] nativeBatchCompare(ArrayList<MTFaceRecognition> faceCodeArray, MTFaceRecognition faceCode);

    /**
     *  @param faceCodeA 人脸1特征
     *  @param faceCodeB 人脸2特征
     *  @return 分去数值
     */
    public static float compare(MTFaceRecognition faceCodeA, MTFaceRecognition faceCodeB) {
        if (null == faceCodeA) {
            return -1.0f;
        }
        if (null == faceCodeB) {
            return -1.0f;
        }
        return nativeCompare(faceCodeA, faceCodeB);
    }

    /**
     * 校验默认参数
     * @param faceCodeArray 数据集合
     * @param findFaceCode  待搜索的数据
     * @return 在人脸聚类中找出与find_face_code最相似的人脸，返回 找到人脸的位置
     */
    public static int[] searchFace(ArrayList<MTFaceRecognition> faceCodeArray, MTFaceRecognition findFaceCode) {
        return searchFace(faceCodeArray, findFaceCode, 0.5f);
    }

    /**
     * 校验指定阈值
     *
     * @param faceCodeArray      数据集合
     * @param findFaceCode       待搜索的数据
     * @param score_thresholding 分数阈值
     * @return 在人脸聚类中找出与find_face_code最相似的人脸，返回 找到人脸的位置
     */
    public static int[] searchFace(ArrayList<MTFaceRecognition> faceCodeArray, MTFaceRecognition findFaceCode, float score_thresholding) {
        if (null == faceCodeArray) {
            return null;
        }
        if (null == findFaceCode) {
            return null;
        }
        return nativeSearchFace(faceCodeArray, findFaceCode, score_thresholding);
    }

    /**
     * 人脸聚类对比
     * @param faceCodeArray         数据集合
     * @param findFaceCode          待查找的人脸
     * @param bOnlyClusterID        是否仅查找id 提高效率
     * @param threshold             阈值
     * @param thresholdMargin       边缘阈值
     * @return                      (inout) in findFaceCode out findFaceCode.clusterID
     */
    public static boolean clusterID(ArrayList<MTFaceRecognition> faceCodeArray,
                                    MTFaceRecognition findFaceCode,
                                    boolean bOnlyClusterID,
                                    float threshold,
                                    float thresholdMargin) {
        if (null == faceCodeArray || faceCodeArray.isEmpty()) {
            return false;
        }
        if (null == findFaceCode) {
            return false;
        }
        return nativeFindClusterID(faceCodeArray, findFaceCode, bOnlyClusterID, threshold, thresholdMargin);
    }

    /**
     * 人脸聚类对比
     * @param faceCodeArray         数据集合
     * @param findFaceCode          待查找的人脸
     * @return                      (inout) in findFaceCode out findFaceCode.clusterID
     */
    public static boolean clusterID(ArrayList<MTFaceRecognition> faceCodeArray,
                                    MTFaceRecognition findFaceCode) {
        return clusterID(faceCodeArray, findFaceCode, false, 0.6f, 0.5f);
    }

    /**
     * 聚类算法
     * @param faceCodeArray           数据集合
     * @return                        (inout) in  faceCodeArray out faceCodeArray[i].clusterID
     */
    public static boolean cluster(ArrayList<MTFaceRecognition> faceCodeArray) {
        return cluster(faceCodeArray, 2, 0.6f, 0.5f, 0.5f);
    }

    /**
     * 聚类算法
     * @param faceCodeArray           数据集合
     * @param minClusterMemberNum     最小保留聚类人数
     * @param threshold               阈值
     * @param thresholdMargin         边缘阈值
     * @param updateClusterThreshold  聚类边缘阈值
     * @return                        (inout) in  faceCodeArray out faceCodeArray[i].clusterID
     */
    public static boolean cluster(ArrayList<MTFaceRecognition> faceCodeArray, int minClusterMemberNum, float threshold, float thresholdMargin, float updateClusterThreshold) {
        if (null == faceCodeArray || faceCodeArray.isEmpty()) {
            return false;
        }
        return nativeCluster(faceCodeArray, false, minClusterMemberNum, threshold, thresholdMargin, updateClusterThreshold);
    }

    /**
     * 批量人脸对比
     *
     * @param faceCodeArray 数据集合
     * @param faceCode      待校验的数据
     * @return 分数集合 数组长度和数据集合一致
     */
    public static float[] batchCompare(ArrayList<MTFaceRecognition> faceCodeArray, MTFaceRecognition faceCode) {
        if (null == faceCodeArray || faceCodeArray.isEmpty()) {
            return null;
        }
        if (null == faceCode) {
            return null;
        }
        return nativeBatchCompare(faceCodeArray, faceCode);
    }

}
