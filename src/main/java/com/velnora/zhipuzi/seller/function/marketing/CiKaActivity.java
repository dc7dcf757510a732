/*
 * Lets a seller redeem a 次卡 (a card used a set number of times) by scanning its code. initData
 * loads the shop list into shopRows as request code 3. Tapping ll_person opens a bottom dialog of
 * those shops, where a tap marks tappedIndex and confirm copies it to selectedIndex and shows the
 * name in tv_shop_info. Once a shop is shown, tapping ll_scan starts the QR scanner; the scanned
 * code is queried as code 1, the reply fills a confirm dialog, and its confirm button sends code 2
 * with the card, customer and chosen shop, after which the activity closes. All three replies
 * arrive through one shared callback that switches on the request code.
 */
package com.velnora.zhipuzi.seller.function.marketing;

import android.Manifest;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 次卡核销
 *
 */
public class CiKaActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_scan)
    LinearLayout mLlScan;
    /**
     * Tapping this opens the shop picker; the binding class routes its clicks to onClick.
     */
    @BindView(R.id.ll_person)
    LinearLayout ll_person;

    @BindView(R.id.ll_shop)
    LinearLayout ll_shop;
    /**
     * Holds the confirmed shop name; onClick treats non-empty text here as the sign that a shop is
     * chosen before it allows a scan.
     */
    @BindView(R.id.tv_shop_info)
    TextView tv_shop_info;

    @BindView(R.id.tv_tip)
    TextView tv_tip;
    /**
     * Name read from the last tapped row's text; it is copied into tv_shop_info only when the
     * picker is confirmed.
     */
    private String shopName;

    private Dialog permissionDialog;
    private Map<String, String> requestParams = new HashMap<>();
    private Dialog verifyDialog;
    /**
     * Detail of the last scanned card from the code-1 reply; the confirm button in
     * showVerifyDialog reads its customer and card ids.
     */
    private PublicFormatBean2.PublicInfo2 couponInfo;
    private String username, password;
    private SharedPreferences prefs;
    private Dialog shopDialog;
    private ListView shopListView;
    private ShopAdapter shopAdapter;
    /**
     * Index into shopRows whose shop_id both the card query and the redemption request send.
     */
    private int selectedIndex = -1;
    /**
     * Row last tapped in the picker; it survives an exit without confirm, so reopening the dialog
     * marks that row again and a later confirm adopts it.
     */
    private int tappedIndex = -1;
    /**
     * Refilled in place by each code-3 reply; getView and both request builders index it directly.
     */
    private ArrayList<PublicFormatBean.PublicRows> shopRows = new ArrayList<>();

    /**
     * Sends the scanned code with the confirmed shop's id as request code 1; case 1 of
     * requestCallback handles the reply and opens the confirm dialog.
     */
    private void queryCoupon(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("rand_number", code);
        // selectedIndex starts at -1 and is set only on confirm, together with tv_shop_info's text.
        // tv_shop_info only gets non-empty text from shopName, and the scan that leads here only
        // starts when that text is non-empty, so the index here is at least 0.
        params.put("shop_id", shopRows.get(selectedIndex).shop_id);
        requestParams.putAll(params);
        HashMap<String, String> stringStringHashMap = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, stringStringHashMap, HttpUrl.cikadetail, requestCallback, 1, this);
    }

    /**
     * Shows the explanation dialog only when camera access is not yet granted; it does not request
     * the permission itself. Back and outside taps cannot close the dialog, so it stays until a
     * permission callback from the scanner calls dismissPermissionDialog.
     */
    private void checkCameraPermission() {
        int i = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (i != PackageManager.PERMISSION_GRANTED) {
            View layout = UIUtils.inflate(R.layout.layout_show_tips);
            ((TextView) layout.findViewById(R.id.tv_info)).setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            ((TextView) layout.findViewById(R.id.tv_des)).setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");

            permissionDialog = DialogUtils.topDialog(this, layout);
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
        }
    }

    /**
     * Shared by all three requests; the request code passed to excuteOnUiThread picks the branch
     * in onJsonResponse.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onRetry(int requestCode) {

        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {

        }

        @Override
        public void onObjectFailure(Object result, int requestCode, Exception e) {

        }

        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            // 1：查询次卡详情，2：核销次卡，3：店铺列表
            switch (requestCode) {
                case 1:
                    // The parsed data object is kept in couponInfo so the confirm button can build
                    // the redemption request from it.
                    PublicFormatBean2 publicFormatBean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                    couponInfo = publicFormatBean.data;
                    showVerifyDialog(couponInfo);
                    break;
                case 2:
                    UIUtils.showToastSafe("核销成功");
                    if (verifyDialog != null && verifyDialog.isShowing()) {
                        verifyDialog.dismiss();
                    }
                    // A successful redemption closes the activity, so the session ends.
                    finish();
                    break;
                case 3:
                    PublicFormatBean publicFormatBean1 = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean.class);
                    // Refills the same list object instead of replacing it, so getView, which
                    // reads the field, sees the new rows. Until this reply arrives the list is
                    // empty, and tapping ll_person does nothing.
                    shopRows.clear();
                    shopRows.addAll(publicFormatBean1.data.rows);
                    break;
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {

        }
    };

    /**
     * Builds a new centered dialog on each call and stores it in verifyDialog, so case 2 dismisses
     * the latest one. deduct_type picks what fills the third line: for example, "1" labels the
     * card 满减 and shows full_reduce. A value outside "0" to "3" leaves tv_two and tv_three as the
     * layout set them.
     */
    private void showVerifyDialog(PublicFormatBean2.PublicInfo2 couponInfo) {
        View inflate = UIUtils.inflate(R.layout.dialog_hxcoupon);
        verifyDialog = DialogUtils.centerDialog(this, inflate);
        Button cancel = (Button) inflate.findViewById(R.id.dialog_cancel);

        Button confirm = (Button) inflate.findViewById(R.id.dialog_confirm);
        TextView tv_header = (TextView) inflate.findViewById(R.id.tv_header);

        TextView tv_one = (TextView) inflate.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) inflate.findViewById(R.id.tv_two);
        TextView tv_three = (TextView) inflate.findViewById(R.id.tv_three);

        tv_header.setText("核销次卡");
        tv_one.setText("次卡名字：" + couponInfo.timescoupon_name);
        if ("0".equals(couponInfo.deduct_type)) {
            tv_two.setText("次卡优惠方式：折扣");
            tv_three.setText("优惠额度/兑换商品：" + couponInfo.discount);
        } else if ("1".equals(couponInfo.deduct_type)) {
            tv_two.setText("次卡优惠方式：满减");
            tv_three.setText("优惠额度/兑换商品：" + couponInfo.full_reduce);
        } else if ("2".equals(couponInfo.deduct_type)) {
            tv_two.setText("次卡优惠方式：抵扣");
            tv_three.setText("优惠额度/兑换商品：" + couponInfo.offer);
        } else if ("3".equals(couponInfo.deduct_type)) {
            tv_two.setText("次卡优惠方式：指定商品兑换");
            tv_three.setText("优惠额度/兑换商品：" + couponInfo.bind_foods_name);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedIndex is read at click time, so the request uses whichever shop is
                // confirmed at that moment.
                Map<String, String> params = new HashMap<>();
                params.put("lewaimai_customer_id", couponInfo.lewaimai_customer_id);
                params.put("timescoupon_id", couponInfo.timescoupon_id);
                params.put("shop_id", shopRows.get(selectedIndex).shop_id);
                HashMap<String, String> stringStringHashMap = GetRequest.getCommonRequestParams(params);
                // Request code 2 routes the reply to case 2 in onJsonResponse.
                OkhttpUtils.getInstance().excuteOnUiThread(10, stringStringHashMap, HttpUrl.cikahx, requestCallback, 2, CiKaActivity.this);
            }
        });

        // 取消按钮点击监听事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏弹窗
                verifyDialog.dismiss();
            }
        });
        verifyDialog.show();

    }
    //消除 permissionDialog
    private void dismissPermissionDialog() {
        // Called from both permission callbacks; the checks make it do nothing when permission was
        // already granted and no explanation dialog was shown.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }
    /**
     * Sends the stored username and password through GetRequest2.old as request code 3. It is
     * called once, from initData, and case 3 fills shopRows with the reply.
     */
    public void loadShopList(){
        Map<String,String> params = new HashMap<>();
        params.put("username",username);
        params.put("password",password);
        params.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(params);
        HashMap<String, String> stringStringHashMap = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10,stringStringHashMap, HttpUrl.getshopnamelistUrl,requestCallback,3,this);
    }

    /**
     * Returns early if the picker is already open, so repeated taps do not stack dialogs.
     * Otherwise it inflates a fresh view and adapter each time. The exit and confirm labels use
     * this activity as their listener and land in the tv_exit and tv_confirm cases of onClick; row
     * taps go to onItemClick.
     */
    public void showShopDialog(){
        if(shopDialog!=null&&shopDialog.isShowing()){
            return;
        }

        View view=View.inflate(this, R.layout.dialog_select_diliveryman,null);
        shopListView=(ListView)view.findViewById(R.id.lv_diliveryman);
        TextView tv_exit=(TextView)view.findViewById(R.id.tv_exit);
        TextView tv_confirm=(TextView)view.findViewById(R.id.tv_confirm);
        TextView tv_title=(TextView) view.findViewById(R.id.tv_dialog_name);
        tv_title.setText("选择店铺");

        tv_exit.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        shopAdapter=new ShopAdapter(shopRows);
        shopListView.setOnItemClickListener(this);
        shopListView.setAdapter(shopAdapter);
        shopDialog=DialogUtils.BottonDialog(this, view);
        shopDialog.show();
    }
    @Override
    public void initData() {
        // Credentials come from shared preferences with empty-string defaults and are used only
        // for the shop list request.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        loadShopList();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_coupon_hexiao);
        ButterKnife.bind(this);
        mToolbar.setTitleText("次卡核销");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }

        });

        tv_tip.setText("扫码核销");
        ll_shop.setVisibility(View.VISIBLE);
    }

    @Override
    @OnClick({R.id.ll_person, R.id.ll_scan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_person:
                if(shopRows!=null&&shopRows.size()>0){
                    showShopDialog();
                }
                break;
            case R.id.ll_scan:
                // Non-empty shop label is the only check that a shop was confirmed; without it a
                // toast asks the user to pick a shop and no scan starts.
                if(!TextUtils.isEmpty(tv_shop_info.getText().toString())){
                    QrConfig qrConfig = new QrConfig.Builder()
                            .setShowDes(false)
                            .setShowLight(true)
                            .setShowTitle(true)
                            .setShowAlbum(true)
                            .setCornerColor(0xff33b55f)
                            .setLineColor(0xff33b55f)
                            .setLineSpeed(3000)
                            .setScanType(3)
                            .setScanViewType(1)
                            .setTitleText("扫描二维码")
                            .setTitleBackgroudColor(0xffffffff)
                            .setTitleTextColor(0xff484848)
                            .create();
                   // Puts up the explanation dialog before the scanner starts; the scanner's
                   // callbacks close it whether access is granted or denied.
                   checkCameraPermission();
                    QrManager.getInstance().init(qrConfig).startScan(CiKaActivity.this, new QrManager.OnScanResultCallback() {
                        @Override
                        public void onPermissionDenied() {
                            dismissPermissionDialog();
                        }

                        @Override
                        public void onScanSuccess(String result) {
                            // The scanned text is sent as rand_number in queryCoupon.
                            queryCoupon(result);
                        }

                        @Override
                        public void onPermissionGranted() {
                            dismissPermissionDialog();
                        }
                    });
                }else{
                    UIUtils.showToastSafe("请选择店铺");
                }

                break;

            case  R.id.tv_exit:
                shopDialog.cancel();
                break;
            // Copies the tapped row into the confirmed selection and shows its name; if no row was
            // ever tapped, tappedIndex is still -1, so selectedIndex becomes -1.
            case R.id.tv_confirm:
                shopDialog.cancel();
                selectedIndex=tappedIndex;
                tv_shop_info.setText(shopName);

                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows currently on screen are children here. Rows scrolled off get their mark again
        // in getView by comparing against tappedIndex.
        for(int i=0;i<shopListView.getChildCount();i++){
            View v=shopListView.getChildAt(i);
            ViewHolder viewHolder=(ViewHolder)v.getTag();
            if(viewHolder.position==position){
                tappedIndex=position;
                final ImageView imageView_select = (ImageView) v.findViewById(R.id.tv_select_border);
                imageView_select.setBackgroundResource(R.mipmap.selected);
                TextView tv_shop_name=(TextView)v.findViewById(R.id.tv_diliveryman_name);
                // The visible name of the tapped row becomes shopName, which confirm later puts
                // into tv_shop_info.
                shopName=tv_shop_name.getText().toString().trim();
            }else{
                final ImageView imageView_select = (ImageView) v.findViewById(R.id.tv_select_border);
                imageView_select.setBackgroundResource(R.mipmap.select);
            }
        }
    }
    /**
     * Binds each shop name into a possibly recycled row, and resets its mark to unselected before
     * marking the tappedIndex row, so a reused view never keeps another row's mark. It records the
     * row position in the holder so onItemClick can match it.
     */
    public class ShopAdapter extends BaseListAdapter{
        private PublicFormatBean.PublicRows currentRow;

        public ShopAdapter(Collection<?> collection){
            super(collection);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reads the activity's shopRows by position, not the collection handed to the
            // constructor.
            currentRow=CiKaActivity.this.shopRows.get(position);
            ViewHolder viewHolder;
            if(convertView==null){
                viewHolder=new ViewHolder();
                convertView=View.inflate(CiKaActivity.this, R.layout.item_select_diliveryman,null);
                viewHolder.nameView=(TextView)convertView.findViewById(R.id.tv_diliveryman_name);
                viewHolder.borderView=(ImageView)convertView.findViewById(R.id.tv_select_border);
                convertView.setTag(viewHolder);
            }else{
                viewHolder=(ViewHolder)convertView.getTag();
            }

            viewHolder.nameView.setText(currentRow.shop_name);
            viewHolder.borderView.setBackgroundResource(R.mipmap.select);
            if(position==tappedIndex){
                viewHolder.borderView.setBackgroundResource(R.mipmap.selected);
            }
            viewHolder.position=position;
            return convertView;
        }
    }
    /**
     * Attached as each row view's tag; getView rewrites position on every bind, so it tracks the
     * row a recycled view currently shows.
     */
    public class ViewHolder{
        TextView nameView;
        ImageView borderView;
        private int position;
    }
}
