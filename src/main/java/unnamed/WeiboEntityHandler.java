package unnamed;

/**
 * 接收微博客户端返回结果的界面
 */
public interface WeiboEntityHandler {
    void dispatchEntity(WeiboEntity entity);
}
