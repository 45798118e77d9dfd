package unnamed;

/**
 * 云端特效包下载成功时通过EventBus发出
 */
public class DownloadSuccessEvent {
    /** 特效包id */
    public final int value;

    public DownloadSuccessEvent(int packageId) {
        this.value = packageId;
    }
}
