package unnamed;

import com.sina.weibo.sdk.api.share.BaseResponse;

/**
 * 微博客户端返回的分享结果：错误码（0 成功，1 取消，2 失败）、错误信息和事务号
 */
public class WeiboEntity {
    public final int errCode;
    public final String errMsg;
    public final String transaction;

    public WeiboEntity(BaseResponse response) {
        this.errCode = response.errCode;
        this.errMsg = response.errMsg;
        this.transaction = response.transaction;
    }
}
