package unnamed;

/**
 * 云端特效包下载进度更新时通过EventBus发出（粘性事件）
 */
public class DownloadProgressEvent {
    /** 特效包id */
    public final int id;
    /** 已下载字节数 */
    public final long downloadedBytes;
    /** 总字节数，未知时为-1 */
    public final long totalBytes;
    /** 进度百分比 */
    public final int progress;

    public DownloadProgressEvent(int packageId, long downloadedBytes, long totalBytes, int progress) {
        this.id = packageId;
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
        this.progress = progress;
    }
}
