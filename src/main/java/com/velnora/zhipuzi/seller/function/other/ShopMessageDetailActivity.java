/*
 * Shows one message thread between a shop and its customers and lets the seller post a reply.
 * initData reads the stored credentials and intent extras, builds the adapter over cachedRows and
 * requests page 1. Every request goes through the shared callback, which tells the two requests
 * apart by tag. Tag 2 merges each fetched page into cachedRows, the list the adapter displays. Tag
 * 5 is a sent reply: it clears everything and reloads page 1. pageNumber, loadMode and the shop
 * and customer ids from the last fetch are shared state that later requests depend on.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.mMessageXlistView.mMessageXListView;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 留言
 */
public class ShopMessageDetailActivity extends BaseActivity implements mMessageXListView.ImmessgeXListViewListener {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.xlv_content)
    mMessageXListView myXlistView;
    @BindView(R.id.bt_succeed)
    TextView bt_succeed;
    @BindView(R.id.message_can_reply)
    LinearLayout mMessageCanReply;
    @BindView(R.id.et_message_reply)
    EditText et_message_reply;

    private String username;
    private String password;
    private SharedPreferences prefs;
    private String messageId;
    private MessageAdapter adapter;
    private String shopName;

    /**
     * Scratch list used while merging a fetched page; cachedRows is what the screen actually
     * displays.
     */
    private ArrayList<PublicFormatBean.PublicRows> rows = new ArrayList<>();
    /**
     * Backing list of the adapter, so it must be changed in place with clear and addAll; assigning
     * a new list after the adapter is built would leave the list view showing the old one.
     */
    private ArrayList<PublicFormatBean.PublicRows> cachedRows = new ArrayList<>();
    private String shopId;
    /**
     * Next page to request; it starts at 1 and advances only after a non-empty page arrives.
     */
    private int pageNumber;
    private String customerId;
    private Date refreshTime;
    /**
     * Static, so the mode is shared by every instance of this screen and is read back by the
     * callback when a request starts.
     */
    private static int loadMode = 3; //当前加载模式 3下拉刷新，4上滑加载

    /**
     * Handles responses for both requests: requestCode 2 fetches messages and requestCode 5 sends
     * a reply.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            // Ends the pull-to-refresh or load-more animation chosen by the last gesture as soon
            // as the request begins; the null checks cover views that are not bound yet.
            switch (loadMode) {
                case 3:
                    if(myXlistView!=null){
                        myXlistView.stopRefresh();
                    }
                    break;
                case 4:
                    if(myXlistView!=null){
                        myXlistView.stopLoadMore();
                    }
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject json, int requestCode) {

        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {

        }

        @Override
        public void onRetry(int requestCode) {
            // Opens the login screen when the request layer asks for a retry.
            Intent intent = new Intent(ShopMessageDetailActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject json, int tag) {
            switch (tag) {
                case 5: //发送
                    // A reply was accepted, so the input is cleared and the thread is rebuilt from
                    // page 1 to include the new reply.
                    et_message_reply.setText("");
                    pageNumber = 1;
                    rows.clear();
                    cachedRows.clear();
                    loadMessages(messageId, pageNumber + "", 2);
                    break;
                case 2: //获取
                    if (loadMode == 4) {
                        rows.clear();
                    }
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    PublicFormatBean bean = gson.fromJson(json.toString(), PublicFormatBean.class);
                    // Keeps the shop and customer ids from the latest page; sendReply posts them,
                    // so a reply needs at least one completed fetch.
                    shopId = bean.data.shop_id;
                    customerId = bean.data.customer_id;
                    // An empty page tells the list there is nothing older to fetch.
                    if (bean.data.rows.size() == 0) {
                        myXlistView.noMoreData();
                    }
                    refreshTime = new Date(System.currentTimeMillis());
                    myXlistView.setRefreshTime(refreshTime);
                    // Page 1 replaces the display: rows is only a staging list here and ends empty
                    // while cachedRows holds the page.
                    if (pageNumber == 1) {
                        rows.addAll(bean.data.rows);
                        cachedRows.addAll(rows);
                        rows.clear();
                    } else if (pageNumber > 1) { //上拉加载
                        // Later pages hold older messages, so they go in front: with 10 cached
                        // rows and 20 fetched, rows becomes the 20 new ones followed by the 10,
                        // and cachedRows is refilled with those 30 in that order.
                        rows.clear();
                        rows.addAll(bean.data.rows);
                        rows.addAll(cachedRows);
                        cachedRows.clear();
                        cachedRows.addAll(rows);
                    }
                    adapter.notifyDataSetChanged();

                    // After older messages load, a page of 20 or more rows moves the selection to
                    // position size + 1, just past the prepended rows (21 for a page of 20).
                    if (pageNumber > 1) { //上拉加载，回到加载的底部
                        if (bean.data.rows.size() >= 20) {
                            myXlistView.setSelection(bean.data.rows.size() + 1);
                        }
                    } else if (pageNumber == 1) { //下拉刷新，显示最新的留言
                        myXlistView.setSelection(adapter.getCount());
                    }
                    // pageNumber advances only on non-empty pages, so a later pull asks for the
                    // same page number again.
                    if (bean.data.rows.size() > 0) {
                        pageNumber++;
                    }
                    break;
            }
        }
    };

    /**
     * Collects every parameter sent by either request; putAll merges, so keys from one call stay
     * until a later call overwrites them.
     */
    private Map<String, String> requestParams = new HashMap<>();

    //获取留言
    private void loadMessages(String id, String page, int requestCode) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("id", id);
        params.put("page", page);
        params.put("url", HttpUrl.getpersonmessageUrl);
        requestParams.putAll(params);
        HashMap<String, String> mParams2 = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, mParams2, HttpUrl.getpersonmessageUrl, callback, requestCode, this);
    }

    //发送留言
    private void sendReply(String message) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("shop_id", shopId); //留言对应商户的shop_id
        params.put("customer_id", customerId); //留言人的customer_id
        params.put("content", message);
        params.put("url", HttpUrl.replymessageUrl);
        requestParams.putAll(params);
        HashMap<String, String> mParams2 = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, mParams2, HttpUrl.replymessageUrl, callback, 5, this);
    }

    @Override
    public void initData() {

        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        if (getIntent() != null) {
            messageId = getIntent().getStringExtra("id");//留言id
            shopName = getIntent().getStringExtra("shop_name");
            pageNumber = 1;
            cachedRows = new ArrayList<>();
            rows = new ArrayList<>();
            if(myXlistView==null){
                initView();
            }
            adapter = new MessageAdapter(cachedRows);
            loadMessages(messageId, pageNumber + "", 2);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_shop_message_detail);
        ButterKnife.bind(this);
        // Names longer than 6 characters are cut to their first 5 plus an ellipsis, so a
        // 7-character name becomes 5 characters and "..."; a 6-character name is kept whole.
        if (!TextUtils.isEmpty(shopName) && shopName.length() > 6) {
            shopName = shopName.substring(0, 5) + "...";
        }
        mToolbar.setTitleText("店铺：" + shopName);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // Only pull-to-refresh is enabled; onRefresh fetches the next page number, which is how
        // older messages are reached.
        myXlistView.setPullRefreshEnable(true);
        myXlistView.setPullLoadEnable(false);
        myXlistView.setImmessgeXListViewListener(this);
        myXlistView.setAdapter(adapter);

        bt_succeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply is trimmed and must be 1 to 100 characters long before sendReply is
                // called.
                String string = et_message_reply.getText().toString().trim();
                if (TextUtils.isEmpty(string)) {
                    UIUtils.showToastSafe("留言不能为空哦！");
                } else if (string.length() > 100) {
                    UIUtils.showToastSafe("留言不能超过100个字符");
                } else {
                    sendReply(string);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMore() {
        loadMode = 4;
        loadMessages(messageId, pageNumber + "", 2);
    }

    @Override
    public void onRefresh() {
        loadMode = 3;
        loadMessages(messageId, pageNumber + "", 2);
    }


    //留言适配器
    public class MessageAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> items;

        public MessageAdapter(ArrayList<PublicFormatBean.PublicRows> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PublicFormatBean.PublicRows item = items.get(position);
            ViewHolder holder = null;
            // Inflates the row and looks up its three text views only for a new row; recycled rows
            // reuse the holder stored in the tag.
            if (convertView == null) {
                convertView = View.inflate(ShopMessageDetailActivity.this, R.layout.item_shop_message_detail, null);
                holder = new ViewHolder();
                holder.dateText = (TextView) convertView.findViewById(R.id.tv_message_date);
                holder.contentText = (TextView) convertView.findViewById(R.id.tv_message_content);
                holder.replyText = (TextView) convertView.findViewById(R.id.tv_message_reply);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // settype picks which of the two text views is shown; the other is hidden because a
            // recycled row may still be showing it.
            if (item.settype.equalsIgnoreCase("1")) { //settype=1显示为店掌柜的回复
                holder.contentText.setVisibility(View.GONE);
                holder.replyText.setVisibility(View.VISIBLE);
                holder.replyText.setText("店掌柜：" + item.message);
            } else if(item.settype.equalsIgnoreCase("0")){ //settype=0显示为用户的留言
                holder.replyText.setVisibility(View.GONE);
                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentText.setText(item.nickname + "：" + item.message);
            }

            holder.dateText.setText(item.init_time);

            return convertView;
        }

        public class ViewHolder {
            TextView contentText;
            TextView replyText;
            TextView dateText;
        }
    }
}
