package unnamed;

/**
 * QQ用户信息，由TencentPreferences从get_user_info的json解析得到
 */
public class QQUserInfo {
    public String nickname;
    public String gender;
    public String figureUrl;
    public String figureUrl1;
    public String figureUrl2;
    public String figureUrlQq1;
    public String figureUrlQq2;
    public boolean isYellowVip;
    public int yellowVipLevel;
    public boolean isYellowYearVip;
    /** 原始的用户信息json */
    public String rawJson;
}
