package unnamed;

import android.text.TextUtils;

import com.android.volley.toolbox.StringRequest;
import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.boxxcam.bean.PullBean;
import com.renvozo.boxxcam.bean.PullContainerBean;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Observable;

/**
 * Push管理类
 * <p/>
 * 设置拉取的间隔时间以及记录下哪些推送进行了处理
 */
public class InnerPushManager extends Observable {
    private static final boolean DEBUG_MODE = AppConfig.debug;// debug版开启


    private static String getUpdateUrl() {
        boolean debug = AppConfig.debug;
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        String boxxcam;
        if (language.equals(Locale.CHINA.getLanguage())) {
            if (country.equals(Locale.CHINA.getCountry())) {
                boxxcam = debug ? "http://api.test.vendor.example/boxxcam/update/androidboxxcam_test.json" : "http://api.vendor.example/boxxcam/update/androidboxxcam.json";
            } else {
                boxxcam = debug ? "http://api.test.vendor.example/boxxcam/update/androidboxxcam_tw_test.json" : "http://api.vendor.example/boxxcam/update/androidboxxcam_tw.json";
            }
        } else {
            boxxcam = debug ? "http://api.test.vendor.example/boxxcam/update/androidboxxcam_en_test.json" : "http://api.vendor.example/boxxcam/update/androidboxxcam_en.json";
        }

        return boxxcam;
    }

    //*****************************************************时间间隔相关**********************************************************************//

    /**
     * 判断是否需要拉取
     */
    public static boolean shouldPull() {
        long lastPullTime = PreferenceUtils.getLong("in_push_config", "in_push_time", 0);
        LogUtils.writeLog("isEnable=最后一次拉去时间" + lastPullTime + "||拉取时间间隔=" + getPushInterval(), "机内PUSH.txt");

        LogUtils.writeLog("isEnable=System.currentTimeMillis() - lastPullTime > getPushInterval()" + (System.currentTimeMillis() - lastPullTime > getPushInterval()), "机内PUSH.txt");

        return System.currentTimeMillis() - lastPullTime
                > getPushInterval();
    }

    /**
     * 记录拉取的时间
     */
    public static void recordPullTime() {
        PreferenceUtils.putLong("in_push_config", "in_push_time", System.currentTimeMillis());
    }

    /**
     * 获取拉取的间隔时间
     */
    public static long getPushInterval() {
        return PreferenceUtils.getLong("in_push_config", "in_push_interval",
                DEBUG_MODE ? 3600*1000 : 3600*1000);
    }

    /**
     * 设置拉取的间隔时间
     */
    public static void setPushInterval(long interval) {
        PreferenceUtils.putLong("in_push_config", "in_push_interval", interval);
    }


    //*****************************************************拉取过程中**********************************************************************//

    /**
     * 记录已下载对ID
     */
    public static void addDownloadId(String id) {
        List<String> list = Arrays.asList(PreferenceUtils.getString("in_push_config", "download_id", "").split("≈≈≈"));
        if (list == null || !list.contains(id)) {
            PullContainerBean.saveIds(list, "download_id", id);
        }
    }

    /**
     * 是否包含已下载ID
     */
    public static boolean hasDownloadId(String id) {
        List<String> list = Arrays.asList(PreferenceUtils.getString("in_push_config", "download_id", "").split("≈≈≈"));
        return list != null && list.contains(id);
    }

    public static void requestPullData(PullCallback callback) {
        BitmapPool requestQueue = BitmapPool.getInstance();
        StringRequest pullRequest = new StringRequest(0, getUpdateUrl(), new PullResponseListener(
                callback), new PullErrorListener(callback));
        pullRequest.setTag((Object) "INNERPULL");
        requestQueue.addToRequestQueue(pullRequest);
    }

    public static void cancelPendingPull() {
        BitmapPool.getInstance().addRequestFilter(new InnerPullRequestFilter());
    }

    //*****************************************************拉取完成后**********************************************************************//

    /**
     * 对比上次对拉取，筛选出可以弹窗操作的对推送
     */
    public static PullBean selectNotifyPull(PullContainerBean data) {
        PullBean retBean = null;


        LogUtils.writeLog("getNotofyPull 获取需要弹窗处理的推送", "机内PUSH.txt");

        if (data.getPushdata() != null && data.getPushdata().size() > 0) {
            // 读取上一次处理的推送
            String lastPushIds = PreferenceUtils.getString("in_push_config", "last_in_push_data", "");
            LogUtils.writeLog("getNotofyPull PUSHDATA不为空" + lastPushIds, "机内PUSH.txt");

            int i = 0;
            try {
                if (!TextUtils.isEmpty(lastPushIds)) {
                    // 查找未处理过的推送
                    List<String> pullIds = Arrays.asList(lastPushIds.split("≈≈≈"));
                    for (i = 0; i < data.getPushdata().size(); i++) {
                        if (!pullIds.contains(data.getPushdata().get(i).getId() + "")) {
                            PullBean pullBean = data.getPushdata().get(i);
                            if (isPullApplicable(pullBean)) {
                                retBean = data.getPushdata().get(i);
                                LogUtils.writeLog("1getNotofyPull 需要被处理的推送为" + retBean, "机内PUSH.txt");
                                break;
                            }
                        }
                    }
                } else {
                    // 第一次使用
                    for (i = 0; i < data.getPushdata().size(); i++) {

                        if (isPullApplicable(data.getPushdata().get(i))) {
                            retBean = data.getPushdata().get(i);
                            LogUtils.writeLog("2getNotofyPull 需要被处理的推送为" + retBean, "机内PUSH.txt");
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.writeLog("异常1" + e.toString(), "机内PUSH.txt");
            }
        }

        //没有获取到需要弹窗的推送 尝试获取版本升级提醒
        if (retBean == null && data.getUpdatedata() != null) {
            LogUtils.writeLog("getNotofyPull push数据为空检查更新的推送", "机内PUSH.txt");
            try {
                LogUtils.writeLog("getNotofyPull 检查版本号" + BoxxCam.getInstance().getVersionCode() + "," + data
                        .getUpdatedata().getVersion(), "机内PUSH.txt");
                boolean upgradeable = BoxxCam.getInstance().getVersionCode() <= data.getUpdatedata().getVersion();
                if (upgradeable) {
                    LogUtils.writeLog("已近弹窗的UPDATEID" + PreferenceUtils.getString("in_push_config", "last_in_push_update", ""), "机内PUSH.txt");
                    List<String> updateList = Arrays.asList(PreferenceUtils.getString("in_push_config", "last_in_push_update",
                            "").split("≈≈≈"));
                    if (data.getUpdatedata() != null) {
                        if (!updateList.contains(data.getUpdatedata().getId() + "")) {
                            if (data.getUpdatedata().getVersion() > BoxxCam.getInstance().getVersionCode()) {
                                retBean = data.getUpdatedata();
                            }
                        } else {
                            LogUtils.writeLog("getNotofyPull 不满足的更新条件的更新推送", "机内PUSH.txt");
                        }
                    }
                }

                if (retBean != null && retBean.getChanneltype() == 1) {
                    String channelForbidden = retBean.getChannelforbidden();
                    if (!TextUtils.isEmpty(channelForbidden) && channelForbidden.contains(ChannelUtil
                            .getChannel())) {
                        // 在禁用的渠道中，推送不显示
                        return null;
                    }


                    String channelOpen = retBean.getChannelopen();
                    if (TextUtils.isEmpty(channelOpen)) {
                        // 未配置开放渠道，推送不显示
                        return null;
                    }

                    if (!channelOpen.contains(ChannelUtil
                            .getChannel())) {
                        return null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.writeLog("异常2" + e.toString(), "机内PUSH.txt");
            }
        }


        // 记录对应处理对ID
        if (retBean != null) {
            if (retBean.getUpdatetype() == -1) {
                // 推送
                recordPushDataId(retBean.getId() + "");
            } else if (!BoxxCam.getInstance().isLegacyVersion()) {
                // 更新
                recordPushUpdateId(retBean.getId() + "");

                if (retBean.getUpdatetype() == 2) {
                    return null;
                }
            }
        }

        LogUtils.writeLog("最后返回处理的推送" + (retBean == null ? "null" : retBean.toString()), "nei.txt");
        return retBean;
    }

    /**
     * 是否满足弹窗
     */
    private static boolean isPullApplicable(PullBean pullBean) {
        boolean fit = matchesAppVersion(pullBean.getVertype(), pullBean.getVersion()) && matchesOsVersion(pullBean.getOstype(), pullBean
                .getOsversion()) && matchesDevice(pullBean.getDevicetype(), pullBean.getDevice())
                && !(pullBean.getOpen_type() == 3 && AppInstallChecker.isAppInstalled(pullBean.getAppname()));
        if (fit) {
            if (pullBean.getChanneltype() == 1) {
                String channelForbidden = pullBean.getChannelforbidden();
                if (!TextUtils.isEmpty(channelForbidden) && channelForbidden.contains(ChannelUtil
                        .getChannel())) {
                    // 在禁用的渠道中，推送不显示
                    return false;
                }


                String channelOpen = pullBean.getChannelopen();
                if (TextUtils.isEmpty(channelOpen)) {
                    // 未配置开放渠道，推送不显示
                    return false;
                }

                if (channelOpen.contains(ChannelUtil
                        .getChannel())) {
                    return true;
                } else {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 是否满足版本条件
     */
    private static boolean matchesAppVersion(int verType, int version) {
        boolean match = true;
        switch (verType) {
            case 1: {
                match = BoxxCam.getInstance().getVersionCode() > version;
            }
            break;
            case 2: {
                match = BoxxCam.getInstance().getVersionCode() < version;
            }
            break;
            default:
                break;
        }

        return match;
    }

    /**
     * 是否满足系统版本的条件
     */
    private static boolean matchesOsVersion(int osType, String osVersion) {
        boolean match = true;
        switch (osType) {
            case 1: {
                match = compareVersion(BoxxCam.getInstance().getOsVersion(), osVersion, 3) > 0;
                break;
            }
            case 2: {
                match = compareVersion(BoxxCam.getInstance().getOsVersion(), osVersion, 3) < 0;
                break;
            }
            default:
                break;
        }
        return match;
    }

    /**
     * 是否满足机型的条件
     */
    private static boolean matchesDevice(int deviceType, String[] devices) {
        boolean match = true;
        switch (deviceType) {
            case 1: {
                match = devices == null ? false : Arrays.asList(devices).contains(BoxxCam.getDeviceModel());
                break;
            }
            case 2: {
                match = devices == null ? true : !(Arrays.asList(devices).contains(BoxxCam.getDeviceModel()));
                break;
            }
            default:
                break;
        }
        return match;
    }

    /**
     * 记录推送的ID
     */
    public static void recordPushDataId(String id) {
        // 读取上一次处理的推送
        String lastPushIds = PreferenceUtils.getString("in_push_config", "last_in_push_data", "");
        List<String> list = Arrays.asList(lastPushIds.split("≈≈≈"));
        saveIdList(list, "last_in_push_data", id);
    }

    /**
     * 记录更新的ID
     */
    public static void recordPushUpdateId(String id) {
        String lastPushIds = PreferenceUtils.getString("in_push_config", "last_in_push_update", "");
        List<String> list = Arrays.asList(lastPushIds.split("≈≈≈"));
        saveIdList(list, "last_in_push_update", id);
    }

    /**
     * 用字符串存上次存储的ID
     */
    public static void saveIdList(List<String> listLast, String key, String id) {
        int limit = 10;
        int start = listLast != null && listLast.size() > limit ? listLast.size() - limit : 0;
        String finalIds = "";
        String separator = "";

        while (listLast != null && start < listLast.size()) {
            finalIds += separator + listLast.get(start);
            separator = "≈≈≈";
            start++;
        }
        finalIds += separator + id;
        PreferenceUtils.putString("in_push_config", key, finalIds);
    }

    public static int compareVersion(String no1, String no2, int level) {
        int diff = 0;
        if (!TextUtils.isEmpty(no1) && !TextUtils.isEmpty(no2)) {
            if (!no1.equals(no2)) {
                String[] v1 = no1.split("\\.");
                String[] v2 = no2.split("\\.");
                if (v1.length != level && v2.length != level) {
                    return diff;
                } else {
                    for (int i = 0; i < level; ++i) {
                        try {
                            int v1i = Integer.parseInt(v1[i]);
                            int v2i = Integer.parseInt(v2[i]);
                            diff = v1i - v2i;
                            if (diff != 0) {
                                break;
                            }
                        } catch (Exception ignored) {
                            // 无法解析的版本段忽略
                        }
                    }

                    return diff;
                }
            }
        }
        return 0;
    }


}
