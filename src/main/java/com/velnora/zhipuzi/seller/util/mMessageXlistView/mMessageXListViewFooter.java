/*
 * A footer view for a pull-up list that inflates its own layout into itself and keeps references
 * to a content container, a progress bar and a hint text. setState, normal and loading choose
 * which of the progress bar and hint is visible. setBottomMargin and getBottomMargin let the
 * owning list stretch the content by a distance. hide and show collapse the content height and
 * restore it.
 */
package com.velnora.zhipuzi.seller.util.mMessageXlistView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;

public class mMessageXListViewFooter extends LinearLayout{

	/**
	 * State codes accepted by setState; any other value falls through to the normal hint.
	 */
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;
	public final static int STATE_NOMORE = 3;
	
	private Context mContext;

	private View mContentView;
	private View mProgressBar;
	private TextView mHintView;
	
	
	public mMessageXListViewFooter(Context context) {
		super(context);
		initView(context);
	}
	
	public mMessageXListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		mContext = context;
		// Inflated without a parent, so the root's layout params from XML are not applied; full
		// width and wrapped height are set explicitly after adding it.
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(mContext)
				.inflate(R.layout.mmessagexlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		mContentView = moreView.findViewById(R.id.mmessagexlistview_footer_content);
		mProgressBar = moreView.findViewById(R.id.mmessagexlistview_footer_progressbar);
		mHintView = (TextView)moreView.findViewById(R.id.mmessagexlistview_footer_hint_textview);


	}
	
	
	/**
	 * Both views are hidden first so the previous state's view never stays on screen; for example
	 * READY then LOADING leaves only the progress bar visible.
	 */
	public void setState(int state) {
		mHintView.setVisibility(View.INVISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE);
		mHintView.setVisibility(View.INVISIBLE);
		if (state == STATE_READY) {
			mHintView.setVisibility(View.VISIBLE);
			mHintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == STATE_NOMORE) {
			mHintView.setVisibility(View.VISIBLE);
			mHintView.setText(R.string.xlistview_header_hint_nomore);
		} else if (state == STATE_LOADING) {
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mHintView.setVisibility(View.VISIBLE);
			mHintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}
	

	public void setBottomMargin(int height) {
		// Negative values are ignored, so the margin never drops below zero.
		if (height < 0) return ;
		LayoutParams lp = (LayoutParams)mContentView.getLayoutParams();
		lp.bottomMargin = height;
		mContentView.setLayoutParams(lp);
	}
	
	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams)mContentView.getLayoutParams();
		return lp.bottomMargin;
	}
	

	/**
	 * Unlike setState, this uses GONE so the hidden view gives up its space, and it leaves the
	 * hint text unchanged.
	 */
	public void normal() {
		mHintView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
	}
	

	public void loading() {
		mHintView.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.VISIBLE);
	}
	

	/**
	 * A height of zero keeps the footer attached but takes no space; show puts back the wrapped
	 * height.
	 */
	public void hide() {
		LayoutParams lp = (LayoutParams)mContentView.getLayoutParams();
		lp.height = 0;
		mContentView.setLayoutParams(lp);
	}
	

	public void show() {
		LayoutParams lp = (LayoutParams)mContentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(lp);
	}
}
