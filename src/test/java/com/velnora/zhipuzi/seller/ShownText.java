package com.velnora.zhipuzi.seller;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds a shown text in a view tree, as a person reads the screen. */
final class ShownText {
    private ShownText() {
    }

    /** The TextView under root whose text is exactly this one, searched depth first, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view that a finger's tap on this shown text reaches: the text or its nearest ancestor that takes taps, or null. */
    static View tapped(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.isClickable() && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Whether the view stands whole in the window once its scrolling parents bring it into view, as a person scrolls to it. */
    static boolean reachable(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Rect shown = new Rect();
        return v.getGlobalVisibleRect(shown) && shown.height() == v.getHeight() && v.getHeight() > 0;
    }
}
