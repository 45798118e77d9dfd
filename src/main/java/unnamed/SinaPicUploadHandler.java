/*
 * Handles the HTTP response for one picture upload in a multi-picture post through
 * PlatformSinaWeibo. Each good response appends its pic_id to the list given at construction. A
 * missing, unparsable or error response sends an error status through the request's listener on
 * the UI thread. When onComplete runs, the collected ids are joined by commas and passed with the
 * status text to uploadStatusText. Progress is scaled by sent/total, and every callback does
 * nothing once isContextEffect is false.
 */
package unnamed;

import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaPicUploadHandler extends HttpResponseListener
{

    final PlatformSinaWeibo weibo;
    /**
     * Receives pic_id strings from good responses; onComplete joins them and skips null entries.
     */
    final ArrayList picIds;
    final String text;
    final ShareRequest request;
    final int sent;
    final int total;

    public SinaPicUploadHandler(PlatformSinaWeibo sinaweibo, ArrayList arraylist, String s, ShareRequest sharerequest, int i, int j)
    {
        weibo = sinaweibo;
        picIds = arraylist;
        text = s;
        request = sharerequest;
        sent = i;
        total = j;
    }

    @Override
    public void onComplete()
    {
        if (weibo.isContextEffect())
        {
            String s;
            // An empty list yields a null id string rather than an empty one.
            if (picIds.size() > 0)
            {
                // join the uploaded picture ids with commas
                StringBuilder stringbuilder1 = new StringBuilder();
                for (String s1 : (ArrayList<String>) picIds)
                {
                    if (s1 != null)
                    {
                        stringbuilder1.append(s1);
                        stringbuilder1.append(",");
                    }
                }
                // Drops the trailing comma, so ids A and B build "A,B," and become "A,B". If every
                // id was null the builder stays empty and s becomes an empty string, not null.
                if (stringbuilder1.length() > 0)
                    stringbuilder1.deleteCharAt(stringbuilder1.length() - 1);
                s = stringbuilder1.toString();
            } else
            {
                s = null;
            }
            weibo.uploadStatusText(s, text, request);
        }
    }

    @Override
    public boolean onResponse(String s, long l, String s1)
    {
        boolean flag = false;
        if (weibo.isContextEffect())
        {
            // j holds the result code: 0 when pic_id is present, else the JSON error_code, or
            // -1006 when the body is null, unparsable or lacks error_code.
            int j;
            if (s1 != null)
            {
                JSONObject jsonobject;
                try
                {
                    jsonobject = new JSONObject(s1);
                }
                catch (JSONException jsonexception)
                {
                    jsonexception.printStackTrace();
                    jsonobject = null;
                }
                if (jsonobject != null)
                {
                    if (jsonobject.has("pic_id"))
                    {
                        picIds.add(jsonobject.optString("pic_id"));
                        j = 0;
                    } else
                    {
                        j = jsonobject.optInt("error_code", -1006);
                    }
                } else
                {
                    j = -1006;
                }
            } else
            {
                j = -1006;
            }
            // Only code 0 returns true. Any other code is sent as an error status built by
            // getErrorInfoByCode, and the method returns false.
            if (j == 0)
            {
                flag = true;
            } else
            {
                weibo.callbackStatusOnUI(request.getAction(), weibo.getErrorInfoByCode(j), request.lPlatformActionListener, new Object[0]);
            }
        }
        return flag;
    }

    @Override
    public void onFailure(String s, long l, int i, Exception exception)
    {
        // A transport failure is reported with code -1005; the status and exception passed in are
        // not used.
        if (weibo.isContextEffect())
            weibo.callbackStatusOnUI(request.getAction(), ResultMsg.getMsg(weibo.getContext(), -1005), request.lPlatformActionListener, new Object[0]);
    }

    @Override
    public void onProgress(String s, long l, int i)
    {
        if (weibo.isContextEffect())
        {
            // Scales the percentage by sent/total in float arithmetic, e.g. i=80, sent=1 and
            // total=4 give 20.
            int j = (int)(i * ((float)sent / total));
            weibo.callbackProgressOnUI(request.getAction(), j, request.lPlatformActionListener);
        }
    }
}
