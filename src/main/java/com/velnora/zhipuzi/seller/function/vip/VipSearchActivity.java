/*
 * Searches members by the text typed into the search field, posts the query to a remote lookup,
 * and lists the returned rows, each of which opens a detail screen when tapped. initView sets the
 * layout, binds the views, then wires the back button, the keyboard search action, the adapter and
 * the row click. The `rows` list is shared: the adapter draws it, the row click reads from it, and
 * the response handler clears and refills it in place. Each search is sent with action 1, and only
 * a JSON response carrying action 1 refreshes the list. Every callback dismisses the loading
 * dialog, and a retry callback also opens the login screen.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VipSearchActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.lv_list)
    ListView mLvList;
    /**
     * The adapter keeps this same list instance, so it must be changed in place rather than
     * reassigned, or the list view would keep showing the old list.
     */
    private ArrayList<PublicFormatBean.PublicRows> rows = new ArrayList<PublicFormatBean.PublicRows>();
    /**
     * A new dialog is made for each search; the callbacks check for null and isShowing before
     * dismissing it.
     */
    private MessageDialog loadingDialog;
    public VipSearchAdapter adapter;
    /**
     * Each search copies its four parameters in with putAll, so a later search overwrites the same
     * keys.
     */
    private Map<String, String> params = new HashMap<String, String>();

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The layout must be set before binding, because the binding looks up required views by ID
        // in the content view.
        setContentView(R.layout.activity_vipsearch);

        ButterKnife.bind(this);

        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_search_content.requestFocus();
        // Shows a search key on the keyboard; the listener below reacts only to this action ID.
        et_search_content.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Input is trimmed, so whitespace-only text gets the prompt toast and sends no
                    // request; for example "  138 " searches "138".
                    if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
                        //搜索
                        searchMember(et_search_content.getText().toString().trim());
                    } else {
                        UIUtils.showToastSafe("请输入会员卡号或手机号");
                    }

                }
                // Reports the action as not consumed, so the default editor handling still runs.
                return false;
            }
        });

        adapter=new VipSearchAdapter(rows);
        mLvList.setAdapter(adapter);

        mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes `rows` directly, which holds because the adapter's items
                // are this same list and no header views are added.
                Intent intent = new Intent(VipSearchActivity.this, VipDetailNewActivity.class);
                intent.putExtra("name", rows.get(position).name);
                intent.putExtra("balance", rows.get(position).balance);
                intent.putExtra("card_no", rows.get(position).card_no);
                intent.putExtra("sex", rows.get(position).sex);
                intent.putExtra("address", rows.get(position).address);
                intent.putExtra("birthday", rows.get(position).birthday);
                intent.putExtra("phone", rows.get(position).phone);
                intent.putExtra("id", rows.get(position).id);
                intent.putExtra("freeze", rows.get(position).freeze);
                intent.putExtra("lewaimai_customer_id", rows.get(position).lewaimai_customer_id);
                startActivity(intent);
            }
        });
    }


    /**
     * Caches a row's three text views so a recycled row view skips the findViewById lookups.
     */
    public class VipSearchViewHolder {
        public TextView cardNoView;
        public TextView nameView;
        public TextView balanceView;
    }
    /**
     * Holds its own reference to the list it is given, which here is the activity's `rows`.
     */
    public class VipSearchAdapter extends BaseListAdapter{

        private ArrayList<PublicFormatBean.PublicRows> items;

        public VipSearchAdapter(ArrayList<PublicFormatBean.PublicRows> items) {
            super(items);
            this.items=items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PublicFormatBean.PublicRows item = items.get(position);
            VipSearchViewHolder holder;
            // 复用convertView
            if (convertView==null) {

                holder=new VipSearchViewHolder();
                // A row view is inflated only when no recycled view is offered, and its holder is
                // stored as the view's tag for reuse.
                convertView = UIUtils.inflate(R.layout.item_vipsearch);
                holder.cardNoView = (TextView) convertView.findViewById(R.id.tv_card_no);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.balanceView = (TextView) convertView.findViewById(R.id.tv_yue);
                convertView.setTag(holder);
            }else {
                holder = (VipSearchViewHolder) convertView.getTag();
            }
            // Card number and name get label prefixes; the balance string is shown as received.
            holder.cardNoView.setText("会员卡号："+item.card_no);
            holder.nameView.setText("姓名："+item.name);
            holder.balanceView.setText(item.balance);
            return convertView;
        }
    }


    /**
     * Shows the loading dialog, builds the query with type "1" and empty card_identify and
     * customer_id, merges it with the common request parameters, and sends it tagged with action
     * 1.
     */
    private void searchMember(final String content) {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();

        Map<String, String> temp = new HashMap<>();
        temp.put("type", "1");
        temp.put("content", content);
        temp.put("card_identify", "");
        temp.put("customer_id", "");
        params.putAll(temp);

        final HashMap<String, String> hashMap = GetRequest.getCommonRequestParams(temp);
        // The action value 1 passed here is what onJsonResponse checks before touching the list.
        OkhttpUtils.getInstance().excuteOnUiThread(10, hashMap, HttpUrl.findmember, httpCallback, 1, this);
    }


    /**
     * One callback serves every request from this screen; each path dismisses the loading dialog
     * if it is showing.
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onObjectFailure(Object t, int action, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject json, int action) {
            if(action==1){
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // Gson leaves fields missing from the JSON as null, so the response must contain
                // data.rows or the addAll below throws.
                PublicFormatBean data=new com.google.gson.Gson().fromJson(json.toString(),PublicFormatBean.class);
                // Clearing and refilling the shared list, then notifying, redraws the list view;
                // an empty result empties it.
                rows.clear();
                rows.addAll(data.data.rows);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject json, int action) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int action, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int action) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // After dismissing the dialog the login screen is started on top of this one, which is
            // not finished.
            startActivity(new Intent(VipSearchActivity.this, LoginActivity.class));
        }
    };

    @Override
    public void onClick(View v) {

    }
}
