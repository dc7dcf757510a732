/*
 * Shows the seller's shop messages in a pull-to-refresh list, filtered by a shop picked from a
 * title popup, and lets the user mark every unread message as read. initData reads the stored
 * credentials and the is_message_list permission, asks for the shop list, binds the views if
 * needed, then refreshes with shop id "0". Every request goes through one HttpCallback, which
 * picks its handling by request type: 1 for the unread count, 7 for shop names, 2 for a page of
 * messages and 8 for mark-all-read. The page counter, listMode and the messages list are shared by
 * onRefresh, onLoadMore and the type-2 handler; a refresh resets the page to 1 and replaces the
 * list, while a load-more appends to it.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.velnora.zhipuzi.seller.bean.GetShopNameListResponse;
import com.velnora.zhipuzi.seller.bean.GetShopNameListResponse.ShopNameInfo;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean.PublicRows;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;
import com.velnora.zhipuzi.seller.widget.TitlePopupWindow;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopMessageActivity extends BaseActivity implements TitlePopupWindow.OnPopupItemListener{

    @BindView(R.id.iv_back)
    LinearLayout mIvBack;
    @BindView(R.id.shop_list_popup)
    TitlePopupWindow shop_list_popup;
    @BindView(R.id.tv_menu)
    TextView tv_menu;
    @BindView(R.id.xlv_content)
    PullToRefreshListView myXlistView;

    /**
     * Backs ShopNameAdapter; after a type-7 response, index 0 is the added "全部店铺" entry with id
     * "0" and the server's shops follow.
     */
    private ArrayList<ShopNameInfo> shopNames = new ArrayList<ShopNameInfo>();
    private ShopNameAdapter shopAdapter;
    private ShopMessageAdapter messageAdapter;
    /**
     * Backs the message list; it is cleared only when a type-2 response arrives while listMode is
     * 3.
     */
    private ArrayList<PublicRows> messages = new ArrayList<PublicRows>();
    private String username;
    private String password;
    /**
     * Read from prefs; loading needs exactly "true", while the menu is hidden only for "false", so
     * an empty value shows the menu but loading still refuses.
     */
    private String messageListPermission;
    private SharedPreferences prefs;
    private MessageDialog loadingDialog;
    /**
     * Text count from the last type-1 response; the confirm dialog sends mark-all-read only when
     * this is not "0".
     */
    private String unreadCount = "0";
    /**
     * Makes the loading dialog appear on the first message load only.
     */
    private boolean firstLoad = true;

    /**请求参数*/
    private Map<String,String> requestParams = new HashMap<String, String>();

    /**刷新标志，默认下拉刷新*/
    private static int listMode = 3;
    /**从第一页开始加载*/
    private int page = 1;
    /**
     * Sent as shop_id with list and mark-all-read requests; "0" is both the start value and the id
     * of the all-shops entry.
     */
    private String shopId;
    private ShopNameInfo allShopItem;

    /**
     * Shared by every request in this activity; the request type passed to excuteOnUiThread comes
     * back as requestType and selects the branch.
     */
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog!= null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, int requestType, Exception e) {
            if (loadingDialog!= null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Only type-2 requests are tied to the pull-to-refresh indicator, so only they need it
            // stopped.
            if (requestType == 2) {
                myXlistView.onRefreshComplete();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestType) {
            if (loadingDialog!= null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestType) {
            if (loadingDialog!= null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (requestType == 2) {
                myXlistView.onRefreshComplete();
            }
            // After stopping the loading UI, a retry sends the user to the login screen.
            Intent intent = new Intent(ShopMessageActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        /**按请求类型处理返回数据*/
        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestType) {
            switch (requestType) {
                case 1:
                    // Type 1 stores the server's count text, which the mark-all-read dialog checks
                    // later.
                    PublicFormatBean2 countBean = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
                    unreadCount = countBean.data.count;
                    break;
                case 7:
                    GetShopNameListResponse roomNumResponse = new com.google.gson.Gson().fromJson(jsonObject.toString(), GetShopNameListResponse.class);
                    shopNames.clear();
                    // Builds the synthetic first entry; its id "0" matches the shopId used before
                    // any shop is picked.
                    allShopItem = new GetShopNameListResponse().new ShopNameInfo();
                    allShopItem.shop_id = "0";
                    allShopItem.shop_name = "全部店铺";
                    shopNames.add(allShopItem);
                    // Server rows follow the synthetic entry, so popup position n > 0 is the n-th
                    // returned shop.
                    shopNames.addAll(roomNumResponse.data.rows);
                    shopAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    if (loadingDialog!= null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    // Mode 3 (refresh or shop change) replaces the list; mode 4 (load more) keeps
                    // it and appends.
                    if (listMode == 3) {
                        messages.clear();
                    }
                    PublicFormatBean beanmessage = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean.class);
                    // The page only advances when rows came back; e.g. a refresh asks for page 1,
                    // gets rows, page becomes 2 and the next pull-up asks for "2", while an empty
                    // page leaves the number as it is.
                    if(beanmessage.data.rows.size() >0){
                        page ++;
                    }
                    messages.addAll(beanmessage.data.rows);
                    messageAdapter.notifyDataSetChanged();
                    myXlistView.onRefreshComplete();
                    break;
                case 8:
                    UIUtils.showToastSafe("设置成功！");
                    // After marking all read, the list reloads from page 1 so the read labels
                    // update.
                    onRefresh();
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object content, int requestType, Exception e) {
            if (loadingDialog!= null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (requestType == 2) {
                myXlistView.onRefreshComplete();
            }
        }
    };


    @Override
    public void initData() {
        // Credentials and permission must be read before initView, which uses
        // messageListPermission to decide whether to show the menu.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        messageListPermission = prefs.getString("is_message_list", "");
        loadShopNames();
        // initView runs only when the views are not yet bound.
        if(myXlistView == null){
            initView();
        }
        shopId = "0";
        onRefresh();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_titlepopwindow);
        ButterKnife.bind(this);
        // The check ignores case; any value other than "false" shows the "全部已读" menu.
        if(messageListPermission.equalsIgnoreCase("false")){
            tv_menu.setVisibility(View.GONE);
        }else{
            tv_menu.setVisibility(View.VISIBLE);
            tv_menu.setText("全部已读");
        }

        shopAdapter = new ShopNameAdapter(shopNames);
        messageAdapter = new ShopMessageAdapter(messages);
        shop_list_popup.setTitle("全部店铺");
        shop_list_popup.initPopup(shopAdapter, -1, -1);
        shop_list_popup.setOnPopupItemListener(this);
        myXlistView.setMode(PullToRefreshBase.Mode.BOTH);// 上下均可拉动
        myXlistView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");// 刚拉动时，显示的提示
        myXlistView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 加载时
        myXlistView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");// 拉动达到一定距离时，显示的提示
        myXlistView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        myXlistView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");// 刷新时
        myXlistView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");// 下拉达到一定距离时，显示的提示
        myXlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }
        });
        myXlistView.setAdapter(messageAdapter);
        myXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clickable positions run one past the data, so position 1 opens messages[0];
                // position 0 and positions beyond the list are ignored.
                if(position >0 && position <= messages.size()){
                    Intent intent = new Intent(ShopMessageActivity.this, ShopMessageDetailActivity.class);
                    intent.putExtra("id",messages.get(position-1).id);
                    intent.putExtra("shop_name",messages.get(position-1).shopname);
                    startActivity(intent);
                }
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count request is asynchronous and the dialog shows at once, so its confirm
                // button uses whatever unreadCount holds when it is tapped.
                loadUnreadCount();
                showMarkAllReadDialog();
            }
        });
    }

    /**得到店铺名*/
    public void loadShopNames() {
        // Requests the shop list as type 7; the map also carries the url and is copied into
        // requestParams.
        Map<String, String> loginMap = new HashMap<String, String>();
        loginMap.put("username", username);
        loginMap.put("password", password);
        loginMap.put("url", HttpUrl.getshopnamelistUrl);
        this.requestParams.putAll(loginMap);
        HashMap<String, String> temp = GetRequest2.old(loginMap);
        OkhttpUtils.getInstance().excuteOnUiThread(10, temp, HttpUrl.getshopnamelistUrl, requestCallback,7,this);
    }

    /**加载消息列表*/
    private void loadMessages(String page, String url){

        // Unlike initView, this check is case-sensitive.
        if(messageListPermission.equals("true")){

            // firstLoad flips to false here, so later loads show no dialog.
            if(firstLoad){
                loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载数据，请稍等……");
                loadingDialog.show();
                firstLoad = !firstLoad;
            }
            Map<String, String> listparams = new HashMap<String, String>();
            listparams.put("username", username);
            listparams.put("password", password);
            listparams.put("shop_id", shopId);
            listparams.put("page", page);
            listparams.put("url",url);
            /**保存参数*/
            requestParams.putAll(listparams);
            HashMap<String, String> temp = GetRequest2.old(listparams);
            OkhttpUtils.getInstance().excuteOnUiThread(10,temp, url, requestCallback, 2,this);
        }else{
            // No request is sent, so the refresh indicator is stopped here or it would keep
            // spinning.
            UIUtils.showToastSafe("您没有查看留言的权限");
            myXlistView.onRefreshComplete();
        }

    }

    /**加载未读消息*/
    private void loadUnreadCount(){

        // Without permission the count is left as it is and nothing is shown.
        if(messageListPermission.equals("true")){

            Map<String, String> listparams = new HashMap<String, String>();
            listparams.put("username", username);
            listparams.put("password", password);
            listparams.put("url",HttpUrl.getnotreadnumberUrl);
            /**保存参数*/
            requestParams.putAll(listparams);
            HashMap<String, String> temp = GetRequest2.old(listparams);
            OkhttpUtils.getInstance().excuteOnUiThread(10,temp, HttpUrl.getnotreadnumberUrl, requestCallback, 1,this);
        }
    }

    /**全部已读*/
    private void markAllRead(){

        if(messageListPermission.equals("true")){
            Map<String, String> listparams = new HashMap<String, String>();
            listparams.put("username", username);
            listparams.put("password", password);
            // Uses the current shopId, so with "0" the request is sent for the all-shops
            // selection.
            listparams.put("shop_id", shopId);
            listparams.put("url",HttpUrl.readallmessageUrl);
            /**保存参数*/
            requestParams.putAll(listparams);
            HashMap<String, String> temp = GetRequest2.old(listparams);
            OkhttpUtils.getInstance().excuteOnUiThread(10,temp, HttpUrl.readallmessageUrl, requestCallback, 8,this);
        }
    }

    /**全部已读提醒*/
    private void showMarkAllReadDialog() {

        View view = UIUtils.inflate(R.layout.dialog_template);
        final Dialog dialog = DialogUtils.centerDialog2(this, view);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_title.setText("店小助提示您");
        tv_content.setText("你确认要将该店铺所有未读留言设为已读吗？");
        view.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server is called only when the stored count is not "0"; the dialog closes in
                // both cases.
                if(!unreadCount.equalsIgnoreCase("0")){
                    markAllRead();
                }else{
                    UIUtils.showToastSafe("当前没有未读信息");
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onItemSelected(int position) {
        // position indexes shopNames; mode 3 and onRefresh's page reset make the new shop's
        // messages replace the old ones.
        listMode = 3;
        shopId = shopNames.get(position).shop_id;
        onRefresh();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 上拉加载
     */
    public void onLoadMore() {
        // page already holds the next page number after the last non-empty response.
        listMode = 4;
        this.loadMessages( page + "", HttpUrl.GetmessagelistUrl);
    }

    /**
     * 下拉刷新
     */
    public void onRefresh() {
        // Mode 3 plus page 1 makes the type-2 handler clear the list before adding the first page.
        listMode = 3;
        page = 1;
        this.loadMessages( page + "", HttpUrl.GetmessagelistUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread count is fetched again each time the activity comes to the front.
        loadUnreadCount();
    }

    /**
     * Reads rows from the activity's shopNames and marks the row whose position equals the popup's
     * getOptState.
     */
    public class ShopNameAdapter extends BaseListAdapter {
        public ShopNameAdapter(Collection<GetShopNameListResponse.ShopNameInfo> items) {
            super(items);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(ShopMessageActivity.this, R.layout.item_popup_list, null);
            }
            TextView statusText = (TextView) convertView.findViewById(R.id.tv_order_state);
            ImageView check_image = (ImageView) convertView.findViewById(R.id.iv_order_state);
            statusText.setText(shopNames.get(position).shop_name);
            // Color and check mark are reset every time because convertView may be a recycled row
            // that was highlighted before.
            statusText.setTextColor(getResources().getColor(R.color.text_gray));
            check_image.setVisibility(View.GONE);
            if (position == shop_list_popup.getOptState()) {
                statusText.setTextColor(getResources().getColor(R.color.green2));
                check_image.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Reads from the activity's messages field rather than its own rows field; initView passes
     * that same list in, so both refer to one list.
     */
    private class ShopMessageAdapter extends BaseListAdapter{

        private ArrayList<PublicRows> rows;
        public ShopMessageAdapter(ArrayList<PublicRows> rows){
            super(rows);
            this.rows = rows;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            MessageViewHolder holder;
            PublicRows message = messages.get(position);

            // A new row caches its child views in a MessageViewHolder tag; recycled rows reuse it.
            if (view == null) {
                view = View.inflate(ShopMessageActivity.this, R.layout.item_shop_message_list, null);
                holder = new MessageViewHolder();
                holder.addHeightLayout = (LinearLayout) view.findViewById(R.id.ll_add_height_test);
                holder.readTextView = (TextView) view.findViewById(R.id.tv_message_read);
                holder.unreadTextView = (TextView) view.findViewById(R.id.tv_message_not_read);
                holder.usernameText = (TextView) view.findViewById(R.id.tv_shop_message_username);
                holder.shopText = (TextView) view.findViewById(R.id.tv_shop_message_shop);
                holder.contentText = (TextView) view.findViewById(R.id.tv_shop_message_content);
                holder.dateText = (TextView) view.findViewById(R.id.tv_shop_message_date);
                view.setTag(holder);
            } else {
                holder = (MessageViewHolder) view.getTag();
            }

            // The spacer layout is visible only on the first row.
            if (position == 0) {
                holder.addHeightLayout.setVisibility(View.VISIBLE);
            } else {
                holder.addHeightLayout.setVisibility(View.GONE);
            }

            // "1" shows the read label and "0" the unread one; any other value leaves a recycled
            // row's labels as they were.
            if (message.is_read.equalsIgnoreCase("1")) {
                holder.unreadTextView.setVisibility(View.GONE);
                holder.readTextView.setVisibility(View.VISIBLE);
            } else if(message.is_read.equalsIgnoreCase("0")){
                holder.readTextView.setVisibility(View.GONE);
                holder.unreadTextView.setVisibility(View.VISIBLE);
            }

            holder.usernameText.setText(message.nickname);
            holder.shopText.setText("【" + message.shopname + "】");
            holder.contentText.setText(message.message);
            holder.dateText.setText(message.init_time);
            return view;
        }

        public class MessageViewHolder {
            LinearLayout addHeightLayout;
            TextView readTextView;
            TextView unreadTextView;
            TextView usernameText;
            TextView shopText;
            TextView contentText;
            TextView dateText;
        }
    }
}
