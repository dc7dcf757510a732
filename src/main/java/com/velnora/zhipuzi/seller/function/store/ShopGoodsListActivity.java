/*
 * Shows one shop's goods in a pull-to-refresh list, filtered by a category picked from a popup.
 * The user can put goods on or off sale one at a time or in batches. Every server call goes
 * through OkhttpUtils with the shared requestCallback, and a request-type code (2 list, 5 and 6
 * single change, 7 and 8 batch change) tells onJsonResponse how to handle the reply. onRefresh and
 * onLoadMore set the paging fields page, loadMode and typeId before each list request.
 * messageHandler switches batch mode on and off, and the adapter reads batchMode and each item's
 * isCheck on every redraw.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.function.goods.AddGoodsActivity;
import com.velnora.zhipuzi.seller.function.goods.EditGoodsActivity;
import com.velnora.zhipuzi.seller.function.goods.GoodsSearchActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.TitlePopupWindow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the category popup's item listener, so onItemSelected receives the index of the chosen
 * entry in classifies.
 */
public class ShopGoodsListActivity extends BaseActivity implements TitlePopupWindow.OnPopupItemListener {
    private View rootView;
    private String shopId;
    private String insertPermission;
    private String listPermission;
    private GoodsListAdapter goodsAdapter;
    /**
     * Backing list shared with goodsAdapter; it is cleared and refilled in place and is assigned
     * only once in initData, so the adapter keeps seeing the same object.
     */
    private List<GoodsList.GoodsInfo> goodsList;
    /**
     * Popup entries; after each list reply it holds allClassify first and then the server's
     * categories, so index 0 maps to type_id 0.
     */
    private List<GoodsList.Classify> classifies;
    private GoodsList.Classify allClassify;
    /**
     * Next page to request. onRefresh resets it to 1, and it only advances when a reply brings at
     * least one row. For example, after page 1 returns 20 rows it becomes 2, and an empty page
     * leaves it unchanged, so the next pull-up asks for the same page again.
     */
    private int page = 1;
    /**
     * Sent as type_id with every list request; onItemSelected changes it.
     */
    private String typeId = "0";//分类类型查询，0为全部查询
    private SharedPreferences prefs;
    private String username;
    private String password;
    /**
     * Static, so one value is shared by every instance of this activity; onJsonResponse reads it
     * to choose between replacing the list (3) and appending to it (4).
     */
    private static int loadMode = 3;//3为刷新，4为加载更多
    /**
     * A new Message is created and stored here each time before it is sent to messageHandler.
     */
    private Message message;

    @BindView(R.id.iv_back)
    LinearLayout mIvBack;
    @BindView(R.id.tv_menu)
    TextView mTvMenu;
    @BindView(R.id.goods_list_popup)
    TitlePopupWindow goods_list_popup;
    @BindView(R.id.xlv_content)
    PullToRefreshListView mXlistView;
    @BindView(R.id.tv_piliang)
    TextView tv_piliang;
    @BindView(R.id.ll_pop)
    LinearLayout ll_pop;
    @BindView(R.id.ll_down)
    LinearLayout ll_down;
    @BindView(R.id.ll_up)
    LinearLayout ll_up;
    @BindView(R.id.ll_search_goods)
    LinearLayout mLlSearchGoods;
    @BindView(R.id.ll_cancel)
    LinearLayout mLlCancel;
    @BindView(R.id.ck_check2)
    CheckBox ck_check2;


    /**
     * Single callback for every request from this screen; each handler switches on the request
     * type given when the call was made.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            // Both modes end the pull-to-refresh animation as the request starts; the null checks
            // let this run even if the list view has not been bound yet.
            switch (loadMode) {
                case 4:
                    if (mXlistView != null) {
                        mXlistView.onRefreshComplete();
                    }
                    break;
                case 3:
                    if (mXlistView != null) {
                        mXlistView.onRefreshComplete();
                    }
                    break;
            }
        }

        @Override
        public void onJsonSuccess(JSONObject object, int requestType) {

        }

        @Override
        public void onFailure(okhttp3.Call call, int requestType, Exception e) {

        }

        @Override
        public void onRetry(int requestCode) {
            // A retry request is answered by opening the login screen.
            Intent i = new Intent(ShopGoodsListActivity.this, LoginActivity.class);
            startActivity(i);
        }

        @Override
        public void onJsonResponse(JSONObject object, int requestType) {
            // Only the list reply and single status changes reach notifyDataSetChanged at the end;
            // batch replies and unknown types return early.
            switch (requestType) {
                case 2://商品列表
                    // A refresh (mode 3) replaces the shown goods, while a load-more (mode 4)
                    // keeps the existing rows and appends the new page after them.
                    if (loadMode == 3) {
                        goodsList.clear();
                    }
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    GoodsList goodslist = gson.fromJson(object.toString(), GoodsList.class);
                    if (goodslist.data.goods_rows.size() > 0) {
                        page++;
                    }
                    goodsList.addAll(goodslist.data.goods_rows);
                    // Categories are rebuilt from scratch on every list reply, with allClassify
                    // kept in front.
                    classifies.clear();
                    classifies.add(allClassify);
                    classifies.addAll(goodslist.data.goods_types);
                    break;
                case 8://批量下架
                    com.google.gson.Gson gson2 = new com.google.gson.Gson();
                    PublicFormatBean2 publicFormatBean2 = gson2.fromJson(object.toString(), PublicFormatBean2.class);
                    // Any errmsg other than ok ends handling with no dialog and no refresh, and
                    // batch mode stays on.
                    if(!publicFormatBean2.errmsg.equals("ok")){
                        return;
                    }
                    // The tip dialog gets its custom layout on its window after show(); with a
                    // count of 3 it reads 3个商品下架成功.
                    final AlertDialog dialog2 = new AlertDialog.Builder(ShopGoodsListActivity.this).create();
                    dialog2.show();
                    Window window2 = dialog2.getWindow();
                    window2.setContentView(R.layout.dialog_public4);
                    TextView textView2 = (TextView) window2.findViewById(R.id.tv_tips);
                    textView2.setText(publicFormatBean2.data.count+"个商品下架成功");
                    Handler handler2 = new Handler();
                    // After 1.2 seconds the list reloads from page 1, message 0 leaves batch mode,
                    // and the dialog is closed.
                    handler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onRefresh();
                            message = new Message();
                            message.what = 0;
                            messageHandler.sendMessage(message);
                            dialog2.dismiss();
                        }
                    }, 1200);//1.2秒后执行Runnable中的run方法
                    return;
                // Same flow as batch off-shelf, with a success text for putting goods on sale.
                case 7://批量上架
                    com.google.gson.Gson gson3 = new com.google.gson.Gson();
                    PublicFormatBean2 publicFormatBean3 = gson3.fromJson(object.toString(), PublicFormatBean2.class);
                    if(!publicFormatBean3.errmsg.equals("ok")){
                        return;
                    }
                    final AlertDialog dialog3 = new AlertDialog.Builder(ShopGoodsListActivity.this).create();
                    dialog3.show();
                    Window window = dialog3.getWindow();
                    window.setContentView(R.layout.dialog_public4);
                    TextView textView3 = (TextView) window.findViewById(R.id.tv_tips);
                    textView3.setText(publicFormatBean3.data.count+"个商品上架成功");
                    Handler handler3 = new Handler();
                    handler3.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onRefresh();
                            message = new Message();
                            message.what = 0;
                            messageHandler.sendMessage(message);
                            dialog3.dismiss();
                        }
                    }, 1200);//1.2秒后执行Runnable中的run方法
                    return;
                // Single-item changes share one path: a toast, then a full reload from page 1 so
                // the row shows the server's new status.
                case 6:
                case 5://单个商品上下架
                    UIUtils.showToastSafe("修改成功");
                    onRefresh();
                    break;
                default:
                    return;
            }
            // Redraws the list after a list reply or a single status change.
            goodsAdapter.notifyDataSetChanged();
        }

        @Override
        public void onObjectFailure(Object response, int requestType, Exception e) {
        }

    };

    /**
     * Every request's parameters are merged in here with putAll, so later calls overwrite keys set
     * by earlier ones, and keys a call doesn't set keep their earlier values.
     */
    private Map<String, String> requestParams = new HashMap<String, String>();

    /**
     * 请求网络,查询商品列表
     * type_id为0时，查找全部分类
     *
     * @param shopId   分店id
     * @param type_id  分类id
     * @param page     页数
     * @param url      请求地址
     */
    private void requestGoodsList(String shopId, String type_id, String page, String url) {
        // Only the exact string false blocks the request; an empty or missing permission value
        // lets it through.
        if(listPermission.equals("false")){
            UIUtils.showToastSafe("没有查看查看商品的权限");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", username);
        map.put("password", password);
        map.put("shop_id", shopId);
        map.put("type_id", type_id);
        map.put("page", page);
        map.put("url", url);
        requestParams.putAll(map);
        // The parameter map, url included, is turned into request headers by GetRequest2.old and
        // sent; type 2 marks the reply as a goods list.
        HashMap<String, String> headers = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, headers, url,
                requestCallback, 2, this);
    }

    @Override
    public void initData() {
        // Reads login credentials and the two permission flags saved in preferences; a missing key
        // yields an empty string, which the permission checks do not treat as false.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        listPermission = prefs.getString("is_goods_list", "");
        insertPermission = prefs.getString("is_goods_insert", "");
        classifies = new ArrayList<GoodsList.Classify>();
        // allClassify is the fixed all-categories entry, with the same type_id 0 that typeId
        // starts with.
        allClassify = new GoodsList.Classify();
        allClassify.name = "全部分类";
        allClassify.type_id = "0";
        goodsList = new ArrayList<GoodsList.GoodsInfo>();
        // initView later hands goodsAdapter and classifies to the views and reads
        // insertPermission, so it depends on this method having run first.
        goodsAdapter = new GoodsListAdapter(goodsList);
        // The shop id comes from the shopid extra, and the first page is requested right away.
        if(getIntent() != null){
            shopId = getIntent().getStringExtra("shopid");
            onRefresh();
        }

    }


    @Override
    public void initView() {
        rootView = View.inflate(this, R.layout.activity_goods_list, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        mTvMenu.setText("新增");
        // Without insert permission the add button is hidden; the click handler repeats the same
        // check before opening the add screen.
        if(insertPermission.equals("false")){
            mTvMenu.setVisibility(View.GONE);
        }
        mTvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(insertPermission.equals("false")){
                    mTvMenu.setVisibility(View.GONE);
                    UIUtils.showToastSafe("没有新建商品的权限");
                }else{
                    // The add screen receives the shop id under the same shopid key this screen
                    // was started with.
                    Intent intent = new Intent(ShopGoodsListActivity.this, AddGoodsActivity.class);
                    intent.putExtra("shopid", shopId);
                    startActivity(intent);
                }
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        goods_list_popup.setTitle("全部分类");
        // getView reads classifies directly, so rows reflect the list rebuilt by the latest list
        // reply.
        ClassifyPopupAdapter popupAdapter = new ClassifyPopupAdapter(classifies);
        goods_list_popup.initPopup(popupAdapter, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        goods_list_popup.setOnPopupItemListener(this);
        mXlistView.setAdapter(goodsAdapter);
        // Mode BOTH lets pull-down reload page 1 and pull-up append the next page; the proxy calls
        // below set labels for the footer (false, true) and the header (true, false).
        mXlistView.setMode(PullToRefreshBase.Mode.BOTH);
        mXlistView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mXlistView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mXlistView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        mXlistView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mXlistView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mXlistView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        mXlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }
        });
        mLlSearchGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens in its own screen for the same shop.
                Intent intent = new Intent(ShopGoodsListActivity.this, GoodsSearchActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
            }
        });

        mLlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel sends message 0, which leaves batch mode without changing any item's
                // isCheck.
                message = new Message();
                message.what = 0;
                messageHandler.sendMessage(message);
            }
        });

        // 上架
        ll_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only goods that are checked and currently CLOSED are sent, so checked goods
                // already on sale are skipped. The ids go as a JSON array such as ["12","15"] with
                // is_new 1, and type 7 routes the reply to the batch-on handler.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < goodsList.size(); i++) {
                    if(goodsList.get(i).goods_status.equals("CLOSED") && goodsList.get(i).isCheck){
                        list.add(goodsList.get(i).goods_id);
                    }
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("username", username);
                map.put("password", password);
                map.put("goods_id", new com.google.gson.Gson().toJson(list));
                map.put("goods_status", "NORMAL");
                map.put("is_new", "1");
                map.put("url", HttpUrl.changestatusUrl);
                requestParams.putAll(map);
                HashMap<String, String> headers = GetRequest2.old(map);
                OkhttpUtils.getInstance().excuteOnUiThread(10, headers, HttpUrl.changestatusUrl,
                        requestCallback, 7, ShopGoodsListActivity.this);
            }
        });

        // 下架
        ll_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the on-shelf button: checked NORMAL goods are sent with status CLOSED,
                // and type 8 routes the reply.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < goodsList.size(); i++) {
                    if(goodsList.get(i).goods_status.equals("NORMAL") && goodsList.get(i).isCheck){
                        list.add(goodsList.get(i).goods_id);
                    }
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("username", username);
                map.put("password", password);
                map.put("goods_id", new com.google.gson.Gson().toJson(list));
                map.put("goods_status", "CLOSED");
                map.put("is_new", "1");
                map.put("url", HttpUrl.changestatusUrl);
                requestParams.putAll(map);
                HashMap<String, String> headers = GetRequest2.old(map);
                OkhttpUtils.getInstance().excuteOnUiThread(10, headers, HttpUrl.changestatusUrl,
                        requestCallback, 8, ShopGoodsListActivity.this);
            }
        });

        tv_piliang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Message 1 shows the batch bar and hides this button. Unchecking the select-all
                // box fires its listener only if it was checked, and that listener then clears
                // every item's check.
                message = new Message();
                message.what = 1;
                messageHandler.sendMessage(message);
                batchMode = true;
                ck_check2.setChecked(false);
            }
        });

        ck_check2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking selects every loaded item and unchecking clears them all; both act only
                // while batchMode is on.
                if (isChecked) {
                    btnSelectAllList(ck_check2);
                } else {
                    btnNoList(ck_check2);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onItemSelected(int pos) {
        // pos indexes classifies, so picking the first row (allClassify) sets typeId to 0 and
        // reloads all categories from page 1.
        typeId = classifies.get(pos).type_id;
        onRefresh();
    }

    public void onRefresh() {
        // Mode 3 makes the reply replace the list, and the page starts again from 1.
        loadMode = 3;
        page = 1;
        requestGoodsList(shopId, typeId, "" + page, HttpUrl.getgoodslistUrl);
    }

    public void onLoadMore() {
        // Requests the current page in mode 4 so the reply is appended; page was already advanced
        // by the last non-empty reply.
        loadMode = 4;
        requestGoodsList(shopId, typeId, "" + page, HttpUrl.getgoodslistUrl);
    }


    /**
     * 分类弹窗的适配器
     */
    public class ClassifyPopupAdapter extends BaseListAdapter {

        public ClassifyPopupAdapter(Collection<GoodsList.Classify> mDatas) {
            super(mDatas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(ShopGoodsListActivity.this, R.layout.item_popup_list, null);
            }
            TextView category = (TextView) convertView.findViewById(R.id.tv_order_state);
            ImageView selected = (ImageView) convertView.findViewById(R.id.iv_order_state);
            category.setText(classifies.get(position).name);
            // Every row is reset to gray with the tick hidden, because recycled views keep old
            // styling; only the row at the popup's current choice turns green with its tick shown.
            category.setTextColor(getResources().getColor(R.color.text_gray));
            selected.setVisibility(View.GONE);
            int optState = goods_list_popup.getOptState();
            if (position == optState) {
                category.setTextColor(getResources().getColor(R.color.green2));
                selected.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Renders one goods row and wires its buttons, reading batchMode and the item's isCheck on
     * every bind.
     */
    public class GoodsListAdapter extends BaseListAdapter {
        private List<GoodsList.GoodsInfo> goods;

        public GoodsListAdapter(List<GoodsList.GoodsInfo> mDatas) {
            super(mDatas);
            this.goods = mDatas;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // goodsInfo is captured by the click listeners below, which are set again on each bind
            // so a recycled row acts on its current item.
            final GoodsList.GoodsInfo goodsInfo = goods.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = UIUtils.inflate(R.layout.item_goods_list);
                holder.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);//商品名称
                holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_statue);//商品状态，正常或者下架
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);//商品价格
                holder.layoutBg = (LinearLayout) convertView.findViewById(R.id.rl_bg);//背景
                holder.layoutCheck = (LinearLayout) convertView.findViewById(R.id.ll_cb);
                holder.tvStock = (TextView) convertView.findViewById(R.id.tv_stock);//库存展示
                holder.btnPutOnOff = (Button) convertView.findViewById(R.id.btn_click);//上下架
                holder.btnEdit = (Button) convertView.findViewById(R.id.btn_edit);//编辑商品
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.ck_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The checkbox column shows only in batch mode, which is why entering or leaving it
            // calls notifyDataSetChanged.
            if (batchMode) {
                holder.layoutCheck.setVisibility(View.VISIBLE);
            } else {
                holder.layoutCheck.setVisibility(View.GONE);
            }
            // Check state lives in the item, not the view: it is restored here and toggled on
            // click, so it survives scrolling and recycling.
            holder.checkBox.setChecked(goodsInfo.isCheck);
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goodsInfo.isCheck = !goodsInfo.isCheck;
                }
            });
            //设置数据
            holder.tvGoodsName.setText(goodsInfo.goods_name);
            holder.tvPrice.setText("￥" + goodsInfo.goods_price);
            // Any status other than CLOSED is drawn as on sale.
            if (goodsInfo.goods_status.equals("CLOSED")) {
                holder.tvStatus.setTextColor(0xff333333);
                holder.tvStatus.setText("下架");
                holder.btnPutOnOff.setText("上架");
                holder.layoutBg.setBackgroundColor(0xfff5f5f5);
                holder.layoutBg.setBackgroundResource(R.drawable.layerlist_gray_bg);
            } else {
                holder.tvStatus.setTextColor(0xff40bf69);
                holder.tvStatus.setText("正常");
                holder.btnPutOnOff.setText("下架");
                holder.layoutBg.setBackgroundColor(0xffffffff);
            }
            // An empty or null stock is shown as 0.
            if (TextUtils.isEmpty(goodsInfo.stock)) {
                holder.tvStock.setText("库存  0");
            } else {
                holder.tvStock.setText("库存  " + goodsInfo.stock);
            }
            holder.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShopGoodsListActivity.this, EditGoodsActivity.class);
                    intent.putExtra("shopid", shopId);
                    // The edit screen gets both the shop id and this item's goods id.
                    intent.putExtra("goodsid", goodsInfo.goods_id);
                    startActivity(intent);
                }
            });
            holder.btnPutOnOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //上下架
                    if (goodsInfo.goods_status.equals("CLOSED")) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("username", username);
                        map.put("password", password);
                        map.put("goods_id", goodsInfo.goods_id);
                        map.put("goods_status", "NORMAL");
                        map.put("is_new", "0");
                        map.put("url", HttpUrl.changestatusUrl);
                        requestParams.putAll(map);
                        HashMap<String, String> headers = GetRequest2.old(map);
                        OkhttpUtils.getInstance().excuteOnUiThread(10, headers, HttpUrl.changestatusUrl,
                                requestCallback, 6, ShopGoodsListActivity.this);
                    } else {
                        if (!goodsInfo.goods_status.equals("NORMAL")) {
                            return;
                        }
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("username", username);
                        map.put("password", password);
                        map.put("goods_id", goodsInfo.goods_id);
                        map.put("goods_status", "CLOSED");
                        map.put("is_new", "0");
                        map.put("url", HttpUrl.changestatusUrl);
                        requestParams.putAll(map);
                        HashMap<String, String> headers = GetRequest2.old(map);
                        OkhttpUtils.getInstance().excuteOnUiThread(10, headers, HttpUrl.changestatusUrl,
                                requestCallback, 5, ShopGoodsListActivity.this);
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the row's views in the tag so findViewById runs only when a row is first
         * inflated.
         */
        public class ViewHolder {
            public TextView tvGoodsName;
            public TextView tvStatus;
            public TextView tvPrice;
            public LinearLayout layoutBg;
            public LinearLayout layoutCheck;
            public TextView tvStock;
            public Button btnPutOnOff;
            public Button btnEdit;
            public CheckBox checkBox;
        }
    }

    public void btnNoList(View v) {
        // Clears every loaded item's check only while batch mode is on, then redraws.
        if (batchMode) {
            for (int i = 0; i < goodsList.size(); i++) {
                goodsList.get(i).isCheck = false;
            }
            goodsAdapter.notifyDataSetChanged();
        }
    }

    public void btnSelectAllList(View v) {
        // Checks every loaded item only while batch mode is on, then redraws.
        if (batchMode) {
            for (int i = 0; i < goodsList.size(); i++) {
                goodsList.get(i).isCheck = true;
            }
            goodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True while the batch bar is shown; the adapter shows row checkboxes only when it is set.
     */
    private boolean batchMode = false;

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 switches to normal mode and message 1 to batch mode by swapping tv_piliang
            // and the batch bar ll_pop. The handler then redraws so rows show or hide their
            // checkboxes, and other codes are ignored.
            switch (msg.what) {
                case 0:
                    tv_piliang.setVisibility(View.VISIBLE);
                    ll_pop.setVisibility(View.GONE);
                    batchMode = false;
                    break;
                case 1:
                    tv_piliang.setVisibility(View.GONE);
                    ll_pop.setVisibility(View.VISIBLE);
                    batchMode = true;
                    break;
                default:
                    return;
            }
            goodsAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // One-shot flag in preferences: it is cleared before the reload so later resumes don't
        // reload again. prefs is set in initData, so this depends on that having run.
        boolean isRefresh = prefs.getBoolean("isShouldRefreshGoodsList", false);
        if(isRefresh){
            prefs.edit().putBoolean("isShouldRefreshGoodsList", false).apply();
            onRefresh();
        }
    }
}
