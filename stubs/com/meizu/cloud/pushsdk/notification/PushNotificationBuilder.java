// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk.notification): style of SDK-shown notifications.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
    private int statusbarIcon;
    private int largIcon;

    public void setmStatusbarIcon(int statusbarIcon) {
        this.statusbarIcon = statusbarIcon;
    }

    public void setmLargIcon(int largIcon) {
        this.largIcon = largIcon;
    }

    public int getmStatusbarIcon() {
        return statusbarIcon;
    }

    public int getmLargIcon() {
        return largIcon;
    }
}
