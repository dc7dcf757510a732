/*
 * Adapter for a dropdown list that renders each object's toString() into a single text row and
 * marks one row as selected. refreshData swaps in a new list, clamps the selected index into range
 * and triggers a redraw. getView then sets the selected state on the matching row's TextView.
 */
package com.velnora.zhipuzi.seller.util.spinerwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉弹窗的列表适配器：每行显示一项的 toString()，refreshData 换数据并记下选中行。
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	/**
	 * 选中某一行时回调行号。
	 */
	public static interface IOnItemSelectListener {
		public void onItemClick(int pos);
	}

	private Context mContext;
	private List<T> mObjects = new ArrayList<T>();
	private int mSelectItem = 0;

	private LayoutInflater mInflater;

	public AbstractSpinerAdapter(Context context) {
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * The caller's list is kept as is, not copied. Clamping example: with 3 items, -2 becomes 0
	 * and 7 becomes 2; with an empty list the index ends at -1, so no row shows as selected.
	 */
	public void refreshData(List<T> objects, int selIndex) {
		mObjects = objects;
		if (selIndex < 0) {
			selIndex = 0;
		}
		if (selIndex >= mObjects.size()) {
			selIndex = mObjects.size() - 1;
		}
		mSelectItem = selIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		// Returns the string form, which getView casts back to String for display.
		return mObjects.get(pos).toString();
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.h6b_spiner_item_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.mTextView = (TextView) convertView.findViewById(R.id.h6b_spiner_item_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.mTextView.setText((String) getItem(pos));
		// The selected state lets the row's drawables or text color reflect the current choice.
		viewHolder.mTextView.setSelected(pos == mSelectItem);
		return convertView;
	}

	public static class ViewHolder {
		public TextView mTextView;
	}
}
