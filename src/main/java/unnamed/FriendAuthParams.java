package unnamed;

/**
 * 微信好友授权
 */
public class FriendAuthParams extends AuthParams {

    @Override
    public int getAction() {
        return 3005;
    }
}
