/*
 * Handles the HTTP response for posting a status through PlatformSinaWeibo and reports the outcome
 * through the request's listener. A JSON body with id counts as success and sends result code 0. A
 * body with error_code sends the matching error info, and a transport failure sends -1005.
 * Progress is forwarded only once it reaches 100, and every callback is skipped once
 * isContextEffect is false.
 */
package unnamed;

import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaStatusHandler extends HttpResponseListener
{

    final PlatformSinaWeibo weibo;
    final ShareRequest request;

    public SinaStatusHandler(PlatformSinaWeibo sinaweibo, ShareRequest sharerequest)
    {
        weibo = sinaweibo;
        request = sharerequest;
    }

    @Override
    public boolean onResponse(String s, long l, String s1)
    {
        if (weibo.isContextEffect() && s1 != null)
        {
            int i;
            try
            {
                JSONObject jsonobject = new JSONObject(s1);
                if (jsonobject.has("id"))
                {
                    weibo.callbackStatusOnUI(request.getAction(), ResultMsg.getMsg(weibo.getContext(), 0), request.lPlatformActionListener, new Object[0]);
                    return true;
                }
                // getInt throws when error_code is absent, so a body with neither id nor
                // error_code returns false without any status callback.
                i = jsonobject.getInt("error_code");
            }
            catch (JSONException jsonexception)
            {
                jsonexception.printStackTrace();
                return false;
            }
            weibo.callbackStatusOnUI(request.getAction(), weibo.getErrorInfoByCode(i), request.lPlatformActionListener, new Object[0]);
            return false;
        } else
        {
            return false;
        }
    }

    @Override
    public void onFailure(String s, long l, int i, Exception exception)
    {
        if (weibo.isContextEffect())
            weibo.callbackStatusOnUI(request.getAction(), ResultMsg.getMsg(weibo.getContext(), -1005), request.lPlatformActionListener, new Object[0]);
    }

    @Override
    public void onProgress(String s, long l, int i)
    {
        if (weibo.isContextEffect() && i >= 100)
            weibo.callbackProgressOnUI(request.getAction(), i, request.lPlatformActionListener);
    }
}
