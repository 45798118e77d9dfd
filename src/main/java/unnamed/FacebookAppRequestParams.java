/*
 * Holds the message, recipients, title and data for an app request, reported under action code
 * 6003.
 */
package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform.ShareParams;

public class FacebookAppRequestParams extends ShareParams
{
    public String message;
    public String to;
    public String title;
    public String data;

    @Override
    public int getAction()
    {
        return 6003;
    }
}
