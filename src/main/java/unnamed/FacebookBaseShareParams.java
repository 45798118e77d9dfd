/*
 * Base share parameters with text, a progress flag and options for a not-installed tip. The
 * constructor clears isNeedLogin, and the action code is 0.
 */
package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform.ShareParams;

public class FacebookBaseShareParams extends ShareParams
{
    public String text;
    public boolean showProgress = true;
    public String uninstalledTip;
    public boolean showUninstalledToast = true;

    public FacebookBaseShareParams() {
        isNeedLogin = false;
    }

    @Override
    public int getAction()
    {
        return 0;
    }
}
