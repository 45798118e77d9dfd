/*
 * Wraps a native makeup-colour handle and mirrors its alpha, RGBA and opacity in Java fields.
 * Getters re-read each value through the native call before returning it, while setters write both
 * the field and the native side. The object owns its handle: clearData or, failing that, finalize
 * passes it to nFinalizer exactly once per object. After that, no other method should be called.
 */
package com.renvozo.mtlab.arkernelinterface.core.ParseData;

import com.renvozo.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;


public class ARKernelMakeupPartColorData extends ARKernelInterfaceNativeBasicClass{

    /**
     * Kept only on the Java side; no native method reads or writes it.
     */
    private long colorID = 0;
    /**
     * Defaults of 100, 1.0 and all-ones RGBA hold only for the no-argument constructor, and only
     * until a getter overwrites them.
     */
    private int  defaulAlpha = 100;
    private float opacity = 1.0f;
    private float[] RGBA = { 1.0f, 1.0f, 1.0f, 1.0f };


    private static native long nCreate();
    private static native void nFinalizer(long instance);
    private static native boolean  nHaveColor(long instance);
    private static native int  nGetMakeupColorAlpha(long instance);

    private static native float[] nGetMakeupColorRGBA(long instance );

    private static native float  nGetMakeupColorOpacity(long instance);

    private static native void nSetMakeupColorOpacity(long instance , float opacity);
    private static native void nSetMakeupColorRGBA(long instance , float[] RGBA);
    private static native void nSetMakeupColorAlpha(long instance , int Alpha);


    private final long nativeInstance;
    /**
     * Stops finalize from freeing a handle that clearData has already passed to nFinalizer.
     */
    private boolean nativeReleased = false;

    public void clearData()
    {
    	nFinalizer(nativeInstance);
    	nativeReleased = true;
    }

    @Override
    protected void finalize() throws Throwable {
    	try {
    		if(!nativeReleased){
    			clearData();
    		}
		} finally {
			super.finalize();
		}
    	
    }


    /**
     * Allocates a fresh native instance and leaves the Java fields at their defaults rather than
     * reading them back.
     */
    public ARKernelMakeupPartColorData()
    {
    	this.nativeInstance = nCreate();
    }

    /**
     * Adopts an existing handle and loads the three cached values from it. The handle is still
     * freed by clearData or finalize, so the caller gives up ownership.
     */
    public ARKernelMakeupPartColorData(long nativeInstance)
    {
        this.nativeInstance = nativeInstance;
        this.defaulAlpha = nGetMakeupColorAlpha(this.nativeInstance);
        this.RGBA = nGetMakeupColorRGBA(this.nativeInstance);
        this.opacity = nGetMakeupColorOpacity(this.nativeInstance);
    }




    public float getOpacity(){
    	this.opacity = nGetMakeupColorOpacity(nativeInstance);
        return opacity;
    }

    /**
     * Returns the array the native call produced. The same reference stays cached, so the caller's
     * changes to it also alter the cached copy.
     */
    public float[] getRGBA(){
    	
    	this.RGBA = nGetMakeupColorRGBA(nativeInstance);
        return RGBA;
    }

    public int getAlpha(){
        this.defaulAlpha = nGetMakeupColorAlpha(nativeInstance);
        return defaulAlpha;
    }


    public void setOpacity(float opacity){
        this.opacity = opacity;
        nSetMakeupColorOpacity(nativeInstance, opacity);
    }

    /**
     * Stores the caller's array itself, not a copy, and only after the native call returns.
     */
    public void setRGBA(float[] RGBA){
    	nSetMakeupColorRGBA(nativeInstance, RGBA);
        this.RGBA = RGBA;
    }

    public void setColorID(long colorID){
        this.colorID = colorID;
    }

    public long getColorID(){
        return colorID;
    }

    /**
     * Answers from the native side each time; it does not look at the cached fields.
     */
    public boolean isParseSuccess(){
        return nHaveColor(nativeInstance);
    }





}
