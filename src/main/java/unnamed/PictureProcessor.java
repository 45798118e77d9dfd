/*
 * Turns a captured photo into a saved JPEG, and publishes saved files to the media gallery.
 * processPicture either runs the pipeline on the calling thread or hands the same arguments to a
 * background SaveTask. The pipeline holds the class lock while it works. Raw JPEG bytes go through
 * applyEffectsAndSave, which plans a crop and output size and drives the native beauty and filter
 * engine, and may start a thread that saves the original. A decoded bitmap goes through
 * cropScaleAndSave, which crops, rotates, may flip and then compresses it in Java. Both paths
 * share computeCropRect and computeShrinkCrop, and static helpers resolve folders, name files,
 * register them with MediaStore and load the newest gallery photo.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;

import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.camera.CameraSize;
import com.renvozo.camera.model.CameraSetting;
import com.renvozo.library.util.Debug.Debug;
import com.mt.core.ToolEffect;
import com.mt.core.ToolEffectNativeGL;
import com.mt.core.ToolMYXJCamera;
import com.mt.mtxx.operate.MTOperate;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片工具类
 */
public class PictureProcessor {
    /**
     * Copied once when the class is initialized; every debug and timing log in this class checks
     * this flag.
     */
    static boolean debugLog = AppConfig.debug;

    /**
     * Returns the save path only in sync mode. In async mode a new thread runs SaveTask with the
     * same arguments and null comes back at once, so async callers cannot use the return value.
     */
    public static String processPicture(boolean sync, String tmpSavePath, CapturePhotoResult imageInfo,
                                        CameraParams params, CaptureCallback callback, CollageRenderer renderer) {
        String path = null;
        if (sync) {
            path = processPictureSync(tmpSavePath, imageInfo, params, callback, renderer);
        } else {
            // The started thread is not kept, so nothing here can join or interrupt it.
            SaveTask runnable = new SaveTask(tmpSavePath, imageInfo, params, callback, renderer);
            Thread thread = new Thread(runnable);
            thread.start();
        }
        return path;
    }

    public static String processPicture(boolean sync, String tmpSavePath, CapturePhotoResult imageInfo,
                                        CameraParams params, CaptureCallback callback) {
        // Overload for callers with no collage renderer; cropScaleAndSave checks the null before
        // each renderer call.
        return processPicture(sync, tmpSavePath, imageInfo, params, callback, null);
    }

    /**
     * Runs the whole pipeline on the caller's thread and always returns tmpSavePath, the file the
     * pipeline writes to. The callback gets onStart before any work starts. It gets onComplete
     * only after any original-photo thread has been joined; with a null callback that thread is
     * not waited for.
     */
    static String processPictureSync(String tmpSavePath, CapturePhotoResult imageInfo,
                                     CameraParams params, CaptureCallback callback, CollageRenderer renderer) {
        if (debugLog) Logger.debug("BitmapUtil", "--------------------------------------------------------------------");
        if (callback != null) {
            callback.onStart();
        }
        String photoSavePath = tmpSavePath;
        Thread saveOriginalThread = null;
        // Serializes processing: a second caller blocks here until the first photo has been
        // cropped, processed and written.
        synchronized (PictureProcessor.class) {
            // True means no extra flip. Only the front camera (facing 0) reads the user's
            // auto-mirror setting, and a false value there makes the later steps flip the image
            // horizontally.
            boolean mirror = true;
            long t0 = System.currentTimeMillis();
            // 如果是前置摄像头，判断是否需要前置镜像
            if (imageInfo.cameraFacing == 0) {
                mirror = AppSettings.isFrontCameraAutoMirror();
                if (debugLog)
                    Logger.debug("BitmapUtil", "摄像头：前置（前置摄像头自动镜像：" + (mirror ? "打开" : "关闭") + "）");
            } else {
                if (debugLog) Logger.debug("BitmapUtil", "摄像头：后置");
            }

            // Encoded bytes take the native effects path; otherwise imageInfo.bitmap must hold a
            // decoded image for the Java crop path.
            if (imageInfo.bytes != null) {
                saveOriginalThread = applyEffectsAndSave(photoSavePath, imageInfo, params, mirror, t0);
            } else {
                cropScaleAndSave(photoSavePath, imageInfo, mirror, t0, renderer);
            }

            if (debugLog)
                Logger.debug("BitmapUtil", "【总耗时】" + String.format("%.2f", (System.currentTimeMillis() - t0) / 1000f) + "s");
        }

        if (callback != null) {
            // 保证“保存原图”的线程执行完毕
            if (saveOriginalThread != null) {
                long t = System.currentTimeMillis();
                try {
                    // Joining happens outside the lock, so the next capture can start processing
                    // while this caller waits. An interrupt is only printed, and onComplete still
                    // fires.
                    saveOriginalThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (debugLog)
                    Logger.debug("BitmapUtil", "等待‘保存原图’花了：" + (System.currentTimeMillis() - t) + "ms");
            }
            callback.onComplete(photoSavePath);
        }
        if (debugLog) Logger.debug("BitmapUtil", "照片路径：" + photoSavePath);
        if (debugLog) Logger.debug("BitmapUtil", "处理参数：" + params.toString());
        return photoSavePath;
    }

    private static void cropScaleAndSave(String photoSavePath, CapturePhotoResult imageInfo, boolean mirror, long t0,
                                         CollageRenderer renderer) {
        // Counts the numbered timing lines in the debug log.
        int startIndex = 0;
        // 原图宽高
        int width = imageInfo.bitmap.getWidth(), height = imageInfo.bitmap.getHeight();
        // Normalizes to portrait terms: pictureWidth is the shorter side and pictureHeight the
        // longer one, so the crop rule sees the same shape whatever the bitmap's orientation.
        int pictureWidth = height > width ? width : height, pictureHeight = height > width ? height : width;
        // 裁剪范围，left,top,right,bottom 以图片宽高为单位
        float[] cropRect = new float[]{0, 0, 1, 1};
        // The longer side goes in as computeCropRect's width argument, and proportion 1 turns on
        // its extra quarter trim. The returned flag says whether any crop is needed.
        boolean autoShrinkAndCrop = computeCropRect(pictureHeight, pictureWidth, cropRect, imageInfo.proportion == 1, imageInfo.rotation);
        // The renderer receives the rectangle as computeCropRect left it; computeShrinkCrop then
        // may shift edges of this same array.
        if (renderer != null) {
            renderer.onParamsSaved(cropRect);
        }

        // 最大画质，如果图片的宽高小于该值，则忽略该参数
        int imageQualityPx = AppSettings.getImageQualityPx();
        // 裁剪通用方法，返回压缩宽高
        computeShrinkCrop(imageInfo, width, height, cropRect, autoShrinkAndCrop, imageQualityPx);

        if (debugLog)
            Logger.debug("BitmapUtil", "画质：最大" + (imageInfo.rotation % 180 == 90 ? "宽" : "高") + "度" + imageQualityPx + "px");

        // 需要裁剪时切割图片
        long t = t0;
        if (autoShrinkAndCrop) {
            // Fractions are multiplied by the current bitmap size and truncated. For a 1000x750
            // bitmap and rect {0,0,1,0.75}, this keeps x from 0 to 1000 and a height of 562 rows.
            imageInfo.bitmap = BitmapSaver.cropBitmap(imageInfo.bitmap,
                    (int) (cropRect[0] * imageInfo.bitmap.getWidth()), (int) (cropRect[1] * imageInfo.bitmap.getHeight()),
                    (int) ((cropRect[2] - cropRect[0]) * imageInfo.bitmap.getWidth()),
                    (int) ((cropRect[3] - cropRect[1]) * imageInfo.bitmap.getHeight()), true);
            if (debugLog) Logger.debug("BitmapUtil", "" + (++startIndex) + ". 切割图片时间：" + (System.currentTimeMillis() - t) + "ms");
            t = System.currentTimeMillis();
        }

        // The angle comes from the per-camera orientation setting, counted in quarter turns, not
        // from imageInfo.rotation; a setting of 3 rotates by 270 degrees.
        int angle;
        if (imageInfo.cameraFacing == 0)
            angle = CameraSetting.getFrontImageOritation() * 90;
        else
            angle = CameraSetting.getRearImageOritation() * 90;

        // 旋转图片
        if (angle != 0) {
            imageInfo.bitmap = BitmapSaver.rotateBitmap(imageInfo.bitmap, angle, true);
        }

        /**
         * 左右镜像处理
         */
        if (!mirror) {
            // Scaling x by -1 mirrors left to right. createBitmap applies the matrix into a new
            // bitmap, so the old one is recycled right after to free its pixels.
            Matrix matrix = new Matrix();
            matrix.postScale(-1, 1); // 镜像水平翻转
            Bitmap bitmapOld = imageInfo.bitmap;
            imageInfo.bitmap = Bitmap.createBitmap(imageInfo.bitmap, 0, 0, imageInfo.bitmap.getWidth(), imageInfo.bitmap.getHeight(), matrix, true);
            bitmapOld.recycle();
            if (debugLog) Logger.debug("BitmapUtil", "" + (++startIndex) + ". 左右镜像处理时间：" + (System.currentTimeMillis() - t) + "ms");
        }

        // Called with the final cropped, rotated and flipped bitmap. That bitmap is compressed and
        // recycled right after, so the renderer has to use it within this call.
        if (renderer != null) {
            renderer.onBitmapSaved(imageInfo.bitmap, photoSavePath);
        }
        /**
         *  压缩图片方法
         */
        try {
            // An IllegalStateException from the save is swallowed and printed only in debug mode,
            // so the caller still gets photoSavePath even if the file was not written.
            BitmapSaver.saveBitmap(imageInfo.bitmap, photoSavePath, Bitmap.CompressFormat.JPEG);
        } catch (IllegalStateException e) {
            if (debugLog)
                e.printStackTrace();
        }
        // Recycling frees the pixels, and clearing the field stops imageInfo from pointing at a
        // dead bitmap.
        imageInfo.bitmap.recycle();
        imageInfo.bitmap = null;
    }

    /**
     * Returns the thread saving the original photo, or null when none was started; the processed
     * result is written to photoSavePath by the native engine.
     */
    private static Thread applyEffectsAndSave(String photoSavePath, CapturePhotoResult imageInfo,
                                              CameraParams params, boolean mirror, long t0) {
        // 相机采集数据的宽高
        int width, height;
        // Dimensions come from the configured camera picture size, not from the bytes. width ends
        // up as the shorter side and height as the longer one.
        CameraSize cameraPictureSize = CameraSetting.getOptimalCameraPictureSize(imageInfo.cameraFacing == 0);
        if (cameraPictureSize.height > cameraPictureSize.width) {
            width = cameraPictureSize.width;
            height = cameraPictureSize.height;
        } else {
            width = cameraPictureSize.height;
            height = cameraPictureSize.width;
        }
        // 相机采集的原始图片宽高
        int rotatedHeight = imageInfo.rotation % 180 == 0 ? height : width;
        int rotatedWidth = imageInfo.rotation % 180 == 0 ? width : height;


        // 裁剪范围，left,top,right,bottom 以图片宽高为单位
        float[] cropRect = new float[]{0, 0, 1, 1};
        // As in the bitmap path, the longer side goes in as computeCropRect's width argument.
        boolean rect = computeCropRect(height, width, cropRect, imageInfo.proportion == 1, imageInfo.rotation);

        // 最大画质，如果图片的宽高小于该值，则忽略该参数
        int imageQualityPx = AppSettings.getImageQualityPx();
        // 裁剪通用方法，返回压缩宽高
        int[] pictureMaxSize = computeShrinkCrop(imageInfo, rotatedWidth, rotatedHeight, cropRect, rect, imageQualityPx);

        if (debugLog)
            Logger.debug("BitmapUtil", "画质：最大" + (imageInfo.rotation % 180 == 90 ? "宽" : "高") + "度" + imageQualityPx + "px");

        Thread thread = null;

        /**
         * 保存原图
         */
        if (AppSettings.isAutoSaveToGallery() && (params.filterId != 0 || !params.isBeautyEnabled)) {
            // Runs when gallery auto-save is on and either a filter id is set or beauty is off. It
            // is built after computeShrinkCrop, so it gets the final rect and output size, and on
            // its own thread it does not delay the effects below.
            SaveJpegTask backupTask = new SaveJpegTask(imageInfo, pictureMaxSize, cropRect, rect, mirror);
            thread = new Thread(backupTask);
            thread.start();
        }

        /**
         * 美颜特效操作
         */
        if (params.isBeautyEnabled
                && (params.filterData == null // 不是云端特效
                || params.filterId == 0)) // 或无特效
        {
            // Single-call path, taken when beauty is on and either no cloud filter data or no
            // filter id is set. The engine crops, scales, applies slimming and the filter at
            // filterAlpha, and writes photoSavePath itself. The flip flag is !mirror, matching the
            // Java path where a false mirror means flip.
            MTOperate.getCosmesisControl().CameraDoeffectWithData(imageInfo.bytes,
                    pictureMaxSize[0], pictureMaxSize[1],// 输出宽高
                    imageInfo.cameraFacing == 1,
                    imageInfo.orientation,
                    !mirror, // 左右镜像
                    params.isAutoSlimFace, // 是否开启瘦脸
                    photoSavePath,
                    cropRect, // 裁剪范围（相对原图）
                    rect, // 是否缩小
                    params.filterId, // 特效id
                    params.filterAlpha, // 特效透明度
                    100
            );
        } else { // 特效，包括美颜一起执行的代码
            int[] previewSize = getOptimalPreviewSize(imageInfo);
            // Multi-step path: the bytes are loaded with both the preview and output sizes, and
            // the blocks below act on the loaded image. Saving and cleanup run only after all of
            // them.
            MTOperate.getCosmesisControl().CameraInitWithImageData(imageInfo.bytes,
                    previewSize[0], previewSize[1], // 预览宽高
                    pictureMaxSize[0], pictureMaxSize[1], // 输出宽高
                    imageInfo.cameraFacing == 1,
                    imageInfo.orientation,
                    !mirror, // 左右镜像
                    false,
                    null,
                    cropRect, // 裁剪范围（相对原图）
                    rect // 是否缩小
            );
            // Step numbers start after the load line only when that line was logged, so the logged
            // steps stay consecutive.
            int startIndex = 0;
            if (debugLog) {
                Logger.debug("BitmapUtil", "1. 加载时间：" + (System.currentTimeMillis() - t0) + "ms");
                startIndex = 1;
            }
            long t = System.currentTimeMillis();

            /**
             * 瘦脸
             */

            if (params.isAutoSlimFace || !params.isBeautyEnabled) {
                // Slimming runs when auto slim is on, or whenever beauty is off. With beauty on,
                // only the fourth flag is passed as true.
                if (params.isBeautyEnabled) {
                    MTOperate.getCosmesisControl().AutoSlimFace(false, false,
                            false, true, false);
                    if (debugLog)
                        Logger.debug("BitmapUtil", "" + (++startIndex) + ". AutoSlimFace()处理时间：" + (System.currentTimeMillis() - t) + "ms");
                } else {
                    // With beauty off, these CameraParams fields are overwritten from the current
                    // app settings before use, so the caller's object changes; slimJaw keeps its
                    // value.
                    params.slimFace = AppSettings.isAutoBeauty();
                    params.autoCleanFleck = AppSettings.isRemoveFreckle();
                    params.slimMode = AppSettings.isAutoDenoise();
                    MTOperate.getCosmesisControl().AutoSlimFace(params.slimFace, params.autoCleanFleck, params.slimJaw, params.isAutoSlimFace, params.slimMode);
                    if (debugLog)
                        Logger.debug("BitmapUtil", "" + (++startIndex) + ". AutoSlimFace()处理时间：" + (System.currentTimeMillis() - t) + "ms");
                }
                t = System.currentTimeMillis();
            }

            // 云端特效
            if (params.isBeautyEnabled
                    && params.filterId != 0
                    && params.filterData != null) {
                // Cloud filter: filterData is wrapped in an EffectConfig and applied by the GL
                // effect tool attached to the engine's JNI handle, then ok() is called.
                ToolEffectNativeGL effectTool = new ToolEffectNativeGL();
                effectTool.init(MTOperate.mOptMiddle.getJNI());

                EffectConfig fc = new EffectConfig();
                fc.setEffectInfo(params.filterData);

                effectTool.procImage(fc, false);
                effectTool.ok();
                if (debugLog)
                    Logger.debug("BitmapUtil", "" + (++startIndex) + ". 云端特效处理时间：" + (System.currentTimeMillis() - t) + "ms");
                t = System.currentTimeMillis();
            }

            // 美颜、本地特效
            if ((params.isBeautyEnabled && params.filterId != 0
                    && params.filterData == null) || !params.isBeautyEnabled) {
                // The camera tool is created once for this block, and ok() is called on it after
                // either branch has run.
                ToolMYXJCamera camera = MTOperate.getCosmesisControl().createToolMYXJCamera();
                if (params.isBeautyEnabled) {
                    // 本地特效
                    ToolEffect effectTool = new ToolEffect();
                    effectTool.init(MTOperate.mOptMiddle.getJNI());
                    effectTool.setEffectAlpha(params.filterAlpha);
                    effectTool.procImage(params.filterId, params.isAutoSlimFace, params.effectIntensity, CameraParams.getAlternateWeight(params.filterId), false);
                    effectTool.ok();
                    if (debugLog)
                        Logger.debug("BitmapUtil", "" + (++startIndex) + ". 本地特效处理时间：" + (System.currentTimeMillis() - t) + "ms");
                    t = System.currentTimeMillis();
                    if (debugLog) Logger.debug("ljh", "doing effect");
                } else {
                    // 处理美颜
                    params.isRemoveBlackCircles = AppSettings.isDiluteBlackEye();
                    // Dark-circle removal comes from settings and also sets autoBeauty, so both
                    // procImage flags share one value. beautyLevel indexes skinAlpha and must be
                    // within that array's bounds.
                    params.autoBeauty = params.isRemoveBlackCircles;
                    camera.procImage(params.autoBeauty,
                            params.isRemoveBlackCircles, true);
                    camera.changeSkinFilter(params.skinAlpha[params.beautyLevel],
                            params.beautyAlpha);
                    if (debugLog)
                        Logger.debug("BitmapUtil", "" + (++startIndex) + ". 美颜处理时间：" + (System.currentTimeMillis() - t) + "ms");
                    t = System.currentTimeMillis();
                    if (debugLog)
                        Logger.debug("ljh", "doing beauty level=" + params.beautyLevel + "alpha=" + params.beautyAlpha);
                }

                camera.ok();
            }
            /**
             * 保存拍照
             */
            MTOperate.getCosmesisControl().saveImage(photoSavePath, false);
            // Cleanup runs after the save, in this order, and only on the multi-step path; the
            // single-call path above makes none of these calls.
            MTOperate.getCosmesisControl().clearMemory();
            if (debugLog) Logger.debug("LJL", "clearMemory");
            MTOperate.getCosmesisControl().clearToolMYXJCamera();
            if (debugLog)
                Logger.debug("BitmapUtil", "" + (++startIndex) + ". 保存照片时间：" + (System.currentTimeMillis() - t) + "ms");
        }
        return thread;
    }

    /**
     * Moves an odd value up by one and an even value down by one: 3 becomes 4, 2 becomes 1, 0
     * becomes -1. Java's % keeps the sign, so -1 is handled as even and becomes -2.
     */
    static int flipParity(int rotation) {
        return ((rotation % 2) == 1 ? 1 : -1) + rotation;
    }

    /**
     * Computes the output bound for the native engine. When a crop is needed and either side
     * exceeds imageQualityPx, it shifts cropRectRet in place so the cropped, scaled side lands on
     * whole pixels. Example: 3000x4000, limit 1080, rect {0,0,1,0.75} takes the one-side branch.
     * There shrinkHeight is 1440 and actualHeight 1080, and with proportion 1 the target is 1080,
     * so the rect stays.
     */
    private static int[] computeShrinkCrop(CapturePhotoResult imageInfo, int width, int height, float[] cropRectRet, boolean rect, int imageQualityPx) {
        // 裁剪通用方法，返回压缩宽高
        int[] pictureMaxSize;
        if (rect && (width > imageQualityPx || height > imageQualityPx)) {// 需要缩小 缩小不需要的话就按照imageQualityPx缩放就行
            pictureMaxSize = new int[2];
            if (debugLog) Logger.debug("BitmapUtil:cut", "缩小和裁剪：缩小");
            int shrinkHeight, shrinkWidth, actualWidth, actualHeight;
            boolean width_long;

            if (cropRectRet[3] - cropRectRet[1] < 1 && cropRectRet[2] - cropRectRet[0] < 1) { // 都需要被裁剪
                if (debugLog) Logger.debug("BitmapUtil:cut", "缩小和裁剪：高宽都需要被裁剪");

                // Each pre-scale side is the limit divided by a crop span, plus one to round up:
                // shrinkHeight uses the left-right span and shrinkWidth the top-bottom span.
                shrinkHeight = (int) (imageQualityPx / (cropRectRet[2] - cropRectRet[0])) + 1;//压缩前的高度
                shrinkWidth = (int) (imageQualityPx / (cropRectRet[3] - cropRectRet[1])) + 1;//压缩前的宽度


                // 修正要压缩的宽高值
                int[] size = new int[]{shrinkWidth, shrinkHeight};
                // Example: limit 1080 with top 0 and bottom 0.75 gives a first entry of 1441.
                // Since 1441 x 0.75 truncates to 1080, refineShrinkSize takes no step and returns
                // false, so the original values stay.
                boolean correct = refineShrinkSize(size, cropRectRet, imageQualityPx, 0);
                if (correct) {//修正过则使用修正结果 否则使用原来值
                    shrinkWidth = size[0];
                    shrinkHeight = size[1];
                }


                // Both entries take the larger pre-scale value, so the engine gets a square bound.
                pictureMaxSize[0] = pictureMaxSize[1] = Math.max(shrinkWidth, shrinkHeight);
                // 确定高 或者宽
                if (width_long = shrinkWidth > shrinkHeight) {
                    shrinkWidth = (int) ((float) shrinkWidth * ((float) width / height));
                    actualWidth = (int) (shrinkWidth * cropRectRet[2]) - (int) (shrinkWidth * cropRectRet[0]);
                    if (debugLog)
                        Logger.debug("BitmapUtil:cut", "缩小和裁剪：确定高(" + imageQualityPx + "px), shrinkWidth=" + shrinkWidth);
                    shrinkHeight = imageQualityPx;
                    actualHeight = imageQualityPx;
                } else {
                    shrinkHeight = (int) (((float) height / width) * shrinkHeight);
                    actualHeight = (int) (shrinkHeight * cropRectRet[3]) - (int) (shrinkHeight * cropRectRet[1]);
                    if (debugLog)
                        Logger.debug("BitmapUtil:cut", "缩小和裁剪：确定宽(" + imageQualityPx + "px), shrinkHeight=" + shrinkHeight);
                    shrinkWidth = imageQualityPx;//压缩后的宽度
                    actualWidth = imageQualityPx;//实际宽度
                }

            } else {// 至少有一边不用被裁剪
                if (debugLog) Logger.debug("BitmapUtil:cut", "缩小和裁剪：至少有一边不用被裁剪");
                // The bound is the limit on both axes: the uncropped side is pinned to
                // imageQualityPx and the other follows the aspect ratio.
                pictureMaxSize[1] = imageQualityPx;
                pictureMaxSize[0] = imageQualityPx;
                width_long = true;
                // A top-bottom span of exactly 1 means no vertical crop, so height is pinned. For
                // example, 3000x4000 at 1080 gives shrinkWidth 810.
                if (cropRectRet[3] - cropRectRet[1] == 1) {
                    shrinkWidth = (int) ((float) width / height * imageQualityPx);
                    actualWidth = (int) (shrinkWidth * cropRectRet[2]) - (int) (shrinkWidth * cropRectRet[0]);
                    if (debugLog)
                        Logger.debug("BitmapUtil:cut", "缩小和裁剪：确定高(" + imageQualityPx + "px), shrinkWidth=" + shrinkWidth);

                    shrinkHeight = imageQualityPx;
                    actualHeight = imageQualityPx;
                } else {
                    shrinkHeight = (int) ((float) height / width * imageQualityPx);
                    actualHeight = (int) (shrinkHeight * cropRectRet[3]) - (int) (shrinkHeight * cropRectRet[1]);
                    if (debugLog)
                        Logger.debug("BitmapUtil:cut", "缩小和裁剪：确定宽(" + imageQualityPx + "px), shrinkHeight=" + shrinkHeight);
                    shrinkWidth = imageQualityPx;//压缩后的宽度
                    actualWidth = imageQualityPx;//实际宽度
                    width_long = false;
                }

            }
            if (debugLog) Logger.debug("BitmapUtil:cut", "缩小和裁剪：未修正前照片的高：" + actualHeight + "px, 宽：" + actualWidth + "px");

            // 修正“不准确”的那一边
            if (debugLog) Logger.debug("BitmapUtil:cut", "缩小和裁剪：修复“不准确”的那一边");

            // Only the side derived by scaling can be off. Its target is the limit, or for
            // proportion other than 1 the 3:4 (rotation 0 or 180) or 4:3 (sideways) partner of the
            // pinned side.
            if (width_long) {// 修复宽
                int shouldWidth = imageQualityPx;
                if (imageInfo.proportion != 1) {
                    if (imageInfo.rotation % 180 == 0)
                        shouldWidth = (int) (actualHeight * 3.0f / 4.0f);
                    else
                        shouldWidth = (int) (actualHeight / 3.0f * 4.0f);
                }
                // The offset is split over both edges in pre-scale pixels. Offset 5 moves each
                // edge out by 2 and gives the odd pixel to the left, so the span grows by 5.
                // Offset -3 pulls each edge in by 1 and the left edge by one more.
                int offset = shouldWidth - actualWidth;
                if (debugLog) Logger.debug("BitmapUtil:cut", "缩小和裁剪：修复宽，offset=" + offset);
                // A zero shrinkWidth skips the fix, which keeps the divisions below from dividing
                // by zero.
                if (offset != 0 && shrinkWidth != 0) {
                    int halfOffset = (Math.abs(offset) / 2) * (offset / Math.abs(offset));
                    if (debugLog) Logger.debug("BitmapUtil:cut", "缩小和裁剪：修复宽，halfOffset=" + halfOffset);
                    cropRectRet[0] -= 1f * halfOffset / shrinkWidth;
                    cropRectRet[2] += 1f * halfOffset / shrinkWidth;
                    if (Math.abs(offset) % 2 == 1) {
                        cropRectRet[0] -= 1f * offset / Math.abs(offset) / shrinkWidth;
                        if (debugLog) Logger.debug("BitmapUtil:cut", "缩小和裁剪：差奇数个像素");
                    }
                }
            } else { // 修复高
                // Same correction on the top and bottom edges, with the 4:3 or 3:4 target taken
                // from the pinned width.
                int shouldHeight = imageQualityPx;

                if (imageInfo.proportion != 1) {
                    if (imageInfo.rotation % 180 == 0)
                        shouldHeight = (int) (actualWidth * 4.0f / 3.0f);
                    else
                        shouldHeight = (int) (actualWidth / 4.0f * 3.0f);
                }
                int offset = shouldHeight - actualHeight;
                if (debugLog) Logger.debug("BitmapUtil:cut", "缩小和裁剪：修复高，offset=" + offset);
                if (offset != 0 && shrinkHeight != 0) {
                    int halfOffset = (Math.abs(offset) / 2) * (offset / Math.abs(offset));
                    if (debugLog) Logger.debug("BitmapUtil:cut", "缩小和裁剪：修复高，halfOffset=" + halfOffset);
                    cropRectRet[1] -= 1f * halfOffset / shrinkHeight;
                    cropRectRet[3] += 1f * halfOffset / shrinkHeight;
                    if (Math.abs(offset) % 2 == 1) {
                        cropRectRet[1] -= 1f * offset / Math.abs(offset) / shrinkHeight;
                        if (debugLog) Logger.debug("BitmapUtil:cut", "缩小和裁剪：差奇数个像素");
                    }
                }
            }
            if (debugLog)
                Logger.debug("BitmapUtil", "修正后的裁剪范围：left: " + cropRectRet[0] + ", top: " + cropRectRet[1] + ", right: " + cropRectRet[2] + ", bottom: " + cropRectRet[3]);
            if (debugLog) Logger.debug("BitmapUtil", "pictureMaxSize[0]=" + pictureMaxSize[0] + ", pictureMaxSize[1]" + pictureMaxSize[1]);
        } else {
            if (debugLog) Logger.debug("BitmapUtil:cut", "" + (rect ? "" : "不需裁剪 ") + (width <= imageQualityPx && height <= imageQualityPx ? "不需缩放" : ""));
            // Either no crop is needed or the image is already within the limit: the engine is
            // bounded by the limit on both sides, and the rect stays as computeCropRect set it.
            pictureMaxSize = new int[]{imageQualityPx, imageQualityPx};
        }

        return pictureMaxSize;
    }

    /**
     * Searches for a pair whose cropped length truncates to exactly imageQualityPx, taking at most
     * five steps. When the first entry is the larger, it is measured against the top-bottom span;
     * otherwise the second entry is measured against the left-right span. Each step moves the
     * measured entry one pixel toward the target, and equal entries move together.
     */
    private static boolean refineShrinkSize(int[] size, float[] cropRectRet, int imageQualityPx, int count) {
        // Reaching the step limit reports a change even if the last value still misses the target.
        if (count >= 5) {
            return true;
        }
        if (size[0] >= size[1]) {
            int widthOffsetInt = (int) (size[0] * cropRectRet[3]) - (int) (size[0] * cropRectRet[1]) - imageQualityPx;
            boolean shouldAddHeightOffset = size[0] == size[1];
            if (widthOffsetInt != 0) {
                // Math.signum returns a float and the compound assignment casts back, so each step
                // is exactly one.
                size[0] -= Math.signum(widthOffsetInt);
                if (shouldAddHeightOffset) {
                    size[1] -= (Math.abs(widthOffsetInt) / widthOffsetInt);
                }
                return refineShrinkSize(size, cropRectRet, imageQualityPx, count + 1);
            }
        } else {
            int heightOffsetInt = (int) (size[1] * cropRectRet[2]) - (int) (size[1] * cropRectRet[0]) - imageQualityPx;
            if (heightOffsetInt != 0) {
                size[1] -= Math.signum(heightOffsetInt);
                return refineShrinkSize(size, cropRectRet, imageQualityPx, count + 1);
            }
        }
        // True whenever at least one step was taken, so callers then replace their sizes with the
        // refined pair.
        return count > 0;
    }

    /**
     * Returns the preview size as {shorter, longer}, which the multi-step native path uses as its
     * preview dimensions.
     */
    private static int[] getOptimalPreviewSize(CapturePhotoResult imageInfo) {
        // 相机画布采集的图片大小
        int wc, hc; // 相机采集的原始图片宽高
        CameraSize previewSize = CameraSetting.getOptimalCameraPreviewSize(imageInfo.cameraFacing == 0);
        if (previewSize.height > previewSize.width) {
            hc = previewSize.height;
            wc = previewSize.width;
        } else {
            hc = previewSize.width;
            wc = previewSize.height;
        }
        return new int[]{wc, hc};
    }

    /**
     * Fills cropRectRet with fractions (left, top, right, bottom) and returns whether any crop is
     * needed. Both callers pass the longer side as width, so scale is at least 1. Non-4:3 images
     * are cut to 4:3. Then, when the flag parameter is set, a quarter of the remaining span is
     * trimmed from one edge, turning 4:3 into a square; the edge trimmed depends on rotation.
     */
    private static boolean computeCropRect(int width, int height, float[] cropRectRet, boolean mirror, int rotation) {
        boolean autoShrinkAndCrop = false;
        if (debugLog) Logger.debug("BitmapUtil", "原图宽高：width=" + height + ", height=" + width);

        // 宽高比不是4:3时自动裁剪
        if ((float) width / 4f != (float) height / 3f) {
            // The comparison above is an exact float test, so any aspect other than exactly 4:3
            // gets cropped.
            float scale = (float) width / height;
            // Wider than 4:3 (e.g. 1920x1080, scale 1.78): the kept fraction of the long side is
            // (4/3)/scale = 0.75, taken from one end by rotation. Rotation 0 keeps the top 0.75
            // and 90 keeps the right part from 0.25. A rotation that is not a multiple of 90
            // returns true but leaves the rect full.
            if (scale > 4f / 3f) {
                autoShrinkAndCrop = true;
                if (rotation % 360 == 0) {
                    cropRectRet[3] = 4f / 3 / scale;
                } else if (rotation % 360 == 90) {
                    cropRectRet[0] = 1 - 4f / 3 / scale;
                } else if (rotation % 360 == 180) {
                    cropRectRet[1] = 1 - 4f / 3 / scale;
                } else if (rotation % 360 == 270) {
                    cropRectRet[2] = 4f / 3 / scale;
                }
            } else {
                // Between 1 and 4:3 (e.g. 1000x800, scale 1.25), the short side is trimmed equally
                // from both ends. left becomes (1 - 0.9375) / 2 = 0.03125 and right 0.96875;
                // sideways rotations use top and bottom instead.
                autoShrinkAndCrop = true;
                if (rotation % 180 == 0) {
                    cropRectRet[0] = (1 - scale * 0.75f) / 2;//裁剪宽的时候 若两边分别裁剪相同份量 左边裁剪的比例
                    cropRectRet[2] = 1.0f - cropRectRet[0];
                } else {
                    cropRectRet[1] = (1 - scale * 0.75f) / 2;
                    cropRectRet[3] = 1.0f - cropRectRet[1];
                }
            }
        }

        /**
         * 镜像时再裁去四分之一
         */
        if (mirror) {
            // Example: after a rotation 0 crop with bottom 0.75, bottom drops by 0.1875 to 0.5625,
            // making the region square. Rotations other than 0, 90 and 180, including 270, trim
            // the right edge.
            if (rotation % 360 == 0) {
                cropRectRet[3] -= (cropRectRet[3] - cropRectRet[1]) / 4;
                autoShrinkAndCrop = true;
            } else if (rotation % 360 == 180) {
                cropRectRet[1] += (cropRectRet[3] - cropRectRet[1]) / 4;
                autoShrinkAndCrop = true;
            } else if (rotation % 360 == 90) {
                cropRectRet[0] += (cropRectRet[2] - cropRectRet[0]) / 4;
                autoShrinkAndCrop = true;
            } else {
                cropRectRet[2] -= (cropRectRet[2] - cropRectRet[0]) / 4;
                autoShrinkAndCrop = true;
            }
        }

        if (debugLog) Logger.debug("BitmapUtil", "旋转角度：" + rotation + "°");
        if (debugLog)
            Logger.debug("BitmapUtil", "裁剪范围：left: " + cropRectRet[0] + ", top: " + cropRectRet[1] + ", right: " + cropRectRet[2] + ", bottom: " + cropRectRet[3]);

        return autoShrinkAndCrop;
    }

    /**
     * Records the path, inserts a MediaStore row, then broadcasts a scan request. Each system step
     * catches its own exceptions, so a failure in one does not stop the other.
     */
    public static void addToGallery(String path, Context context) {
        SavedPhotoRecorder.record(path);
        insertIntoMediaStore(path, context);
        sendMediaScanBroadcast(path, context);
    }

    private static Uri insertIntoMediaStore(String filePath, Context context) {
        Uri uri = null;
        try {
            // With no slash in the path, lastIndexOf gives -1 and the whole string becomes the
            // name. A null path or a rejected insert is caught below, and null is returned.
            String filename = filePath.substring(filePath.lastIndexOf("/") + 1);
            ContentValues values = new ContentValues();
            values.put(Media.TITLE, filename);
            values.put(Media.DISPLAY_NAME, filename);
            values.put(Media.MIME_TYPE, "image/jpeg");
            values.put(Media.DATA, filePath);
            values.put(Media.DATE_TAKEN, System.currentTimeMillis());

            uri = context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI,
                    values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return uri;
    }

    private static void sendMediaScanBroadcast(String filePath, Context context) {
        try {
            // The scan request names the file by a file URI built from the raw path string.
            Uri uri = Uri.parse("file://" + filePath);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Debug.error(e);
        }
    }

    /**
     * 获取拍照临时目录
     *
     * @return 临时目录路径
     */
    public static String getTempDir() {
        File imgDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String path = imgDir.toString();
        // The temp folder lives under a fixed app folder at the external storage root, not under
        // DCIM. Each level is created if missing, and the path string is built the same way.
        String p = Environment.getExternalStorageDirectory().getPath() + "/" + "AllCam";
        File tmp = new File(p);
        if (!tmp.exists()) {
            tmp.mkdirs();
        }
        tmp = new File(tmp, "tmp");
        if (!tmp.exists()) {
            tmp.mkdirs();
        }
        return p + File.separator + "tmp";
    }

    /**
     * The save folder is a stored preference that defaults to DCIM/Camera. It is created on each
     * call if absent, and loadLastCapturedBitmap searches it first.
     */
    public static String getPictureSaveDir() {
        File imgDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String path = imgDir.toString();
        String p = PreferenceUtils.getString("bitmap_util",
                "pic_save_path", path + File.separator
                        + "Camera");
        File tmp = new File(p);// 该路径的文件
        if (!tmp.exists()) {
            tmp.mkdirs();// 建立文件
        }
        return p;
    }

    /**
     * 生成照片文件名
     *
     * @return 照片文件名
     */
    public static String generatePictureName() {
        // A new formatter per call means threads share no SimpleDateFormat state. Names have
        // millisecond resolution, so two calls in the same millisecond give the same name.
        SimpleDateFormat sdf = new SimpleDateFormat("yy_MM_dd_HH_mm_ss_SSS");
        Date date = new Date();
        String name = "AC_" + sdf.format(date) + ".jpg";
        return name;
    }

    /**
     * Decodes the photo at the path recorded in the save folder bucket's album info, sampled to
     * about w x h. If that path is empty, it retries with DCIM/Camera. A missing album or an empty
     * path on either try falls back to the bundled default drawable.
     */
    public static Bitmap loadLastCapturedBitmap(int w, int h) {
        String coverPath = getPictureSaveDir();
        String bucketId = MediaStoreHelper.findBucketIdByPath(coverPath, BoxxCam.getInstance());
        AlbumInfo albumInfo = MediaStoreHelper.queryAlbumInfo(BoxxCam.getInstance(), bucketId);
        Bitmap bmp;
        if (albumInfo == null) {
            bmp = BitmapFactory.decodeResource(BoxxCam.getInstance().getResources(), R.drawable.ic_photo_default);
        } else {
            if (TextUtils.isEmpty(albumInfo.getPath())) {
                // 再取/Camera/最新照片
                coverPath = getCameraDirPath();
                bucketId = MediaStoreHelper.findBucketIdByPath(coverPath, BoxxCam.getInstance());
                albumInfo = MediaStoreHelper.queryAlbumInfo(BoxxCam.getInstance(), bucketId);
                if (albumInfo == null) {
                    return BitmapFactory.decodeResource(BoxxCam.getInstance().getResources(), R.drawable.ic_photo_default);
                }
            }
            if (TextUtils.isEmpty(albumInfo.getPath())) {
                bmp = BitmapFactory.decodeResource(BoxxCam.getInstance().getResources(), R.drawable.ic_photo_default);
            } else {
                bmp = BitmapDecoder.decodeSampledBitmap(albumInfo.getPath(), w, h);
            }
        }
        return bmp;
    }

    /**
     * Unlike getPictureSaveDir, this ignores the preference and does not create the folder.
     */
    public static String getCameraDirPath() {
        File imgDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String path = imgDir.getAbsolutePath() + File.separator + "Camera";
        return path;
    }
}
