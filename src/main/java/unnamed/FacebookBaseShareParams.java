package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform.ShareParams;

public class FacebookBaseShareParams extends ShareParams
{
    public String text;
    public boolean showProgress = true;

    public FacebookBaseShareParams() {
        isNeedLogin = false;
    }

    @Override
    protected int getAction()
    {
        return 0;
    }
}
