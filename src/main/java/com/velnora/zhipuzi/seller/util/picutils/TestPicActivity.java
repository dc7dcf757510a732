/*
 * Lists photo albums from AlbumHelper in a grid, each cell showing the first image's thumbnail,
 * the album name and its count. Tapping an album starts ImageGridActivity with that album's images
 * and the shopid extra this screen received, then finishes this activity.
 */
package com.velnora.zhipuzi.seller.util.picutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.function.store.ImageGridActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表：按相册显示封面、名称和张数，点开后进入 ImageGridActivity 选图（"imagelist" 传该相册的图片）。
 */
public class TestPicActivity extends Activity {

    private List<ImageBucket> dataList;
    private AlbumHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h6b_activity_image_bucket);
        // The helper is initialized with the application context before the bucket list is
        // requested; dataList is then read by both the adapter and the click handler below.
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        dataList = helper.getImagesBucketList(true);

        findViewById(R.id.h6b_bucket_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridView gridView = (GridView) findViewById(R.id.h6b_bucket_grid);
        gridView.setAdapter(new BucketAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TestPicActivity.this, ImageGridActivity.class);
                // The album's List is copied into an ArrayList because putExtra needs a
                // Serializable, and ImageItem implements Serializable.
                intent.putExtra("imagelist", (Serializable) new ArrayList<ImageItem>(dataList.get(position).imageList));
                // The shop id is forwarded as received; it is null if the opening intent had none.
                intent.putExtra("shopid", getIntent().getStringExtra("shopid"));
                startActivity(intent);
                // Finishing here means that backing out of the image grid does not return to this
                // album list.
                finish();
            }
        });
    }

    /**
     * Adapter with no view holder: the three views are looked up again on every bind.
     */
    private class BucketAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(TestPicActivity.this, R.layout.h6b_item_image_bucket, null);
            }
            ImageView iv = (ImageView) convertView.findViewById(R.id.h6b_bucket_image);
            TextView name = (TextView) convertView.findViewById(R.id.h6b_bucket_name);
            TextView count = (TextView) convertView.findViewById(R.id.h6b_bucket_count);
            ImageBucket bucket = dataList.get(position);
            name.setText(bucket.bucketName);
            count.setText(String.valueOf(bucket.count));
            // The first image's thumbnail is the cover; an album with a null or empty list gets
            // its image cleared, so a recycled cell does not keep another album's cover.
            if (bucket.imageList != null && bucket.imageList.size() > 0) {
                Picasso.with(TestPicActivity.this).load(new File(bucket.imageList.get(0).thumbnailPath))
                        .resize(200, 200).centerCrop().into(iv);
            } else {
                iv.setImageBitmap(null);
            }
            return convertView;
        }
    }
}
