package com.renvozo.face.bean;

import android.content.res.AssetManager;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

/**
 * Holds the native face models, loaded from the assets directory models/mtface.
 */
@Keep
public class MTModels {
    /**
     * Every enum represents one model that will be used in sdk, it contains name and asset path information.
     */
    public enum MTFaceModelType {
        TYPE_MTFACE_MODEL_FACE_DETECTOR("MTFaceDetector_model.bin", "MTFACE_MODEL_FACE_DETECTOR"),
        TYPE_MTFACE_MODEL_FR("MTFR_model.bin", "MTFACE_MODEL_FR"),
        TYPE_MTFACE_MODEL_AGE("MTAge_model.bin", "MTFACE_MODEL_AGE"),
        TYPE_MTFACE_MODEL_GENDER("MTGender_model.bin", "MTFACE_MODEL_GENDER"),
        TYPE_MTFACE_MODEL_RACE("MTRace_model.bin", "MTFACE_MODEL_RACE"),
        TYPE_MTFACE_MODEL_JAWSHAPE("MTJaw_model.bin", "MTFACE_MODEL_JAWSHAPE"),
        TYPE_MTFACE_MODEL_CHEEKSHAPE("MTCheek_model.bin", "MTFACE_MODEL_CHEEKSHAPE"),
        TYPE_MTFACE_MODEL_BEAUTY("MTBeauty_model.bin", "MTFACE_MODEL_BEAUTY"),
        TYPE_MTFACE_MODEL_EMOTION("MTEmotion_model.bin", "MTFACE_MODEL_EMOTION"),
        TYPE_MTFACE_MODEL_EYELID("MTEyelid_model.bin", "MTFACE_MODEL_EYELID"),
        TYPE_MTFACE_MODEL_GLASSES("MTGlasses_model.bin", "MTFACE_MODEL_GLASSES"),
        TYPE_MTFACE_MODEL_MUSTACHE("MTMustache_model.bin", "MTFACE_MODEL_MUSTACHE");

        private final String assetModelDir = "models/mtface";
        protected final String modelPath;
        protected final String nativeModelType;

        MTFaceModelType(String modelPath, String nativeModelType) {
            this.modelPath = assetModelDir + "/" + modelPath;
            this.nativeModelType = nativeModelType;
        }
    }

    protected final long nativeModels;

    public MTModels() {
        nativeModels = nativeCreate();
    }

    /**
     * add a model to models.
     * @param modelType belongs to enum MTFaceModelType.
     * @param assetManager AssetManager
     * @return 是否add成功
     */
    public boolean addModel(@NonNull AssetManager assetManager, MTFaceModelType modelType){

        String model = modelType.modelPath;
        return nativeAddModel(assetManager, nativeModels, model, modelType.nativeModelType);

    }

    /**
     * add a model to models and specify custom path.
     *
     * @param assetManager AssetManager.
     * @param modelPath    Path of the model file.
     * @param modelType    belongs to enum MTFaceModelType.
     * @return result.
     */
    public boolean addModel(AssetManager assetManager, String modelPath, MTFaceModelType modelType) {

        return nativeAddModel(assetManager, nativeModels, modelPath, modelType.nativeModelType);
    }

    /**
     * add models.
     * @param assetManager AssetManager
     * @param modelPaths paths of the model files
     * @param modelTypes model types, one for each path
     */
    public void addModels(AssetManager assetManager, String[] modelPaths, MTFaceModelType[] modelTypes){
        if(modelPaths == null || modelPaths.length <= 0)
            return;
        for (int i = 0; i < modelPaths.length; i++){
            addModel(assetManager, modelPaths[i], modelTypes[i]);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        try {
            nativeRelease(nativeModels);
        } catch (Throwable e) {
        }
    }

    public long getNativeInstance() {
        return nativeModels;
    }

    private static native long nativeCreate();

    /**
     * @param assetManager AssetManager
     * @param modelsInstance native models instance
     * @param modelPath 模型路径
     * @param modelName 模型的名字
     * @return 是否add成功
     */
    private static native boolean nativeAddModel(AssetManager assetManager, long modelsInstance, String modelPath,
            String modelName);

    private static native void nativeRelease(long nativeInstance);
}
