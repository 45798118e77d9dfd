package unnamed;

/**
 * QQ空间相册信息，由TencentPreferences从list_album的json解析得到
 */
public class QQAlbumInfo {
    public String albumId;
    public int classId;
    public String coverUrl;
    public String createTime;
    public String desc;
    public String name;
    public int picNum;
    public int priv;
    /** 原始的相册列表json */
    public String rawJson;
}
