/*
 * Share parameters with no extra fields that report action code 6002.
 */
package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform.ShareParams;

public class FacebookAppCallParams extends ShareParams
{
    @Override
    public int getAction()
    {
        return 6002;
    }
}
