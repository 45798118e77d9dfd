/*
 * Builds a cached description of one camera2 device: what it supports, its sizes and its modes,
 * read from its CameraCharacteristics. The constructor hands the characteristics to
 * setCharacteristics, which runs a fixed sequence of read steps that fill the fields and lists.
 * Some steps depend on earlier ones: mode filtering needs the lens facing, and the derived support
 * flags need the region counts and compensation bounds already read. The getters then return the
 * stored values without touching the device again, except hasAfRegions and hasAeRegions. reset
 * clears the per-session selections and keeps the capabilities.
 */
package com.renvozo.library.camera.basecamera.v2;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Range;
import android.util.Size;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.support.FlashModeSupport;
import com.renvozo.library.camera.support.FocusModeSupport;
import com.renvozo.library.camera.support.PictureSizeSupport;
import com.renvozo.library.camera.support.PreviewSizeSupport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@RequiresApi(api = 21)
public class CameraInfoImpl2 implements MTCamera.CameraInfo {
    /**
     * Assigned last in setCharacteristics, even when null; hasAfRegions and hasAeRegions return
     * false until it is non-null.
     */
    CameraCharacteristics characteristics;

    String cameraId;
    boolean meteringSupported;
    boolean flashAvailable;
    boolean autoFocusSupported;
    String lensFacing;
    MTCamera.PreviewSize currentPreviewSize;
    MTCamera.PictureSize currentPictureSize;
    MTCamera.PreviewRatio callback;
    int frameIndex;
    int zoomIndex;
    int[] focusRegion;
    boolean aeLockAvailable;

    int sensorOrientation;
    List<MTCamera.PreviewSize> previewSizes = new ArrayList<>();
    List<MTCamera.PictureSize> pictureSizes = new ArrayList<>();
    List<String> afModes = new ArrayList<>();
    float maxZoom;
    int maxDetectedFaces;
    int maxAfRegions;
    boolean digitalZoomSupported;
    int maxAeRegions;
    String colorEffect;
    String sceneMode;
    List<String> aeModes = new ArrayList<>();
    List<int[]> fpsRanges = new ArrayList<>();
    boolean exposureCompensationSupported;
    int maxExposureCompensation;
    int minExposureCompensation;
    boolean videoStabilizationSupported;
    /**
     * Starts at 1 and goes back to 1 in reset.
     */
    float zoom = 1f;
    /**
     * Stays at 1 for every device; getMinZoom returns it.
     */
    float minZoom2 = 1f;
    int previewFormat;

    public CameraInfoImpl2(String cameraId, CameraCharacteristics characteristics) {
        this.cameraId = cameraId;
        setCharacteristics(characteristics);
    }

    /**
     * Needs both a positive AF region count and "auto" among the filtered AF modes, so readAfModes
     * and readMaxAfRegions must run first.
     */
    private void updateAutoFocusSupported() {
        autoFocusSupported = maxAfRegions > 0 &&
            afModes.contains("auto");
    }

    private void updateMeteringSupported() {
        meteringSupported = maxAeRegions > 0;
    }

    /**
     * True when either bound is non-zero: a range of [0, 0] gives false, and [-12, 12] gives true.
     */
    private void updateExposureCompensationSupported() {
        exposureCompensationSupported = (maxExposureCompensation != 0 || minExposureCompensation != 0);
    }

    /**
     * Maps a focus-mode string back to a CaptureRequest AF constant, the reverse of readAfModes.
     * "auto" and "infinity" both give CONTROL_AF_MODE_AUTO, and any unknown string such as "foo"
     * gives -1.
     */
    public static int afModeToInt(String mode) {
        int ret = -1;
        switch (mode) {
            case "fixed":
                ret = CaptureRequest.CONTROL_AF_MODE_OFF;
                break;
            case "auto":
            case "infinity":
                ret = CaptureRequest.CONTROL_AF_MODE_AUTO;
                break;
            case "continuous-video":
                ret = CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO;
                break;
            case "continuous-picture":
                ret = CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
                break;
            case "edof":
                ret = CaptureRequest.CONTROL_AF_MODE_EDOF;
                break;
            case "macro":
                ret = CaptureRequest.CONTROL_AF_MODE_MACRO;
                break;
            default:
                break;
        }
        return ret;
    }

    public static MTCamera.PreviewSize toPreviewSize(Size size) {
        return new MTCamera.PreviewSize(size.getWidth(), size.getHeight());
    }

    public static MTCamera.PictureSize toPictureSize(Size size) {
        return new MTCamera.PictureSize(size.getWidth(), size.getHeight());
    }

    /**
     * Sets the flag to true when CONTROL_VIDEO_STABILIZATION_MODE_ON is listed; it never sets it
     * back to false.
     */
    private void readVideoStabilization(CameraCharacteristics characteristics) {
        int[] modes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);

        if (modes != null && modes.length > 0) {
            for (int i = 0; i < modes.length; i++) {
                if (modes[i] == CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON) {
                    videoStabilizationSupported = true;
                }
            }
        }
    }

    private void applyDefaults(CameraCharacteristics characteristics) {

    }

    private void readSensorOrientation(CameraCharacteristics characteristics) {
        sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
    }

    /**
     * Turns the numeric facing into the string that readAfModes and readAeModes compare against. A
     * value not matched by any case leaves lensFacing as it was.
     */
    private void readLensFacing(CameraCharacteristics characteristics) {
        int ret = characteristics.get(CameraCharacteristics.LENS_FACING);
        switch (ret) {
            case CameraCharacteristics.LENS_FACING_BACK:
                lensFacing = "BACK_FACING";
                break;
            case CameraCharacteristics.LENS_FACING_FRONT:
                lensFacing = "FRONT_FACING";
                break;
            case CameraCharacteristics.LENS_FACING_EXTERNAL:
                lensFacing = "EXTERNAL";
            default:
                break;
        }
    }

    /**
     * Fills the list only while it is empty, so a second setCharacteristics call keeps the first
     * result. Keeps only the SurfaceTexture output sizes that PreviewSizeSupport accepts, sorted
     * by ascending area.
     */
    private void readPreviewSizes(CameraCharacteristics characteristics) {
        if (!previewSizes.isEmpty()) {
            return;
        }
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] sizes = map.getOutputSizes(SurfaceTexture.class);
        MTCamera.PreviewSize previewSize;
        for (Size item : sizes) {
            previewSize = toPreviewSize(item);
            if (PreviewSizeSupport.isSupported(previewSize)) {
                previewSizes.add(previewSize);
            }
        }
        Collections.sort(previewSizes, new SizeAreaComparator());
    }

    /**
     * Same as readPreviewSizes, but for JPEG output sizes filtered by PictureSizeSupport.
     */
    private void readPictureSizes(CameraCharacteristics characteristics) {
        if (!pictureSizes.isEmpty()) {
            return;
        }

        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] sizes = map.getOutputSizes(ImageFormat.JPEG);
        MTCamera.PictureSize pictureSize;
        for (Size item : sizes) {
            pictureSize = toPictureSize(item);
            if (PictureSizeSupport.isSupported(pictureSize)) {
                pictureSizes.add(pictureSize);
            }
        }
        Collections.sort(pictureSizes, new SizeAreaComparator());
    }

    private void readMaxAfRegions(CameraCharacteristics characteristics) {
        maxAfRegions = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
    }

    /**
     * Converts each available AF constant into its string name and skips constants with no case.
     * Only fills the list while it is empty.
     */
    private void readAfModes(CameraCharacteristics characteristics) {
        if (!afModes.isEmpty()) {
            return;
        }
        int[] availableModes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        String mode;
        if (availableModes != null) {
            for (int item : availableModes) {
                mode = null;
                switch (item) {
                    case CaptureRequest.CONTROL_AF_MODE_AUTO:
                        mode = "auto";
                        break;
                    case CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE:
                        mode = "continuous-picture";
                        break;
                    case CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO:
                        mode = "continuous-video";
                        break;
                    case CaptureRequest.CONTROL_AF_MODE_EDOF:
                        mode = "edof";
                        break;
                    case CaptureRequest.CONTROL_AF_MODE_MACRO:
                        mode = "macro";
                        break;
                    case CaptureRequest.CONTROL_AF_MODE_OFF:
                        mode = "fixed";
                        break;
                    default:
                        break;
                }

                // Drops a mode only when the lens is front and FocusModeSupport rejects it for
                // front, or the lens is back and it is rejected for back. For "EXTERNAL" or an
                // unset facing, every mapped mode is kept.
                if (mode != null
                    && !(("FRONT_FACING".equals(getLensFacing()) && !FocusModeSupport.isSupportedByFront(mode)) || ("BACK_FACING"
                    .equals(getLensFacing()) && !FocusModeSupport.isSupportedByBack(mode)))) {
                    afModes.add(mode);
                }
            }
        }
    }

    /**
     * Leaves aeModes untouched when the device reports no flash. Otherwise, and only while the
     * list is empty, it adds the flash strings.
     */
    private void readAeModes(CameraCharacteristics characteristics) {
        Boolean available = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (!available) {
            return;
        }
        if (!aeModes.isEmpty()) {
            return;
        }
        int[] aeAvailableModes = characteristics
            .get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
        String mode;
        if (aeAvailableModes != null) {
            for (int item : aeAvailableModes) {
                mode = null;
                // Only the two flash-firing AE modes get a name; every other AE mode is skipped.
                switch (item) {
                    case CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH:
                        mode = "auto";
                        break;
                    case CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH:
                        mode = "on";
                        break;
                    default:
                        break;
                }

                // Uses the same front/back filter as readAfModes, with FlashModeSupport in place
                // of FocusModeSupport.
                if (mode != null
                    && !(("FRONT_FACING".equals(getLensFacing()) && !FlashModeSupport.isSupportedByFront(mode)) || ("BACK_FACING"
                    .equals(getLensFacing()) && !FlashModeSupport.isSupportedByBack(mode)))) {
                    aeModes.add(mode);
                }
            }
        }
        //OFF和TORCH模式不在AE模式列表中, 按前后摄单独添加
        boolean canAddFlashModeOff;
        boolean canAddFlashModeOn;
        // Each extra mode is added unless the facing-specific support check rejects it, so a front
        // lens whose support rejects "off" gets no "off" entry.
        canAddFlashModeOff = !("FRONT_FACING".equals(getLensFacing()) && !FlashModeSupport.isSupportedByFront("off"))
            && !("BACK_FACING".equals(getLensFacing()) && !FlashModeSupport.isSupportedByBack("off"));
        if (canAddFlashModeOff) {
            aeModes.add("off");
        }
        canAddFlashModeOn = !("FRONT_FACING".equals(getLensFacing()) && !FlashModeSupport.isSupportedByFront("torch"))
            && !("BACK_FACING".equals(getLensFacing()) && !FlashModeSupport.isSupportedByBack("torch"));

        if (canAddFlashModeOn) {
            aeModes.add("torch");
        }
    }

    /**
     * Read separately from readAeModes, which also reads this flag but only uses it to decide
     * whether to fill the flash list.
     */
    private void readFlashAvailable(CameraCharacteristics characteristics) {
        Boolean available = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        flashAvailable = available;
    }

    private void readMaxAeRegions(CameraCharacteristics characteristics) {
        maxAeRegions = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
    }

    /**
     * Stores the compensation bounds as index steps. The AE lock flag is only read on API 23 and
     * later; below that it keeps its default of false.
     */
    private void readExposureCompensation(CameraCharacteristics characteristics) {
        Range<Integer> aeCompensationRange = characteristics
            .get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        maxExposureCompensation = aeCompensationRange.getUpper();
        minExposureCompensation = aeCompensationRange.getLower();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Boolean aeLockCompensationRange = characteristics.get(CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE);
            aeLockAvailable = aeLockCompensationRange != null && aeLockCompensationRange;
        }
    }

    /**
     * A reported maximum of 1 or less means no digital zoom, and maxZoom then stays at its
     * default. Otherwise the maximum is truncated to a whole number, so 3.9 becomes 3.
     */
    private void readDigitalZoom(CameraCharacteristics characteristics) {
        digitalZoomSupported = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) > 1;
        if (digitalZoomSupported) {
            maxZoom = (int) (characteristics.get(
                CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM).floatValue());
        }
    }

    /**
     * Copies each Range into an {lower, upper} pair, so a [15, 30] range becomes {15, 30}. Only
     * fills the list while it is empty.
     */
    private void readFpsRanges(CameraCharacteristics characteristics) {
        if (!fpsRanges.isEmpty()) {
            return;
        }
        List<Range<Integer>> ranges = Arrays
            .asList(characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES));
        int[] fpsRange;
        for (Range<Integer> item : ranges) {
            fpsRange = new int[]{0, 0};
            fpsRange[0] = item.getLower();
            fpsRange[1] = item.getUpper();
            fpsRanges.add(fpsRange);
        }
    }

    /**
     * Reads the region count from the stored characteristics each time instead of using the cached
     * maxAfRegions. It also treats a missing key as zero regions.
     */
    public boolean hasAfRegions() {
        if (characteristics == null) {
            return false;
        }
        Integer afMax = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        return afMax != null && afMax > 0;
    }

    public boolean hasAeRegions() {
        if (characteristics == null) {
            return false;
        }
        Integer aeMax = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        return aeMax != null && aeMax > 0;
    }

    public CameraCharacteristics getCharacteristics() {
        return characteristics;
    }

    @Override
    public String getCameraId() {
        return cameraId;
    }

    /**
     * The call order matters. Lens facing comes first because the AF and AE mode filters use it.
     * The region counts and the AF mode list must be read before the support flags derived from
     * them. The compensation bounds must be read before updateExposureCompensationSupported. If
     * null is passed, no field is read and only the stored reference changes.
     */
    void setCharacteristics(CameraCharacteristics characteristics) {
        if (characteristics != null) {
            readLensFacing(characteristics);
            readSensorOrientation(characteristics);
            readPreviewSizes(characteristics);
            readPictureSizes(characteristics);
            readAfModes(characteristics);
            readMaxAfRegions(characteristics);
            readMaxAeRegions(characteristics);
            readFpsRanges(characteristics);
            updateAutoFocusSupported();
            updateMeteringSupported();
            readAeModes(characteristics);
            readFlashAvailable(characteristics);
            readExposureCompensation(characteristics);
            updateExposureCompensationSupported();
            readDigitalZoom(characteristics);
            applyDefaults(characteristics);
            readVideoStabilization(characteristics);
        }
        this.characteristics = characteristics;
    }

    public void setCallback(MTCamera.PreviewRatio callback) {
        this.callback = callback;
    }

    @Override
    public int getSensorOrientation() {
        return sensorOrientation;
    }

    @Override
    public String getLensFacing() {
        return lensFacing;
    }

    @Override
    public boolean isAutoFocusSupported() {
        return autoFocusSupported;
    }

    @Override
    public boolean isFlashAvailable() {
        return flashAvailable;
    }

    @Override
    public boolean isMeteringSupported() {
        return meteringSupported;
    }

    @Override
    public int getMaxExposureCompensation() {
        return maxExposureCompensation;
    }

    @Override
    public boolean isDigitalZoomSupported() {
        return digitalZoomSupported;
    }

    @Override
    public float getMaxZoom() {
        return maxZoom;
    }

    @Override
    public float getMinZoom() {
        return minZoom2;
    }

    @Override
    public int getMinExposureCompensation() {
        return minExposureCompensation;
    }

    @Override
    public int getZoomIndex() {
        return zoomIndex;
    }

    /**
     * Returns the field itself, so changes a caller makes to the list change this object's state.
     * The same holds for the other list getters.
     */
    @Override
    public List<MTCamera.PreviewSize> getPreviewSizes() {
        return previewSizes;
    }

    @Override
    public List<MTCamera.PictureSize> getPictureSizes() {
        return pictureSizes;
    }

    @Override
    public List<String> getAeModes() {
        return aeModes;
    }

    @Override
    public List<String> getAfModes() {
        return afModes;
    }

    @Override
    public String getColorEffect() {
        return colorEffect;
    }

    @Override
    public String getSceneMode() {
        return sceneMode;
    }

    @Override
    public MTCamera.PreviewSize getCurrentPreviewSize() {
        return currentPreviewSize;
    }

    @Override
    public MTCamera.PictureSize getCurrentPictureSize() {
        return currentPictureSize;
    }

    @Override
    public int getMaxDetectedFaces() {
        return maxDetectedFaces;
    }

    @Override
    public MTCamera.PreviewRatio getCallback() {
        return callback;
    }

    @Override
    public float getZoom() {
        return zoom;
    }

    /**
     * Clears only the per-session selections and the zoom state. Capability values and lists read
     * from the characteristics stay as they are.
     */
    public void reset() {
        currentPreviewSize = null;
        currentPictureSize = null;
        callback = null;
        colorEffect = null;
        sceneMode = null;
        frameIndex = 0;
        zoom = 1f;
        zoomIndex = 0;
        focusRegion = null;
    }

    public boolean isExposureCompensationSupported() {
        return exposureCompensationSupported;
    }

    public int getPreviewFormat() {
        return previewFormat;
    }

    /**
     * Orders sizes by ascending pixel count: 640x480 (307200) sorts before 1280x720 (921600).
     */
    private static class SizeAreaComparator implements Serializable, Comparator<MTCamera.BaseSize> {
        @Override
        public int compare(MTCamera.BaseSize lhs, MTCamera.BaseSize rhs) {
            return lhs.width * lhs.height - rhs.width * rhs.height;
        }
    }
}
