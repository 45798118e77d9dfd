package unnamed;

/**
 * 新浪微博用户信息，由WeiboPrefs从保存的用户信息json解析得到
 */
public class WeiboUser {
    public String screenName;
    /** 性别：1 男，2 女 */
    public String gender;
    public String profileImageUrl;
    public String profileUrl;
    public String province;
    public String city;
    /** 原始的用户信息json */
    public String rawJson;
}
