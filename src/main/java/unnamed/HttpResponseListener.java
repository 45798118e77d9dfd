package unnamed;

/**
 * HttpClient请求的回调。一次提交的多个请求按顺序执行：
 * 每个请求的响应交给onResponse，返回true才继续下一个请求；
 * 全部请求都成功后回调onComplete；网络出错时回调onFailure并停止。
 * 回调在执行请求的线程上发生。
 */
public abstract class HttpResponseListener {

    /**
     * 收到响应
     *
     * @param url      请求地址
     * @param id       请求的标识
     * @param response 响应内容
     * @return 处理成功返回true，继续执行后面的请求
     */
    public abstract boolean onResponse(String url, long id, String response);

    /**
     * 请求失败
     *
     * @param url        请求地址
     * @param id         请求的标识
     * @param statusCode http状态码，未得到响应时为-1
     * @param e          失败原因
     */
    public abstract void onFailure(String url, long id, int statusCode, Exception e);

    /**
     * 上传进度
     *
     * @param progress 0-100
     */
    public void onProgress(String url, long id, int progress) {
    }

    /**
     * 一次提交的请求全部成功
     */
    public void onComplete() {
    }
}
