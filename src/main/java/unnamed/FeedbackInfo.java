package unnamed;

import android.os.Build;

import com.renvozo.library.application.BaseApplication;

public class FeedbackInfo {

    // 软件编号，固定值，取2
    private int softId = 2;

    private String version;
    private String device;
    private String equipment;
    private String osVersion;
    private String contact;
    private String channel;
    private String content;
    private String log;
    private String image;
    private String userName;

    public String getLog() {
        return log;
    }

    public int getSoftId() {
        return softId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void fillDeviceInfo() {
        String model = android.os.Build.BRAND + "_" + (android.os.Build.MODEL);
        String versionName = android.os.Build.VERSION.RELEASE;
        long totalRAM = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        String resolution = ScreenUtils.getScreenWidth() + "X"
                + ScreenUtils.getScreenHeight();
        String platformVersion = "(" + model + "," + versionName + "," + resolution + "," + totalRAM + ")";
        setVersion(AppInstallChecker.getVersionName());
        setDevice(ReportUtil.getDeviceModel());
        setEquipment(platformVersion);
        setOsVersion(ReportUtil.getOsVersion());
        setChannel(SessionManager.getDeviceId());
    }
}
