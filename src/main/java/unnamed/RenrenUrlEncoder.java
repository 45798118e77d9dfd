package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 把人人网请求参数编码为url的查询串
 */
public class RenrenUrlEncoder {

    public static String encode(List<RenrenRequestParam> params) {
        StringBuilder builder = new StringBuilder();
        for (RenrenRequestParam param : params) {
            if (param.getValue() == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            try {
                builder.append(URLEncoder.encode(param.getName(), "UTF-8"));
                builder.append('=');
                builder.append(URLEncoder.encode(param.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        return builder.toString();
    }
}
