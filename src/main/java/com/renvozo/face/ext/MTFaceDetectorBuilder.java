/*
 * Builds face and face-attribute detectors. Each factory constructs a detector from the Context,
 * adds the matching model from the app's assets to a fresh MTModels set, and passes that set to
 * the detector's loadModels before returning it. Both factories are static and synchronized on the
 * class, so concurrent calls run one at a time.
 */
package com.renvozo.face.ext;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.Keep;

import com.renvozo.face.bean.MTModels;
import com.renvozo.face.detect.MTFaceDetector;
import com.renvozo.face.detect.feature.MTAttributeDetector;

@Keep
public class MTFaceDetectorBuilder {

    /**
     * Adds exactly one attribute model per call, so a detector created here loads only the model
     * for the requested attribute type.
     */
    public static synchronized MTAttributeDetector createMTAttributeDetectorWithLoader(Context context,
            MTAttributeDetector.MTAttributeType attributeType) {
        MTAttributeDetector detector = new MTAttributeDetector(context, attributeType);

        AssetManager assetManager = context.getAssets();
        MTModels models = new MTModels();
        // Most cases map to the model of the same name, but CHEEK and JAW map to the cheek-shape
        // and jaw-shape models. A null attributeType throws NullPointerException at this switch,
        // after the detector has already been constructed.
        switch (attributeType) {
            case AGE:
                models.addModel(assetManager, MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_AGE);
                break;
            case BEAUTY:
                models.addModel(assetManager, MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_BEAUTY);
                break;
            case CHEEK:
                models.addModel(assetManager, MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_CHEEKSHAPE);
                break;
            case EMOTION:
                models.addModel(assetManager, MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_EMOTION);
                break;
            case EYELID:
                models.addModel(assetManager, MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_EYELID);
                break;
            case GENDER:
                models.addModel(assetManager, MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_GENDER);
                break;
            case GLASSES:
                models.addModel(assetManager, MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_GLASSES);
                break;
            case JAW:
                models.addModel(assetManager, MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_JAWSHAPE);
                break;
            case MUSTACHE:
                models.addModel(assetManager, MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_MUSTACHE);
                break;
            case RACE:
                models.addModel(assetManager, MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_RACE);
                break;
        }
        // The set is filled before this call, so the detector receives the chosen model in this
        // single loadModels call.
        detector.loadModels(models);

        return detector;
    }

    /**
     * Follows the same construct, add and load order as the attribute factory, but always loads
     * only the face-detector model.
     */
    public static synchronized MTFaceDetector createMTFaceDetectorWithLoader(Context context) {
        MTFaceDetector detector = new MTFaceDetector(context);
        AssetManager assetManager = context.getAssets();
        MTModels models = new MTModels();
        models.addModel(assetManager, MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_FACE_DETECTOR);
        detector.loadModels(models);
        return detector;
    }
}
