/*
 * Share parameters for a link or video share that carries a title, description, video path and
 * content. getAction reports 5002, and autoShare starts true.
 */
package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform;

public class LinkShareParams extends Platform.ShareParams
{

    public boolean autoShare;
    public String description;
    public String title;
    public String videoPath;
    public String content;

    public LinkShareParams()
    {
        autoShare = true;
    }

    @Override
    public int getAction()
    {
        return 5002;
    }
}
