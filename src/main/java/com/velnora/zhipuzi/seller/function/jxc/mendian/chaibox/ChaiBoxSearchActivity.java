/*
 * Lets the user find a product in one store, either by typing a SKU name or by scanning a code,
 * and lists the matches. Tapping a match opens the unboxing screen for that product. The store id
 * is read from the "mendianID" extra in initData and sent as warehouse_id with every request. Both
 * searches post through OkhttpUtils with a request type of 1 or 3, and requestCallback switches on
 * that type to refill the scans list. ScanAdapter holds that same list object, so after each
 * refill one notifyDataSetChanged call redraws the rows.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.chaibox;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.GoodsWarmBean2;
import com.velnora.zhipuzi.seller.bean.Scan;
import com.velnora.zhipuzi.seller.bean.ScanGoods;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import androidx.core.content.ContextCompat;

public class ChaiBoxSearchActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.iv_scan)
    ImageView mIvScan;
    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.lv_goods)
    ListView mLvGoods;
    private String mendianId;
    /**
     * Each search merges its parameters into this map with putAll, so keys from earlier searches
     * stay here, for example a search_str next to a later code_str.
     */
    private Map<String, String> map = new HashMap();
    private ScanAdapter adapter;
    /**
     * Holds the single item returned by the most recent code scan.
     */
    private Scan selectedScan;
    /**
     * ScanAdapter is given this same list object, so clearing or refilling it and then calling
     * notifyDataSetChanged is how the rows on screen change.
     */
    private ArrayList<Scan> scans = new ArrayList();
    /**
     * Set only when the camera permission tip is shown, so it can be null when the scan callbacks
     * try to dismiss it.
     */
    private Dialog permissionDialog;

    @Override
    public void initData() {
        // If the extra is absent this stays null, and null is then passed on to both child screens
        // and sent as warehouse_id.
        mendianId = getIntent().getStringExtra("mendianID");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_chaibox_search);
        ButterKnife.bind(this);

        mToolbar.setTitleText("拆箱");
        mToolbar.setMenuText("拆箱记录");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                Intent intent = new Intent(ChaiBoxSearchActivity.this, ChaiBoxRecordActivity.class);
                intent.putExtra("mendianID", mendianId);
                startActivity(intent);
            }
        });

        // The adapter stores the scans list itself rather than a copy, which is why the callbacks
        // below only have to mutate scans.
        adapter = new ScanAdapter(scans);
        mLvGoods.setAdapter(adapter);

        // Passes the tapped row's id, name and stock (as max_num) to ChaiBoxActivity, then empties
        // the search field and the list so that coming back shows a blank search.
        mLvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(ChaiBoxSearchActivity.this, ChaiBoxActivity.class);
                intent.putExtra("sku_id", scans.get(position).id);
                intent.putExtra("sku_name", scans.get(position).name);
                intent.putExtra("max_num", scans.get(position).present_repertory);
                intent.putExtra("mendianID", mendianId);
                startActivity(intent);

                et_search_content.setText("");
                scans.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        });

        mIvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QrConfig options = new QrConfig.Builder()
                        .setShowDes(false)//是否显示扫描框下面的文字
                        .setShowLight(true)//显示手电筒按钮
                        .setShowTitle(true)//显示Title
                        .setShowAlbum(true)//显示从相册选择按钮
                        .setCornerColor(0xff33b55f)//设置扫描框颜色
                        .setLineColor(0xff33b55f)//设置扫描线颜色
                        .setLineSpeed(3000)//设置扫描线速度
                        .setScanType(3)//设置扫码类型
                        .setScanViewType(1)//扫描框样式
                        .setTitleText("扫描二维码")//设置Tilte文字
                        .setTitleBackgroudColor(0xFFFFFFFF)//设置Title背景颜色
                        .setTitleTextColor(0xFF484848)//设置Title文字颜色
                        .create();

                // The tip is shown before the scan starts, and both the granted and the denied
                // callbacks dismiss it, so it never stays up after the permission answer.
                showCameraPermissionTip();
                QrManager.getInstance().init(options).startScan(ChaiBoxSearchActivity.this, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String result) {
                        // The scanned text is sent as code_str and gets the type-3 response
                        // handling.
                        searchByCode(result);
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onPermissionDenied() {
                        dismissPermissionDialog();
                    }
                });
            }
        });

        et_search_content.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText(""), and keeps the cursor at the end of
                // the text.
                et_search_content.setSelection(s.length());
            }
        });
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled; returning false leaves the editor's default
                // handling in place. Blank or whitespace-only input gives a toast and no request;
                // otherwise the trimmed text is sent.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
                            searchProduct(et_search_content.getText().toString().trim());
                        } else {
                            UIUtils.showToastSafe("请输入要搜索的商品SKU名称");
                        }
                        break;
                }
                return false;
            }
        });

        // Gives the same reset as after tapping a row: empty field, empty list, redrawn view.
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search_content.setText("");
                scans.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The null and isShowing checks matter when the permission was already granted, because then
     * no dialog was ever created.
     */
    private void dismissPermissionDialog() {
        if (null != permissionDialog && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Runs only while CAMERA is not yet granted. It shows a top dialog that cannot be cancelled by
     * back or by an outside touch, so only the scan callbacks close it.
     */
    private void showCameraPermissionTip() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            View errorView = UIUtils.inflate(R.layout.layout_show_tips);

            ((TextView) errorView.findViewById(R.id.tv_info)).setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            ((TextView) errorView.findViewById(R.id.tv_des)).setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            permissionDialog = DialogUtils.topDialog(this, errorView);
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
        }
    }

    /**
     * sku名称搜索商品
     *
     * @param search_str
     */
    private void searchProduct(String search_str) {
        Map<String, String> map = new HashMap<>();
        map.put("search_str", search_str);
        map.put("warehouse_id", mendianId);
        this.map.putAll(map);
        HashMap<String, String> commonRequestParams = GetRequest.getCommonRequestParams(map);
        // Request type 1 tells requestCallback to parse the reply as a list of name matches.
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonRequestParams, HttpUrl.searchproduct, requestCallback, 1, this);

    }

    /**
     * 产品扫码搜索商品
     *
     * @param code_str
     */
    private void searchByCode(String code_str) {
        Map<String, String> map = new HashMap<>();
        map.put("code_str", code_str);
        map.put("type", "1");
        map.put("warehouse_id", mendianId);
        this.map.putAll(map);
        HashMap<String, String> commonRequestParams = GetRequest.getCommonRequestParams(map);
        // This search uses a different endpoint and request type 3, which tells requestCallback to
        // parse the reply as a single product.
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonRequestParams, HttpUrl.allotfoodmaterialdetail, requestCallback, 3, this);
    }

    /**
     * Both searches share this callback. Since the failure callbacks do nothing, a failed request
     * leaves the current list unchanged.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject response, int requestType) {
            switch (requestType) {
                case 1:                // sku名称搜索商品

                    // The list is replaced rather than appended to: if data.rows holds 3 products,
                    // the list shows exactly those 3, whatever it showed before.
                    GoodsWarmBean2 goodsWarmBean = new Gson().fromJson(response.toString(), GoodsWarmBean2.class);
                    scans.clear();
                    scans.addAll(goodsWarmBean.data.rows);
                    break;

                case 3:                // 产品扫码搜索商品

                    // A scan yields one product in data, so after this branch the list holds
                    // exactly one row.
                    ScanGoods scanGoods = new Gson().fromJson(response.toString(), ScanGoods.class);
                    selectedScan = scanGoods.data;
                    scans.clear();
                    scans.add(selectedScan);
                    break;

                default:
                    // Any other request type returns before notifyDataSetChanged, so the view is
                    // not redrawn.
                    return;
            }
            // One redraw serves both branches, because each of them has already replaced the
            // contents of scans.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(Call call, int requestType, Exception e) {

        }

        @Override
        public void onRetry(int requestType) {
            // A retry signal from the HTTP layer sends the user to LoginActivity.
            startActivity(new Intent(ChaiBoxSearchActivity.this, LoginActivity.class));
        }

        @Override
        public void onObjectFailure(Object o, int requestType, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject object, int requestType) {

        }
    };

    /**
     * Shows each Scan as a row with its name, its tag and a stock label built as "库存：" plus
     * present_repertory.
     */
    private class ScanAdapter extends BaseListAdapter {

        private ArrayList<Scan> scans;

        public ScanAdapter(ArrayList<Scan> scanBeans) {
            super(scanBeans);
            this.scans = scanBeans;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;

            // The item is read from the shared list at the position that ListView asks for.
            Scan scanBean = scans.get(position);

            // A new row view inflates the layout and caches its three TextViews in the view's tag;
            // a recycled row reads them back from the tag and skips findViewById.
            if (null == convertView) {
                viewHolder = new ViewHolder();

                convertView = UIUtils.inflate(R.layout.item_warminglist);
                viewHolder.nameText = convertView.findViewById(R.id.tv_name);
                viewHolder.tagText = convertView.findViewById(R.id.tv_tag);
                viewHolder.repertoryText = convertView.findViewById(R.id.tv_kucun);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.nameText.setText(scanBean.name);
            viewHolder.tagText.setText(scanBean.tag);
            viewHolder.repertoryText.setText("库存：" + scanBean.present_repertory);

            return convertView;
        }

        class ViewHolder {
            private TextView nameText;
            private TextView tagText;
            private TextView repertoryText;
        }
    }

}
