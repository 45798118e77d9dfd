/*
 * Image share request that holds the image Uri and is tagged with action code 1001.
 */
package unnamed;

import android.net.Uri;

import com.renvozo.libmtsns.framwork.i.Platform.ShareParams;

public class ShareImageParams extends ShareParams {
    public Uri imageUri;

    @Override
    public int getAction() {
        return 1001;
    }

}
