/*
 * Text share request with action code 1004; it needs no login and hasImage defaults to true.
 */
package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform.ShareParams;

public class TextParams extends ShareParams {
    public String uninstalledTip;
    public boolean hasImage = true;

    public TextParams() {
        isNeedLogin = false;
    }

    @Override
    public int getAction() {
        return 1004;
    }

}
