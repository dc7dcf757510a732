/*
 * A horizontal title-and-arrow view that opens and closes a PopupWindow holding a ListView below
 * itself. initPopup must be called first; until then taps do nothing. Picking a row stores its
 * position in optState, copies the row's first non-empty text into the title, redraws the list,
 * closes the popup and then notifies the listener. Because optState is set first, the adapter and
 * the listener both see the new position.
 */
package com.velnora.zhipuzi.seller.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;

/**
 * 放在布局里的下拉选择：显示当前标题和一个小箭头，点击后在下方弹出列表（列表的行由调用方的 adapter 画）。
 * 选中一行后记下位置（getOptState），标题换成该行的文字，再回调 OnPopupItemListener.onItemSelected。
 * 第一行通常是“全部”，所以默认选中第 0 行。
 */
public class TitlePopupWindow extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    protected TextView titleView;
    protected TextView arrowView;
    protected PopupWindow popupWindow;
    protected ListView listView;
    protected ListAdapter adapter;
    // 当前选中的行
    protected int optState = 0;
    private OnPopupItemListener listener;

    public TitlePopupWindow(Context context) {
        this(context, null);
    }

    public TitlePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView has to run before the title attribute is read, because setTitle writes into
        // titleView.
        initView(context);
        // 布局里 android:text 给出未选择前的标题
        if (attrs != null && attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text") != null) {
            setTitle(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        }
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 8 dp of padding, converted to pixels for the current screen.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(getResources().getColor(R.color.color_33));
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        arrowView = new TextView(context);
        arrowView.setText(" ▼");
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        arrowView.setTextColor(getResources().getColor(R.color.text_gray));
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The whole view is the click target, not only the title text.
        setOnClickListener(this);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 设置弹出列表的 adapter 和弹窗大小（宽高可用 LayoutParams.MATCH_PARENT / WRAP_CONTENT）。
     */
    public void initPopup(ListAdapter adapter, int width, int height) {
        this.adapter = adapter;
        listView = new ListView(getContext());
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The last argument makes the popup focusable, so it takes key events such as back. The
        // transparent background together with outside-touchable lets a tap outside dismiss it.
        popupWindow = new PopupWindow(listView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
    }

    public void setOnPopupItemListener(OnPopupItemListener listener) {
        this.listener = listener;
    }

    /** 当前选中行的位置 */
    public int getOptState() {
        return optState;
    }

    @Override
    public void onClick(View v) {
        // Before initPopup there is no popup, so taps are ignored.
        if (popupWindow == null) {
            return;
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Opens directly below this view.
            popupWindow.showAsDropDown(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For position 2 on a row showing "Shop A", optState becomes 2 and the title reads "Shop
        // A". Rows with no text leave the title unchanged.
        optState = position;
        String text = findText(view);
        if (text != null) {
            titleView.setText(text);
        }
        // Only BaseAdapter subclasses are told to redraw; other adapters keep their rows as drawn.
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
        popupWindow.dismiss();
        if (listener != null) {
            // Runs after the dismiss, with the same position just stored in optState.
            listener.onItemSelected(position);
        }
    }

    // 行里第一个有文字的 TextView
    private static String findText(View view) {
        // Depth-first search: a TextView with empty text is skipped and the search goes on to the
        // next sibling.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text != null && text.length() > 0 ? text.toString() : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = findText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        // Null when no TextView in the row has text.
        return null;
    }

    public interface OnPopupItemListener {
        void onItemSelected(int position);
    }
}
