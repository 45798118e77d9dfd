/*
 * Turns camera and image orientation into an ExifInterface orientation code and forwards render
 * and save requests to static FilterJNI calls. renderJpegWithCurrentParticle first gets that code
 * from getParticleRotate, logs its inputs, then hands the JPEG bytes and the code to native
 * rendering. The other public methods forward straight to a native call and return its result
 * unchanged. The class declares no fields of its own, so no state passes between these methods
 * here.
 */
package com.renvozo.render;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.util.Log;

import com.renvozo.filter.FilterJNI;

/**
 * Every boolean or Bitmap returned here comes straight from a FilterJNI call; this class adds no
 * checks or retries of its own.
 */
public class ParticleModule extends BaseJNIModule {

    /**
     * @param CameraRotate: 之前默认都是90.我们现在手机横屏了什么都是正常的,CameraRotate=0
     * @param flipWithPreview: 是否是后置镜像了预览
     * @param needFlipX,    默认都是0.传1就是翻转y轴
     * @param needFlipY：需要镜像翻转Y轴
     */
    public boolean renderJpegWithCurrentParticle(byte[] data, int exif, int CameraRotate, int iamgeRotate, boolean flipWithPreview, Boolean needFlipX, int quality, boolean needFlipNot, boolean needFlipY, String sharePath) {
        // flipWithPreview is negated before use, so flipHorizontalPreview is true when the preview
        // is not mirrored; needFlipX is a Boolean and is unboxed here, so a null value throws
        // NullPointerException. Example: CameraRotate 0, iamgeRotate 90, flipWithPreview false,
        // needFlipX true, needFlipNot false gives the flipped-preview branch, display default,
        // image case 90, so rotate is ORIENTATION_ROTATE_270.
        int rotate = getParticleRotate(0, 0, iamgeRotate, CameraRotate, !flipWithPreview, needFlipX, needFlipNot);
        // The log prints !flipWithPreview so that it shows the flag as it was passed to
        // getParticleRotate, not as the caller supplied it.
        Log.i("ParticleLog", "JAVA--->exif=" + exif + "  CameraRotate=" + CameraRotate + " iamgeRotate=" + iamgeRotate + " flipWithPreview=" + !flipWithPreview + " needFlipX=" + needFlipX + "  particleRotate=" + rotate);
        // The raw exif value is forwarded untouched beside the computed orientation; needFlipY is
        // not part of the orientation code and goes to native as its own flag.
        return FilterJNI.onParticleRenderjpeg(data, exif, rotate, quality, needFlipY, sharePath);
    }

    public Bitmap getScreenShowBitmap() {
        // Fetches the current screen image from the native side; no copy or null check happens
        // here.
        return FilterJNI.getScreenBitmap();
    }

    /**
     * 保存画面到路径
     *
     * @param needDrawParticle 是否需要把之前绘制的粒子渲染上
     */
    public boolean saveCurrentParticleImage(boolean needDrawParticle, String path) {
        // The native call takes the path first and the flag second, the reverse of this method's
        // parameter order.
        return FilterJNI.onSavePicture(path, needDrawParticle);
    }

    public boolean saveShareImage(String path, int width, int height) {
        // The second native argument is always true here; only the path and the requested width
        // and height vary.
        return FilterJNI.saveWithDstSize(path, true, width, height);
    }

    /**
     * @param authRotation          未使用
     * @param faceRotation          未使用
     * @param imageRotation         不管前后置——1手机怎么拿着——2控制预览上下颠倒
     * @param displayRotation       显示旋转角度
     * @param flipHorizontalPreview 预览是否翻转
     * @param flitNot               为true时忽略imageRotation
     * @return 根据图片的方向、相机的方向和预览画面是否需要水平翻转,计算出最后保存的旋转出画面的方向 */
    public int getParticleRotate(int authRotation, int faceRotation, int imageRotation, int displayRotation, boolean flipHorizontalPreview, boolean flipHorizontalImage, boolean flitNot) {
        // 1 is the value of ExifInterface.ORIENTATION_NORMAL, so it is also the result whenever no
        // branch below assigns rotate.
        int rotate = 1;
        // Across both branches the base angle follows one rule: with flipHorizontalPreview true it
        // is (displayRotation - imageRotation) mod 360, otherwise their sum. The mirrored code is
        // chosen when flipHorizontalPreview and flipHorizontalImage differ, and the plain rotation
        // code when they match. Each rotation has one fixed mirrored partner: ROTATE_90 with
        // TRANSVERSE, ROTATE_180 with FLIP_VERTICAL, ROTATE_270 with TRANSPOSE, NORMAL with
        // FLIP_HORIZONTAL.
        if (flipHorizontalPreview) {
            switch (displayRotation) {
                case 90:
                    // With flitNot set, imageRotation is ignored and the result equals the
                    // imageRotation 0 case of the same display angle.
                    if (flitNot) {
                        rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_ROTATE_90 : ExifInterface.ORIENTATION_TRANSVERSE;
                    } else {
                        // imageRotation accepts either the codes 1, 2, 3 or the degrees 90, 180,
                        // 270; each code shares its case with the matching angle.
                        switch (imageRotation) //处理横竖屏显示
                        {
                            case 0:
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_ROTATE_90 : ExifInterface.ORIENTATION_TRANSVERSE;
                                break;
                            case 1://横屏
                            case 90:
                                // Example: display 90 minus image 90 gives 0, so the result is
                                // NORMAL, or FLIP_HORIZONTAL when only one of the two flip flags
                                // is set.
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_NORMAL : ExifInterface.ORIENTATION_FLIP_HORIZONTAL;
                                break;
                            case 2://竖屏倒立
                            case 180:
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_ROTATE_270 : ExifInterface.ORIENTATION_TRANSPOSE;
                                break;
                            case 3: //横屏翻古
                            case 270:
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_ROTATE_180 : ExifInterface.ORIENTATION_FLIP_VERTICAL;
                                break;
                            default:
                                // Any other imageRotation value falls back to the bare display
                                // angle, with no mirroring.
                                rotate = ExifInterface.ORIENTATION_ROTATE_90;
                                break;

                        }

                    }
                    break;
                // Example for image 90 below: 180 minus 90 gives 90, hence ROTATE_90 or its
                // mirrored partner TRANSVERSE.
                case 180:
                    //横屏顺时针180
                    if (flitNot) {
                        rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_ROTATE_180 : ExifInterface.ORIENTATION_FLIP_VERTICAL;
                    } else {
                        switch (imageRotation) //处理横竖屏显示
                        {
                            case 0:
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_ROTATE_180 : ExifInterface.ORIENTATION_FLIP_VERTICAL;
                                break;
                            case 1://横屏
                            case 90:
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_ROTATE_90 : ExifInterface.ORIENTATION_TRANSVERSE;
                                break;
                            case 2://竖屏 倒立
                            case 180:
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_NORMAL : ExifInterface.ORIENTATION_FLIP_HORIZONTAL;
                                break;
                            case 3: //横屏翻古
                            case 270:
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_ROTATE_270 : ExifInterface.ORIENTATION_TRANSPOSE;
                                break;
                            default:
                                // Unlisted imageRotation values again yield the plain display
                                // angle, 180 here.
                                rotate = ExifInterface.ORIENTATION_ROTATE_180;
                        }
                    }
                    break;
                // Example for image 180 below: 270 minus 180 gives 90, hence ROTATE_90 or
                // TRANSVERSE.
                case 270:
                    if (flitNot) {
                        rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_ROTATE_270 : ExifInterface.ORIENTATION_TRANSPOSE;
                    } else {
                        switch (imageRotation) //处理横竖屏显示
                        {
                            case 0:
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_ROTATE_270 : ExifInterface.ORIENTATION_TRANSPOSE;
                                break;

                            case 1://横屏
                            case 90:
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_ROTATE_180 : ExifInterface.ORIENTATION_FLIP_VERTICAL;
                                break;
                            case 2://竖屏
                            case 180:
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_ROTATE_90 : ExifInterface.ORIENTATION_TRANSVERSE;
                                break;
                            case 3: //横屏翻古
                            case 270:
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_NORMAL : ExifInterface.ORIENTATION_FLIP_HORIZONTAL;
                                break;
                            default:
                                rotate = ExifInterface.ORIENTATION_ROTATE_270;
                        }
                    }

                    break;
                // This covers a displayRotation of 0 and any value other than 90, 180 or 270, all
                // treated as no display rotation.
                default:
                    if (flitNot) {
                        rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_NORMAL : ExifInterface.ORIENTATION_FLIP_HORIZONTAL;
                    } else {
                        // This switch has no default, so an unlisted imageRotation leaves rotate
                        // at its initial 1 (ORIENTATION_NORMAL).
                        switch (imageRotation) //处理横竖屏显示
                        {
                            case 0:
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_NORMAL : ExifInterface.ORIENTATION_FLIP_HORIZONTAL;
                                break;
                            case 1://横屏
                            case 90:
                                // Example: 0 minus 90 wraps to 270, giving ROTATE_270 or
                                // TRANSPOSE.
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_ROTATE_270 : ExifInterface.ORIENTATION_TRANSPOSE;
                                break;
                            case 2: //竖屏
                            case 180:
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_ROTATE_180 : ExifInterface.ORIENTATION_FLIP_VERTICAL;
                                break;
                            case 3:
                            case 270://横屏翻古
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_ROTATE_90 : ExifInterface.ORIENTATION_TRANSVERSE;
                                break;

                        }
                    }
                    break;
            }
        } else {
            // Here angles add instead of subtract, and the plain rotation is chosen when
            // flipHorizontalImage is false. Example: display 90 with image 180 gives 270, so
            // ROTATE_270, or TRANSPOSE when flipHorizontalImage is true.
            switch (displayRotation) {
                case 90:
                    if (flitNot) {
                        rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_TRANSVERSE : ExifInterface.ORIENTATION_ROTATE_90;
                    } else {
                        switch (imageRotation) //处理横竖屏显示
                        {
                            case 0:
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_TRANSVERSE : ExifInterface.ORIENTATION_ROTATE_90;
                                break;
                            case 1://横屏
                            case 90:
                                // 90 plus 90 gives 180, so ROTATE_180, or FLIP_VERTICAL when
                                // flipHorizontalImage is true.
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_FLIP_VERTICAL : ExifInterface.ORIENTATION_ROTATE_180;
                                break;
                            case 2://竖屏 倒立
                            case 180:
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_TRANSPOSE : ExifInterface.ORIENTATION_ROTATE_270;
                                break;
                            case 3: //横屏翻古
                            case 270:
                                // 90 plus 270 gives 360, which wraps to 0, so NORMAL or
                                // FLIP_HORIZONTAL.
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_FLIP_HORIZONTAL : ExifInterface.ORIENTATION_NORMAL;
                                break;
                            default:
                                // Unlisted imageRotation values here give TRANSPOSE, not the
                                // display angle as in the flipped-preview branch.
                                rotate = ExifInterface.ORIENTATION_TRANSPOSE;
                                break;

                        }

                    }
                    break;
                case 180:
                    //横屏顺时针180
                    if (flitNot) {
                        rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_FLIP_VERTICAL : ExifInterface.ORIENTATION_ROTATE_180;
                    } else {
                        switch (imageRotation) //处理横竖屏显示
                        {
                            case 0:
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_FLIP_VERTICAL : ExifInterface.ORIENTATION_ROTATE_180;
                                break;
                            case 1://横屏
                            case 90:
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_TRANSPOSE : ExifInterface.ORIENTATION_ROTATE_270;
                                break;
                            case 2://竖屏 倒立
                            case 180:
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_FLIP_HORIZONTAL : ExifInterface.ORIENTATION_NORMAL;
                                break;
                            case 3: //横屏翻古
                            case 270:
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_TRANSVERSE : ExifInterface.ORIENTATION_ROTATE_90;
                                break;
                            default:
                                // Unlisted imageRotation values give FLIP_VERTICAL for a 180
                                // display angle in this branch.
                                rotate = ExifInterface.ORIENTATION_FLIP_VERTICAL;
                        }
                    }
                    break;
                case 270:
                    if (flitNot) {
                        rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_TRANSPOSE : ExifInterface.ORIENTATION_ROTATE_270;
                    } else {
                        switch (imageRotation) //处理横竖屏显示
                        {
                            case 0:
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_TRANSPOSE : ExifInterface.ORIENTATION_ROTATE_270;
                                break;

                            case 1://横屏
                            case 90:

                                // 270 plus 90 wraps to 0, hence NORMAL, or FLIP_HORIZONTAL when
                                // flipHorizontalImage is true.
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_FLIP_HORIZONTAL : ExifInterface.ORIENTATION_NORMAL;
                                break;
                            case 2://竖屏
                            case 180:
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_TRANSVERSE : ExifInterface.ORIENTATION_ROTATE_90;
                                break;
                            case 3: //横屏翻古
                            case 270:
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_FLIP_VERTICAL : ExifInterface.ORIENTATION_ROTATE_180;
                                break;
                            default:
                                // Unlisted imageRotation values give TRANSVERSE for a 270 display
                                // angle in this branch.
                                rotate = ExifInterface.ORIENTATION_TRANSVERSE;
                        }
                    }

                    break;
                // As in the other branch, this covers 0 and every unlisted display value.
                default:
                    if (flitNot) {
                        rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_FLIP_HORIZONTAL : ExifInterface.ORIENTATION_NORMAL;
                    } else {
                        switch (imageRotation) //处理横竖屏显示
                        {
                            case 0:
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_FLIP_HORIZONTAL : ExifInterface.ORIENTATION_NORMAL;
                                break;
                            case 1://横屏
                            case 90:
                                // 0 plus 90 gives 90, so ROTATE_90, or TRANSVERSE when
                                // flipHorizontalImage is true.
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_TRANSVERSE : ExifInterface.ORIENTATION_ROTATE_90;
                                break;
                            case 2: //竖屏
                            case 180:
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_FLIP_VERTICAL : ExifInterface.ORIENTATION_ROTATE_180;
                                break;
                            case 3:
                            case 270://横屏翻古
                                rotate = flipHorizontalImage ? ExifInterface.ORIENTATION_TRANSPOSE : ExifInterface.ORIENTATION_ROTATE_270;
                                break;
                            default:
                                // Unlisted imageRotation values give FLIP_HORIZONTAL here.
                                rotate = ExifInterface.ORIENTATION_FLIP_HORIZONTAL;
                                break;

                        }
                    }
                    break;
            }
        }
        // Each path assigns an ExifInterface orientation constant or keeps the initial 1, so the
        // result always lies between ORIENTATION_NORMAL (1) and ORIENTATION_ROTATE_270 (8).
        return rotate;
    }
}
