/*
 * Shows a list of strings in a popup and reports which row was tapped to a single listener. The
 * constructor builds the content at once: it inflates spiner_window_layout, finds its ListView and
 * attaches a NormalSpinerAdapter, so refreshData and setItemListener can be called straight after
 * construction. A tap first dismisses the window, then passes the row position to the listener if
 * one is set.
 */
package com.velnora.zhipuzi.seller.util.spinerwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velnora.zhipuzi.seller.R;

import java.util.List;

public class SpinerPopWindow extends PopupWindow implements
		AdapterView.OnItemClickListener {

	private Context   mContext;
	private ListView  mListView;
	private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;
	private NormalSpinerAdapter mAdapter;

	public SpinerPopWindow(Context context) {
		super(context);

		mContext = context;
		init();
	}

	/**
	 * initial view
	 */
	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.spiner_window_layout, null);

		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup's list take input while it is shown.
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		//实例化一个ColorDrawable颜色为透明
		this.setBackgroundDrawable(dw);
		mListView = (ListView) view.findViewById(R.id.listview);
		mAdapter = new NormalSpinerAdapter(mContext);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		if (mItemSelectListener != null) {
			mItemSelectListener.onItemClick(position);
		}
	}

	public void refreshData(List<String> list, int selIndex) {
		// A null list or a selIndex of -1 leaves the adapter's data as it was; any other negative
		// index is still passed on.
		if (list != null && selIndex != -1) {
			mAdapter.refreshData(list, selIndex);
		}
	}


	public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
		mItemSelectListener = listener;
	}
}
