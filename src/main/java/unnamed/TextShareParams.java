/*
 * Share parameters for a plain-text post: getAction reports 5001, and autoShare starts true.
 */
package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform;

public class TextShareParams extends Platform.ShareParams
{

    public boolean autoShare;
    public String content;

    public TextShareParams()
    {
        autoShare = true;
    }

    @Override
    public int getAction()
    {
        return 5001;
    }
}
