/*
 * Content for a publish request with action code 1008. shareToQzone defaults to true, and
 * imageUrls can hold several images.
 */
package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform.ShareParams;

import java.util.ArrayList;

public class PublishParams extends ShareParams {
    public boolean shareToQzone = true;
    public String title;
    public String summary;
    public String targetUrl;
    public ArrayList<String> imageUrls;
    public String musicUrl;

    public PublishParams() {
        // Clears isNeedLogin so the request is marked as not needing a login.
        isNeedLogin = false;
    }

    @Override
    public int getAction() {
        return 1008;
    }

}
