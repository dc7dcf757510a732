/*
 * Shows the chosen pictures full screen in a ViewPager, starting at the position given in the "ID"
 * extra, and lets the user delete the current picture or leave. The pager reads a local copy of
 * the shared Bimp.bmp list. A delete removes the same index from that copy, from Bimp.bmp and from
 * Bimp.drr, and lowers Bimp.max. It then either refreshes the whole pager or, when no picture is
 * left, calls finish().
 */
package com.velnora.zhipuzi.seller.function.store;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.util.picutils.Bimp;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片大图查看：左右滑动浏览 Bimp.bmp，从 extra "ID" 指定的位置开始。
 * "删除" 去掉当前图片（同时去掉 Bimp.drr 中的路径、Bimp.max 减一），"完成" 返回；
 * 返回后上一页重新读取 Bimp 即可看到变化。
 */
public class PhotoActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView tv_index;
    /**
     * Holds the same Bitmap references as Bimp.bmp at start. Removals here and in Bimp use the
     * same index, which keeps the lists lined up.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    private PhotoPagerAdapter adapter;
    private int currentIndex;

    @Override
    public void initData() {
        bitmaps.addAll(Bimp.bmp);
        currentIndex = getIntent().getIntExtra("ID", 0);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_photo);
        viewPager = (ViewPager) findViewById(R.id.vp_photo);
        tv_index = (TextView) findViewById(R.id.tv_index);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        adapter = new PhotoPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                showIndex();
            }
        });
        // The label is also set directly because, for a start position of 0, the page does not
        // change, so no selection callback arrives to fill it.
        viewPager.setCurrentItem(currentIndex);
        showIndex();
    }

    private void showIndex() {
        // Shows a 1-based position: the second of three pictures reads "2/3", and an empty list
        // shows nothing.
        tv_index.setText(bitmaps.isEmpty() ? "" : (currentIndex + 1) + "/" + bitmaps.size());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                if (bitmaps.isEmpty()) {
                    finish();
                    return;
                }
                int index = viewPager.getCurrentItem();
                bitmaps.remove(index);
                // The shared lists are trimmed only when the index exists in them, so a shorter
                // shared list does not throw.
                if (index < Bimp.bmp.size()) {
                    Bimp.bmp.remove(index);
                }
                if (index < Bimp.drr.size()) {
                    Bimp.drr.remove(index);
                }
                if (Bimp.max > 0) {
                    Bimp.max--;
                }
                if (bitmaps.isEmpty()) {
                    finish();
                    return;
                }
                // Since getItemPosition returns POSITION_NONE, every page is rebuilt and the pager
                // may land on a neighbour. The position is therefore read back afterwards; for
                // example, deleting the third of three pictures leaves the label at "2/2".
                adapter.notifyDataSetChanged();
                currentIndex = viewPager.getCurrentItem();
                showIndex();
                break;
            case R.id.tv_finish:
                finish();
                break;
            default:
                break;
        }
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return bitmaps.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new ImageView that fills the pager. It is also the key object, which
            // isViewFromObject compares by identity.
            ImageView imageView = new ImageView(PhotoActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(bitmaps.get(position));
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // 删除后让 ViewPager 重建各页
            return POSITION_NONE;
        }
    }
}
