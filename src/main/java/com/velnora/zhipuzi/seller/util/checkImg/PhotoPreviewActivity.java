/*
 * Full-screen image viewer. onCreate reads the path list and starting index from the launching
 * intent and gives the ViewPager an adapter that builds one ImageView per page and loads it with
 * Picasso. A "current/total" text is kept in step through the page-change listener. Tapping an
 * image finishes the activity.
 */
package com.velnora.zhipuzi.seller.util.checkImg;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.velnora.zhipuzi.seller.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 大图预览：ViewPager 左右滑动查看 PhotoPreviewIntent 传来的图片，点图片关闭。
 */
public class PhotoPreviewActivity extends Activity {

    private ArrayList<String> paths;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h6b_activity_photo_preview);
        paths = getIntent().getStringArrayListExtra(PhotoPreviewIntent.EXTRA_PHOTOS);
        // A missing extra becomes an empty list, so the pager shows no pages and the indicator
        // stays blank.
        if (paths == null) {
            paths = new ArrayList<String>();
        }
        int current = getIntent().getIntExtra(PhotoPreviewIntent.EXTRA_CURRENT_ITEM, 0);
        indicator = (TextView) findViewById(R.id.h6b_preview_indicator);
        ViewPager viewPager = (ViewPager) findViewById(R.id.h6b_preview_pager);
        viewPager.setAdapter(new PreviewAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        // 越界时 ViewPager 自己会夹到 [0, count-1]
        viewPager.setCurrentItem(current, false);
        // The index is read back from the pager, so the indicator uses the clamped value; for
        // example, a requested 9 with 3 photos shows 3/3. The listener may not fire for the
        // initial page, which is why the indicator is set directly here.
        updateIndicator(viewPager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        if (paths.isEmpty()) {
            indicator.setText("");
        } else {
            // Positions start at 0, so page 0 of 4 reads 1/4.
            indicator.setText((position + 1) + "/" + paths.size());
        }
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view is built for each page. ViewPager keeps only pages near the current one
            // and removes the others through destroyItem.
            ImageView imageView = new ImageView(PhotoPreviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            String path = paths.get(position);
            // 本地路径按文件加载，其余（http 等）按地址加载
            if (path != null && path.startsWith("/")) {
                Picasso.with(PhotoPreviewActivity.this).load(new File(path)).into(imageView);
            } else {
                Picasso.with(PhotoPreviewActivity.this).load(path).into(imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object here is the ImageView returned by instantiateItem.
            container.removeView((View) object);
        }
    }
}
