/*
 * Builds the toolbar in code: a 48dp back button on the left, a centered single-line title, and a
 * right-hand slot shared by a text menu and an icon menu, with only one of them shown. All three
 * clickable views route through onClick, which forwards to the ToolbarListener when one is set.
 * Without a listener, the back button finishes the hosting Activity and menu taps are ignored.
 */
package com.velnora.zhipuzi.seller.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;

/**
 * 标题栏：左边返回键，中间标题，右边菜单（文字或图标）。
 * 返回键和菜单的点击交给 ToolbarListener；没有设置监听时，返回键直接关闭当前页面。
 */
public class CustomToolbar extends RelativeLayout implements View.OnClickListener {

    private ImageView backImageView;
    private TextView titleTextView;
    private TextView menuTextView;
    private ImageView menuImageView;

    private ToolbarListener listener;

    public CustomToolbar(Context context) {
        this(context, null);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Converts dp to pixels and truncates: at density 2.0, dp(48) is 96 px; at density 1.5,
     * dp(12.5) gives 18 px (18.75 truncated).
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void initView(Context context) {
        setBackgroundColor(getResources().getColor(R.color.h7a_toolbar_bg));
        // The minimum height matches the 48dp children, so the bar is not shorter than its
        // buttons.
        setMinimumHeight(dp(48));

        // 返回键
        backImageView = new ImageView(context);
        backImageView.setImageResource(R.drawable.h7a_toolbar_back);
        backImageView.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams backParams = new LayoutParams(dp(48), dp(48));
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(backImageView, backParams);
        backImageView.setOnClickListener(this);

        // 标题
        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setTextColor(getResources().getColor(R.color.h7a_toolbar_text));
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setGravity(Gravity.CENTER);
        // The title spans the full width but is padded 96dp on each side, which keeps centered
        // text clear of the 48dp back button and the 48dp icon menu, and ellipsizes long titles
        // before they reach them.
        titleTextView.setPadding(dp(96), 0, dp(96), 0);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(48));
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleTextView, titleParams);

        // 右边文字菜单
        menuTextView = new TextView(context);
        menuTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        menuTextView.setTextColor(getResources().getColor(R.color.h7a_toolbar_text));
        menuTextView.setGravity(Gravity.CENTER);
        menuTextView.setPadding(dp(12), 0, dp(12), 0);
        // Both menus start hidden; setMenuText or setImageViewMenuIcon makes one of them visible.
        menuTextView.setVisibility(GONE);
        LayoutParams menuTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        menuTextParams.addRule(ALIGN_PARENT_RIGHT);
        menuTextParams.addRule(CENTER_VERTICAL);
        addView(menuTextView, menuTextParams);
        menuTextView.setOnClickListener(this);

        // 右边图标菜单
        menuImageView = new ImageView(context);
        menuImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        menuImageView.setPadding(dp(12), dp(12), dp(12), dp(12));
        menuImageView.setVisibility(GONE);
        LayoutParams menuImageParams = new LayoutParams(dp(48), dp(48));
        menuImageParams.addRule(ALIGN_PARENT_RIGHT);
        menuImageParams.addRule(CENTER_VERTICAL);
        addView(menuImageView, menuImageParams);
        menuImageView.setOnClickListener(this);
    }

    /** 标题文字 */
    public void setTitleText(String title) {
        titleTextView.setText(title);
    }

    /** 右边文字菜单；空字符串时不显示 */
    public void setMenuText(String text) {
        // An empty or null text hides the text menu but does not bring back the icon; a non-empty
        // text hides the icon.
        menuTextView.setText(text);
        menuTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            menuImageView.setVisibility(GONE);
        }
    }

    /** 右边文字菜单的颜色，传颜色资源 id */
    public void setMenuTextColor(int colorRes) {
        menuTextView.setTextColor(getResources().getColor(colorRes));
    }

    /** 右边图标菜单，传图片资源 id */
    public void setImageViewMenuIcon(int resId) {
        // Showing the icon hides the text menu, since both occupy the same right-aligned spot.
        menuImageView.setImageResource(resId);
        menuImageView.setVisibility(VISIBLE);
        menuTextView.setVisibility(GONE);
    }

    /** 返回键显示或隐藏（View.VISIBLE / View.GONE） */
    public void setBackImageViewVisibility(int visibility) {
        backImageView.setVisibility(visibility);
    }

    /**
     * Passing null restores the default back behavior.
     */
    public void setCustomToolbarListener(ToolbarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With a listener set, a back tap only calls onBackClick, so the listener must finish the
        // page itself if that is wanted. Without a listener, the page finishes only when this
        // view's context is itself an Activity.
        if (v == backImageView) {
            if (listener != null) {
                listener.onBackClick();
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } else if (v == menuTextView || v == menuImageView) {
            // Menu taps with no listener set do nothing.
            if (listener != null) {
                listener.onMenuClick();
            }
        }
    }

    /** 返回键和右边菜单的点击 */
    public interface ToolbarListener {
        void onBackClick();

        void onMenuClick();
    }

    /** 部分页面使用的同名监听，和 ToolbarListener 相同 */
    public interface CustomToolbarListener extends ToolbarListener {
    }
}
