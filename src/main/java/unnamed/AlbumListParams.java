/*
 * Options for an album-list request; getAction tags its callbacks with code 1007.
 */
package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform.ShareParams;

public class AlbumListParams extends ShareParams {
    public boolean onlyMine = false;
    public boolean withPhotos = true;
    public boolean reverse = false;


    @Override
    public int getAction() {
        return 1007;
    }

}
