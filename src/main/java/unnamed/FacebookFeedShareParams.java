/*
 * Holds the link, picture, name, caption and description for a feed share, identified by action
 * code 6004.
 */
package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform.ShareParams;

public class FacebookFeedShareParams extends ShareParams {

    public String link;
    public String picture;
    public String name;
    public String caption;
    public String description;

    @Override
    public int getAction() {
        return 6004;
    }
}
