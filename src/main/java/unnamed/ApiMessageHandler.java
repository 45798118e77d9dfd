/*
 * Runs on the looper it is given and turns ApiCallback's messages into hook calls: what 0 to 3 map
 * to onError, onSuccess, onSuccessList and onException, with arg1 carrying the status code for the
 * two success cases.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvozo.template.api.APIException;
import com.renvozo.template.bean.ErrorBean;

import java.util.ArrayList;

class ApiMessageHandler extends Handler {

    final ApiCallback owner;

    ApiMessageHandler(ApiCallback apiCallback, Looper myLooper) {
        super(myLooper);
        owner = apiCallback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                owner.onError((ErrorBean) msg.obj);
                break;
            case 1:
                // The raw owner type lets obj pass unchecked as T.
                owner.onSuccess(msg.arg1, msg.obj);
                break;
            case 2:
                owner.onSuccessList(msg.arg1, (ArrayList) msg.obj);
                break;
            case 3:
                owner.onException((APIException) msg.obj);
                break;
            default:
                break;
        }
    }
}
