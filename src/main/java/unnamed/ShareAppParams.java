/*
 * Options for sharing the app with action code 1003; openOnWeb defaults to false.
 */
package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform.ShareParams;

public class ShareAppParams extends ShareParams {
    public boolean openOnWeb = false;
    public String title;
    public String summary;

    @Override
    public int getAction() {
        return 1003;
    }

}
