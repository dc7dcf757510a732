/*
 * Runs a keyword search over one shop's goods and lets the user tick goods into a selection list
 * that the calling screen passes in and gets back. A pull down or the search action sets loadMode
 * and page, then calls searchGoods, which sends a request tagged 2 (refresh) or 4 (load more).
 * onJsonResponse merges the rows into goodsList, ticks rows already in the selection, and switches
 * the button label to save. Pressing it then hands selectedNatures back through
 * returnNatureResult. initData must run before any search, because it loads the credentials, shop
 * id and selection.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GoodsList;
import com.velnora.zhipuzi.seller.bean.GoodsNatureValue;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShopPackageSearchGoodsActivity extends BaseActivity {

    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.xlv_content)
    PullToRefreshListView mXlistView;

    /**
     * loadMode picks the request code in searchGoods: 3 sends code 2, which replaces the list, and
     * 4 sends code 4, which appends to it.
     */
    private int loadMode = 3;//3表示刷新，4表示加载
    /**
     * Next page to request. It is reset to 1 on refresh and only advanced when a response has
     * rows. For example, a refresh returning 20 rows leaves page at 2; a load-more returning 0
     * rows keeps it at 2, so the next pull asks for page 2 again.
     */
    private int page = 1;
    private MessageDialog loadingDialog;
    private GoodsAdapter2 adapter;
    /**
     * The adapter holds this same list instance, so clearing or adding here followed by
     * notifyDataSetChanged is how the screen updates.
     */
    private List<GoodsList.GoodsInfo> goodsList = new ArrayList<GoodsList.GoodsInfo>();
    /**
     * Collects the parameters of every search through putAll, so a later search overwrites the
     * earlier values key by key.
     */
    private Map<String, String> requestParams = new HashMap<String, String>();
    private SharedPreferences prefs;
    private String username, password;
    private String shopId;
    /**
     * initData replaces this with the caller's list. Checkbox clicks add and remove entries, and
     * returnNatureResult sends it back.
     */
    private ArrayList<GoodsNatureValue> selectedNatures=new ArrayList<>();

    //搜索商品
    private void searchGoods(String keyWord,String shopId, String page, String url) {
        // The url is sent both as the request target and as a "url" parameter.
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("key_word",keyWord);
        params.put("shop_id",shopId);
        params.put("page", page);
        params.put("url", url);

        this.requestParams.putAll(params);
        HashMap<String, String> h = GetRequest2.old(params);
        // The request code given here (2 or 4) is what onJsonResponse later switches on.
        OkhttpUtils.getInstance().excuteOnUiThread(10, h,url, requestCallback, loadMode == 3 ? 2 : 4, this);
    }


    private HttpCallback requestCallback = new HttpCallback() {


        @Override
        public void onStart() {
            // The pull indicator is stopped as soon as the request starts, whether it was a
            // refresh or a load-more.
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            switch (loadMode) {
                case 3:
                    if (mXlistView != null)
                        mXlistView.onRefreshComplete();
                    break;
                case 4:
                    if (mXlistView != null)
                        mXlistView.onRefreshComplete();
                    break;
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception exception) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject successObject, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The login screen opens on top, and this activity stays in the back stack.
            Intent intent = new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class);
            ShopPackageSearchGoodsActivity.this.startActivity(intent);
        }

        @Override
        public void onObjectFailure(Object failureMessage, int requestCode, Exception exception) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject json, int requestCode) {
            // When case 4 is not dropped, it falls through into case 2, so both codes share the
            // parsing below. Only code 2 clears the old rows first.
            switch (requestCode) {
                case 4:
                    // A load-more answer that arrives after a later refresh was started is dropped.
                    if (loadMode == 3) {
                        return;
                    }
                case 2:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (requestCode == 2) {
                        goodsList.clear();
                    }
                    Gson gson = new Gson();
                    GoodsList response = gson.fromJson(json.toString(),GoodsList.class);
                    if (response.data.goods_rows.size() > 0) {
                        page++;
                    }
                    goodsList.addAll(response.data.goods_rows);
                    //改变选中状态
                    for (int i=0;i<goodsList.size();i++){
                        if (selectedNatures!=null&&selectedNatures.size()>0){
                            for (int j=0;j<selectedNatures.size();j++){
                                if (goodsList.get(i).goods_id.equalsIgnoreCase(selectedNatures.get(j).id)){
                                    goodsList.get(i).isCheck=true;
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // After the first result arrives, the same button stops searching and instead
                    // returns the selection (see the tv_search branch of onClick).
                    tvSearch.setText("保存");
                    break;

            }
        }
    };


    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        // A missing entry becomes an empty string rather than null.
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        shopId = getIntent().getStringExtra("shopid");
        // This is null when the caller did not put "nature_choose" in the intent.
        selectedNatures= (ArrayList<GoodsNatureValue>) getIntent().getSerializableExtra("nature_choose");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_goodspackage_search);
        ButterKnife.bind(this);
        // The adapter is built on goodsList itself, not a copy, so it sees every change made by
        // the callbacks.
        adapter = new GoodsAdapter2(goodsList);
        mXlistView.setAdapter(adapter);
        mXlistView.setMode(PullToRefreshBase.Mode.BOTH);// 支持上拉 下拉刷新
        mXlistView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");// 刚上拉时显示的提示
        mXlistView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
        mXlistView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");// 上拉可以刷新时的提示
        mXlistView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");// 刚下拉时显示的提示
        mXlistView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");// 刷新时
        mXlistView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");// 下拉可以刷新时的提示

        // A pull down maps to onRefresh (page 1, replace) and a pull up maps to onLoadMore (next
        // page, append).
        mXlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
                //上啦刷新
                ShopPackageSearchGoodsActivity.this.onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
                //下拉刷新
                ShopPackageSearchGoodsActivity.this.onRefresh();
            }

        });

        et_search_content.requestFocus();
        et_search_content.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//设置软键盘的搜索按钮
        et_search_content.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //修改回车键功能
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(BaseActivity.getCurrentActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())){
                        onRefresh();
                    }else {
                        UIUtils.showToastSafe("请输入要搜索的商品名称");
                    }

                }
                // Returning false leaves the key event to the default handling as well.
                return false;
            }

        });
    }

    @OnClick({R.id.iv_clear,R.id.iv_back,R.id.tv_search})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_clear:
                // Resetting the label to search makes the next tap search again. selectedNatures
                // is not touched, so ticks made so far are kept.
                et_search_content.setText("");
                tvSearch.setText("搜索");
                goodsList.clear();
                if (adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // The button text decides the action: search while it reads 搜索, otherwise return
                // the selection.
                if ("搜索".equalsIgnoreCase(tvSearch.getText().toString().trim())){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(BaseActivity.getCurrentActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())){
                        onRefresh();
                    }else {
                        UIUtils.showToastSafe("请输入要搜索的商品名称");
                    }
                }else {
                    returnNatureResult();
                }
                break;
        }
    }

    /**
     * Requests the current page with whatever text is in the box. With empty text it only stops
     * the indicator.
     */
    public void onLoadMore() {
        if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())){
            loadMode = 4;
            searchGoods(et_search_content.getText().toString().trim(),shopId,page+"",HttpUrl.searchGoodsUrl);
        }else {
            mXlistView.onRefreshComplete();
        }
    }

    /**
     * A refresh always restarts from page 1. The response (code 2) then clears the list before
     * adding rows.
     */
    public void onRefresh() {
        if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())){
            loadMode = 3;
            page = 1;
            searchGoods(et_search_content.getText().toString().trim(),shopId,page+"",HttpUrl.searchGoodsUrl);
        }else {
            mXlistView.onRefreshComplete();
        }
    }

    /**
     * Renders each goods row with its name, price and a checkbox. The checkbox keeps the row's
     * isCheck flag and the activity's selectedNatures in step.
     */
    public class GoodsAdapter2 extends BaseListAdapter {

        private List<GoodsList.GoodsInfo> goodsList;

        public GoodsAdapter2(List<GoodsList.GoodsInfo> list) {
            super(list);
            goodsList = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final GoodsList.GoodsInfo goodsInfo = goodsList.get(position);
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                //改为ListView需要的item布局就可以了
                convertView = UIUtils.inflate(R.layout.item_goods_package);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvPrice= (TextView) convertView.findViewById(R.id.tv_price);
                holder.llCheckBox= (LinearLayout) convertView.findViewById(R.id.ll_cb);
                holder.checkBox= (CheckBox) convertView.findViewById(R.id.ck_check);
                holder.llLine= (LinearLayout) convertView.findViewById(R.id.ll_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The divider is hidden on the first row, so lines only appear between rows.
            if (position==0){
                holder.llLine.setVisibility(View.GONE);
            }else {
                holder.llLine.setVisibility(View.VISIBLE);
            }
            holder.checkBox.setChecked(goodsInfo.isCheck);
            // The listener is set on every bind so that a recycled row acts on the goods at its
            // current position, not the one it first showed.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unticking removes only the first selection entry whose id matches, ignoring
                    // case. Ticking appends a new entry with the goods' name and id.
                    if (goodsInfo.isCheck){
                        goodsInfo.isCheck=false;
                        for (int i=0;i<selectedNatures.size();i++){
                            if (selectedNatures.get(i).id.equalsIgnoreCase(goodsInfo.goods_id)){
                                selectedNatures.remove(i);
                                break;
                            }
                        }
                    }else {
                        goodsInfo.isCheck=true;
                        GoodsNatureValue goodsNatureValue=new GoodsNatureValue();
                        goodsNatureValue.name=goodsInfo.goods_name;
                        goodsNatureValue.id=goodsInfo.goods_id;
                        selectedNatures.add(goodsNatureValue);
                    }
                }
            });
            holder.tvName.setText(goodsInfo.goods_name);
            holder.tvPrice.setText("￥"+goodsInfo.goods_price);
            return convertView;
        }

        public class ViewHolder {
            public TextView tvName;
            public TextView tvPrice;
            public CheckBox checkBox;
            public LinearLayout llCheckBox;
            public LinearLayout llLine;
        }

    }

    /**
     * Returns the selection under "nature_search" with RESULT_OK, logs it as JSON, and closes the
     * screen.
     */
    private void returnNatureResult(){
        Intent intent=new Intent();
        intent.putExtra("nature_search",selectedNatures);
        setResult(RESULT_OK,intent);
        Gson gson=new Gson();
        System.out.println("----nature_search--"+gson.toJson(selectedNatures));
        finish();
    }
}
