// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push): the cloud push service.
// No server is reached: register makes a device id on this machine (kept in SharedPreferences), the
// account and tags are kept in memory, and every call answers its callback at once on the caller's thread.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class CloudPushService {
    private static final String PREFS = "aliyun_push_stub";

    private Context context;
    private String deviceId;
    private String account;
    private final Set<String> tags = new LinkedHashSet<>();

    /** Called by PushServiceFactory.init with the application. */
    public void attach(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public void register(Context context, CommonCallback callback) {
        attach(context);
        String id = getDeviceId();
        if (callback != null) {
            callback.onSuccess(id);
        }
    }

    public String getDeviceId() {
        if (deviceId == null) {
            String id = null;
            SharedPreferences sp = context != null ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
            if (sp != null) {
                id = sp.getString("deviceId", null);
            }
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                if (sp != null) {
                    sp.edit().putString("deviceId", id).apply();
                }
            }
            deviceId = id;
        }
        return deviceId;
    }

    public void checkPushChannelStatus(CommonCallback callback) {
        if (callback != null) {
            callback.onSuccess("channel connected (local stand-in)");
        }
    }

    public void bindAccount(String account, CommonCallback callback) {
        this.account = account;
        if (callback != null) {
            callback.onSuccess("bind account " + account);
        }
    }

    public void unbindAccount(CommonCallback callback) {
        String old = account;
        account = null;
        if (callback != null) {
            callback.onSuccess("unbind account " + old);
        }
    }

    public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
        if (tags != null) {
            Collections.addAll(this.tags, tags);
        }
        if (callback != null) {
            callback.onSuccess("bind tag " + this.tags);
        }
    }

    public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
        if (tags != null) {
            for (String t : tags) {
                this.tags.remove(t);
            }
        }
        if (callback != null) {
            callback.onSuccess("unbind tag " + this.tags);
        }
    }

    /** Account bound last (null when none); for tests. */
    public String getAccount() {
        return account;
    }

    /** Tags bound now; for tests. */
    public Set<String> getTags() {
        return Collections.unmodifiableSet(tags);
    }
}
