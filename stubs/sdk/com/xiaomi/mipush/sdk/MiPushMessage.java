// Stand-in for the Xiaomi MiPush SDK (not served by any registry): only the members BoxxCam calls.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/** A message delivered by the MiPush service. */
public class MiPushMessage implements Serializable {
    private final String messageId;
    private final String content;
    private final String topic;
    private final String alias;

    public MiPushMessage(String messageId, String content, String topic, String alias) {
        this.messageId = messageId;
        this.content = content;
        this.topic = topic;
        this.alias = alias;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    @Override
    public String toString() {
        return "MiPushMessage{messageId=" + messageId + ", content=" + content + ", topic=" + topic + ", alias=" + alias + "}";
    }
}
