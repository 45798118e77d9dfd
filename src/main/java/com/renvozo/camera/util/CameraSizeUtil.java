/*
 * Builds, caches and chooses camera preview and picture sizes for the camera currently open, front
 * or back. The two list getters first return the list stored in CameraSetting for that camera. If
 * nothing is stored, they convert the controller's supported sizes, sort them largest area first
 * and store the result, so later calls skip the work. pickPreviewSize is meant to receive such a
 * list, and the parse and format pair turns a size list into a semicolon-separated string and
 * back.
 */
package com.renvozo.camera.util;

import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.renvozo.camera.CameraApplication;
import com.renvozo.camera.CameraController;
import com.renvozo.camera.CameraSize;
import com.renvozo.camera.model.CameraConfig;
import com.renvozo.camera.model.CameraSetting;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ScreenUtils;

public final class CameraSizeUtil {

    /**
     * Returns null when nothing is stored and the controller reports no supported sizes; in that
     * case nothing is stored, so the next call asks the controller again.
     */
    public static ArrayList<CameraSize> getPreviewSizes() {
        ArrayList<CameraSize> sizes = CameraSetting.getCameraPreviewSizeList(CameraController.getInstance().isFrontCameraOpen());
        if (sizes != null) {
            return sizes;
        }
        List<Camera.Size> supportedSizes = CameraController.getInstance().getSupportedPreviewSizes();
        if (supportedSizes == null || supportedSizes.size() == 0) {
            return null;
        }
        sizes = new ArrayList();
        for (Camera.Size size : supportedSizes) {
            sizes.add(new CameraSize(size.width, size.height));
        }
        // Sorts by descending pixel area: for 1920x1080 against 1280x720 the result is 921600 -
        // 2073600, which is negative, so 1920x1080 comes first.
        Collections.sort(sizes, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                CameraSize v1 = (CameraSize) o1;
                CameraSize v2 = (CameraSize) o2;
                return (v2.width * v2.height) - (v1.width * v1.height);
            }
        });

        CameraSetting.setCameraPreviewSizeList(CameraController.getInstance().isFrontCameraOpen(), sizes);

        return sizes;
    }

    /**
     * Returns null for a null list, and also for an empty one, because every loop then leaves
     * optimalSize unset.
     */
    public static CameraSize pickPreviewSize(ArrayList<CameraSize> sizes, double aspectRatio) {
        if (sizes == null) {
            return null;
        }
        CameraSize optimalSize = null;
        // Device-specific preview sizes
        if ("Lenovo A788t".equals(Build.MODEL) && CameraController.getInstance().isBackCameraOpen()) {
            optimalSize = new CameraSize(640, 480);
        } else if ("ASUS_T00F".equals(Build.MODEL) && CameraController.getInstance().isFrontCameraOpen() && Math.abs(aspectRatio - 1.333334) < 0.05) {
            optimalSize = new CameraSize(1024, 768);
        } else {
            int min = Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
            // If the shorter screen side reads as zero or negative, the screen height is used
            // instead as the target for the last fallback.
            if (min <= 0) {
                min = ScreenUtils.getScreenHeight();
            }
            // Exact ratio match with a height of at least 400
            for (CameraSize size : sizes) {
                // The difference must be exactly zero, so only a size whose width divided by
                // height equals aspectRatio as a double passes, for example 1280x960 against
                // 4.0/3.
                if (Math.abs(((double) size.width) / ((double) size.height) - aspectRatio) <= 0.0d && size.height - 400 >= 0) {
                    optimalSize = size;
                    // Without the ascending flag the first match wins, which in the descending
                    // list from getPreviewSizes is the largest; with the flag the loop keeps
                    // going, so the last match wins.
                    if (!CameraConfig.isPreviewSizesOderByAsc) {
                        break;
                    }
                }
            }
            if (optimalSize == null) {
                for (CameraSize size2 : sizes) {
                    // Second pass with a tolerance of 0.05: 1280x768 gives 1.667, which is within
                    // 0.05 of 1.6 and so matches.
                    if (Math.abs(((double) size2.width) / ((double) size2.height) - aspectRatio) <= 0.05d && size2.height - 400 >= 0) {
                        optimalSize = size2;
                        if (!CameraConfig.isPreviewSizesOderByAsc) {
                            break;
                        }
                    }
                }
            }
            if (optimalSize == null) {
                Log.w("Camera_PictureSizeUtil", "No preview size match the aspect ratio");
                // Fall back to the size whose height is closest to the shorter screen side
                double minDiff = Double.MAX_VALUE;
                for (CameraSize size22 : sizes) {
                    // The strict less-than keeps the earlier entry on ties. With min 1080, heights
                    // 1080, 960 and 720 give differences 0, 120 and 360, so the 1080-high size is
                    // picked.
                    if (Math.abs(size22.height - min) < minDiff) {
                        optimalSize = size22;
                        minDiff = (double) Math.abs(size22.height - min);
                    }
                }
            }
        }
        return optimalSize;
    }

    /**
     * Keeps only sizes tall enough for the open camera, at least 480 for the front and 720 for the
     * back, with a ratio near 4:3 or 16:9 that also occurs among the preview sizes.
     */
    public static ArrayList<CameraSize> getPictureSizes() {
        boolean isFrontCameraOpen = CameraController.getInstance().isFrontCameraOpen();
        ArrayList<CameraSize> sizes = CameraSetting.getCameraPictureSizeList(isFrontCameraOpen);
        if (sizes != null) {
            return sizes;
        }
        List<Camera.Size> supportedSizes = CameraController.getInstance().getSupportedPictureSizes();
        if (supportedSizes == null || supportedSizes.size() == 0) {
            return null;
        }
        sizes = new ArrayList();
        List<Camera.Size> previewList = CameraController.getInstance().getSupportedPreviewSizes();
        // A picture size is only kept if some preview size has the same aspect ratio, so an empty
        // preview list yields null here, and nothing is stored.
        if (previewList == null || previewList.size() == 0) {
            return null;
        }
        ArrayList<Float> previewFloat = new ArrayList();
        for (Camera.Size size2 : previewList) {
            previewFloat.add(((float) size2.width) / ((float) size2.height));
        }
        for (Camera.Size size : supportedSizes) {
            CameraSize cs = new CameraSize(size.width, size.height);
            if (isFrontCameraOpen && size.height < 480) {
                continue;
            }
            if (!isFrontCameraOpen && size.height < 720) {
                continue;
            }
            float ratio;
            // Entries whose pictureSize is zero or whose ratio text is empty are skipped.
            if (cs.pictureSize != 0 && !TextUtils.isEmpty(cs.ratio)) {
                ratio = ((float) cs.width) / ((float) cs.height);
                if (Math.abs(ratio - 1.333334) < 0.05 || Math.abs(ratio - 1.777778) < 0.05) {
                    // Uses Float.equals, so the float ratio must match exactly; 1920x1080 and
                    // 1280x720 both give 1.7777778f and match, while a near miss is rejected.
                    if (previewFloat.contains(Float.valueOf(ratio))) {
                        boolean find = false;
                        for (int i = 0; i < sizes.size(); i++) {
                            try {
                                CameraSize mySize = sizes.get(i);
                                // Duplicates are judged by pictureSize and ratio rather than by
                                // width and height, so the first of two sizes sharing both values
                                // is kept.
                                if (mySize != null && mySize.pictureSize == cs.pictureSize && mySize.ratio.equals(cs.ratio)) {
                                    find = true;
                                    break;
                                }
                            } catch (Exception e) {
                                Debug.warning(e);
                            }
                        }
                        if (!find) {
                            sizes.add(cs);
                        }
                    }
                }
            }
        }
        Collections.sort(sizes, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                CameraSize v1 = (CameraSize) o1;
                CameraSize v2 = (CameraSize) o2;
                return (v2.width * v2.height) - (v1.width * v1.height);
            }
        });
        CameraSetting.setCameraPictureSizeList(CameraController.getInstance().isFrontCameraOpen(), sizes);

        return sizes;
    }

    /**
     * The tolerance is strict: a difference of exactly 0.05 returns false.
     */
    public static boolean isAlmostEqual(float a, float b) {
        if (Math.abs(a - b) < 0.05) {
            return true;
        }
        return false;
    }

    /**
     * Expects entries such as "1280X720;640X480;" with an uppercase X. An entry that does not
     * split into exactly two parts is skipped. A number that fails to parse ends the whole parse,
     * and the sizes read before it are still returned.
     */
    public static ArrayList<CameraSize> parseSupportedSizes(String strPs) {
        Debug.debugWithTag("Camera_PictureSizeUtil", "String2SupportedSize strPs = " + strPs);
        ArrayList<CameraSize> supportedSizes = new ArrayList();
        try {
            if (strPs != null) {
                if (strPs.length() != 0) {
                    String[] strs1 = strPs.split(";");
                    Debug.debugWithTag("Camera_PictureSizeUtil", "String2SupportedSize str1 = " + strs1[0]);
                    // String.split never returns null and drops trailing empty strings, so the
                    // final semicolon adds no entry.
                    if (strs1 != null) {
                        if (strs1.length > 0) {
                            String[] strs2;
                            for (String str1 : strs1) {
                                strs2 = str1.split("X");
                                Debug.debugWithTag("Camera_PictureSizeUtil", "String2SupportedSize str2 = " + strs2[0]);
                                if (strs2 != null && strs2.length == 2) {
                                    supportedSizes.add(new CameraSize(Integer.parseInt(strs2[0]), Integer.parseInt(strs2[1])));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return supportedSizes;
    }

    /**
     * Produces the string form that parseSupportedSizes reads: a list of 1280x720 and 640x480
     * becomes "1280X720;640X480;". A null list gives "" and an empty list also gives "".
     */
    public static String formatSupportedSizes(ArrayList<CameraSize> supportedSizes) {
        String strPictureSizes = "";
        if (supportedSizes != null) {
            StringBuilder sbPs = new StringBuilder();
            for (CameraSize size : supportedSizes) {
                Debug.debugWithTag("Camera_PictureSizeUtil", "SupportedSize2String size.mWidth = " + size.width + " size.mHeight = " + size.height);
                sbPs.append(new StringBuilder(String.valueOf(size.width)).append("X").append(size.height).append(";").toString());
            }
            strPictureSizes = sbPs.toString();
        }
        return strPictureSizes;
    }

}
