package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform.ShareParams;

public class TextParams extends ShareParams {
    public String text;
    public boolean hasImage = true;

    public TextParams() {
        isNeedLogin = false;
    }

    @Override
    public int getAction() {
        return 1004;
    }

}
