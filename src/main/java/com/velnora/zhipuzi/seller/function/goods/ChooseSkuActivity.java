/*
 * Lets the user pick one goods SKU and returns its name, tag and id to the calling screen.
 * initData builds a local "all categories" entry and sends two requests through OkhttpUtils. Both
 * use the shared httpCallback: request id 2 fills typeList for the title popup, and request id 1
 * (from loadSkusByType or searchGoodsByName) refills goodsList. Both adapters hold the same list
 * objects as the activity, so each response clears and refills a list in place and then calls
 * notifyDataSetChanged. Choosing a popup category reloads SKUs for that id, tapping rows leaves at
 * most one item checked, and back, cancel and confirm each put the checked item's fields into the
 * result Intent and finish.
 */
package com.velnora.zhipuzi.seller.function.goods;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.GoodsNameBean;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.TitlePopupWindow;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChooseSkuActivity extends BaseActivity implements TitlePopupWindow.OnPopupItemListener {


    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.tpop)
    TitlePopupWindow mTpop;
    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.lv_goods)
    ListView mLvGoods;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Id of the last category chosen in the popup; it starts at "0", the same id initData gives
     * the all-categories entry.
     */
    private String typeId = "0";
    private ArrayList<GoodsNameBean.GoodsName> goodsList = new ArrayList<>();//所有商品数据
    private ArrayList<PublicFormatBean.PublicRows> typeList = new ArrayList<>();//所有类别
    /**
     * Each loader merges its own parameters in with putAll, so keys from earlier requests stay:
     * after initData it holds type=1 and type_id=0.
     */
    private Map<String, String> requestParams = new HashMap<>();
    private GoodsAdapter2 goodsAdapter;
    /**
     * Built locally in initData rather than read from the server; the category response always
     * puts it at index 0 of typeList.
     */
    private PublicFormatBean.PublicRows allCategory;
    private PopupAdapter popupAdapter;

    /**
     * Sends the trimmed search text as "name" with request id 1, the same id as loadSkusByType, so
     * search results replace whatever category list goodsList held; the editor action listener
     * only calls this for non-blank text.
     */
    private void searchGoodsByName() {
        Map<String, String> map = new HashMap<>();

        String search_content = et_search_content.getText().toString().trim();

        map.put("name", search_content);
        requestParams.putAll(map);
        // Only the local map is passed on, not requestParams, so each request carries just its own
        // key plus what the common-params helper adds.
        HashMap<String, String> commonParams = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonParams, HttpUrl.searchfoodbyname, httpCallback, 1, ChooseSkuActivity.this);
    }

    /**
     * Loads the SKUs of one category with request id 1; the id "0" belongs to the all-categories
     * entry.
     */
    private void loadSkusByType(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("type_id", id);
        requestParams.putAll(map);
        HashMap<String, String> commonParams = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonParams, HttpUrl.getfoodskulist, httpCallback, 1, ChooseSkuActivity.this);
    }

    private void loadSkuTypes() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        requestParams.putAll(map);
        HashMap<String, String> commonParams = GetRequest.getCommonRequestParams(map);
        // request id 2 so the response fills the category list
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonParams, HttpUrl.getskutypelist, httpCallback, 2, ChooseSkuActivity.this);
    }

    /**
     * Shared by all three requests; the id passed to excuteOnUiThread selects the branch. The
     * other callbacks are empty, so a failed request leaves both lists as they were.
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject json, int id) {
            switch (id) {
                case 1:
                    GoodsNameBean goodsNameBean = new Gson().fromJson(json.toString(), GoodsNameBean.class);
                    // The response replaces the list rather than appending to it, so a search
                    // result and a category load never mix.
                    goodsList.clear();
                    goodsList.addAll(goodsNameBean.data.rows);
                    goodsAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    PublicFormatBean publicBean = new Gson().fromJson(json.toString(), PublicFormatBean.class);
                    typeList.clear();
                    // Putting allCategory first keeps positions aligned with ids: popup position 0
                    // maps to "0", and position n maps to server row n-1.
                    typeList.add(allCategory);
                    typeList.addAll(publicBean.data.rows);
                    popupAdapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onFailure(Call call, int id, Exception e) {
        }

        @Override
        public void onJsonSuccess(JSONObject response, int id) {
        }

        @Override
        public void onRetry(int id) {
        }

        @Override
        public void onObjectFailure(Object response, int id, Exception e) {
        }

    };

    @Override
    public void initData() {

        // PublicRows is an inner class, so it needs an enclosing PublicFormatBean instance. It
        // must exist before the category response arrives, because that handler adds it to
        // typeList.
        allCategory = new PublicFormatBean().new PublicRows();
        allCategory.name = "全部分类";
        allCategory.id = "0";

        // The response handlers use popupAdapter and goodsAdapter, which initView creates, so
        // these requests rely on the views being set up before any response is handled.
        loadSkuTypes();
        loadSkusByType("0");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_choose_goodsku);
        ButterKnife.bind(this);

        //返回按钮
        mLlBack.setOnClickListener(new View.OnClickListener() { //回调
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                // With no checked item the Intent carries no extras, but the result is still
                // RESULT_OK.
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i).isCheck) {
                        intent.putExtra("popName", goodsList.get(i).name);
                        intent.putExtra("popTag", goodsList.get(i).tag);
                        intent.putExtra("popId", goodsList.get(i).id);

                    }
                }
                setResult(RESULT_OK, intent);
                finish();       //返回调用此Activity的Activity,即跳转2后,点返回回到1
            }
        });

        // The title starts on the all-categories entry, matching the first SKU request for id "0".
        mTpop.setTitle("全部分类");
        popupAdapter = new PopupAdapter(typeList);
        mTpop.initPopup(popupAdapter, -1, -1);
        mTpop.setOnPopupItemListener(this);

        goodsAdapter = new GoodsAdapter2(goodsList);
        mLvGoods.setAdapter(goodsAdapter);

        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Puts the cursor back at the end of the text after each change.
                et_search_content.setSelection(s.length());

            }
        });

        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank or whitespace-only input shows a toast instead of sending a request.
                    if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
                        searchGoodsByName();
                    } else {
                        UIUtils.showToastSafe("请输入要搜索的商品SKU名称");
                    }
                }
                // Returning false leaves the action unconsumed, so the default handling still
                // runs.
                return false;
            }
        });

        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the list locally without sending a request; goods show again only after a
                // category pick or a search.
                et_search_content.setText("");
                goodsList.clear();
                if (goodsAdapter != null) {
                    goodsAdapter.notifyDataSetChanged();
                }
            }
        });

        // The visible check marks come from each item's isCheck flag, which GoodsAdapter2 draws,
        // not from the ListView's own checked state.
        mLvGoods.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mLvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Lives in the listener, not in the data, so it keeps its value across list reloads.
            int selectedPosition = -1;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // wasChecked must be read before the loop resets every flag. Trace: the first tap
                // on row 2 checks it and sets selectedPosition to 2; a second tap on row 2 finds
                // it checked, clears all and resets to -1; a later tap on row 5 checks only row 5.
                boolean wasChecked = goodsList.get(position).isCheck();
                for (GoodsNameBean.GoodsName goodsName : goodsList) {
                    goodsName.setCheck(false);
                }

                if (selectedPosition != -1) {
                    if (selectedPosition == position && wasChecked) {
                        for (GoodsNameBean.GoodsName goodsName : goodsList) {
                            goodsName.setCheck(false);
                        }
                        selectedPosition = -1;
                    } else {
                        for (GoodsNameBean.GoodsName goodsName : goodsList) {
                            goodsName.setCheck(false);
                        }
                        goodsList.get(position).setCheck(true);
                        selectedPosition = position;
                    }
                } else {
                    //第一次点击
                    goodsList.get(position).setCheck(true);
                    selectedPosition = position;
                }

                goodsAdapter.notifyDataSetChanged();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i).isCheck) {
                        intent.putExtra("popName", goodsList.get(i).name);
                        intent.putExtra("popTag", goodsList.get(i).tag);
                        intent.putExtra("popId", goodsList.get(i).id);

                    }
                }
                setResult(RESULT_OK, intent);
                finish();       //返回调用此Activity的Activity,即跳转2后,点返回回到1
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i).isCheck) {
                        intent.putExtra("popName", goodsList.get(i).name);
                        intent.putExtra("popTag", goodsList.get(i).tag);
                        intent.putExtra("popId", goodsList.get(i).id);

                    }
                }
                setResult(RESULT_OK, intent);
                finish();       //返回调用此Activity的Activity,即跳转2后,点返回回到1
            }
        });
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * position indexes typeList, where 0 is allCategory, so choosing it reloads every SKU with id
     * "0".
     */
    @Override
    public void onItemSelected(int position) {

        typeId = typeList.get(position).id;
        loadSkusByType(typeId);

    }

//======================================================类别适配器

    public class PopupAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> typeRows;
        public PopupAdapter(ArrayList<PublicFormatBean.PublicRows> rows) {
            super(rows);
            typeRows = rows;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their old colour and icon, so every bind resets them first and
            // then highlights only the row at mTpop.getOptState().
            if (convertView == null) {
                convertView = View.inflate(ChooseSkuActivity.this, R.layout.item_popup_list, null);
            }
            PublicFormatBean.PublicRows bean = typeRows.get(position);
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_order_state);
            ImageView ivSelected = (ImageView) convertView.findViewById(R.id.iv_order_state);
            tvName.setText(bean.name);
            tvName.setTextColor(getResources().getColor(R.color.text_gray));
            ivSelected.setVisibility(View.GONE);
            if (position == mTpop.getOptState()) {
                tvName.setTextColor(getResources().getColor(R.color.green2));
                ivSelected.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

    }

    /**
     * Holds the same list object that the activity clears and refills, so notifyDataSetChanged
     * alone shows new data.
     */
    private class GoodsAdapter2 extends BaseListAdapter {

        private ArrayList<GoodsNameBean.GoodsName> goodsList;

        public GoodsAdapter2(ArrayList<GoodsNameBean.GoodsName> goodsList) {
            super(goodsList);
            this.goodsList = goodsList;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            GoodsNameBean.GoodsName goodnameBean = goodsList.get(position);

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = UIUtils.inflate(R.layout.item_chosegoodsku);

                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.rb_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameView.setText(goodnameBean.name);
            holder.tagView.setText(goodnameBean.tag);
            // Set on every bind, because a recycled row still shows the checkbox state of the item
            // it last held.
            holder.checkBox.setChecked(goodnameBean.isCheck() ? true : false);

            return convertView;
        }

        class ViewHolder {
            private TextView nameView;
            private TextView tagView;
            private CheckBox checkBox;
        }
    }

}
