/*
 * Shows and saves a shop's delivery-fee settings: start price, delivery fee, fee mode and a "free
 * above an amount" switch with its threshold. initData reads the stored credentials and the shop
 * id from the intent and sends a load request with code 1. The shared callback fills the fields,
 * the mode label and the switch from that response. The user picks a mode in a bottom dialog,
 * which sets deliveryFeeMode and selectedType, and flips the switch, which sets freeDeliveryOpen.
 * Save sends both values with the typed fields as code 2 and closes the screen on success. The
 * response handler writes to bound views, so the views must be bound in initView before a response
 * arrives.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.DeliveryPrice;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.StringUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WaimaiPeiSongActivity extends BaseActivity {
  @BindView(R.id.toolbar)
  CustomToolbar mToolbar;

  @BindView(R.id.tv_select_type)
  TextView tv_select_type;

  @BindView(R.id.ll_select_type)
  LinearLayout ll_select_type;

  @BindView(R.id.ll_manmian)
  LinearLayout ll_manmian;

  @BindView(R.id.et_start_price)
  EditText et_start_price;

  @BindView(R.id.et_delivery_price)
  EditText et_delivery_price;

  @BindView(R.id.iv_free)
  ImageView iv_free;

  @BindView(R.id.et_free_price)
  EditText et_free_price;

  @BindView(R.id.ll_other)
  LinearLayout ll_other;

  @BindView(R.id.tv_notice)
  TextView mTvNotice;

  @BindView(R.id.tv_save)
  TextView mTvSave;

  private String username;
  private String password;
  private String shopId;
  private SharedPreferences prefs;

  private boolean deliveryFeeValid;
  private boolean freeDeliveryOpen = false;//是否满多少元免配送费
  /**
   * "1", "2" and "3" match the fixed, by-area and by-distance labels set by the response handler
   * and the mode dialog; the initial "0" matches none of them.
   */
  private String deliveryFeeMode = "0";
  /**
   * Built on first use in showTypeDialog and reused afterwards, so the dialog's view and listeners
   * are created only once.
   */
  private Dialog typeDialog;
  /**
   * One callback serves both requests; the requestCode passed to excuteOnUiThread (1 load, 2 save)
   * selects the branch in onJsonResponse.
   */
  private HttpCallback callback = new HttpCallback() {
    @Override
    public void onJsonSuccess(JSONObject jsonObject, int requestCode) {

    }

    @Override
    public void onRetry(int requestCode) {
      // A retry signal opens the login screen but leaves this activity running.
      Intent intent = new Intent(WaimaiPeiSongActivity.this, LoginActivity.class);
      startActivity(intent);
    }

    @Override
    public void onJsonResponse(JSONObject response, int requestCode) {
      switch (requestCode) {
        case 1://配送费
          com.google.gson.Gson gson = new com.google.gson.Gson();
          // Gson maps the whole response into PublicFormatBean2, and its string fields are copied
          // as they are into the three editors.
          PublicFormatBean2 publicFormatBean2 = gson.fromJson(response.toString(), PublicFormatBean2.class);
          et_start_price.setText(publicFormatBean2.data.basicprice);
          et_delivery_price.setText(publicFormatBean2.data.delivery_fee);

          et_free_price.setText(publicFormatBean2.data.no_delivery_fee_value);

          // The mode is stored even if it is not 1 to 3; in that case the label and the ll_other
          // visibility keep their previous state.
          deliveryFeeMode = publicFormatBean2.data.delivery_fee_mode;
          if ("1".equals(deliveryFeeMode)) {
            tv_select_type.setText("固定模式");
            ll_other.setVisibility(View.VISIBLE);
          } else if ("2".equals(deliveryFeeMode)) {
            ll_other.setVisibility(View.GONE);
            tv_select_type.setText("按区域");
          } else if ("3".equals(deliveryFeeMode)) {
            tv_select_type.setText("按距离");
            ll_other.setVisibility(View.GONE);

          }
          // Any value other than the exact string "0", including null, turns the free-delivery
          // switch on.
          if ("0".equals(publicFormatBean2.data.open_full_free_delivery_fee)) {
            freeDeliveryOpen = false;
          } else {
            freeDeliveryOpen = true;
          }
          // The switch image and the threshold row ll_manmian are always updated together from the
          // same flag.
          setSwitchImage(iv_free, freeDeliveryOpen);
          setViewVisible(ll_manmian, freeDeliveryOpen);


          break;
        case 2://保存配送费
          // Code 2 is the save request: on success the screen shows a toast and closes, with no
          // reload.
          UIUtils.showToastSafe("设置成功");
          finish();
          break;

      }
    }

    @Override
    public void onFailure(Call call, int requestCode, Exception e) {

    }

    @Override
    public void onObjectFailure(Object o, int requestCode, Exception e) {

    }
  };

  private Map<String, String> params = new HashMap<>();

  @Override
  public void initData() {
    // Missing credentials become empty strings and are still sent with the request.
    prefs = BaseApplication.getPrefs();
    username = prefs.getString("username", "");
    password = prefs.getString("password", "");
    Intent intent = getIntent();
    if (intent != null) {
      // getStringExtra returns null when the extra is absent; the load request is sent anyway with
      // that shop id.
      shopId = intent.getStringExtra("shopid");
      requestShopInfo();
    }

  }

  @Override
  public void initView() {
    setContentView(R.layout.activity_delivery_price);
    ButterKnife.bind(this);
    mToolbar.setTitleText("配送费");

    mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
      @Override
      public void onBackClick() {
        finish();
      }

      @Override
      public void onMenuClick() {

      }
    });
  }

  @Override
  @OnClick({R.id.ll_select_type,R.id.tv_save,R.id.iv_free})
  public void onClick(View view) {
    // Receives the three clicks wired by the binding and dispatches them by view id.
    switch (view.getId()) {
      case R.id.ll_select_type:
        showTypeDialog();
        break;
      case R.id.tv_save:
        saveDeliveryPrice();
        break;
      case R.id.iv_free:
        // Toggling only changes local state and views; the server sees the new value only when
        // save is pressed.
        freeDeliveryOpen=!freeDeliveryOpen;
        setSwitchImage(iv_free,freeDeliveryOpen);
        setViewVisible(ll_manmian,freeDeliveryOpen);
        break;

    }
  }

  public void requestShopInfo() {
    // Each request builds a fresh map, including the target url, and passes it through
    // GetRequest2.old before sending it with code 1.
    Map<String, String> params2 = new HashMap<>();
    params2.put("username", username);
    params2.put("password", password);
    params2.put("shop_id", shopId);
    params2.put("type", "fee");
    params2.put("url", HttpUrl.getshopinfoUrl);
    params.putAll(params2);
    HashMap<String, String> sortedParams = GetRequest2.old(params2);
    OkhttpUtils.getInstance().excuteOnUiThread(10, sortedParams, HttpUrl.getshopinfoUrl,
            callback, 1, this);
  }

  public void saveDeliveryPrice() {
    // Save is refused while the mode label is empty; otherwise the current deliveryFeeMode is sent
    // as it is.
    if (StringUtils.isEmpty(tv_select_type.getText().toString())) {
      UIUtils.showToastSafe("请选择模式");
      return;
    }
    DeliveryPrice deliveryPrice = new DeliveryPrice();
    deliveryPrice.shop_id = shopId;
    // Start price and delivery fee are sent trimmed, as typed, with no format check, so an empty
    // field is sent as an empty string.
    deliveryPrice.basicprice = et_start_price.getText().toString().trim();
    deliveryPrice.delivery_fee = et_delivery_price.getText().toString().trim();
    if (deliveryFeeValid) {
      deliveryPrice.delivery_fee_valid = "1";
    } else {
      deliveryPrice.delivery_fee_valid = "0";
    }
    deliveryPrice.delivery_fee_mode = deliveryFeeMode;
    if (freeDeliveryOpen) {
      deliveryPrice.open_full_free_delivery_fee = "1";
    } else {
      deliveryPrice.open_full_free_delivery_fee = "0";
    }
    // A blank threshold is sent as "0", e.g. switch on with an empty field gives
    // open_full_free_delivery_fee=1 and no_delivery_fee_value=0.
    if (StringUtils.isEmpty(et_free_price.getText().toString().trim())) {
      deliveryPrice.no_delivery_fee_value = "0";
    } else {
      deliveryPrice.no_delivery_fee_value = et_free_price.getText().toString().trim();
    }


    Map<String, String> params2 = new HashMap<>();
    params2.put("username", username);
    params2.put("password", password);
    params2.put("shop_id", shopId);
    params2.put("basicprice", deliveryPrice.basicprice);
    params2.put("delivery_fee", deliveryPrice.delivery_fee);
    params2.put("no_delivery_fee_value", deliveryPrice.no_delivery_fee_value);
    params2.put("delivery_fee_mode", deliveryPrice.delivery_fee_mode);
    params2.put("open_full_free_delivery_fee", deliveryPrice.open_full_free_delivery_fee);
    params2.put("url", HttpUrl.savedeliveryfeeinfoUrl);
    params.putAll(params2);
    HashMap<String, String> sortedParams = GetRequest2.old(params2);
    // Code 2 sends the response to the save branch of the callback.
    OkhttpUtils.getInstance().excuteOnUiThread(10, sortedParams, HttpUrl.savedeliveryfeeinfoUrl,
            callback, 2, this);

  }

  /**
   * The pending choice in the mode dialog: 0 means nothing has been picked since the last confirm,
   * and 1 to 3 match the rows.
   */
  private int selectedType = 0;

  private void showTypeDialog() {
    // A dialog that is already built is dismissed and then shown again; only the first call
    // inflates the view.
    if (typeDialog != null) {
      typeDialog.dismiss();
    }
    if (typeDialog == null) {
      View view = View.inflate(this, R.layout.dialog_peisong_type, null);
      view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Confirming with nothing picked (0) leaves the mode and label unchanged and just closes
          // the dialog.
          if (selectedType == 1) {
            tv_select_type.setText("固定模式");
            ll_other.setVisibility(View.VISIBLE);
            deliveryFeeMode = "1";
          } else if (selectedType == 2) {
            tv_select_type.setText("按区域");
            ll_other.setVisibility(View.GONE);
            deliveryFeeMode = "2";
          } else if (selectedType == 3) {
            tv_select_type.setText("按距离");
            ll_other.setVisibility(View.GONE);
            deliveryFeeMode = "3";
          }
          // Reset so that the next confirm without a new pick keeps the current mode.
          selectedType = 0;
          typeDialog.dismiss();
        }
      });
      final ImageView img_select_1 = (ImageView) view.findViewById(R.id.img_select_1);
      final ImageView img_select_2 = (ImageView) view.findViewById(R.id.img_select_2);
      final ImageView img_select_3 = (ImageView) view.findViewById(R.id.img_select_3);
      view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          typeDialog.dismiss();
        }
      });
      // Each row records its number and shows only its own check mark, so exactly one mark is
      // visible after a pick.
      view.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          selectedType = 1;
          img_select_1.setVisibility(View.VISIBLE);
          img_select_2.setVisibility(View.INVISIBLE);
          img_select_3.setVisibility(View.INVISIBLE);
        }
      });
      view.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          selectedType = 2;
          img_select_2.setVisibility(View.VISIBLE);
          img_select_1.setVisibility(View.INVISIBLE);
          img_select_3.setVisibility(View.INVISIBLE);
        }
      });
      view.findViewById(R.id.ll_select_3).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          selectedType = 3;
          img_select_3.setVisibility(View.VISIBLE);
          img_select_1.setVisibility(View.INVISIBLE);
          img_select_2.setVisibility(View.INVISIBLE);
        }
      });

      typeDialog = DialogUtils.BottonDialog(this, view);
    }
    typeDialog.show();
  }

  /**
   * The on or off state is shown by swapping the view's background resource, not its image source.
   */
  public void setSwitchImage(ImageView imageView, boolean isOpen) {
    if (isOpen) {
      imageView.setBackgroundResource(R.mipmap.btn_on);

    } else {
      imageView.setBackgroundResource(R.mipmap.btn_off);
    }
  }

  /**
   * GONE is used rather than INVISIBLE, so a hidden view also gives up its space in the layout.
   */
  public void setViewVisible(View view, boolean isVisible) {
    if (isVisible) {
      view.setVisibility(View.VISIBLE);
    } else {
      view.setVisibility(View.GONE);
    }
  }
}
