package com.renvozo.face.bean;

import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Feature of each face
 */
@Keep
public class MTFaceFeature implements Serializable, Cloneable {
    private static final long serialVersionUID = 3925785817491856307L;

    /**
     * Score for each face.
     */
    public float score;

    /**
     * Bound for each face
     */
    public RectF faceBounds;

    /**
     * Face landmark location coordinates for each face.
     */
    public PointF[] facePoints;

    /**
     * Facial pose parameters.
     */
    public float poseX;
    public float poseY;
    public float poseZ;

    /**
     * Facial posture angle
     */
    public float pitchAngle;  // X axis angle
    public float yawAngle;    // Y axis angle
    public float rollAngle;   // Z axis angle

    /**
     * 3D face points.
     */
    public MTPoint3F[] facePoints3D;

    /**
     * Outer contour points of the left ear of the face.
     */
    public PointF[] leftEarPoints;

    /**
     * Centre line points of the left ear of the face.
     */
    public PointF[] leftEarCentre;

    /**
     * Outer contour points of the right ear of the face.
     */
    public PointF[] rightEarPoints;

    /**
     * Centre line points of the right ear of the face.
     */
    public PointF[] rightEarCentre;

    /**
     * Visibility values for each face.
     */
    public float[] visibility;

    /**
     * Face attributes.
     */
    public HashMap<String, Float> attributes;

    /**
     * ID for each face
     */
    public int ID;

    @Override
    public Object clone() throws CloneNotSupportedException {
        MTFaceFeature feature = (MTFaceFeature) super.clone();
        if (feature.faceBounds != null) {
            feature.faceBounds = new RectF(feature.faceBounds);
        }
        if (feature.facePoints != null) {
            PointF[] fps = new PointF[feature.facePoints.length];
            for (int i = 0; i < feature.facePoints.length; i++) {
                fps[i] = new PointF(feature.facePoints[i].x, feature.facePoints[i].y);
            }
            feature.facePoints = fps;
        }
        if (feature.facePoints3D != null) {
            MTPoint3F[] fp3d = new MTPoint3F[feature.facePoints3D.length];
            for (int i = 0; i < feature.facePoints3D.length; i++) {
                fp3d[i] = new MTPoint3F(feature.facePoints3D[i].x, feature.facePoints3D[i].y, feature.facePoints3D[i].z);
            }
            feature.facePoints3D = fp3d;
        }
        if (feature.leftEarCentre != null) {
            PointF[] fps = new PointF[feature.leftEarCentre.length];
            for (int i = 0; i < feature.leftEarCentre.length; i++) {
                fps[i] = new PointF(feature.leftEarCentre[i].x, feature.leftEarCentre[i].y);
            }
            feature.leftEarCentre = fps;
        }
        if (feature.leftEarPoints != null) {
            PointF[] fps = new PointF[feature.leftEarPoints.length];
            for (int i = 0; i < feature.leftEarPoints.length; i++) {
                fps[i] = new PointF(feature.leftEarPoints[i].x, feature.leftEarPoints[i].y);
            }
            feature.leftEarPoints = fps;
        }
        if (feature.rightEarCentre != null) {
            PointF[] fps = new PointF[feature.rightEarCentre.length];
            for (int i = 0; i < feature.rightEarCentre.length; i++) {
                fps[i] = new PointF(feature.rightEarCentre[i].x, feature.rightEarCentre[i].y);
            }
            feature.rightEarCentre = fps;
        }
        if (feature.rightEarPoints != null) {
            PointF[] fps = new PointF[feature.rightEarPoints.length];
            for (int i = 0; i < feature.rightEarPoints.length; i++) {
                fps[i] = new PointF(feature.rightEarPoints[i].x, feature.rightEarPoints[i].y);
            }
            feature.rightEarPoints = fps;
        }
        if (visibility != null) {
            float[] fs = new float[feature.visibility.length];
            System.arraycopy(feature.visibility, 0, fs, 0, feature.visibility.length);
            feature.visibility = fs;
        }
        if (attributes != null) {
            HashMap<String, Float> attr = new HashMap<String, Float>();
            for (Map.Entry<String, Float> entry : feature.attributes.entrySet()) {
                attr.put(entry.getKey(), entry.getValue());
            }
            feature.attributes = attr;
        }
        return feature;
    }
}
