package unnamed;

/**
 * Facebook用户信息，由SnsSessionStore从保存的用户信息json解析得到
 */
public class FacebookUserInfo
{
    public String id;
    public String name;
    /** 性别：1 男，2 女 */
    public String gender;
    public String link;
    public String email;
    public String birthday;
    public String avatarUrl;
    public String introduction;
    public String locationId;
    public String country;
    public String region;
    public String city;
}
