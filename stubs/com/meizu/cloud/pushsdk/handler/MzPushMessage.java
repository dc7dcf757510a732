// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk.handler): a notification message.
package com.meizu.cloud.pushsdk.handler;

/**
 * Holds a task id, title and content fixed at construction.
 */
public class MzPushMessage {
    private final String taskId;
    private final String title;
    private final String content;

    public MzPushMessage(String taskId, String title, String content) {
        this.taskId = taskId;
        this.title = title;
        this.content = content;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "MzPushMessage{taskId='" + taskId + "', title='" + title + "', content='" + content + "'}";
    }
}
