/*
 * Wraps a native part-control handle that the caller supplies rather than one created here, and
 * passes that handle with each getter and setter to a private native method. Whenever the handle
 * is set, through the constructor or setNativeInstance, the wrapper rebuilds its array of typed
 * parameter-control wrappers and drops the cached custom parameter map, so both describe the
 * current handle. The custom map is built lazily on first request from a flat key/value array
 * returned by native code.
 */
package com.renvozo.mtlab.arkernelinterface.core;

import com.renvozo.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;
import com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamCheckControlJNI;
import com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamColorControlJNI;
import com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamControlJNI;
import com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamSliderControlJNI;
import com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamStringControlJNI;

import java.util.HashMap;
import java.util.Map;

public class ARKernelPartControlInterfaceJNI extends ARKernelInterfaceNativeBasicClass{

    /**
     * Binding the handle here follows the same steps as setNativeInstance: rebuild the parameter
     * controls, then clear the cached map.
     */
    public ARKernelPartControlInterfaceJNI(long instance){
        nativeInstance = instance;
        updateParamControl();
        mCustomParamMap = null;
    }

    public long getNativeInstance(){
        return nativeInstance;
    }

    public boolean isApply() { return nativeIsApply(nativeInstance); }
    public void setApply(boolean isApply) { nativeSetApply(nativeInstance,isApply); }

    public String getCustomName() { return nativeGetCustomName(nativeInstance); }
    public int getPartType() { return nativeGetPartType(nativeInstance); }
    public int getPartID() { return nativeGetPartID(nativeInstance); }
    public int getPartLayer() { return nativeGetPartLayer(nativeInstance); }
    public String getPartTypeToString() {return nativeGetPartTypeToString(nativeInstance); }

    public void setPartControlLayer(int layer){ nativeSetPartControlLayer(nativeInstance,layer); }
    public int getPartControlLayer() { return nativeGetPartControlLayer(nativeInstance); }
    public void setPartControlVisible(boolean visible) { nativeSetPartControlVisible(nativeInstance,visible); }
    public boolean getPartControlVisible() { return nativeGetPartControlVisible(nativeInstance); }

    /**
     * Returns null when no handle is bound. Otherwise the first call builds and caches the map,
     * and later calls return the same mutable HashMap until setNativeInstance clears it.
     */
    public Map<String,String> getCustomParamMap(){
        if(nativeInstance == 0)
            return null;

        if (mCustomParamMap == null){
            mCustomParamMap = new HashMap<String,String>();
            Object[] dataMap = nativeGetCustomParamMap(nativeInstance);
            // Native data alternates key and value, so {"a","1","b","2"} becomes {a=1, b=2}. A
            // later duplicate key overwrites the earlier one, and a null or odd-length array
            // leaves the cached map empty.
            if (dataMap != null && dataMap.length %2 == 0){
                for (int i = 0, l = dataMap.length; i < l - 1; i += 2){
                    mCustomParamMap.put((String)dataMap[i],(String)dataMap[i+1]);
                }
            }
        }
        return mCustomParamMap;
    }

    public void setFaceIDs(int[] faceIDs){
        nativeSetFaceIDs(nativeInstance,faceIDs);
    }
    public int[] getFaceIDs(){
        return nativeGetFaceIDs(nativeInstance);
    }

    public void setGenderType(int genderType){
        nativeSetGenderType(nativeInstance,genderType);
    }
    public int getGenderType(){
        return nativeGetGenderType(nativeInstance);
    }

    /**
     * Returns the internal array itself, which is null when the part has no parameters.
     */
    public ARKernelParamControlJNI[] getParamControl() { return mParamControls; }

    /**
     * resetState and partControlResetState call separate native functions on the same handle.
     */
    public void resetState(){ nativeResetState(nativeInstance);}
    public void partControlResetState(){ nativePartControlResetState(nativeInstance);}

    public boolean prepare() { return nativePrepare(nativeInstance); }
    public void release() { nativeRelease(nativeInstance); }


    /**
     * Rebinding must refresh derived state; without updateParamControl and the map reset, the
     * wrapper would keep controls and custom params read from the previous handle.
     */
    public void setNativeInstance(long instance){
        nativeInstance = instance;
        updateParamControl();
        mCustomParamMap = null;
    }

    private void updateParamControl(){

        // One native handle per parameter; an empty result sets mParamControls to null rather than
        // to an empty array.
        long[] paramIntances = nativeGetParamControl(nativeInstance);
        int paramNum = paramIntances.length;
        if (paramNum <= 0){
            mParamControls = null;
            return;
        }

        mParamControls = new ARKernelParamControlJNI[paramNum];

        // temporary wrapper used only to read each parameter's type
        ARKernelParamControlJNI tempJNIParamControl = new ARKernelParamControlJNI();
        for (int i=0;i<paramNum;i++){
            tempJNIParamControl.setNativeInstance(paramIntances[i]);
            // The type picks the subclass: 1 slider, 2 check, 3 string, 4 color. Any other value
            // gets a plain ARKernelParamControlJNI, so an unknown type still has a usable generic
            // wrapper.
            int type = tempJNIParamControl.getParamType();

            if (type == 1){
                mParamControls[i] = new ARKernelParamSliderControlJNI();
            }
            else if (type == 2){
                mParamControls[i] = new ARKernelParamCheckControlJNI();
            }
            else if (type == 3){
                mParamControls[i] = new ARKernelParamStringControlJNI();
            }
            else if (type == 4){
                mParamControls[i] = new ARKernelParamColorControlJNI();
            }
            else{
                mParamControls[i] = new ARKernelParamControlJNI();
            }
            mParamControls[i].setNativeInstance(paramIntances[i]);
            // Unbinds the temporary wrapper after each read, so it holds no handle once the loop
            // ends.
            tempJNIParamControl.setNativeInstance(0);



        }

    }
    private native long nativeCreateInstance();
    private native void nativeDestroyInstance(long internalInstance);

    private native long[] nativeGetParamControl(long internalInstance);

    private native boolean nativeIsApply(long internalInstance);
    private native void nativeSetApply(long internalInstance,boolean isApply);


    private native String nativeGetCustomName(long internalInstance);
    private native int nativeGetPartType(long internalInstance);
    private native int nativeGetPartID(long internalInstance);
    private native int nativeGetPartLayer(long internalInstance);
    private native String nativeGetPartTypeToString(long internalInstance);


    private native void nativeResetState(long internalInstance);
    private native boolean nativePrepare(long internalInstance);
    private native void nativeRelease(long internalInstance);

    private native Object[] nativeGetCustomParamMap(long internalInstance);

    private native void nativeSetPartControlLayer(long internalInstance,int partControlLayer);
    private native int nativeGetPartControlLayer(long internalInstance);
    private native void nativeSetPartControlVisible(long internalInstance,boolean partControlVisible);
    private native boolean nativeGetPartControlVisible(long internalInstance);

    private native void nativeSetFaceIDs(long internalInstance,int[] faceIDs);
    private native int[] nativeGetFaceIDs(long internalInstance);

    private native void nativeSetGenderType(long internalInstance,int genderType);
    private native int nativeGetGenderType(long internalInstance);

    private native void nativePartControlResetState(long internalInstance);

    /**
     * Protected so subclasses can read the bound handle; 0 means none is bound, which
     * getCustomParamMap checks for.
     */
    protected long nativeInstance = 0;
    private Map<String,String> mCustomParamMap;
    private ARKernelParamControlJNI[] mParamControls = null;
}
