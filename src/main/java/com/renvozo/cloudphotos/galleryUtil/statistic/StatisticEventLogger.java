/*
 * Sends fixed analytics events for user actions in the photo gallery's login, home page, photo
 * selection, upload, Wi-Fi prompt, task management and settings screens. Each public method reads
 * one shared static flag through isAnalyticsDisabled, and only when that check passes does it
 * build a one-entry map and pass it to MtAnalyticsAgent.logEvent with an event id. The class holds
 * no state of its own, and the methods can be called in any order. Methods that share an event id
 * also share one map key and differ only in the value string.
 */
package com.renvozo.cloudphotos.galleryUtil.statistic;

import com.renvozo.cloudphotos.galleryConstant.GalleryConstants;
import com.renvozo.library.analytics.MtAnalyticsAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Every method is static and void and has the same shape: gate check, single-entry map, one
 * logEvent call. To add an action, copy a method from its group and keep that group's event id and
 * key exactly as they are.
 */
public class StatisticEventLogger {

    // Events are only sent while the gallery constant flag is set.
    private static boolean isAnalyticsDisabled() {
        // Returns true when GalleryConstants.uploadPaused is false, so a caller's
        // !isAnalyticsDisabled() is true only while uploadPaused is true. The field is read on
        // each call rather than cached, so a change to the flag affects the very next logging
        // call.
        return !GalleryConstants.uploadPaused;
    }

    /**
     * Eight methods share the "login_register" event id and the same key, with values numbered 1
     * through 8. With the flag set, this call sends login_register with the value that starts with
     * "1、", and logSyncSettingLogout sends nothing here.
     */
    public static void logLoginRegisterAccount() {
        if (!isAnalyticsDisabled()) {
            // The capacity is 1 because the map always holds exactly one entry. A new map is built
            // on each call, so no map object is shared between events.
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("登录注册", "1、晨光帐号登录");
            // There is no try/catch around the call, so any exception thrown by logEvent reaches
            // the caller of this method.
            MtAnalyticsAgent.logEvent("login_register", keyValues);
        }
    }

    /**
     * The numeric prefix is part of the value text, not a separate field. Reports can tell these
     * eight actions apart only by the full string, so edit the label text and the number together.
     */
    public static void logLoginRegisterLogin() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("登录注册", "2、登录");
            MtAnalyticsAgent.logEvent("login_register", keyValues);
        }
    }

    public static void logLoginRegisterWeibo() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("登录注册", "3、新浪微博登录");
            MtAnalyticsAgent.logEvent("login_register", keyValues);
        }
    }

    public static void logLoginRegisterWechat() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("登录注册", "4、微信登录");
            MtAnalyticsAgent.logEvent("login_register", keyValues);
        }
    }

    public static void logLoginRegisterQq() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("登录注册", "5、QQ登录");
            MtAnalyticsAgent.logEvent("login_register", keyValues);
        }
    }

    public static void logLoginRegisterConfirm() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("登录注册", "6、确定登录");
            MtAnalyticsAgent.logEvent("login_register", keyValues);
        }
    }

    /**
     * This and logLoginRegisterResendSmsCode are separate events, so a first send and a resend can
     * be counted on their own. The caller chooses which one to call.
     */
    public static void logLoginRegisterSendSmsCode() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("登录注册", "7、发送手机验证码");
            MtAnalyticsAgent.logEvent("login_register", keyValues);
        }
    }

    public static void logLoginRegisterResendSmsCode() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("登录注册", "8、重新发送");
            MtAnalyticsAgent.logEvent("login_register", keyValues);
        }
    }

    /**
     * Three methods share the "homepage" event id and key. Their values are numbered 1, 2 and 7,
     * and the event id differs from the map key text.
     */
    public static void logHomepageAlbumList() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("相册首页", "1、相册列表");
            MtAnalyticsAgent.logEvent("homepage", keyValues);
        }
    }

    public static void logHomepageSettings() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("相册首页", "2、设置");
            MtAnalyticsAgent.logEvent("homepage", keyValues);
        }
    }

    public static void logHomepageMultiSelect() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("相册首页", "7、多选");
            MtAnalyticsAgent.logEvent("homepage", keyValues);
        }
    }

    /**
     * Four methods share the "select_image" event id, with values numbered 2 through 5. Select-all
     * and deselect-all are separate methods, so the caller must call the one that matches the new
     * selection state.
     */
    public static void logSelectImageSelectAll() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("照片选中和查看", "2、全选内容");
            MtAnalyticsAgent.logEvent("select_image", keyValues);
        }
    }

    public static void logSelectImageDeselectAll() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("照片选中和查看", "3、不全选内容");
            MtAnalyticsAgent.logEvent("select_image", keyValues);
        }
    }

    public static void logSelectImageDelete() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("照片选中和查看", "4、删除选中内容");
            MtAnalyticsAgent.logEvent("select_image", keyValues);
        }
    }

    public static void logSelectImageDownload() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("照片选中和查看", "5、下载选中内容到本地");
            MtAnalyticsAgent.logEvent("select_image", keyValues);
        }
    }

    /**
     * Ten methods share the "upload" event id and key, with values numbered 1 through 10. Their
     * select-all and deselect-all values share text with the select_image group but go out under a
     * different event id and key, so reports keep the two apart.
     */
    public static void logUploadCancel() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("上传流程", "1、取消退出上传流程");
            MtAnalyticsAgent.logEvent("upload", keyValues);
        }
    }

    public static void logUploadAlbumDropdown() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("上传流程", "2、本地相册下拉列表");
            MtAnalyticsAgent.logEvent("upload", keyValues);
        }
    }

    public static void logUploadSelectAll() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("上传流程", "3、全选内容");
            MtAnalyticsAgent.logEvent("upload", keyValues);
        }
    }

    public static void logUploadDeselectAll() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("上传流程", "4、不全选内容");
            MtAnalyticsAgent.logEvent("upload", keyValues);
        }
    }

    public static void logUploadPreview() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("上传流程", "5、预览");
            MtAnalyticsAgent.logEvent("upload", keyValues);
        }
    }

    public static void logUploadOriginal() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("上传流程", "6、原图");
            MtAnalyticsAgent.logEvent("upload", keyValues);
        }
    }

    /**
     * logUploadStart and logUploadConfirm send different values, "7、" and "10、", under the same
     * event id. A caller that logs both for one upload produces two separate events.
     */
    public static void logUploadStart() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("上传流程", "7、上传");
            MtAnalyticsAgent.logEvent("upload", keyValues);
        }
    }

    public static void logUploadReturnImageSelection() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("上传流程", "8、返回图片选择");
            MtAnalyticsAgent.logEvent("upload", keyValues);
        }
    }

    public static void logUploadCreateAlbum() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("上传流程", "9、上传时新建相册");
            MtAnalyticsAgent.logEvent("upload", keyValues);
        }
    }

    /**
     * The prefix "10、" has two digits, so if the values are sorted as plain text, this label comes
     * before "2、".
     */
    public static void logUploadConfirm() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("上传流程", "10、确定上传");
            MtAnalyticsAgent.logEvent("upload", keyValues);
        }
    }

    /**
     * Four methods share the "wifi_notice" event id as two cancel/continue pairs, one pair for
     * each of two prompts. Each pair records only which button was pressed.
     */
    public static void logWifiPromptDownloadCancel() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("wifi提示", "1、下载wifi提示取消");
            MtAnalyticsAgent.logEvent("wifi_notice", keyValues);
        }
    }

    public static void logWifiPromptDownloadContinue() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("wifi提示", "2、下载wifi提示继续");
            MtAnalyticsAgent.logEvent("wifi_notice", keyValues);
        }
    }

    /**
     * The 10M limit appears only in the label text. No size is checked here; the caller decides
     * when this prompt was shown.
     */
    public static void logWifiOver10MCancel() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("wifi提示", "3、wifi超过10M提示取消");
            MtAnalyticsAgent.logEvent("wifi_notice", keyValues);
        }
    }

    public static void logWifiOver10MContinue() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("wifi提示", "4、wifi超过10M提示继续");
            MtAnalyticsAgent.logEvent("wifi_notice", keyValues);
        }
    }

    /**
     * This is the only method that sends "task_management". Its value is numbered 3.
     */
    public static void logTaskManagementEdit() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("任务管理", "3、编辑");
            MtAnalyticsAgent.logEvent("task_management", keyValues);
        }
    }

    /**
     * Twelve methods share the "sync_setting" event id and key, with values numbered 1 through 12.
     * This group covers the settings screen, the avatar upload choices and the logout dialog.
     */
    public static void logSyncSettingTaskList() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("同步设置", "1、任务列表");
            MtAnalyticsAgent.logEvent("sync_setting", keyValues);
        }
    }

    public static void logSyncSettingAvatar() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("同步设置", "2、头像");
            MtAnalyticsAgent.logEvent("sync_setting", keyValues);
        }
    }

    /**
     * The Wi-Fi-only toggle is logged as two fixed values, one for on and one for off, rather than
     * through a parameter. The caller must call the method that matches the switch's new position.
     */
    public static void logSyncSettingWifiOnlyOn() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("同步设置", "3、仅wifi开启图像传输-打开");
            MtAnalyticsAgent.logEvent("sync_setting", keyValues);
        }
    }

    public static void logSyncSettingWifiOnlyOff() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("同步设置", "4、仅wifi开启图像传输-关闭");
            MtAnalyticsAgent.logEvent("sync_setting", keyValues);
        }
    }

    public static void logSyncSettingAbout() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("同步设置", "5、关于晨光相册");
            MtAnalyticsAgent.logEvent("sync_setting", keyValues);
        }
    }

    public static void logSyncSettingFeedback() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("同步设置", "6、意见反馈");
            MtAnalyticsAgent.logEvent("sync_setting", keyValues);
        }
    }

    /**
     * This logs the logout entry itself. The dialog's outcome is logged separately by
     * logSyncSettingLogoutCancel or logSyncSettingLogoutConfirm, so one full logout with the flag
     * set sends two sync_setting events.
     */
    public static void logSyncSettingLogout() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("同步设置", "7、退出当前帐号");
            MtAnalyticsAgent.logEvent("sync_setting", keyValues);
        }
    }

    /**
     * This method and the next two, numbered 8, 9 and 10, record which avatar option was chosen:
     * pick from the album, take a photo, or cancel. logSyncSettingAvatar, numbered 2, is a
     * separate event for opening the avatar entry.
     */
    public static void logSyncSettingAvatarAlbumSelect() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("同步设置", "8、上传头像-相册选择");
            MtAnalyticsAgent.logEvent("sync_setting", keyValues);
        }
    }

    public static void logSyncSettingAvatarCamera() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("同步设置", "9、上传头像-拍照上传");
            MtAnalyticsAgent.logEvent("sync_setting", keyValues);
        }
    }

    public static void logSyncSettingAvatarCancel() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("同步设置", "10、上传头像-取消");
            MtAnalyticsAgent.logEvent("sync_setting", keyValues);
        }
    }

    /**
     * The dialog's cancel, numbered 11, and confirm, numbered 12, come after the logout entry
     * event numbered 7 in the same group.
     */
    public static void logSyncSettingLogoutCancel() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("同步设置", "11、退出帐号-取消");
            MtAnalyticsAgent.logEvent("sync_setting", keyValues);
        }
    }

    public static void logSyncSettingLogoutConfirm() {
        if (!isAnalyticsDisabled()) {
            Map<String, String> keyValues = new HashMap<String, String>(1);
            keyValues.put("同步设置", "12、退出帐号-确定");
            MtAnalyticsAgent.logEvent("sync_setting", keyValues);
        }
    }
}
