// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): a pushed message.
package com.xiaomi.mipush.sdk;

/**
 * Holds only id, title and content, unlike the SDK's message, which has more fields.
 */
public class MiPushMessage {
    private final String messageId;
    private final String title;
    private final String content;

    public MiPushMessage(String messageId, String title, String content) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{messageId='" + messageId + "', title='" + title + "', content='" + content + "'}";
    }
}
