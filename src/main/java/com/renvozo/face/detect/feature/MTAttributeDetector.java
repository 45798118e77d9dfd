/*
 * Wraps a native face-attribute detector that is reached through a long handle. The constructor
 * creates the native object for one attribute type, and loadModels attaches a model set to it.
 * detect then runs it on an image against a list of faces, and release frees it. The handle field
 * is the state shared by every native call. Callers must construct, then load models, then detect,
 * and release when finished. Each detect call can optionally log its elapsed time under the type's
 * name.
 */
package com.renvozo.face.detect.feature;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.Log;

import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.bean.MTImage;
import com.renvozo.face.bean.MTModels;

import java.util.ArrayList;

@Keep
public class MTAttributeDetector {

    private static final String TAG = MTAttributeDetector.class.getSimpleName();

    /**
     * Each constant carries the bit flag that nativeCreate receives to choose which attribute the
     * native detector handles.
     */
    public enum MTAttributeType{
        AGE(Attribute_Age),
        GENDER(Attribute_Gender),
        RACE(Attribute_Race),

        JAW(Attribute_Jaw),
        CHEEK(Attribute_Cheek),
        BEAUTY(Attribute_Beauty),
        EMOTION(Attribute_Emotion),
        EYELID(Attribute_Eyelid),
        GLASSES(Attribute_Glasses),
        MUSTACHE(Attribute_Mustache);

        private int typeValue;

        MTAttributeType(int attribute_type_value){
            this.typeValue = attribute_type_value;
        }
    }

    /**
     * Each flag is a single bit and no two are equal, so every type sends a distinct value; for
     * example, JAW is 0x10, which sends 16.
     */
    private static final int Attribute_Age      = 0x00000001;
    private static final int Attribute_Gender   = 0x00000002;
    private static final int Attribute_Race     = 0x00000004;

    private static final int Attribute_Jaw      = 0x00000010;
    private static final int Attribute_Cheek    = 0x00000020;
    private static final int Attribute_Beauty   = 0x00000040;
    private static final int Attribute_Emotion  = 0x00000080;
    private static final int Attribute_Eyelid  = 0x00000100;
    private static final int Attribute_Glasses  = 0x00000200;
    private static final int Attribute_Mustache = 0x00000400;

    /**
     * This handle is set by the constructor and zeroed by release, and every native method
     * receives it.
     */
    private long nativeDetector;

    /**
     * This field is used only so that the timing log can name the type.
     */
    private MTAttributeType mType;

    private boolean mEnableDetectUseTimePrint;

    public boolean isEnableDetectUseTimePrint() {
        return mEnableDetectUseTimePrint;
    }

    public void setEnableDetectUseTimePrint(boolean enableDetectUseTimePrint) {
        mEnableDetectUseTimePrint = enableDetectUseTimePrint;
    }

    public MTAttributeDetector(Context context, MTAttributeType type){
        nativeDetector = nativeCreate(context, type.typeValue);
        mType = type;
    }

    /**
     * A null model set returns false without reaching native code; otherwise the result of the
     * native load is returned.
     */
    public boolean loadModels(MTModels nativeConfig){
        if (nativeConfig == null){
            return false;
        }
        return nativeLoadModels(nativeDetector, nativeConfig.getNativeInstance());
    }

    /**
     * If the image or the list is null, native detection is skipped and faceList is returned
     * unchanged, which may be null. Otherwise the same list reference is passed to native code and
     * returned.
     */
    public ArrayList<MTFaceFeature> detect(MTImage image, ArrayList<MTFaceFeature> faceList) {
        long st = System.currentTimeMillis();
        if (image != null && faceList != null) {
            this.nativeDetect(this.nativeDetector, image.getNativeInstance(), faceList);
        }
        // The elapsed time includes the native call only when that call ran; with null input,
        // nearly nothing is measured.
        if (isEnableDetectUseTimePrint()){
            Log.d(TAG,"detect ["+mType.name()+"] use time : "+String.valueOf(System.currentTimeMillis()-st)+"ms");
        }
        return faceList;
    }

    public void release(){
        nativeRelease(nativeDetector);
        // A zero handle marks this detector as released.
        nativeDetector = 0;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Any throwable from the native release is caught and dropped, so it never propagates out
        // of finalization.
        try {
            nativeRelease(this.nativeDetector);
        }catch (Throwable throwable){

        }
    }

    private native long nativeCreate(Context context, int type);

    private native boolean nativeLoadModels(long handle, long ma_nativeConfig);

    private native boolean nativeDetect(long handle, long image, ArrayList<MTFaceFeature> faces);

    private native void nativeRelease(long handle);
}
