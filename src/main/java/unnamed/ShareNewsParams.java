/*
 * Content for a news-style share with action code 1002. It carries a title, summary and links,
 * plus one imageUrl or a list of them; the recommend and private flags default to false.
 */
package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform.ShareParams;

import java.util.ArrayList;

public class ShareNewsParams extends ShareParams {
    public boolean isRecommend = false;
    public boolean isPrivate = false;
    public String source;
    public String title;
    public String summary;
    public String imageUrl;
    public String targetUrl;

    public ArrayList<String> imageUrls;

    @Override
    public int getAction() {
        return 1002;
    }

}
