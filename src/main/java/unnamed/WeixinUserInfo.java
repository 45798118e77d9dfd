package unnamed;

/**
 * 微信用户信息，由WeixinUserCache从保存的用户信息json解析得到
 */
public class WeixinUserInfo {
    public String openId;
    public String unionId;
    public String nickname;
    /** 性别：1 男，2 女 */
    public String gender;
    public String headImageUrl;
    public String country;
    public String province;
    public String city;
    /** 原始的用户信息json */
    public String rawJson;
}
