/*
 * Share parameters for a content share whose getAction reports 4001; autoShare starts true.
 */
package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform;

public class AuthShareParams extends Platform.ShareParams
{

    public boolean autoShare;
    public String content;

    public AuthShareParams()
    {
        autoShare = true;
    }

    @Override
    public int getAction()
    {
        return 4001;
    }
}
