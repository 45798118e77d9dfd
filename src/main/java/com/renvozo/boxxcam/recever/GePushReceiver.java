package com.renvozo.boxxcam.recever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.boxxcam.bean.PushBean;

import unnamed.PushTokenUtil;
import unnamed.LogUtils;

public class GePushReceiver extends BroadcastReceiver {

    /**
     * 保存接收到的透传数据
     */
    public static StringBuilder payloadLog = new StringBuilder();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                boolean result = PushManager.getInstance().sendFeedbackMessage(
                        context, taskid, messageid, 90001);
                System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

                if (payload != null) {
                    String data = new String(payload);
                    if (!TextUtils.isEmpty(data)) {
                        PushBean pushBean = new Gson().fromJson(data, PushBean.class);
                        if (pushBean.isTestType()) {
                            LogUtils.writeLog("个推：接收到透传消息=" + data.toString());
                            String regId = PushManager.getInstance().getClientid(BoxxCam.getInstance());
                            PushTokenUtil.reportReceipt(pushBean, 3, taskid, regId);
                        }
                    }

                    Log.d("GetuiSdkDemo", "receiver payload : " + data);
                    payloadLog.append(data);
                    payloadLog.append("\n");
                }

                break;
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                LogUtils.writeLog("个推：拉取到token(" + cid + ")");
                PushTokenUtil.uploadToken(cid, 3);
                break;
            default:
                break;
        }
    }

}
