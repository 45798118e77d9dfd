package unnamed;

/**
 * 云端特效包下载失败时通过EventBus发出
 */
public class DownloadErrorEvent {
    /** 特效包id */
    public final int id;
    public final int errorCode;
    public final String errorMessage;

    public DownloadErrorEvent(int packageId, int errorCode, String errorMessage) {
        this.id = packageId;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
