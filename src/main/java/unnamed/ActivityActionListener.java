/*
 * Adapts platform action callbacks to the SNSExtendsActivity fixed at construction, forwarding
 * each callback to that activity. Status reports for action 65537 go to the login hooks and all
 * other actions to the generic action hooks, chosen by the result code. A cancel reaches the
 * activity only for action 65537.
 */
package unnamed;

import com.renvozo.libmtsns.SNSExtendsActivity;
import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.i.PlatformActionListener;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

public class ActivityActionListener extends PlatformActionListener
{

    final SNSExtendsActivity activity;

    public ActivityActionListener(SNSExtendsActivity snsextendsactivity)
    {
        activity = snsextendsactivity;
    }

    @Override
    public void onActionProgress(Platform platform, int i, int j)
    {
        // The platform argument is dropped; only the two progress numbers reach the activity.
        activity.onActionProgress(i, j);
    }

    @Override
    public void onCancel(Platform platform, int i)
    {
        // 65537 is the authorization action
        if (i == 65537)
            activity.onLoginCancel();
    }

    @Override
    public void onStatus(Platform platform, int i, ResultMsg resultmsg, Object... aobj)
    {
        switch (i)
        {
        case 65537:
            switch (resultmsg.getResultCode())
            {
            case -1003:
                activity.onProcessing();
                break;
            case 0:
                activity.onLoginSuccess();
                break;
            default:
                activity.onLoginFailed(resultmsg);
                break;
            }
            break;
        default:
            switch (resultmsg.getResultCode())
            {
            case -1002:
                activity.onProcessing();
                break;
            // Code -1001 is swallowed, so the activity gets no call at all for it.
            case -1001:
                break;
            case 0:
                activity.onActionSuccess(i, aobj);
                break;
            default:
                activity.onActionFailed(i, resultmsg);
                break;
            }
            break;
        }
    }
}
