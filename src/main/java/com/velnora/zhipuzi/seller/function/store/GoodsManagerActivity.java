/*
 * Shows a shop's goods in two lists, with categories on the left and the goods of the selected
 * category on the right. The seller can list or delist a single item, or switch to a batch mode
 * and list or delist all checked items at once. Requests go through OkhttpUtils to one shared
 * requestCallback, which branches on the request type: 1 for the list, 5 and 6 for single status
 * changes, and 7 and 8 for batch changes. It refills the goodsList and typeList instances that
 * back both adapters. Batch state is switched only by messages 0 and 1 to handler, and the goods
 * adapter rereads it on each redraw.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GoodsManagerActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.lv_type)
    ListView lv_type;
    @BindView(R.id.lv_goods)
    ListView lv_goods;
    @BindView(R.id.tv_piliang)
    TextView tvPiliang;
    @BindView(R.id.ck_check2)
    CheckBox ckCheck2;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    @BindView(R.id.ll_up)
    LinearLayout llUp;
    @BindView(R.id.ll_down)
    LinearLayout llDown;
    @BindView(R.id.ll_pop)
    LinearLayout llPop;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    /**
     * Holds the last Message built for handler. Each send creates a new instance, so a message
     * still in the queue is never changed.
     */
    private Message message;
    private TypeAdapter2 typeAdapter;
    private GoodsAdapter2 goodsAdapter;
    /**
     * The same instance is handed to GoodsAdapter2, so it is only cleared and refilled, never
     * replaced, to keep the adapter looking at the live data.
     */
    private ArrayList<GoodsList.GoodsInfo> goodsList = new ArrayList<>();
    /**
     * Shared with TypeAdapter2 in the same way as goodsList; replies clear and refill it in place.
     */
    private ArrayList<GoodsList.Classify> typeList = new ArrayList<>();
    /**
     * onRefresh resets this to 1, and a list reply bumps it when it carries rows.
     */
    private int page = 1;
    private String shopId;
    /**
     * "0" marks that no category is chosen yet. The first list reply swaps it for the first
     * category's id and reloads.
     */
    private String typeId = "0";
    /**
     * Collects the parameters of each request sent from this screen through putAll, so a key from
     * a later request overwrites the same key from an earlier one.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Read by GoodsAdapter2.getView to pick between the checkbox column and the per-row buttons.
     */
    private boolean batchMode = false;//是否为批量修改模式

    /**
     * One callback serves every request from this screen, and requestType picks the branch. Cases
     * 1, 5 and 6 break to the goodsAdapter refresh at the end. Cases 7, 8 and default return
     * before it.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestType) {
            switch (requestType) {
                case 1:
                    GoodsList goodsList2 = new com.google.gson.Gson().fromJson(jsonObject.toString(), GoodsList.class);
                    // page advances only when this reply had rows. For example, page 1 with 20
                    // rows makes page 2, while an empty reply leaves page unchanged.
                    if (goodsList2.data.goods_rows.size() > 0) {
                        page++;
                    }
                    // Both lists are emptied first, so each reply replaces the shown data rather
                    // than appending to it.
                    goodsList.clear();
                    typeList.clear();
                    typeList.addAll(goodsList2.data.goods_types);
                    // On first load the goods for the "0" id are not shown. Instead typeId becomes
                    // the first category's id and onRefresh asks for that category, whose reply
                    // then takes the else branch. With no categories, typeId stays "0" and the
                    // goods list stays empty.
                    if ("0".equals(typeId)) {//说明是首次加载页面，就要将第一个显示出来
                        if (typeList.size() > 0) {
                            typeId = typeList.get(0).type_id;
                            onRefresh();
                        }
                    } else {
                        goodsList.addAll(goodsList2.data.goods_rows);
                    }
                    // Only the category list is redrawn here; the goods list is redrawn after the
                    // switch.
                    typeAdapter.notifyDataSetChanged();


                    break;
                // Both single-item branches toast and reload the current category from page 1. The
                // reload's own reply redraws the list with the new status.
                case 5://正常中，点击变成暂停,更新变成暂停
                    UIUtils.showToastSafe("修改成功");
                    onRefresh();
                    break;
                case 6://暂停中，点击变成正常,更新变成正常
                    UIUtils.showToastSafe("修改成功");
                    onRefresh();
                    break;
                case 7://全部变成上架

                    // Any errmsg other than "ok" returns silently, so batch mode stays on and
                    // nothing is reloaded.
                    PublicFormatBean2 bean = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
                    if (!bean.errmsg.equals("ok")) {
                        return;
                    }
                    // The custom layout is put into the dialog's window after show(), and tv_tips
                    // is then looked up inside that layout.
                    final AlertDialog dialog4 = new AlertDialog.Builder(GoodsManagerActivity.this).create();
                    dialog4.show();
                    Window window4 = dialog4.getWindow();
                    window4.setContentView(R.layout.dialog_public4);
                    TextView tv_tips4 = (TextView) window4.findViewById(R.id.tv_tips);
                    // For example, a count of 3 gives "3个商品上架成功".
                    tv_tips4.setText(bean.data.count + "个商品上架成功");
                    // After 1200 ms the list reloads and message 0 leaves batch mode, which also
                    // unchecks everything, and then the dialog closes.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            onRefresh();
                            message = new Message();
                            message.what = 0;
                            handler.sendMessage(message);
                            dialog4.dismiss();

                        }
                    }, 1200);
                    // Returning skips the goodsAdapter refresh below; the delayed reload redraws
                    // the list instead.
                    return;
                case 8://全部变成暂停

                    // Same flow as case 7 but for delisting, with the count shown as "个商品下架成功".
                    PublicFormatBean2 bean2 = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
                    if (!bean2.errmsg.equals("ok")) {
                        return;
                    }
                    final AlertDialog dialog8 = new AlertDialog.Builder(GoodsManagerActivity.this).create();
                    dialog8.show();
                    Window window8 = dialog8.getWindow();
                    window8.setContentView(R.layout.dialog_public4);
                    TextView tv_tips8 = (TextView) window8.findViewById(R.id.tv_tips);
                    tv_tips8.setText(bean2.data.count + "个商品下架成功");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            onRefresh();
                            message = new Message();
                            message.what = 0;
                            handler.sendMessage(message);
                            dialog8.dismiss();

                        }
                    }, 1200);


                    return;
                // Unknown request types are ignored and cause no redraw.
                default:
                    return;

            }
            goodsAdapter.notifyDataSetChanged();
        }

        @Override
        public void onRetry(int requestType) {
            // Opens LoginActivity from whichever activity is current, without finishing this one,
            // so it stays on the back stack.
            Intent intent = new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class);
            startActivity(intent);
        }

        // Failure callbacks do nothing, so the lists keep their previous content and no message is
        // shown.
        @Override
        public void onObjectFailure(Object o, int requestType, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestType) {

        }

        @Override
        public void onFailure(Call httpCall, int requestType, Exception e) {

        }
    };

    /**
     * 获取商品列表
     */
    private void loadGoods(final String shopid, final String typeid, final String page, final String url, final String is_page) {
        // Only the exact string "false" blocks loading. A missing key reads as "" and the request
        // goes ahead.
        if (BaseApplication.getPrefs().getString("is_goods_list", "").equals("false")) {
            UIUtils.showToastSafe("没有查看查看商品的权限");
        } else {
            // This local map shadows the field. It is merged into this.params below, but the
            // request itself is built from the local map only.
            Map<String, String> params = new HashMap<>();
            params.put("username", BaseApplication.getPrefs().getString("username", ""));
            params.put("password", BaseApplication.getPrefs().getString("password", ""));
            params.put("shop_id", shopid);
            params.put("type_id", typeid);
            params.put("page", page);
            params.put("is_page", is_page);
            params.put("url", url);
            this.params.putAll(params);
            // The map from GetRequest2.old is what OkhttpUtils sends. The request type 1 routes
            // the reply to the list branch of requestCallback.
            HashMap<String, String> sign = GetRequest2.old(params);
            OkhttpUtils.getInstance().excuteOnUiThread(10, sign, url, requestCallback, 1, this);
        }


    }

    /**
     * The check state lives on the data items, not the row views, so it survives row recycling.
     * Clearing it and notifying redraws every visible checkbox unchecked.
     */
    public void unselectAll() {
        for (int i = 0; i < goodsList.size(); i++) {
            goodsList.get(i).isCheck = false;
        }
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * Mirror of unselectAll, driven by the header checkbox ckCheck2.
     */
    public void selectAll() {
        for (int i = 0; i < goodsList.size(); i++) {
            goodsList.get(i).isCheck = true;
        }
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * Takes the shop id from the "shopid" extra and starts the first load while typeId is still
     * "0". The adapters wrap the same list instances the callback later refills.
     */
    @Override
    public void initData() {
        if (getIntent() != null) {
            shopId = getIntent().getStringExtra("shopid");
            onRefresh();
        }
        typeAdapter = new TypeAdapter2(typeList);
        goodsAdapter = new GoodsAdapter2(goodsList);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_goods_manager);
        ButterKnife.bind(this);
        mToolbar.setTitleText("商品管理");
        // The "新增" menu entry is blanked when insert permission is exactly "false".
        if (BaseApplication.getPrefs().getString("is_goods_insert", "").equals("false")) {
            mToolbar.setMenuText("");
        } else {
            mToolbar.setMenuText("新增");
        }
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The flag is checked again at click time, so a change made after initView still
                // takes effect.
                if (BaseApplication.getPrefs().getString("is_goods_insert", "").equals("false")) {
                    mToolbar.setMenuText("");
                    UIUtils.showToastSafe("没有新建商品的权限");
                } else {
                    Intent intent = new Intent(BaseActivity.getCurrentActivity(), AddGoodsActivity.class);
                    intent.putExtra("shopid", shopId);
                    startActivity(intent);
                }

            }
        });
        // Single choice mode keeps one category highlighted. Row 0 is checked at start to match
        // the first-load choice of the first category.
        lv_type.setAdapter(typeAdapter);
        lv_type.setItemsCanFocus(true);
        lv_type.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a category stores its id and reloads from page 1. Unchecking ckCheck2
                // fires its listener only if it was checked, and that listener runs unselectAll on
                // the current goods.
                try {
                    typeId = typeList.get(position).type_id;
                    onRefresh();
                    ckCheck2.setChecked(false);
                } catch (Exception e) {
                    System.out.println("测试错了");
                }
            }
        });
        lv_type.setItemChecked(0, true);
        lv_goods.setAdapter(goodsAdapter);
        // A tap on a goods row opens the same edit screen as the row's edit button, keyed by shop
        // id and goods id.
        lv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BaseActivity.getCurrentActivity(), EditGoodsActivity.class);
                intent.putExtra("shopid", shopId);
                intent.putExtra("goodsid", goodsList.get(position).goods_id);
                startActivity(intent);
            }
        });
        // This listener also fires when the code calls setChecked with a different value, so
        // resetting the header checkbox clears every item's check.
        ckCheck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    selectAll();
                } else {
                    unselectAll();
                }
            }
        });
    }

    /**
     * Message 0 leaves batch mode: it shows tv_piliang, hides llPop and unchecks everything.
     * Message 1 enters batch mode.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    tvPiliang.setVisibility(View.VISIBLE);
                    llPop.setVisibility(View.GONE);
                    batchMode = false;
                    // unselectAll already notifies the adapter, so rows redraw with batchMode
                    // false. Case 1 notifies directly because it keeps the checks as they are.
                    unselectAll();
                    break;
                case 1:
                    tvPiliang.setVisibility(View.GONE);
                    llPop.setVisibility(View.VISIBLE);
                    batchMode = true;
                    goodsAdapter.notifyDataSetChanged();
                    break;

            }
        }
    };

    @Override
    @OnClick({R.id.tv_piliang, R.id.ll_cancel, R.id.ll_up, R.id.ll_down, R.id.rl_search})
    public void onClick(View view) {
        switch (view.getId()) {
            // Entering batch mode also clears the header checkbox, so the batch starts with
            // nothing checked if it had been checked before.
            case R.id.tv_piliang:
                message = new Message();
                message.what = 1;
                handler.sendMessage(message);
                ckCheck2.setChecked(false);
                break;
            case R.id.ll_cancel:
                message = new Message();
                message.what = 0;
                handler.sendMessage(message);
                break;
            // Only items that are both checked and currently CLOSED are sent, and checked NORMAL
            // items are skipped. The ids go as a JSON array string, e.g. ["12","15"], with is_new
            // "1". If none qualify, "[]" is still sent, with request type 7.
            case R.id.ll_up://上架

                List<String> list_up = new ArrayList<>();
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i).goods_status.equals("CLOSED") && goodsList.get(i).isCheck == true) {
                        list_up.add(goodsList.get(i).goods_id);
                    }
                }
                Map<String, String> params_up = new HashMap<>();
                params_up.put("username", BaseApplication.getPrefs().getString("username", ""));
                params_up.put("password", BaseApplication.getPrefs().getString("password", ""));
                params_up.put("goods_id", new com.google.gson.Gson().toJson(list_up));
                params_up.put("goods_status", "NORMAL");
                params_up.put("is_new", "1");
                params_up.put("url", HttpUrl.changestatusUrl);
                this.params.putAll(params_up);
                HashMap<String, String> sign4 = GetRequest2.old(params_up);
                OkhttpUtils.getInstance().excuteOnUiThread(10, sign4, HttpUrl.changestatusUrl, requestCallback, 7, this);
                break;
            // Mirror of the listing batch. It sends checked NORMAL items with goods_status CLOSED
            // under request type 8.
            case R.id.ll_down://下架

                List<String> list_down = new ArrayList<>();
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i).goods_status.equals("NORMAL") && goodsList.get(i).isCheck == true) {
                        list_down.add(goodsList.get(i).goods_id);
                    }
                }
                Map<String, String> params_down = new HashMap<>();
                params_down.put("username", BaseApplication.getPrefs().getString("username", ""));
                params_down.put("password", BaseApplication.getPrefs().getString("password", ""));
                params_down.put("goods_id", new com.google.gson.Gson().toJson(list_down));
                params_down.put("goods_status", "CLOSED");
                params_down.put("is_new", "1");
                params_down.put("url", HttpUrl.changestatusUrl);
                this.params.putAll(params_down);
                HashMap<String, String> sign5 = GetRequest2.old(params_down);
                OkhttpUtils.getInstance().excuteOnUiThread(10, sign5, HttpUrl.changestatusUrl, requestCallback, 8, this);
                break;
            // Opens the search screen for the same shop, passing the shop id under "shopid".
            case R.id.rl_search:
                Intent intent = new Intent(BaseActivity.getCurrentActivity(), GoodsSearchActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                break;

        }
    }

    /**
     * Always asks for page 1 of the current typeId with is_page "1". The page counter advanced in
     * the callback is not used to fetch further pages.
     */
    public void onRefresh() {
        page = 1;
        loadGoods(shopId, typeId, page + "", HttpUrl.getgoodslistUrl, "1");

    }


    /**
     * Consumes the isShouldRefreshGoodsList preference flag. The flag is reset before reloading,
     * so a later resume will not reload again unless something sets it anew.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (BaseApplication.getPrefs().getBoolean("isShouldRefreshGoodsList", false)) {
            BaseApplication.getPrefs().edit().putBoolean("isShouldRefreshGoodsList", false).apply();
            onRefresh();
        }
    }

    /**
     * Renders each category name into one TextView per row, keeping the view lookup in a holder
     * stored as the row's tag.
     */
    public class TypeAdapter2 extends BaseListAdapter {


        public TypeAdapter2(ArrayList<GoodsList.Classify> types) {
            super(types);
            // Keeps its own reference to the same list passed to super, for position lookups in
            // getView.
            this.types = types;
        }

        private ArrayList<GoodsList.Classify> types;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TypeViewHolder holder;
            final GoodsList.Classify classify = types.get(position);
            // A new row is inflated only when no recycled view is offered; otherwise the holder is
            // taken back from the tag.
            if (convertView == null) {
                holder = new TypeViewHolder();
                convertView = UIUtils.inflate(R.layout.item_choose_type);
                holder.typeView = (TextView) convertView.findViewById(R.id.type);
                convertView.setTag(holder);
            } else {
                holder = (TypeViewHolder) convertView.getTag();
            }
            holder.typeView.setText(classify.name);
            return convertView;
        }


        public class TypeViewHolder {
            public TextView typeView;
        }
    }

    /**
     * Renders each goods row: name, price, stock and status, plus either a batch checkbox or the
     * edit and status buttons, depending on batchMode.
     */
    public class GoodsAdapter2 extends BaseListAdapter {
        private List<GoodsList.GoodsInfo> goods;

        public GoodsAdapter2(List<GoodsList.GoodsInfo> goods) {
            super(goods);
            this.goods = goods;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GoodsViewHolder holder;
            final GoodsList.GoodsInfo goodsInfo = goods.get(position);
            if (convertView == null) {
                holder = new GoodsViewHolder();
                convertView = UIUtils.inflate(R.layout.item_goods_list);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.statusView = (TextView) convertView.findViewById(R.id.tv_statu);
                holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
                holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.ll_root);
                holder.checkLayout = (LinearLayout) convertView.findViewById(R.id.ll_cb);
                holder.stockView = (TextView) convertView.findViewById(R.id.tv_stock);
                holder.statusButton = (Button) convertView.findViewById(R.id.btn_click);
                holder.editButton = (Button) convertView.findViewById(R.id.btn_edit);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.ck_check);
                holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.ll_btn);
                holder.lineLayout = (LinearLayout) convertView.findViewById(R.id.ll_line);
                convertView.setTag(holder);
            } else {
                holder = (GoodsViewHolder) convertView.getTag();
            }
            // The divider is hidden only for the first row, so the list does not start with a
            // line.
            if (position == 0) {
                holder.lineLayout.setVisibility(View.GONE);
            } else {
                holder.lineLayout.setVisibility(View.VISIBLE);
            }

            // Batch mode shows the checkbox column and hides the per-row buttons, and normal mode
            // does the reverse.
            if (batchMode) {
                holder.checkLayout.setVisibility(View.VISIBLE);
                holder.buttonLayout.setVisibility(View.GONE);
            } else {
                holder.checkLayout.setVisibility(View.GONE);
                holder.buttonLayout.setVisibility(View.VISIBLE);
            }
            // The check is restored from the data on every bind because rows are recycled. A click
            // listener flips the data flag, and setChecked does not fire click listeners, so
            // binding never flips it.
            holder.checkBox.setChecked(goodsInfo.isCheck);
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goodsInfo.isCheck = !goodsInfo.isCheck;
                }
            });
            holder.nameView.setText(goodsInfo.goods_name);
            holder.priceView.setText("￥" + goodsInfo.goods_price);
            // Only CLOSED gets the gray look and the "上架" button; any other status shows as "正常".
            // The status button below acts only on exactly CLOSED or NORMAL.
            if (goodsInfo.goods_status.equals("CLOSED")) {
                holder.statusView.setTextColor(0xff333333);
                holder.statusView.setText("下架");
                holder.statusButton.setText("上架");
                // The drawable replaces the plain color just set. In the else branch, the white
                // color replaces a drawable left on a recycled row.
                holder.rootLayout.setBackgroundColor(0xfff5f5f5);
                holder.rootLayout.setBackgroundResource(R.drawable.layerlist_gray_bg);
            } else {
                holder.statusView.setTextColor(0xff40bf69);
                holder.statusView.setText("正常");
                holder.statusButton.setText("下架");
                holder.rootLayout.setBackgroundColor(0xffffffff);
            }
            // A null or empty stock value is shown as "库存  0".
            if (TextUtils.isEmpty(goodsInfo.stock)) {
                holder.stockView.setText("库存  0");
            } else {
                holder.stockView.setText("库存  " + goodsInfo.stock);
            }


            // Listeners are attached again on every bind, so a recycled row acts on the goods item
            // it now shows.
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BaseActivity.getCurrentActivity(), EditGoodsActivity.class);
                    intent.putExtra("shopid", shopId);
                    intent.putExtra("goodsid", goodsInfo.goods_id);
                    startActivity(intent);
                }
            });
            holder.statusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A single change sends a plain id rather than a JSON array, with is_new "0".
                    // Listing uses request type 6 and delisting uses 5, and both replies toast and
                    // reload the list.
                    if (goodsInfo.goods_status.equals("CLOSED")) {//暂停中，点击变成正常

                        Map<String, String> params_up = new HashMap<>();
                        params_up.put("username", BaseApplication.getPrefs().getString("username", ""));
                        params_up.put("password", BaseApplication.getPrefs().getString("password", ""));
                        params_up.put("goods_id", goodsInfo.goods_id);
                        params_up.put("goods_status", "NORMAL");
                        params_up.put("is_new", "0");
                        params_up.put("url", HttpUrl.changestatusUrl);
                        params.putAll(params_up);
                        HashMap<String, String> sign = GetRequest2.old(params_up);
                        OkhttpUtils.getInstance().excuteOnUiThread(10, sign, HttpUrl.changestatusUrl, requestCallback, 6, GoodsManagerActivity.this);

                    } else if (goodsInfo.goods_status.equals("NORMAL")) {//正常中，点击变成暂停

                        Map<String, String> params_down = new HashMap<>();
                        params_down.put("username", BaseApplication.getPrefs().getString("username", ""));
                        params_down.put("password", BaseApplication.getPrefs().getString("password", ""));
                        params_down.put("goods_id", goodsInfo.goods_id);
                        params_down.put("goods_status", "CLOSED");
                        params_down.put("is_new", "0");
                        params_down.put("url", HttpUrl.changestatusUrl);
                        params.putAll(params_down);
                        HashMap<String, String> sign5 = GetRequest2.old(params_down);
                        OkhttpUtils.getInstance().excuteOnUiThread(10, sign5, HttpUrl.changestatusUrl, requestCallback, 5, GoodsManagerActivity.this);
                    }
                }
            });


            return convertView;
        }

        /**
         * Caches the row's child views so rebinding a recycled row needs no further lookups.
         */
        public class GoodsViewHolder {
            public TextView nameView;
            public TextView priceView;
            public TextView statusView;
            public Button statusButton;
            public Button editButton;
            public LinearLayout rootLayout;
            public TextView stockView;
            public LinearLayout checkLayout;
            public CheckBox checkBox;
            public LinearLayout buttonLayout;
            public LinearLayout lineLayout;
        }
    }
}
