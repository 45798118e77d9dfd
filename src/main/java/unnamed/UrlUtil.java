package unnamed;

/**
 * url工具
 */
public class UrlUtil {

    /**
     * 取url中name=value的value（name可带前缀，如"#access_token"），没有时返回null
     */
    public static String getParameter(String url, String name) {
        if (url == null || name == null) {
            return null;
        }
        int start = url.indexOf(name + "=");
        if (start < 0) {
            return null;
        }
        start += name.length() + 1;
        int end = url.indexOf('&', start);
        return end < 0 ? url.substring(start) : url.substring(start, end);
    }
}
