/*
 * Stores user camera settings as keys in the "settings" preference file through PreferenceUtils,
 * and each getter has its own default. It also picks output image sizes from the device's total
 * memory. Memory maps to a level from 0 to 3, which picks a row of RESOLUTION_TABLE, and the
 * stored quality from 0 to 2 picks the column. When no quality is stored, the level's entry in
 * QUALITY_DEFAULTS is used. Memory is read again on every size lookup, so each lookup queries the
 * system.
 */
package unnamed;

import android.content.Context;

import com.renvozo.boxxcam.app.BoxxCam;

public class AppSettings {
    // 分辨率表：按内存级别分行，按图片质量分列
    public static final int RESOLUTION_TABLE[][] =
            {{640, 854, 1280}, {640, 854, 1280}, {854, 1280, 1600}, {1280, 1600, 1920}};
    /**
     * Default quality for each memory level: level 0 devices start at quality 0 (640 px) and every
     * higher level starts at quality 1.
     */
    public static final int QUALITY_DEFAULTS[] = {0, 1, 1, 1};

    //保存到相册
    public static void setAutoSaveToGallery(boolean isAuto) {
        PreferenceUtils.putBoolean("settings", "auto_save_to_gallery", isAuto);
    }

    public static boolean isAutoSaveToGallery() {
        return PreferenceUtils.getBooleanValue("settings", "auto_save_to_gallery", false);
    }

    //前摄自动镜像
    public static boolean isFrontCameraAutoMirror() {
        return PreferenceUtils.getBooleanValue("settings", "front_camera_auto_mirror", true);
    }

    public static void setFrontCameraAutoMirror(boolean isAuto) {
        PreferenceUtils.putBoolean("settings", "front_camera_auto_mirror", isAuto);
    }

    /**
     * 按总内存（MB）获取分辨率级别：0~3
     */
    private static int getResolutionLevel() {
        // Bands in MB: up to 768 is level 0, 769 to 1536 is level 1, 1537 to 2047 is level 2, and
        // 2048 and above is level 3; a memory read that returns 0 falls to level 0.
        int level = 0;
        int total_memory = ReportUtil.getTotalMemory();

        if (total_memory <= 768) {
            level = 0;
        } else if (768 < total_memory && total_memory <= 1536) {
            level = 1;
        } else if (1536 < total_memory && total_memory < 2048) {
            level = 2;
        } else {
            level = 3;
        }
        return level;
    }

    /**
     * 获取分辨率名称：像素+质量名称
     */
    public static String getResolutionLabel(int quality) {
        Context app = BoxxCam.getInstance();
        // Quality 0 and 1 get their own labels and any other value gets the full label, but the
        // table lookup below only accepts 0 to 2.
        String res_id = quality == 0 ? app.getString(R.string.res_default) : quality == 1 ? app.getString(R.string.res_middle) : app.getString(R.string.res_full);
        // On a 3072 MB device with quality 2 this gives "1920px(" plus the full label plus ")".
        return RESOLUTION_TABLE[getResolutionLevel()][quality] + "px(" + res_id + ")";
    }

    /**
     * 获取当前图片质量对应的分辨率px
     */
    public static int getImageQualityPx() {
        // A stored quality outside 0 to 2 would throw here, so values passed to setImageQuality
        // must stay in that range.
        return RESOLUTION_TABLE[getResolutionLevel()][getImageQuality()];
    }

    public static int getMaxImagePx() {
        // Column 2 holds the largest size in every row.
        return RESOLUTION_TABLE[getResolutionLevel()][2];
    }

    //图片质量
    public static void setImageQuality(int imageQuality) {
        PreferenceUtils.putInt("settings", "image_quality", imageQuality);
    }

    public static int getImageQuality() {
        // Because the default follows the memory level, an unset quality reads as 0 on level 0
        // devices and as 1 everywhere else.
        return PreferenceUtils.getIntWithDefault("settings", "image_quality", QUALITY_DEFAULTS[getResolutionLevel()]);
    }

    //自动美颜
    public static void setAutoBeauty(boolean isAutoBeauty) {
        PreferenceUtils.putBoolean("settings", "auto_beauty", isAutoBeauty);
    }

    public static boolean isAutoBeauty() {
        return PreferenceUtils.getBooleanValue("settings", "auto_beauty", true);
    }

    //淡化黑眼圈
    public static void setDiluteBlackEye(boolean isDilute) {
        PreferenceUtils.putBoolean("settings", "dilute_black_eye", isDilute);
    }

    public static boolean isDiluteBlackEye() {
        return PreferenceUtils.getBooleanValue("settings", "dilute_black_eye", true);
    }

    //去除雀斑
    public static void setRemoveFreckle(boolean isRemove) {
        PreferenceUtils.putBoolean("settings", "remove_freckle", isRemove);
    }

    public static boolean isRemoveFreckle() {
        return PreferenceUtils.getBooleanValue("settings", "remove_freckle", true);
    }

    //自动降噪
    public static void setAutoDenoise(boolean isAutoDenoise) {
        PreferenceUtils.putBoolean("settings", "auto_denoise", isAutoDenoise);
    }

    public static boolean isAutoDenoise() {
        return PreferenceUtils.getBooleanValue("settings", "auto_denoise", true);
    }

    //locale
    public static void setAppLocale(String localeName) {
        PreferenceUtils.putString("settings", "app_locale", localeName);
    }

    public static String getAppLocale() {
        return PreferenceUtils.getString("settings", "app_locale", "");
    }

    //跳过下一次拉取
    public static boolean isPullPending() {
        return PreferenceUtils.getBooleanValue("settings", "pull_pending", false);
    }

    public static void setPullPending(boolean pending) {
        PreferenceUtils.putBoolean("settings", "pull_pending", pending);
    }
}
