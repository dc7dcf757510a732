/*
 * Binds album images into a grid where a tap on a cell toggles that image's selection. A toggle
 * flips the item's isSelected, adds or removes its imagePath in map, adjusts selectTotal and
 * reports the new count through TextCallback. Before a new selection is allowed, the size of
 * Bimp.drr plus selectTotal is checked against MAX_COUNT. Once the limit is reached, taps on
 * unselected cells only send message 0 to the handler, while taps on selected cells still deselect
 * them.
 */
package com.velnora.zhipuzi.seller.util.picutils;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velnora.zhipuzi.seller.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册图片网格：点格子选中 / 取消，选中的路径放在 map 里；和 Bimp.drr 里已有的合计最多 5 张，
 * 超出时给 handler 发消息 0。选中数变化时通过 TextCallback 通知。
 */
public class ImageGridAdapter extends BaseAdapter {

    /**
     * Shared cap: entries already in Bimp.drr plus the selections made in this adapter may not
     * exceed it.
     */
    private static final int MAX_COUNT = 5;

    private TextCallback textcallback = null;
    private Activity act;
    private List<ImageItem> dataList;
    /**
     * Selected image paths, each stored as both key and value; public so the owner can read the
     * selection.
     */
    public Map<String, String> map = new HashMap<String, String>();
    private Handler mHandler;
    /**
     * Number of selections made through this adapter's clicks; it starts at 0 and is the value
     * TextCallback receives.
     */
    private int selectTotal = 0;

    public static interface TextCallback {
        public void onListen(int count);
    }

    public void setTextCallback(TextCallback listener) {
        textcallback = listener;
    }

    public ImageGridAdapter(Activity act, List<ImageItem> list, Handler mHandler) {
        this.act = act;
        this.dataList = list;
        this.mHandler = mHandler;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder {
        private ImageView iv;
        private ImageView selected;
        private TextView text;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(act, R.layout.h6b_item_image_grid, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.h6b_image);
            holder.selected = (ImageView) convertView.findViewById(R.id.h6b_isselected);
            holder.text = (TextView) convertView.findViewById(R.id.h6b_item_image_grid_text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final ImageItem item = dataList.get(position);
        // Cells are recycled, so the thumbnail, the selection mark and the click listener are
        // rebound on every call; skipping showSelected would leave the previous item's mark
        // visible.
        Picasso.with(act).load(new File(item.thumbnailPath)).resize(200, 200).centerCrop().into(holder.iv);
        showSelected(holder, item.isSelected);
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = item.imagePath;
                // Example: with 3 paths in Bimp.drr and selectTotal 1, 4 < 5 so the tap toggles;
                // after it selects, the sum is 5 and later taps fall to the branches below.
                if ((Bimp.drr.size() + selectTotal) < MAX_COUNT) {
                    item.isSelected = !item.isSelected;
                    if (item.isSelected) {
                        selectTotal++;
                        map.put(path, path);
                    } else {
                        selectTotal--;
                        map.remove(path);
                    }
                    showSelected(holder, item.isSelected);
                    if (textcallback != null) {
                        textcallback.onListen(selectTotal);
                    }
                } else if (item.isSelected) {
                    // 满了以后仍可以取消已选的
                    item.isSelected = false;
                    selectTotal--;
                    map.remove(path);
                    showSelected(holder, false);
                    if (textcallback != null) {
                        textcallback.onListen(selectTotal);
                    }
                } else {
                    // Limit reached and the tapped item is unselected: nothing changes, and the
                    // handler gets message 0.
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
        return convertView;
    }

    /**
     * A selected cell gets the check mark and a semi-transparent background behind its text; an
     * unselected cell has the mark hidden and the background cleared.
     */
    private void showSelected(Holder holder, boolean selected) {
        holder.selected.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.text.setBackgroundColor(selected ? 0x66000000 : 0x00000000);
    }
}
