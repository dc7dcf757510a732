/*
 * Lets the user pick photos from a grid and passes them on to the next screen. onCreate binds the
 * views and reads a shop id and an image list from the launching intent. setupGridView then builds
 * an ImageGridAdapter from that list, hands it the handler that shows the five-image toast, and
 * lets it report the selected count into the button label. Pressing the button copies the
 * adapter's selected values into Bimp.drr, stopping at five entries in total. It then opens
 * AddGoodsActivity or WaimaiImgActivity, depending on the "IsAddGood" preference, and forwards the
 * shop id. Back, from the toolbar or the hardware key, reopens TestPicActivity and finishes this
 * screen.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.function.goods.AddGoodsActivity;
import com.velnora.zhipuzi.seller.util.picutils.AlbumHelper;
import com.velnora.zhipuzi.seller.util.picutils.Bimp;
import com.velnora.zhipuzi.seller.util.picutils.ImageGridAdapter;
import com.velnora.zhipuzi.seller.util.picutils.ImageItem;
import com.velnora.zhipuzi.seller.util.picutils.TestPicActivity;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {
  @BindView(R.id.toolbar)
  CustomToolbar mToolbar;
  @BindView(R.id.gridview)
  GridView gridView;
  @BindView(R.id.bt)
  Button bt;
  private ImageGridAdapter adapter; // 自定义的适配器
  private AlbumHelper albumHelper;
  private List<ImageItem> imageItems;
  private String shopId;//店铺id
  private SharedPreferences preferences;
  /**
   * This handler is created on the main thread and passed to the adapter in setupGridView. It
   * handles only message 0, which shows the "at most 5 images" toast.
   */
  Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          Toast.makeText(ImageGridActivity.this, "最多选择5张图片", Toast.LENGTH_SHORT)
                  .show();
          break;
      }
    }
  };

  /**
   * 初始化，给gridview绑定适配器
   */
  public void setupGridView() {
    // A transparent selector stops the grid from drawing its own pressed highlight over the items.
    gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    adapter = new ImageGridAdapter(ImageGridActivity.this, imageItems, handler);
    gridView.setAdapter(adapter);
    adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
      public void onListen(int count) {
        // The adapter reports the current selection count; for example, a count of 3 sets the
        // label to "完成(3)".
        bt.setText("完成" + "(" + count + ")");
      }
    });
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
                              long id) {
        // An item click only redraws the grid. The button handler later reads the chosen entries
        // from adapter.map.
        adapter.notifyDataSetChanged();
      }

    });

  }

  @SuppressLint("InlinedApi")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_image_grid);
    ButterKnife.bind(this);
    mToolbar.setTitleText("相册");
    mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {

      @Override
      public void onMenuClick() {

      }

      @Override
      public void onBackClick() {
        Intent intent = new Intent();
        intent.setClass(ImageGridActivity.this, TestPicActivity.class);
        startActivity(intent);
        finish();

      }
    });
    preferences = BaseApplication.getPrefs();
    albumHelper = AlbumHelper.getHelper();
    albumHelper.init(getApplicationContext());

    shopId = getIntent().getStringExtra("shopid");
    // The list is cast unchecked from the intent extra. setupGridView must run after this line
    // because the adapter is built from imageItems.
    imageItems = (List<ImageItem>) getIntent().getSerializableExtra("imagelist");

    setupGridView();
    bt.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        ArrayList<Object> listPhoto = new ArrayList<Object>();
        // The selected entries are taken from the values of adapter.map, in that map's iteration
        // order.
        for (Object selected : adapter.map.values()) {
          listPhoto.add(selected);
        }
        for (int i = 0; i < listPhoto.size(); i++) {
          // The cap is checked against Bimp.drr's current size for each entry. For example, with 3
          // entries already in Bimp.drr and 4 selected, only the first 2 selected entries are
          // added.
          if (Bimp.drr.size() < 5) {
            ((List) Bimp.drr).add(listPhoto.get(i));
          }
        }

        Intent intent;
        // The preference defaults to true, so when it was never written the flow goes to
        // AddGoodsActivity.
        if (preferences.getBoolean("IsAddGood", true)) {
          intent = new Intent(ImageGridActivity.this, AddGoodsActivity.class);
          intent.putExtra("shopid", shopId);

        } else {
          intent = new Intent(ImageGridActivity.this, WaimaiImgActivity.class);
          intent.putExtra("shopid", shopId);
        }
        startActivity(intent);
        finish();
      }
    });
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    // Checking for a repeat count of 0 means that holding Back launches TestPicActivity only once.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      Intent intent = new Intent();
      intent.setClass(this, TestPicActivity.class);
      startActivity(intent);
      finish();

    }

    return super.onKeyDown(keyCode, event);
  }

}
