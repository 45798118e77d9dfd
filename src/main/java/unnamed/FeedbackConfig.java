package unnamed;

/**
 * 意见反馈模块的配置：提交和拉取的地址与参数、用户信息、通知
 */
public interface FeedbackConfig {
    void addSubmitParams(RequestParams2 paramsCollector);

    String getSubmitUrl();

    boolean isTestServer();

    boolean isContactRequired();

    boolean isImageUploadEnabled();

    String getExtraInfo();

    String getDeviceId();

    String getDataUrl();

    void addExtraParams(RequestParams2 paramsCollector);

    String getChannel();

    String getUserName();

    String getContact();

    String getEmail();

    void cancelNotification();

    void showNotification();

    void addDataParams(RequestParams2 paramsCollector);

    void onSubmitSuccess();

    String getAvatarUrl();
}
