// Stand-in for the Getui push SDK (com.igexin.sdk): push client entry point.
// initialize makes a client id on this machine (kept in SharedPreferences) and hands it to the
// app's GTIntentService (found by its intent-filter action GTIntentService.ACTION); aliases and
// tags are kept in memory.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private static final String PREFS = "getui_push_stub";

    private String clientId;
    private final Set<String> aliases = new LinkedHashSet<>();
    private final List<String> tags = new ArrayList<>();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString("clientid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("clientid", id).apply();
        }
        clientId = id;
        try {
            Intent query = new Intent(GTIntentService.ACTION).setPackage(context.getPackageName());
            List<ResolveInfo> found = context.getPackageManager().queryIntentServices(query, 0);
            if (found != null) {
                for (ResolveInfo ri : found) {
                    Intent intent = new Intent(GTIntentService.ACTION)
                            .setClassName(ri.serviceInfo.packageName, ri.serviceInfo.name)
                            .putExtra(GTIntentService.EXTRA_TYPE, GTIntentService.TYPE_CLIENT_ID)
                            .putExtra(GTIntentService.EXTRA_CLIENT_ID, id);
                    context.startService(intent);
                }
            }
        } catch (Exception e) {
        }
    }

    /** Null until initialize has run. */
    public String getClientid(Context context) {
        return clientId;
    }

    /**
     * Alias and tag calls only change this object's memory and never reach a server or
     * GTIntentService, whereas the real Getui SDK sends them to its server and later reports each
     * outcome through GTIntentService's command-result callback.
     */
    public boolean bindAlias(Context context, String alias) {
        aliases.add(alias);
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSeft) {
        // The isSeft flag is ignored here.
        return aliases.remove(alias);
    }

    /**
     * The sn argument is ignored, and 0 comes back for any input, including a null array, which
     * just clears the tags.
     */
    public int setTag(Context context, Tag[] tags, String sn) {
        this.tags.clear();
        if (tags != null) {
            for (Tag t : tags) {
                this.tags.add(t.getName());
            }
        }
        return 0;
    }
}
