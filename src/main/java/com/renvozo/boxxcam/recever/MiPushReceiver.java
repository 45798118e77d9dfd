package com.renvozo.boxxcam.recever;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.boxxcam.bean.PushBean;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import unnamed.PushMessageHandler;
import unnamed.PushTokenUtil;
import unnamed.AppConfig;
import unnamed.LogUtils;
import unnamed.Logger;
import unnamed.FeedbackReplyNotifier;

public class MiPushReceiver extends PushMessageReceiver {

    private static final boolean debug = AppConfig.debug;
    private String mRegId;
    private String mMessage;
    private String mAlias;
    private String mTopic;
    private String mStartTime;
    private String mEndTime;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        LogUtils.writeLog("米推：接收到透传消息=" + message.toString());
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(mMessage)) {
            PushBean pushBean = new Gson().fromJson(mMessage, PushBean.class);
            if (pushBean.isTestType()) {
                PushTokenUtil.reportReceipt(pushBean, 1, message.getMessageId(), PushTokenUtil.getRegIdMd5());
                return;
            }
            if (pushBean.isFeedBackReply()) {
                FeedbackReplyNotifier.notifyNewReply();
            }
        }
        PushMessageHandler.handlePassThroughMessage(message.getContent());
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        LogUtils.writeLog("米推：notify消息=" + message.toString());
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtils.writeLog("米推：命令结果" + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                if (debug) {
                    Logger.debug("PUSH", mRegId);
                }
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                PushTokenUtil.uploadToken(MiPushClient.h(BoxxCam.getInstance()), 1);
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                LogUtils.writeLog("米推：拉取到token(" + mRegId + "，还未做过md5)");
                List<String> lastTopicList = MiPushClient.b(BoxxCam.getInstance());
                if (lastTopicList == null
                        || lastTopicList.size() <= 0) {
                    String regIdMd5 = PushTokenUtil.md5Hex(mRegId);
                    if (!TextUtils.isEmpty(regIdMd5))
                        MiPushClient.b(BoxxCam.getInstance(), regIdMd5, null);
                }
            }
        }
    }

}
