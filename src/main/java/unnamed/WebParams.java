/*
 * Web share content with a site, title, summary, image and target link, tagged with action code
 * 1009. It needs no login, and autoPublish is on by default.
 */
package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform.ShareParams;

public class WebParams extends ShareParams {
    public boolean autoPublish = true;

	public String site;
	public String title;
	public String summary;
	public String imageUrl;
	public String targetUrl;

    public WebParams() {
        isNeedLogin = false;
    }

    @Override
    public int getAction() {
        return 1009;
    }

}
