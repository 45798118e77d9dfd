package unnamed;

/**
 * 广告网页请求的分享内容
 */
public class ShareInfo {
    private String platform;
    private String title;
    private String url;
    private String imageUrl;

    public String getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
