/*
 * Java handle for one native hand-detection record. The constructor creates a native instance and
 * finalize destroys it, and every accessor passes that handle, plus a hand index, to a private
 * native method. Callers set the number of hands and then, for each hand index, the ID, bounding
 * rectangle, action code with its score, hand score and a point; the getters read the same fields
 * back. Action codes come from HandActionEnum, and InvalidHandID marks a missing ID.
 * getNativeInstance exposes the raw handle so that other native calls can use the filled record.
 */
package com.renvozo.mtlab.arkernelinterface.core;

import android.graphics.RectF;

import com.renvozo.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;

public class ARKernelHandInterfaceJNI extends ARKernelInterfaceNativeBasicClass{
    /**
     * Marker value for a hand with no valid ID.
     */
    public static final int InvalidHandID = -1;

    /**
     * Action codes for setHandAction and getHandAction; -1 means no gesture was identified, and
     * recognized gestures run from 0 to 14.
     */
    public static class HandActionEnum {
        public static final int HandAction_Unidentified = -1;    			///< Undefined gesture
        public static final int HandAction_OK = 0;                         	///< OK
        public static final int HandAction_Scissor = 1;                    	///< Scissors Gesture
        public static final int HandAction_Good = 2;                       	///< Good gesture
        public static final int HandAction_Palm = 3;                       	///< Gesture of palm sprea，rotatable wrist
        public static final int HandAction_Pistol = 4;                		///< Pistol gesture
        public static final int HandAction_Love = 5;                       	///< One hand love gesture
        public static final int HandAction_Holdup = 6;                     	///< Raise the hand with arm bent and fingers together, horizontal style
        public static final int HandAction_Congratulate = 7;               	///< Gesture of extended arms and fist
        public static final int HandAction_FingerHeart = 8;                	///< Finger Heart
        public static final int HandAction_FingerIndex = 9;                	///< One finger
        public static final int HandAction_Fist = 10;           			///< Fist
        public static final int HandAction_666 = 11;           				///< 666
        public static final int HandAction_Prayer = 12;          			///< Namaste
        public static final int HandAction_ILoveU = 13;          			///< I Love U
        public static final int HandAction_Shoot = 14;          			///< Shooting gesture
    }


    public ARKernelHandInterfaceJNI(){
        // Field initializers run before this body, so nativeInstance is always 0 here and every
        // new object creates its own native instance.
        if(nativeInstance==0)
            nativeInstance = nativeCreateInstance();
    }
    @Override
    protected void finalize() throws Throwable{
        try {
            nativeDestroyInstance(nativeInstance);
        } finally {
            super.finalize();
        }
    }
    /**
     * Deprecated, like the two getters after it; width and height go straight to the native record
     * without checks.
     */
    @Deprecated
    public void setDetectSize(int width, int height){
        nativeSetDetectSize(nativeInstance,width,height);
    }
    @Deprecated
    public int getDetectWidth(){
        return nativeGetDetectWidth(nativeInstance);
    }
    @Deprecated
    public int getDetectHeight(){
        return nativeGetDetectHeight(nativeInstance);
    }



    /**
     * The hand fields below are addressed by handIndex, which is passed to native code without any
     * check.
     */
    public void setHandCount(int count){
        nativeSetHandCount(nativeInstance,count);
    }
    public void setHandID(int handIndex,int handID){
        nativeSetHandID(nativeInstance,handIndex,handID);
    }
    public int getHandID(int handIndex){
        return nativeGetHandID(nativeInstance,handIndex);
    }

    public void setHandRect(int handIndex,float left,float top,float right,float bottom){
        nativeSetHandRect(nativeInstance,handIndex,left,top,right,bottom);
    }
    public RectF getHandRect(int handIndex){
        // The native array is read as left, top, right, bottom, so {10, 20, 110, 220} becomes
        // RectF(10, 20, 110, 220); any length other than 4 yields null.
        float[] rect = nativeGetHandRect(nativeInstance,handIndex);
        if (rect.length == 4)
            return new RectF(rect[0],rect[1],rect[2],rect[3]);
        return null;
    }

    public int getHandCount(){
        return nativeGetHandCount(nativeInstance);
    }


    public void setHandAction(int handIndex,int handAction){
        nativeSetHandAction(nativeInstance,handIndex,handAction);
    }
    public int getHandAction(int handIndex){
        return nativeGetHandAction(nativeInstance,handIndex);
    }
    public void setHandActionScore(int handIndex,float score){
        nativeSetHandActionScore(nativeInstance,handIndex,score);
    }
    public float getHandActionScore(int handIndex){
        return nativeGetHandActionScore(nativeInstance,handIndex);
    }


    public void setHandScore(int handIndex, float score){
        nativeSetHandScore(nativeInstance,handIndex,score);
    }
    public float getHandScore(int handIndex){
        return nativeGetHandScore(nativeInstance,handIndex);
    }



    /**
     * Stores one x, y pair for the given hand; getHandPoint returns whatever float array the
     * native code builds, unwrapped.
     */
    public void setHandPoint(int handIndex, float x, float y){
        nativeSetHandPoint(nativeInstance,handIndex,x,y);
    }
    public float[] getHandPoint(int handIndex){
        return nativeGetHandPoint(nativeInstance,handIndex);
    }



    /**
     * Raw handle owned by this wrapper; it stays valid only while this object is alive.
     */
    public long getNativeInstance(){
        return nativeInstance;
    }

    /**
     * Handle to the native record; it is 0 only before the constructor body runs.
     */
    private long nativeInstance = 0;

    private native long nativeCreateInstance();
    private native void nativeDestroyInstance(long internalInstance);
    private native void nativeSetDetectSize(long internalInstance, int width, int height);
    private native int nativeGetDetectWidth(long internalInstance);
    private native int nativeGetDetectHeight(long internalInstance);
    private native void nativeSetHandCount(long internalInstance,int count);
    private native void nativeSetHandID(long internalInstance,int handIndex,int handID);
    private native int nativeGetHandID(long internalInstance,int handIndex);

    private native int nativeGetHandCount(long internalInstance);

    private native void nativeSetHandAction(long internalInstance,int handIndex,int handAction);

    private native int nativeGetHandAction(long internalInstance,int handIndex);
    private native void nativeSetHandActionScore(long internalInstance,int handIndex,float score);

    private native float nativeGetHandActionScore(long internalInstance,int handIndex);

    private native void nativeSetHandScore(long internalInstance,int handIndex,float score);
    private native float nativeGetHandScore(long internalInstance,int handIndex);


    private native void nativeSetHandRect(long internalInstance,int handIndex,float left,float top,float right,float bottom);
    private native float[] nativeGetHandRect(long internalInstance,int handIndex);

    private native void nativeSetHandPoint(long internalInstance,int handIndex,float x,float y);
    private native float[] nativeGetHandPoint(long internalInstance,int handIndex);
}
