/*
 * Forwards hair-daub commands to a native object: each public method passes the inherited
 * nativeInstance handle and its own arguments to the matching private native method and returns
 * void. No checks are made in Java.
 */
package com.renvozo.mtlab.arkernelinterface.core.PartControl;

import com.renvozo.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;

public class ARKernelHairDaubControlInterfaceJNI extends ARKernelPartControlInterfaceJNI
{
    private native void nativeAddTranslate(long instance,int x,int y);
    private native void nativeDisplay(long instance,int srcWidth,int srcHeight, int displayWidth, int displayHeight,int x);
    private native void nativeLoadHairMask(long instance,String path);
    private native void nativeSaveHairMask(long instance,String path);
    private native void nativeSetBrushSize(long instance,int width);
    private native void nativeSetDaubModel(long instance,int model);
    private native void nativeSetHairMakingupInfo(long instance,long instanceGroup);
    private native void nativeSetScale(long instance,float scale);
    private native void nativeSetTranslate(long instance,int x,int y);


    /**
     * Hands the native handle to the superclass; every method below passes it on unchanged.
     */
    public ARKernelHairDaubControlInterfaceJNI(long instance) { super(instance);}

    public void addTranslate(int x, int y){ nativeAddTranslate(nativeInstance,x,y); }

    /**
     * isNeedFlip is an int, not a boolean, and is passed as the last native argument without
     * conversion.
     */
    public void display(int srcWidth,int srcHeight, int displayWidth, int displayHeight, int isNeedFlip){ nativeDisplay(nativeInstance,srcWidth,srcHeight,displayWidth,displayHeight,isNeedFlip); }

    public void loadHairMask(String path){ nativeLoadHairMask(nativeInstance,path); }

    public void saveHairMask(String path){ nativeSaveHairMask(nativeInstance,path); }

    public void setBrushSize(int width){ nativeSetBrushSize(nativeInstance,width); }

    public void setDaubModel(int dancingModel){ nativeSetDaubModel(nativeInstance,dancingModel); }

    /**
     * Sends the plist's native handle, not the Java object, so a null plist throws
     * NullPointerException before any native call.
     */
    public void setHairMakingupInfo(ARKernelPlistDataInterfaceJNI plist){ nativeSetHairMakingupInfo(nativeInstance,plist.getNativeInstance() ); }

    public void setScale(float scale){ nativeSetScale(nativeInstance,scale); }

    public void setTranslate(int x, int y){ nativeSetTranslate(nativeInstance,x,y); }
}
