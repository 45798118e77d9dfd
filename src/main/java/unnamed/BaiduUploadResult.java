package unnamed;

/**
 * 百度网盘上传的结果
 */
public class BaiduUploadResult {
    public Result result = new Result();

    public static class Result {
        /** 0为成功，其他为百度返回的error_code */
        public int code;
        public String message;
    }
}
