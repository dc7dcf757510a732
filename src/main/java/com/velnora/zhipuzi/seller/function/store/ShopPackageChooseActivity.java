/*
 * Lets a seller pick goods for a package: the left list shows goods categories and the right list
 * shows the goods of the selected category with checkboxes, while the picked goods are kept in
 * chosenNatures. initData reads the shop id, the incoming selection and a position from the
 * launching intent, then calls onRefresh, which sends a goods-list request. The callback replaces
 * both lists; on the first load (typeId "0") it picks the first category and requests again.
 * Checkbox taps add to or remove from chosenNatures, and the search screen can replace that list
 * through onActivityResult. Save returns the selection and position as the result; leaving
 * compares against initialNatures and asks for confirmation when they differ.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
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
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShopPackageChooseActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    @BindView(R.id.lv_type)
    ListView lv_type;
    @BindView(R.id.lv_goods)
    ListView lv_goods;


    /**
     * The same list instance is handed to GoodsAdapter2, so it is cleared and refilled in place
     * rather than reassigned, and the adapter is then notified.
     */
    private ArrayList<GoodsList.GoodsInfo> goodsList = new ArrayList<>();
    /**
     * Shared in the same way with ClassifyAdapter.
     */
    private ArrayList<GoodsList.Classify> classifyList = new ArrayList<>();
    private String shopId;
    /**
     * onRefresh sets this back to 1; the callback increments it only when a response has goods
     * rows.
     */
    private int page = 1;
    /**
     * "0" means no category has been picked yet; the first response replaces it with the first
     * category's type_id and reloads.
     */
    private String typeId = "0";

    /**
     * Every request's params are merged into this map with putAll, so later values overwrite
     * earlier ones under the same key.
     */
    private Map<String, String> requestParams = new HashMap<>();
    private ClassifyAdapter classifyAdapter;
    private GoodsAdapter2 goodsAdapter;

    /**
     * The intent or the search screen can replace this with null, so each reader checks for null
     * and the checkbox handler creates a new list when needed.
     */
    private ArrayList<GoodsNatureValue> chosenNatures = new ArrayList<>();
    /**
     * Read from the intent, defaulting to 0, and sent back unchanged with the result.
     */
    private int naturePosition;
    /**
     * Copy of the chosen list as passed in, used to tell whether the selection was changed.
     */
    private ArrayList<GoodsNatureValue> initialNatures;


    /**
     * The left button only closes the dialog; the right button finishes the activity without
     * returning a result, so edits are dropped.
     */
    private void showExitDialog() {
        View view = UIUtils.inflate(R.layout.dialog_template);
        final Dialog dialog = DialogUtils.centerDialog2(this, view);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        view.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                dialog.dismiss();
            }
        });
        tv_title.setText("确认退出？");
        tv_content.setText("退出后修改的内容不会保存，是否退出？");
        dialog.show();
    }

    /**
     * When the stored "is_goods_list" flag is exactly "false", only a toast is shown; a missing
     * flag reads as "" and lets the request go ahead. The stored username and password are sent
     * with the shop, category and paging values.
     */
    private void requestGoods(String shopId, String typeId, String page, String url, String isPage) {
        String isGoodsList = BaseApplication.getPrefs().getString("is_goods_list", "");
        if (isGoodsList.equals("false")) {
            UIUtils.showToastSafe("没有查看查看商品的权限");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("username", BaseApplication.getPrefs().getString("username", ""));
        params.put("password", BaseApplication.getPrefs().getString("password", ""));
        params.put("shop_id", shopId);
        params.put("type_id", typeId);
        params.put("page", page);
        params.put("is_page", isPage);
        params.put("url", url);
        requestParams.putAll(params);
        // The map sent over HTTP is the one built by GetRequest2.old from params, not the field of
        // the same name.
        HashMap<String, String> requestParams = GetRequest2.old(params);
        // Request code 1 is the value onJsonResponse checks for.
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, url, requestCallback, 1, this);
    }

    /**
     * Only onJsonResponse (for code 1) and onRetry act; the success and failure hooks do nothing.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {

        }

        @Override
        public void onJsonResponse(JSONObject json, int requestCode) {
            if (requestCode == 1) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                GoodsList goodslist = gson.fromJson(json.toString(), GoodsList.class);

                // The page advances only when rows came back, so an empty page leaves it as it
                // was.
                if (goodslist.data.goods_rows.size() > 0) {
                    page++;
                }
                // Both lists are cleared so that each response replaces the shown data instead of
                // appending to it.
                goodsList.clear();
                classifyList.clear();

                classifyList.addAll(goodslist.data.goods_types);
                // On the first load the goods rows are not shown; the first category is taken and
                // onRefresh requests its goods. With no categories, the goods list stays empty.
                if ("0".equals(typeId)) {
                    if (classifyList.size() > 0) {
                        typeId = classifyList.get(0).type_id;
                        onRefresh();
                    }
                } else {
                    // After copying the rows, each one whose goods_id matches a chosen id,
                    // ignoring case, is marked checked; for example, a chosen id "a1" marks the
                    // row "A1".
                    goodsList.addAll(goodslist.data.goods_rows);

                    //遍历新拿到的商品数据列表
                    for (int l = 0; l < goodsList.size(); l++) {
                        //遍历已选商品数据
                        if (chosenNatures != null && chosenNatures.size() > 0) {
                            for (int k = 0; k < chosenNatures.size(); k++) {
                                //与已选商品数据比较，如果相同，就改 isCheck 属性为 true
                                if (goodsList.get(l).goods_id.equalsIgnoreCase(chosenNatures.get(k).id)) {
                                    goodsList.get(l).isCheck = true;
                                }
                            }
                        }
                    }
                }

                // Both adapters are notified because both backing lists were rebuilt.
                classifyAdapter.notifyDataSetChanged();
                goodsAdapter.notifyDataSetChanged();

            }
        }

        @Override
        public void onObjectFailure(Object object, int mothed, Exception e) {

        }

        @Override
        public void onFailure(final Call call, int mothed, Exception throwable) {


        }


        @Override
        public void onRetry(int requestCode) {


            // A retry opens the login screen from the activity that is currently in front.
            Intent intent = new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class);

            startActivity(intent);
        }
    };

    //返回已选商品
    private void returnChosenNatures() {
        Intent intent = new Intent();
        // The whole current list goes back, including entries picked on the search screen that are
        // not in the visible category.
        intent.putExtra("nature_choose", chosenNatures);
        intent.putExtra("nature_position", naturePosition);

        setResult(Activity.RESULT_OK, intent);//设置返回数据
        finish();
        // The selection is printed as JSON to standard output after finish has been called.
        System.out.println("测试-------选择商品--nature_choose---" + new com.google.gson.Gson().toJson(chosenNatures));
    }

    //比较两个集合里面的元素是否一样
    public boolean isSameList(List l1, List l2) {
        if (l1 == null && l2 == null) {
            return true;
        } else if ((l1 == null && l2.size() == 0) || (l2 == null && l1.size() == 0)) {
            return true;
        } else if (l1 == null || l2 == null) {
            return false;
        }
        if (l1.size() != l2.size()) {
            return false;
        }

        // Comparing serialized text also compares every serialized field of each element, not just
        // the ids.
        if (!JSON.toJSONString(l1).equals(JSON.toJSONString(l2))) {

            return false;
        }

        return true;
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            shopId = getIntent().getStringExtra("shopid");
            chosenNatures = (ArrayList<GoodsNatureValue>) getIntent().getSerializableExtra("nature_choose");
            // The copy is a new list, so later adds and removes on chosenNatures leave this
            // baseline unchanged. The element objects are shared between the two lists.
            initialNatures = chosenNatures == null ? null : new ArrayList<>(chosenNatures);
            naturePosition = getIntent().getIntExtra("nature_position", 0);

            onRefresh();

        }
        // The adapters wrap the field lists that the callback fills; initView attaches them to the
        // two ListViews.
        classifyAdapter = new ClassifyAdapter(classifyList);
        goodsAdapter = new GoodsAdapter2(goodsList);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_goodspackage_manager);
        ButterKnife.bind(this);

        mToolbar.setTitleText("选择商品");

        mToolbar.setMenuText("保存");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                // The toolbar back button follows the same rule as the hardware back key.
                if (isSameList(initialNatures, chosenNatures)) {
                    finish();
                } else
                    showExitDialog();
            }

            @Override
            public void onMenuClick() {
                returnChosenNatures();
            }
        });
        //左侧分类列表
        lv_type.setAdapter(classifyAdapter);
        lv_type.setItemsCanFocus(true);
        // Single choice mode keeps the tapped category highlighted; item 0 is checked below to
        // match the first load, which picks the first category.
        lv_type.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // If the position lookup throws, typeId stays as it was and no reload happens.
                try {
                    typeId = classifyList.get(position).type_id;
                    onRefresh();
                } catch (Exception tyr) {

                }


            }

        });
        lv_type.setItemChecked(0, true);


        //右侧商品列表
        lv_goods.setAdapter(goodsAdapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results leave the selection untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //从商品搜索界面返回
            case 2:
                ArrayList<GoodsNatureValue> nature_search = (ArrayList<GoodsNatureValue>) data.getSerializableExtra("nature_search");
                System.out.println("测试-------nature_search-----" + new com.google.gson.Gson().toJson(nature_search));
                // The reference is replaced entirely by the search result, which may be null;
                // initialNatures is not changed, so back will still detect the edit.
                chosenNatures = nature_search;
                System.out.println("测试-------nature_choose--2---" + new com.google.gson.Gson().toJson(chosenNatures));

                // Rows matching the new list are checked. All other rows are unchecked.
                for (int k = 0; k < goodsList.size(); k++) {
                    // Each row is first reset and then checked again only when its id matches the
                    // new list, so items removed on the search screen become unchecked.
                    goodsList.get(k).isCheck = false;
                    if (chosenNatures != null && chosenNatures.size() > 0) {
                        for (int n = 0; n < chosenNatures.size(); n++) {
                            if (goodsList.get(k).goods_id.equalsIgnoreCase(chosenNatures.get(n).id)) {
                                goodsList.get(k).isCheck = true;
                            }
                        }

                    }
                }

                goodsAdapter.notifyDataSetChanged();


                break;
        }
    }

    @Override
    @OnClick({R.id.rl_search})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_search:
                // The search screen gets the shop id and the current selection, and its result
                // comes back under request code 2.
                Intent intent = new Intent(BaseActivity.getCurrentActivity(), ShopPackageSearchGoodsActivity.class);
                intent.putExtra("shopid", shopId);
                intent.putExtra("nature_choose", chosenNatures);
                startActivityForResult(intent, 2);
                break;


        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling never finishes the
        // activity without this check.
        if (KeyEvent.KEYCODE_BACK == keyCode) {

            if (isSameList(initialNatures, chosenNatures)) {
                finish();
            } else
                showExitDialog();

            return true;
        }
        // Other keys are passed to super.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Uses the view-holder pattern: each new row view is inflated once and its holder is kept in
     * the view's tag for reuse.
     */
    public class ClassifyAdapter extends BaseListAdapter {
        private ArrayList<GoodsList.Classify> classifies;

        public ClassifyAdapter(ArrayList<GoodsList.Classify> datas) {
            super(datas);
            classifies = datas;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ClassifyHolder classifyHolder = null;
            final GoodsList.Classify classify = classifies.get(position);
            if (convertView == null) {
                classifyHolder = new ClassifyHolder();

                convertView = UIUtils.inflate(R.layout.item_choose_type);
                classifyHolder.typeName = (TextView) convertView.findViewById(R.id.type);

                convertView.setTag(classifyHolder);
            } else {
                classifyHolder = (ClassifyHolder) convertView.getTag();

            }
            classifyHolder.typeName.setText(classify.name);


            return convertView;
        }

        public class ClassifyHolder {
            public TextView typeName;
        }
    }

    /**
     * Each row shows a goods name, its price prefixed with a currency sign, and a checkbox that
     * edits chosenNatures directly.
     */
    public class GoodsAdapter2 extends BaseListAdapter {
        private List<GoodsList.GoodsInfo> goods;

        public GoodsAdapter2(List<GoodsList.GoodsInfo> datas) {
            super(datas);
            this.goods = datas;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GoodsHolder goodsHolder = null;
            final GoodsList.GoodsInfo goodsInfo = goods.get(position);
            if (convertView == null) {
                goodsHolder = new GoodsHolder();

                convertView = UIUtils.inflate(R.layout.item_goods_package);
                goodsHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                goodsHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
                goodsHolder.checkLayout = (LinearLayout) convertView.findViewById(R.id.ll_cb);
                goodsHolder.checkBox = (CheckBox) convertView.findViewById(R.id.ck_check);
                goodsHolder.lineLayout = (LinearLayout) convertView.findViewById(R.id.ll_line);
                convertView.setTag(goodsHolder);
            } else {
                goodsHolder = (GoodsHolder) convertView.getTag();

            }
            // The separator is hidden on the first row only, and it must be set on every bind
            // because row views are recycled.
            if (position == 0)
                goodsHolder.lineLayout.setVisibility(View.GONE);
            else
                goodsHolder.lineLayout.setVisibility(View.VISIBLE);

            // The checked state and the click listener are set on every bind so that a recycled
            // view reflects and edits the item it now shows.
            goodsHolder.checkBox.setChecked(goodsInfo.isCheck);
            goodsHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle follows the model's isCheck rather than the checkbox's own state.
                    if (goodsInfo.isCheck) {
                        //原先选中，再次点击取消选中，并将该商品从已选列表删除
                        goodsInfo.isCheck = false;
                        // Only the first entry with a matching id, ignoring case, is removed.
                        for (int i = 0; chosenNatures != null && i < chosenNatures.size(); i++) {
                            if (chosenNatures.get(i).id.equalsIgnoreCase(goodsInfo.goods_id)) {
                                chosenNatures.remove(i);
                                break;
                            }
                        }
                    } else {
                        //原先未选中，再次点击选中，添加至已选列表
                        goodsInfo.isCheck = true;
                        // A new entry carries only the goods name and id.
                        GoodsNatureValue natureValue = new GoodsNatureValue();
                        natureValue.name = goodsInfo.goods_name;
                        natureValue.id = goodsInfo.goods_id;
                        if (chosenNatures == null) {
                            chosenNatures = new ArrayList<>();
                        }
                        chosenNatures.add(natureValue);

                    }
                }
            });


            goodsHolder.nameView.setText(goodsInfo.goods_name);
            goodsHolder.priceView.setText("￥" + goodsInfo.goods_price);


            return convertView;
        }

        public class GoodsHolder {
            public LinearLayout lineLayout;

            public TextView nameView;
            public TextView priceView;
            public LinearLayout checkLayout;
            public CheckBox checkBox;

        }


    }

    /**
     * Always restarts from page 1 of the current category, with is_page set to "1".
     */
    public void onRefresh() {
        page = 1;
        requestGoods(shopId, typeId, "" + page, HttpUrl.getgoodslistUrl, "1");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //商品列表标记为需要刷新时重新加载
        if (BaseApplication.getPrefs().getBoolean("isShouldRefreshGoodsList", false)) {
            // The flag is cleared before reloading, so each time it is set it causes only one
            // refresh.
            BaseApplication.getPrefs().edit().putBoolean("isShouldRefreshGoodsList", false).apply();
            onRefresh();
        }
    }
}
