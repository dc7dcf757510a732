// Stand-in for xUtils' BitmapUtils (com.lidroid.xutils.BitmapUtils), which no registry serves:
// display(view, uri) loads the picture at a URL or a local file path into an ImageView, handed on
// to Picasso.
package com.lidroid.xutils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

public class BitmapUtils {
    private final Context context;

    public BitmapUtils(Context context) {
        if (context == null) throw new IllegalArgumentException("context may not be null");
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public <T extends View> void display(T container, String uri) {
        if (!(container instanceof ImageView) || TextUtils.isEmpty(uri)) return;
        ImageView view = (ImageView) container;
        if (uri.startsWith("/")) {
            Picasso.with(context).load(new File(uri)).into(view);
        } else {
            Picasso.with(context).load(uri).into(view);
        }
    }
}
