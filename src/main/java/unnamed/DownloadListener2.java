package unnamed;

public interface DownloadListener2 {
    /**
     * 下载完成回调
     *
     * @param url 原下载地址
     */
    void onComplete(String url);
}
