package unnamed;

/**
 * 腾讯微博用户信息，由TencentPreferences从get_info的json解析得到
 */
public class WeiboUserInfo {
    public String name;
    public String nick;
    public String head;
    public String introduction;
    public String location;
    /** 性别：1 男，2 女 */
    public int sex;
    public int isVip;
    public int birthYear;
    public int birthMonth;
    public int birthDay;
    /** 原始的用户信息json */
    public String rawJson;
}
