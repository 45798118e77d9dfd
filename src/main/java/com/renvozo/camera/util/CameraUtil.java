/*
 * Static helpers for camera orientation math, preview coordinate mapping, saving and decoding
 * captured JPEG bytes, and computing crop rectangles. getBitmapFromByte decodes a picture and
 * rotates it by the Exif angle from ExifUtil plus per-camera quarter-turn counts stored in
 * CameraSetting. autoAdjustBitmap decodes a small copy through getBitmapFromByte and increments
 * those stored counts when the result's shape does not match the screen rotation, which changes
 * every later decode. The two crop methods turn an overlay position measured on screen into {left,
 * top, right, bottom} fractions of the picture, falling back to the whole picture when the
 * rectangle leaves its bounds.
 */
package com.renvozo.camera.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.Log;

import com.renvozo.camera.CameraController;
import com.renvozo.camera.CameraDeviceManager;
import com.renvozo.camera.model.CameraSetting;
import com.renvozo.library.util.Debug.Debug;

import java.io.FileOutputStream;

import unnamed.BitmapSaver;
import unnamed.ScreenUtils;

public class CameraUtil {
    public static final int ORIENTATION_HYSTERESIS = 5;

    public static int getDisplayRotation(Activity activity) {
        // A null activity yields 0, and so does any rotation value outside 0..3 because degrees
        // stays at its initial value.
        if (activity == null) {
            return 0;
        }
        int degrees = 0;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Debug.debugWithTag("CameraUtil", "getActivityRotation:" + rotation);
        switch (rotation) {
            case 0:
                degrees = 0;
                break;
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 270;
                break;
        }
        return degrees;
    }

    /**
     * orientationHistory of -1 means no previous value, so the angle is always rounded. Otherwise
     * the previous value is kept until the angle moves at least 50 degrees away from it, measured
     * the short way around the circle. For example, a history of 0 and an angle of 340 give a
     * distance of 20, so 0 is kept.
     */
    public static int roundOrientation(int orientation, int orientationHistory) {
        int i;
        boolean changeOrientation = true;
        if (orientationHistory != -1) {
            int dist = Math.abs(orientation - orientationHistory);
            if (Math.min(dist, 360 - dist) < 50) {
                changeOrientation = false;
            }
        }
        if (changeOrientation) {
            // Rounds to the nearest multiple of 90 and wraps 360 to 0. For example, 150 gives (195
            // / 90) * 90 = 180, and 350 gives 4 * 90 = 360, which wraps to 0.
            i = ((orientation + 45) / 90) * 90 % 360;
        } else {
            i = orientationHistory;
        }
        return i;
    }

    public static void setRotationParameter(Camera.Parameters parameters, int cameraId, int orientation) {
        int i = 0;
        // -1 means the device orientation is unknown, so rotation 0 is sent.
        if (orientation != -1) {
            Camera.CameraInfo info = CameraDeviceManager.getInstance().getCameraInfos()[cameraId];
            // Facing 1 is the front camera, whose mirrored image needs the device angle subtracted
            // instead of added. For example, a front sensor at 270 with the device at 90 gives
            // 180, and a back sensor at 90 with the device at 270 gives 0.
            if (info.facing == 1) {
                i = ((info.orientation - orientation) + 360) % 360;
            } else {
                i = (info.orientation + orientation) % 360;
            }
        }
        // Parameters may be null, in which case the rotation is computed but not applied.
        if (parameters != null) {
            parameters.setRotation(i);
        }
    }

    public static void dumpRect(RectF rect, String msg) {
        Log.v("CameraUtil", msg + "=(" + rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom + ")");
    }

    /**
     * Rounds each edge of the float rectangle to the nearest integer and writes the result into
     * the caller's Rect instead of allocating a new one.
     */
    public static void rectFToRect(RectF rectF, Rect rect) {
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        rect.right = Math.round(rectF.right);
        rect.bottom = Math.round(rectF.bottom);
    }

    /**
     * Builds the mapping from camera area coordinates (-1000..1000 on each axis) to view pixels.
     * The mirror flip must happen first, then the rotation, then scaling by the view size over
     * 2000, then the shift to the view centre. For example, with a 1080-wide view, x = 1000
     * becomes 1000 * 0.54 + 540 = 1080.
     */
    public static void prepareMatrix(Matrix matrix, boolean mirror, int displayOrientation, int viewWidth, int viewHeight) {
        float f;
        if (mirror) {
            f = -1.0f;
        } else {
            f = 1.0f;
        }
        matrix.setScale(f, 1.0f);
        matrix.postRotate((float) displayOrientation);
        matrix.postScale(((float) viewWidth) / 2000.0f, ((float) viewHeight) / 2000.0f);
        matrix.postTranslate(((float) viewWidth) / 2.0f, ((float) viewHeight) / 2.0f);
    }

    public static int clamp(int x, int min, int max) {
        // max is checked first, so if min is greater than max the result is max.
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    public static int getDisplayOrientation(int degrees, int cameraId) {
        Camera.CameraInfo info;
        // Which CameraInfo is used depends on which camera CameraController reports open; cameraId
        // is only consulted when the cached info is null.
        if (CameraController.getInstance().isBackCameraOpen()) {
            info = CameraDeviceManager.getInstance().getBackCameraInfo();
        } else {
            info = CameraDeviceManager.getInstance().getFrontCameraInfo();
        }
        Debug.warningWithTag("CameraUtil", ">>>info is null > " + (info == null));
        if (info == null) {
            info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
        }
        // For the front camera the sum is negated to undo its mirroring. For example, a sensor at
        // 270 with degrees 90 gives (360 - 0 + 360) % 360 = 0. A back sensor at 90 with degrees 0
        // gives 90.
        if (info.facing == 1) {
            return ((360 - ((info.orientation + degrees) % 360)) + 360) % 360;
        }
        return ((info.orientation - degrees) + 360) % 360;
    }

    /**
     * Writes the bytes to filePath, replacing any existing file. Write failures are logged rather
     * than thrown, and errors while closing are ignored.
     */
    public static void addImage(byte[] data, String filePath) {
        FileOutputStream imageOutput = null;
        try {
            imageOutput = new FileOutputStream(filePath);
            imageOutput.write(data);
        } catch (Exception e) {
            Log.e("CameraUtil", "Failed to write image", e);
        } finally {
            if (imageOutput != null) {
                try {
                    imageOutput.close();
                } catch (Exception e3) {
                }
            }
        }
    }

    /**
     * Returns null for null data, when decoding throws, or when BitmapSaver rejects the decoded
     * bitmap. scale is passed as both decode arguments.
     */
    public static Bitmap getBitmapFromByte(byte[] data, boolean isBackCamera, int screen_rotation, boolean hasManualOrientation, int scale) {
        Debug.debugWithTag("CameraUtil", "isBack = " + isBackCamera);
        if (data == null) {
            return null;
        }
        Bitmap tBitmap;
        try {
            tBitmap = BitmapSaver.decodeByteArray(data, scale, scale);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (!BitmapSaver.isBitmapValid(tBitmap)) {
            return null;
        }
        int orientation = ExifUtil.getOrientation(data);
        Debug.debugWithTag("CameraUtil", " read exif from byte orientation = " + orientation);
        // ExifUtil expects an is-front flag, hence the negation. The device correction is added to
        // the angle read from the JPEG's own Exif data.
        int exifOrientation = ExifUtil.getSpecialDeviceOrientation(!isBackCamera, screen_rotation) + orientation;
        if (!hasManualOrientation) {
            // Add the per-camera correction that the user or autoAdjustBitmap stored
            exifOrientation += isBackCamera ? CameraSetting.getRearImageOritation() * 90 : CameraSetting.getFrontImageOritation() * 90;
        }
        Debug.debugWithTag("CameraUtil", "exifOrientation addManualOrientation:orientation" + exifOrientation + " screenRotation = " + screen_rotation);
        Bitmap bitmap;
        if (isBackCamera || !CameraSetting.getAutoMirror()) {
            // The sum can pass 360; for example, 270 + 90 + 180 = 540, which reduces to 180 here.
            // A stored count of 4 or more also wraps this way.
            bitmap = BitmapSaver.rotateBitmap(tBitmap, exifOrientation % 360);
            // Each intermediate bitmap is recycled only when BitmapSaver returned a different
            // instance, so the bitmap being returned is never recycled.
            if (bitmap != tBitmap) {
                BitmapSaver.recycleBitmap(tBitmap);
            }
        } else {
            // Front-camera pictures with auto mirror enabled are rotated first and then flipped
            // horizontally.
            Bitmap rotated = BitmapSaver.rotateBitmap(tBitmap, exifOrientation % 360);
            if (rotated != tBitmap) {
                BitmapSaver.recycleBitmap(tBitmap);
            }
            bitmap = BitmapSaver.flipHorizontal(rotated);
            if (rotated != bitmap) {
                BitmapSaver.recycleBitmap(rotated);
            }
        }
        return bitmap;
    }

    public static boolean autoAdjustBitmap(byte[] bytes, int screen_rotation, boolean isBackCamera) {
        long timer = System.currentTimeMillis();
        if (bytes == null) {
            return false;
        }
        // Decodes with scale 10 and with the stored correction applied, so each call judges the
        // picture as the current settings would show it.
        Bitmap tBitmap = getBitmapFromByte(bytes, isBackCamera, screen_rotation, false, 10);
        if (BitmapSaver.isBitmapValid(tBitmap)) {
            Debug.debugWithTag("CameraUtil", ">>>autoAdjustBitmap2 = " + (System.currentTimeMillis() - timer));
            // A square picture counts as not landscape, so it never triggers an adjustment.
            boolean isForbaseH = tBitmap.getWidth() > tBitmap.getHeight();
            // Screen rotations 0 and 180 expect a portrait picture, and 90 and 270 expect a
            // landscape one. On a mismatch, the stored count for that camera grows by one quarter
            // turn and true is returned; otherwise false is returned. Repeated calls keep adding
            // to the count.
            if (screen_rotation == 0 || screen_rotation == 180) {
                if (isForbaseH) {
                    if (isBackCamera) {
                        CameraSetting.setRearImageOritation(CameraSetting.getRearImageOritation() + 1);
                    } else {
                        CameraSetting.setFrontImageOritation(CameraSetting.getFrontImageOritation() + 1);
                    }
                    Debug.debugWithTag("CameraUtil", ">>>autoAdjustBitmap = " + (System.currentTimeMillis() - timer));
                    return true;
                }
                return false;
            } else if (isForbaseH) {
                return false;
            } else {
                if (isBackCamera) {
                    CameraSetting.setRearImageOritation(CameraSetting.getRearImageOritation() + 1);
                } else {
                    CameraSetting.setFrontImageOritation(CameraSetting.getFrontImageOritation() + 1);
                }
                Debug.debugWithTag("CameraUtil", ">>>autoAdjustBitmap = " + (System.currentTimeMillis() - timer));
                return true;
            }
        }
        return false;
    }

    // Returns the crop rectangle as {left, top, right, bottom} fractions of the picture size.
    public static float[] cutCameraImage(int screen_rotation, boolean isBackCamera, boolean hasManualOrientation, float preViewRatio, final int coverIndex, int[] pictureSize, float coverRatio, int imageWidth) {
        // Null or malformed inputs, or a zero preview ratio, return null rather than a rectangle.
        if (pictureSize == null || pictureSize.length != 2 || pictureSize[0] == 0 || pictureSize[1] == 0) {
            return null;
        }
        if (preViewRatio == 0.0f) {
            return null;
        }
        float cStartX = 0.0f;
        float cStartY = 0.0f;
        float cWidth = 0.0f;
        float cHeight = 0.0f;
        int baseWidth = pictureSize[0];
        int baseHeight = pictureSize[1];
        // A non-positive imageWidth is replaced by the preview width obtained when the preview is
        // scaled to fill the screen height.
        if (imageWidth <= 0) {
            imageWidth = (int) (((float) ScreenUtils.getScreenHeight()) / preViewRatio);
        }
        int yCut = 0;
        // Half of the amount by which that scaled preview is wider than the screen, in screen
        // pixels. The cast happens before the division, so the halving is integer division. For
        // example, a 1080x1920 screen with ratio 1.5 gives (1280 - 1080) / 2 = 100.
        int xCut = (int) ((((float) ScreenUtils.getScreenHeight()) / preViewRatio) - ((float) ScreenUtils.getScreenWidth())) / 2;
        // A negative value means the preview overflows the other way. The margin is then measured
        // against the screen height and converted into picture pixels as yCut. For example, with
        // ratio 2.0 on a 1080x1920 screen the overflow is (2160 - 1920) / 2 = 120, and with a
        // picture width of 1920 and rotation 0, yCut is 120 * 1920 / 960 = 240.
        if (xCut < 0) {
            xCut = 0;
            int overflow = (int) ((((float) ScreenUtils.getScreenWidth()) * preViewRatio) - ((float) ScreenUtils.getScreenHeight())) / 2;
            if (screen_rotation == 0 || screen_rotation == 180) {
                yCut = (int) (((float) (overflow * pictureSize[0])) / (((float) ScreenUtils.getScreenHeight()) / preViewRatio));
            } else {
                yCut = (overflow * pictureSize[0]) / imageWidth;
            }
        }
        Debug.errorWithTag("CameraUtil", ">>>crop height=" + xCut + " crop width=" + yCut);
        // The overlay's screen offset plus the trimmed margin. This sum, scaled by picture size
        // over imageWidth, becomes the crop offset along the picture's long axis.
        int coverTop = coverIndex + xCut;
        // For example, with a 1440x1920 picture, imageWidth 1440, coverTop 180, yCut 0 and
        // coverRatio 1, the crop starts at y = 180 * 1920 / 1440 = 240 and is 1440x1440. That
        // gives {0, 0.125, 1, 0.875}.
        if (screen_rotation == 0) {
            cStartX = (float) yCut;
            cStartY = (((float) (coverTop * baseHeight)) * 1.0f) / ((float) imageWidth);
            cWidth = (float) (baseWidth - (yCut * 2));
            cHeight = cWidth * coverRatio;
        } else if (screen_rotation == 180) {
            cWidth = (float) (baseWidth - (yCut * 2));
            cHeight = cWidth * coverRatio;
            cStartX = (float) yCut;
            if (coverRatio == 1.0f) {
                cStartY = (((float) baseHeight) - cWidth) - ((((float) (coverTop * baseHeight)) * 1.0f) / ((float) imageWidth));
            } else {
                cStartY = (((float) baseHeight) - cHeight) - ((((float) (coverTop * baseHeight)) * 1.0f) / ((float) imageWidth));
            }
        } else if (screen_rotation == 270) {
            cStartY = (float) yCut;
            cHeight = (float) (baseHeight - (yCut * 2));
            cWidth = cHeight * coverRatio;
            if (!isBackCamera || hasManualOrientation) {
                cStartX = ((float) (coverTop * baseWidth)) / ((float) imageWidth);
            } else if (coverRatio == 1.0f) {
                cStartX = ((float) baseWidth) - cHeight;
                cStartX -= (((float) coverTop) / ((float) imageWidth)) * ((float) baseWidth);
            } else {
                cStartX = ((float) baseWidth) - (cHeight * coverRatio);
                cStartX -= (((float) coverTop) / ((float) imageWidth)) * ((float) baseWidth);
            }
        } else if (screen_rotation == 90) {
            cHeight = (float) (baseHeight - (yCut * 2));
            cStartY = (float) yCut;
            cWidth = cHeight * coverRatio;
            if (isBackCamera && !hasManualOrientation) {
                cStartX = ((float) (coverTop * baseWidth)) / ((float) imageWidth);
            } else if (coverRatio == 1.0f) {
                cStartX = ((float) baseWidth) - cHeight;
                cStartX -= (((float) (coverTop * baseWidth)) * 1.0f) / ((float) imageWidth);
            } else {
                cStartX = ((float) baseWidth) - (cHeight * coverRatio);
                cStartX -= (((float) (coverTop * baseWidth)) * 1.0f) / ((float) imageWidth);
            }
        }
        Debug.errorWithTag("CameraUtil", ">>>square x=" + cStartX + " y=" + cStartY + " height=" + cHeight + " width=" + cWidth);
        // Any rectangle outside the picture is replaced by the whole picture, giving {0, 0, 1, 1}.
        // A rotation other than the four handled values leaves every value at 0, which passes this
        // check and yields {0, 0, 0, 0}.
        if (cStartX < 0.0f || cStartY < 0.0f || cStartX + cWidth > ((float) baseWidth) || cStartY + cHeight > ((float) baseHeight)) {
            cStartX = 0.0f;
            cStartY = 0.0f;
            cWidth = (float) baseWidth;
            cHeight = (float) baseHeight;
        }
        // Right and bottom are computed as start plus size, and each is divided by the matching
        // picture dimension.
        return new float[]{cStartX / ((float) baseWidth), cStartY / ((float) baseHeight), (cWidth + cStartX) / ((float) baseWidth), (cHeight + cStartY) / ((float) baseHeight)};
    }

    // Returns the crop rectangle as {left, top, right, bottom} fractions of the picture size.
    public static float[] cutCameraInsideImage(int screen_rotation, boolean isBackCamera, boolean hasManualOrientation, final int coverIndex, int coverIndexBottom, int[] pictureSize, float coverRatio, int[] previewSize) {
        // Unlike cutCameraImage, no screen overflow margin is trimmed and the crop spans the full
        // picture width or height. The offset comes from the overlay band height (coverIndexBottom
        // - coverIndex) scaled by the preview height previewSize[1]; previewSize[0] is only
        // validated.
        if (pictureSize == null || pictureSize.length != 2 || pictureSize[0] == 0 || pictureSize[1] == 0) {
            return null;
        }
        if (previewSize == null || previewSize.length != 2 || previewSize[0] == 0 || previewSize[1] == 0) {
            return null;
        }
        float cStartX = 0.0f;
        float cStartY = 0.0f;
        float cWidth = 0.0f;
        float cHeight = 0.0f;
        int baseWidth = pictureSize[0];
        int baseHeight = pictureSize[1];
        int preViewHeight = previewSize[1];
        int totalHeight = coverIndexBottom - coverIndex;
        Debug.errorWithTag("CameraUtil", ">>>crop top_height=" + totalHeight);
        if (screen_rotation == 0) {
            cStartX = 0.0f;
            // For example, a band of 240 on a preview 1920 tall, with a picture 1920 tall, starts
            // the crop at y = 240.
            cStartY = (((float) (totalHeight * baseHeight)) * 1.0f) / ((float) preViewHeight);
            cWidth = (float) baseWidth;
            cHeight = cWidth * coverRatio;
        } else if (screen_rotation == 180) {
            cWidth = (float) baseWidth;
            cHeight = cWidth * coverRatio;
            cStartX = 0.0f;
            if (coverRatio == 1.0f) {
                // At 180 degrees the offset is measured up from the bottom edge.
                cStartY = (((float) baseHeight) - cWidth) - ((((float) (totalHeight * baseHeight)) * 1.0f) / ((float) preViewHeight));
            } else {
                cStartY = (((float) baseHeight) - cHeight) - ((((float) (totalHeight * baseHeight)) * 1.0f) / ((float) preViewHeight));
            }
        } else if (screen_rotation == 270) {
            cStartY = 0.0f;
            cHeight = (float) baseHeight;
            cWidth = cHeight * coverRatio;
            // Front camera or manual orientation measures from the left; otherwise the offset is
            // measured from the right edge.
            if (!isBackCamera || hasManualOrientation) {
                cStartX = ((float) (totalHeight * baseWidth)) / ((float) preViewHeight);
            } else if (coverRatio == 1.0f) {
                cStartX = ((float) baseWidth) - cHeight;
                cStartX -= (((float) totalHeight) / ((float) preViewHeight)) * ((float) baseWidth);
            } else {
                cStartX = ((float) baseWidth) - cWidth;
                cStartX -= (((float) totalHeight) / ((float) preViewHeight)) * ((float) baseWidth);
            }
        } else if (screen_rotation == 90) {
            cHeight = (float) baseHeight;
            cWidth = cHeight * coverRatio;
            cStartY = 0.0f;
            // The opposite of the 270 case: only an automatic back camera measures from the left.
            if (isBackCamera && !hasManualOrientation) {
                cStartX = ((float) (totalHeight * baseWidth)) / ((float) preViewHeight);
            } else if (coverRatio == 1.0f) {
                cStartX = ((float) baseWidth) - cHeight;
                cStartX -= (((float) (totalHeight * baseWidth)) * 1.0f) / ((float) preViewHeight);
            } else {
                cStartX = ((float) baseWidth) - cWidth;
                cStartX -= (((float) (totalHeight * baseWidth)) * 1.0f) / ((float) preViewHeight);
            }
        }
        Debug.errorWithTag("CameraUtil", ">>>square x=" + cStartX + " y=" + cStartY + " height=" + cHeight + " width=" + cWidth);
        // Out-of-bounds results fall back to the whole picture, as in cutCameraImage.
        if (cStartX < 0.0f || cStartY < 0.0f || cStartX + cWidth > ((float) baseWidth) || cStartY + cHeight > ((float) baseHeight)) {
            cStartX = 0.0f;
            cStartY = 0.0f;
            cWidth = (float) baseWidth;
            cHeight = (float) baseHeight;
        }
        return new float[]{cStartX / ((float) baseWidth), cStartY / ((float) baseHeight), (cWidth + cStartX) / ((float) baseWidth), (cHeight + cStartY) / ((float) baseHeight)};
    }
}
