package com.renvozo.core;

import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.Keep;

/**
 * Mt rt effect face data.
 */
@Keep
public class MTRtEffectFaceData {
    /**
     * The Native instance.
     */
    protected final long nativeInstance;
    private static final int LANDMARK_TYPE_2D = 2;

    public enum RtEffectGender {
        UNDEFINE_GENDER(-1), FEMALE(0), MALE(1);

        /**
         * Creates a gender with the given native id. - UNDEFINE_GENDER(-1)
         * - FEMALE(0)
         * - MALE(1)
         *
         * @param id the id
         */
        RtEffectGender(int id) {
            this.id = id;
        }

        /**
         * The Id.
         */
        public int id;

        @Override
        public String toString() {
            if (id == -1) {
                return "UNDEFINE_GENDER";
            } else if (id == 0) {
                return "FEMALE";
            } else if (id == 1) {
                return "MALE";
            }
            return super.toString();
        }


    }

    public enum RtEffectRace {
        UNDEFINE_SKIN_RACE(-1), BLACK_SKIN_RACE(0), WHITE_SKIN_RACE(1), YELLOW_SKIN_RACE(2);

        /**
         * Creates a race with the given native id. - UNDEFINE_SKIN_RACE(-1)
         * - BLACK_SKIN_RACE(0)
         * - WHITE_SKIN_RACE(1)
         * - YELLOW_SKIN_RACE(2)
         *
         * @param id the id
         */
        RtEffectRace(int id) {
            this.id = id;
        }

        /**
         * The Id.
         */
        public int id;

        @Override
        public String toString() {
            if (id == -1) {
                return "UNDEFINE_SKIN_RACE";
            } else if (id == 0) {
                return "BLACK_SKIN_RACE";
            } else if (id == 1) {
                return "WHITE_SKIN_RACE";
            } else if (id == 2) {
                return "YELLOW_SKIN_RACE";
            }
            return super.toString();
        }
    }


    /**
     * Get native instance long.
     *
     * @return the long
     */
    public long nativeInstance() {
        return nativeInstance;
    }

    /**
     * Instantiates a new Mt rt effect face data.
     */
    public MTRtEffectFaceData() {
        nativeInstance = nativeCreate();
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void finalize() throws Throwable {
        try {
            finalizer(nativeInstance);
        } finally {
            super.finalize();
        }

    }

    /**
     * Clear.
     */
    public void clear() {
        nativeClear(nativeInstance);
    }

    /**
     * Gets face count.
     *
     * @return the face count
     */
    public int getFaceCount() {
        return nativeGetFaceCount(nativeInstance);
    }

    /**
     * Gets face id.
     *
     * @param faceIndex the face index
     * @return the face id
     */
    public int getFaceID(int faceIndex) {
        return nativeGetFaceID(nativeInstance, faceIndex);
    }

    /**
     * Gets face landmark 2 d.
     *
     * @param faceIndex the face index
     * @return the face landmark 2 d
     */
    public PointF[] getFaceLandmark2D(int faceIndex) {
        float[] landmarks = nativeGetLandmark(nativeInstance, LANDMARK_TYPE_2D, faceIndex);
        if (landmarks != null && landmarks.length > 0) {
            PointF[] points = new PointF[landmarks.length / 2];
            for (int i = 0; i < landmarks.length / 2; i++) {
                points[i] = new PointF();
                points[i].x = landmarks[2 * i];
                points[i].y = landmarks[2 * i + 1];
            }
            return points;
        }
        return null;
    }

    /**
     * Gets face rect.
     *
     * @param faceIndex the face index
     * @return the face rect
     */
    public RectF getFaceRect(int faceIndex) {
        float[] rect = nativeGetFaceRect(nativeInstance, faceIndex);
        if (rect != null && rect.length == 4) {
            return new RectF(rect[0], rect[1], rect[0] + rect[2], rect[1] + rect[3]);
        }
        return null;
    }

    /**
     * Gets age.
     *
     * @param faceIndex the face index
     * @return the age
     */
    public int getAge(int faceIndex) {
        return nativeGetAge(nativeInstance, faceIndex);
    }

    /**
     * Gets gender.
     *
     * @param faceIndex the face index
     * @return the gender
     */
    public RtEffectGender getGender(int faceIndex) {
        switch (nativeGetGender(nativeInstance, faceIndex)) {
            case 0:
                return RtEffectGender.FEMALE;
            case 1:
                return RtEffectGender.MALE;
            default:
                return RtEffectGender.UNDEFINE_GENDER;
        }
    }

    /**
     * Gets race.
     *
     * @param faceIndex the face index
     * @return the race
     */
    public RtEffectRace getRace(int faceIndex) {
        switch (nativeGetRace(nativeInstance, faceIndex)) {
            case 0:
                return RtEffectRace.BLACK_SKIN_RACE;
            case 1:
                return RtEffectRace.WHITE_SKIN_RACE;
            case 2:
                return RtEffectRace.YELLOW_SKIN_RACE;
            default:
                return RtEffectRace.UNDEFINE_SKIN_RACE;
        }
    }

    /**
     * Gets detect width.
     *
     * @return the detect width
     */
    public int getDetectWidth() {
        return nativeGetDetectWidth(nativeInstance);
    }

    /**
     * Gets detect height.
     *
     * @return the detect height
     */
    public int getDetectHeight() {
        return nativeGetDetectHeight(nativeInstance);
    }


    /////////////////////setter/////////////////

    /**
     * Sets face landmark 2 d.
     *
     * @param points    the points
     * @param faceIndex the face index
     */
    public void setFaceLandmark2D(PointF[] points, int faceIndex) {
        if (points != null && points.length > 0) {
            float[] landmarks = new float[points.length * 2];
            for (int i = 0; i < points.length; i++) {
                landmarks[i * 2] = points[i].x;
                landmarks[i * 2 + 1] = points[i].y;
            }
            nativeSetLandmark(nativeInstance, LANDMARK_TYPE_2D, faceIndex, landmarks);
        }
    }

    /**
     * Sets face rect.
     *
     * @param faceIndex the face index
     * @param rect      the rect
     */
    public void setFaceRect(int faceIndex, RectF rect) {
        if (rect == null) {
            return;
        }
        float[] faceRect = new float[4];
        faceRect[0] = rect.left;
        faceRect[1] = rect.top;
        faceRect[2] = rect.width();
        faceRect[3] = rect.height();
        nativeSetFaceRect(nativeInstance, faceIndex, faceRect);
    }

    /**
     * Sets face count.
     *
     * @param faceCount the face count
     */
    public void setFaceCount(int faceCount) {
        nativeSetFaceCount(nativeInstance, faceCount);
    }

    /**
     * Sets face id.
     *
     * @param faceIndex the face index
     * @param id        the id
     */
    public void setFaceID(int faceIndex, int id) {
        nativeSetFaceID(nativeInstance, faceIndex, id);
    }

    /**
     * Sets age.
     *
     * @param faceIndex the face index
     * @param age       the age
     */
    public void setAge(int faceIndex, int age) {
        nativeSetAge(nativeInstance, faceIndex, age);
    }

    /**
     * Sets race.
     *
     * @param faceIndex the face index
     * @param race      the race
     */
    public void setRace(int faceIndex, RtEffectRace race) {
        nativeSetRace(nativeInstance, faceIndex, race.id);
    }

    /**
     * Sets gender.
     *
     * @param faceIndex the face index
     * @param gender    the gender
     */
    public void setGender(int faceIndex, RtEffectGender gender) {
        nativeSetGender(nativeInstance, faceIndex, gender.id);
    }

    /**
     * Sets detect size.
     *
     * @param width  the width
     * @param height the height
     */
    public void setDetectSize(int width, int height) {
        nativeSetDetectSize(nativeInstance, width, height);
    }

    /**
     * Sets has glasses.
     *
     * @param faceIndex the face index
     * @param hasGlass  the has glass
     */
    public void setHasGlasses(int faceIndex, int hasGlass) {
        nativeSetHasGlasses(nativeInstance, faceIndex, hasGlass);
    }

    /**
     * Sets yaw angle.
     *
     * @param faceIndex the face index
     * @param angle     the angle
     */
    public void setYawAngle(int faceIndex, float angle) {
        nativeSetYawAngle(nativeInstance, faceIndex, angle);
    }

    /**
     * Sets pitch angle.
     *
     * @param faceIndex the face index
     * @param angle     the angle
     */
    public void setPitchAngle(int faceIndex, float angle) {
        nativeSetPitchAngle(nativeInstance, faceIndex, angle);
    }

    /**
     * Sets roll angle.
     *
     * @param faceIndex the face index
     * @param angle     the angle
     */
    public void setRollAngle(int faceIndex, float angle) {
        nativeSetRollAngle(nativeInstance, faceIndex, angle);
    }


    private static native long nativeCreate();

    private static native void finalizer(long nativeInstance);

    private static native int nativeGetFaceCount(long nativeInstance);

    private static native int nativeGetFaceID(long nativeInstance, int faceIndex);

    private static native float[] nativeGetLandmark(long nativeInstance, int type, int faceIndex);

    private static native float[] nativeGetFaceRect(long nativeInstance, int faceIndex);

    private static native int nativeGetAge(long nativeInstance, int faceIndex);

    private static native int nativeGetRace(long nativeInstance, int faceIndex);

    private static native int nativeGetGender(long nativeInstance, int faceIndex);

    private static native int nativeGetDetectWidth(long nativeInstance);

    private static native int nativeGetDetectHeight(long nativeInstance);

    private static native void nativeClear(long nativeInstance);


    private static native void nativeSetFaceCount(long nativeInstance, int faceCount);

    private static native void nativeSetFaceID(long nativeInstance, int faceIndex, int id);

    private static native boolean nativeSetLandmark(long nativeInstance, int type, int faceIndex, float[] landmarks);

    private static native void nativeSetFaceRect(long nativeInstance, int faceIndex, float[] rect);

    private static native void nativeSetAge(long nativeInstance, int faceIndex, int age);

    private static native void nativeSetRace(long nativeInstance, int faceIndex, int race);

    private static native void nativeSetGender(long nativeInstance, int faceIndex, int gender);

    private static native void nativeSetDetectSize(long nativeInstance, int width, int height);

    private static native void nativeSetHasGlasses(long nativeInstance, int faceIndex, int hasGlass);

    private static native void nativeSetYawAngle(long nativeInstance, int faceIndex, float angle);

    private static native void nativeSetPitchAngle(long nativeInstance, int faceIndex, float angle);

    private static native void nativeSetRollAngle(long nativeInstance, int faceIndex, float angle);

    @Override
    public String toString() {
        String s = "\n" + "faceCount: " + getFaceCount() +
                "\n" + "detect image width: " + getDetectWidth() + "; height: " + getDetectHeight();
        for (int i = 0; i < getFaceCount(); i++) {
            s += "\n" + "{" + "\n" +
                    "  landmarks2D count: " + getFaceLandmark2D(i).length +
                    "; landmarks2D: " + getFaceLandmark2D(i)[0] +
                    ";\n" +
                    "  age: " + getAge(i) +
                    "; race: " + getRace(i) +
                    "; Gender: " + getGender(i) +
                    ";\n" +
                    "}";


        }


        return s;
    }


}
