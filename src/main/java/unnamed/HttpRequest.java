package unnamed;

import java.io.File;
import java.util.Map;

/**
 * libmtsns的http请求：没有参数时为GET，有参数时为POST，
 * 参数中有File时以multipart/form-data上传
 */
public class HttpRequest {
    private final String url;
    private final Map<String, Object> params;

    public HttpRequest(String url, Map<String, Object> params) {
        this.url = url;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * 请求的标识
     */
    public long getId() {
        return params != null ? params.hashCode() : url.hashCode();
    }

    boolean isMultipart() {
        if (params != null) {
            for (Object value : params.values()) {
                if (value instanceof File) {
                    return true;
                }
            }
        }
        return false;
    }
}
