/*
 * Receives Xiaomi push callbacks. Pass-through message content is handed to PushMessageHandler,
 * while the message and command callbacks store the latest message id, topic, alias, accept-time
 * window or registration id in instance fields. A successful set-alias result triggers a token
 * upload through PushTokenUtil. A successful registration result stores the registration id and,
 * when a MiPushClient lookup returns null or an empty list, derives an alias from the MD5 hex of
 * that id.
 */
package com.renvozo.boxxcam.recever;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvozo.boxxcam.app.BoxxCam;

import java.util.List;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import unnamed.PushMessageHandler;
import unnamed.PushTokenUtil;

public class PushRecever extends PushMessageReceiver {

    public static void logPair(String key, String content){
    }

    public static void logMessage(String msg) {
    }

    /**
     * Overwritten by each of the three message callbacks, so it holds only the id of the most
     * recent message.
     */
    private String messageId;
    private String topic;
    private String alias;
    private String acceptStart;
    private String acceptEnd;
    private String registrationId;
    private long startTime = -1;

    /**
     * 接收服务器推送的透传消息
     */

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        logMessage("接收到透传消息=" + message.toString());
        this.messageId = message.getMessageId();
        // Only pass-through content is forwarded; the two notification callbacks record
        // identifiers without touching the content.
        PushMessageHandler.handlePassThroughMessage(message.getContent());

        // When both are non-empty the topic wins; an alias is stored only when the topic is empty,
        // and a message with neither changes nothing.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else {
        }
    }

    /**
     * 接收服务器推送的通知消息
     */

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        this.messageId = message.getMessageId();

        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else {
        }
    }

    /**
     * 接收服务器推送的通知消息
     */

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        this.messageId = message.getMessageId();
        logMessage("notify消息=" + message.toString());

        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else {
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage result) {
        logMessage("命令结果"+result.toString());
        String command = result.getCommand();
        List<String> arguments = result.getCommandArguments();
        // The argument list may be null or short, so each slot falls back to null. For
        // accept-time, the first and second arguments become the start and end of the window.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A result code of 0 means success; a failed command leaves every field unchanged.
            if (result.getResultCode() == 0L) {
                registrationId = cmdArg1;
                Log.e("PUSH", registrationId);
            }
        } else if ("set-alias".equals(command)) {
            if (result.getResultCode() == 0L) {
                alias = cmdArg1;
                // The upload runs only after the alias is confirmed, so it happens once per
                // successful set-alias result rather than at registration.
                PushTokenUtil.uploadToken(MiPushClient.h(BoxxCam.getInstance()), 1);
            }
        } else if ("unset-alias".equals(command)) {
            if (result.getResultCode() == 0L) {
                // Both set-alias and unset-alias store the first argument, so the field holds the
                // alias named by the last successful alias command.
                alias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (result.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (result.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (result.getResultCode() == 0L) {
                acceptStart = cmdArg1;
                acceptEnd = cmdArg2;
            }
        }
    }

    /**
     * Both this callback and onCommandResult store the registration id on a successful register;
     * only this one goes on to set an alias.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage result) {

        String command = result.getCommand();
        List<String> arguments = result.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        if ("register".equals(command)) {
            if (result.getResultCode() == 0) {
                registrationId = cmdArg1;

                // 尚未设置别名时，按注册ID设置别名
                List<String> list = MiPushClient.b(BoxxCam.getInstance());
                // A non-empty list leaves things as they are; only a null or empty lookup result
                // leads to deriving an alias.
                if (list != null && list.size() > 0) {

                } else {
                    // The alias is the MD5 hex of the registration id, so the same id always
                    // yields the same alias; an empty hash skips the call.
                    String alias = PushTokenUtil.md5Hex(registrationId);
                    if (!TextUtils.isEmpty(alias))
                    MiPushClient.b(BoxxCam.getInstance(), alias, null);
                }
            }
        }
    }
}
