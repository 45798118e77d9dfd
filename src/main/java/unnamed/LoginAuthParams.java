package unnamed;

/**
 * 微信登录授权，取得access_token后以动作3008回调
 */
public class LoginAuthParams extends AuthParams {
    /** 授权后是否需要用户信息 */
    public boolean requestUserInfo;

    @Override
    public int getAction() {
        return 3008;
    }
}
