/*
 * Shows a pull-to-refresh list of shop comments fetched page by page from the server, and lets the
 * user mark all comments of the selected shop as read. initData loads the stored login and comment
 * permission flag, builds the views through initView, and starts with shop id "0" and a refresh.
 * onRefresh and onLoadMore set loadMode and call loadComments, which sends the page request with
 * id 2 for a refresh or 4 for more. The shared requestCallback routes each answer by that id,
 * filling commentRows and advancing pageIndex. Picking a shop in the popup resets shopId and
 * refreshes, and a confirmed mark-all-read request (id 8) ends in another refresh.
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
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.RatingBar;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;
import com.velnora.zhipuzi.seller.widget.TitlePopupWindow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Also serves as the popup's item listener: onItemSelected receives the chosen index into
 * shopInfoList.
 */
public class ShopCommentActivity extends BaseActivity implements TitlePopupWindow.OnPopupItemListener {

    @BindView(R.id.iv_back)
    LinearLayout mIvBack;
    // 3: refresh, 4: load more
    private int loadMode = 3;
    private CommentListAdapter commentAdapter;
    private ShopListAdapter shopListAdapter;
    /**
     * Backs the shop popup; once filled, index 0 is the all-shops entry with shop_id "0", so popup
     * positions map straight onto this list.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopInfoList = new ArrayList<>();
    /**
     * Rows shown by commentAdapter; a refresh answer replaces them and a load-more answer appends,
     * so the adapter must keep this same list instance.
     */
    private ArrayList<PublicFormatBean.PublicRows> commentRows = new ArrayList<>();
    @BindView(R.id.shop_list_popup)
    TitlePopupWindow shop_list_popup;
    @BindView(R.id.tv_menu)
    TextView tv_menu;
    private SharedPreferences sharedPreferences;
    private String username;
    private String password;
    /**
     * Read from preferences as a string; initView hides the menu only for "false" in any case,
     * while loadComments fetches only for exactly "true".
     */
    private String commentListEnabled;
    /**
     * Shop filter sent with every request; "0" matches the all-shops entry built for the popup.
     */
    private String shopId;
    private GetShopNameListResponse.ShopNameInfo selectedShop;
    @BindView(R.id.xlv_content)
    PullToRefreshListView myXlistView;
    private MessageDialog loadingDialog;
    /**
     * Only the first loadComments call shows the loading dialog; later pulls rely on the
     * pull-to-refresh indicator.
     */
    private boolean firstLoad = true;

    /**
     * Next page to request: a refresh resets it to 1, and each answer that returns at least one
     * row moves it on by one.
     */
    private int pageIndex = 1;

    /**
     * Shared by every request here; requestId tells the answers apart: 2 refresh, 4 load more, 7
     * shop names, 8 mark all read.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onRetry(int requestId) {
            // Closes the loading dialog and sends the user to the login screen.
            if (ShopCommentActivity.this.loadingDialog != null
                    && ShopCommentActivity.this.loadingDialog.isShowing()) {
                ShopCommentActivity.this.loadingDialog.dismiss();
            }
            Intent intent = new Intent(ShopCommentActivity.this,
                    LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onObjectFailure(Object response, int requestId, Exception e) {
            if (ShopCommentActivity.this.loadingDialog != null
                    && ShopCommentActivity.this.loadingDialog.isShowing()) {
                ShopCommentActivity.this.loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject object, int requestId) {
            switch (requestId) {
                case 7:
                    // Rebuilds the popup list with the all-shops entry first, followed by the
                    // server's shops in the order given.
                    GetShopNameListResponse bean = new com.google.gson.Gson().fromJson(object.toString(), GetShopNameListResponse.class);
                    shopInfoList.clear();
                    selectedShop = new GetShopNameListResponse().new ShopNameInfo();
                    selectedShop.shop_id = "0";
                    selectedShop.shop_name = "全部店铺";
                    shopInfoList.add(selectedShop);
                    shopInfoList.addAll(bean.data.rows);
                    break;
                case 4:
                    // A load-more answer that arrives after a later refresh was started is dropped.
                    if (loadMode == 3) {
                        return;
                    }
                // Case 4 falls through to here when it is still current, so both answers share the
                // dialog dismissal and the parsing; only a refresh (id 2) clears the old rows
                // first.
                case 2:
                    if (ShopCommentActivity.this.loadingDialog != null
                            && ShopCommentActivity.this.loadingDialog.isShowing()) {
                        ShopCommentActivity.this.loadingDialog.dismiss();
                    }
                    if (requestId == 2) {
                        commentRows.clear();
                    }
                    PublicFormatBean commentBean = new com.google.gson.Gson().fromJson(object.toString(), PublicFormatBean.class);
                    // An empty page leaves pageIndex unchanged, so the next pull-up asks for the
                    // same page again. Example: a refresh returns 10 rows and pageIndex goes from
                    // 1 to 2; a pull-up for page 2 that returns none keeps it at 2.
                    if (commentBean.data.rows.size() > 0) {
                        pageIndex++;
                    }
                    commentRows.addAll(commentBean.data.rows);
                    commentAdapter.notifyDataSetChanged();
                    break;
                case 8:
                    // Once the server accepts mark-all-read, the list reloads from page 1 so the
                    // read state is fetched again.
                    UIUtils.showToastSafe("设置成功！");
                    onRefresh();
                    break;
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            if (ShopCommentActivity.this.loadingDialog != null
                    && ShopCommentActivity.this.loadingDialog.isShowing()) {
                ShopCommentActivity.this.loadingDialog.dismiss();
            }
            // Both modes end the pull indicator the same way; the null checks cover a callback
            // that arrives before the list view is bound.
            switch (ShopCommentActivity.this.loadMode) {
                case 3:
                    if (ShopCommentActivity.this.myXlistView == null)
                        return;
                    ShopCommentActivity.this.myXlistView.onRefreshComplete();
                    break;
                case 4:
                    if (ShopCommentActivity.this.myXlistView == null)
                        return;
                    ShopCommentActivity.this.myXlistView.onRefreshComplete();

                    break;
            }
        }

        @Override
        public void onJsonSuccess(JSONObject json, int requestId) {

        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {
            if (ShopCommentActivity.this.loadingDialog != null
                    && ShopCommentActivity.this.loadingDialog.isShowing()) {
                ShopCommentActivity.this.loadingDialog.dismiss();
            }
        }
    };
    private Map<String, String> requestParams = new HashMap();

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        // Preferences must be read before initView, which calls equalsIgnoreCase on
        // commentListEnabled.
        sharedPreferences = BaseApplication.getPrefs();
        username = sharedPreferences.getString("username", "");
        password = sharedPreferences.getString("password", "");
        commentListEnabled = sharedPreferences.getString("is_comment_list", "");
        // initView runs here only while the views are unbound, so the content view is not set a
        // second time.
        if (myXlistView == null) {
            initView();
        }
        // Starts on the all-shops filter and loads page 1.
        shopId = "0";
        onRefresh();

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_titlepopwindow);
        ButterKnife.bind(this);
        // Any value other than "false" shows the mark-all-read menu, including an empty flag for
        // which loadComments still refuses to fetch.
        if (commentListEnabled.equalsIgnoreCase("false")) {
            tv_menu.setVisibility(View.GONE);
        } else {
            tv_menu.setVisibility(View.VISIBLE);
            tv_menu.setText("全部已读");
        }
        // Both adapters wrap the activity's own lists, so the callback's clear and addAll followed
        // by notifyDataSetChanged change what is shown.
        shopListAdapter = new ShopListAdapter(shopInfoList);
        commentAdapter = new CommentListAdapter(commentRows);
        // BOTH enables pull-down to refresh and pull-up to load more; the first three labels set
        // the end (pull-up) layout and the last three the start (pull-down) layout.
        myXlistView.setMode(PullToRefreshBase.Mode.BOTH);
        myXlistView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        myXlistView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        myXlistView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        myXlistView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        myXlistView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        myXlistView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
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
        myXlistView.setAdapter(commentAdapter);
        myXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not a comment row, so position p maps to commentRows index p-1;
                // clicks outside 1..size are ignored.
                if (position > 0 && position <= commentRows.size()) {
                    // Passes the clicked row's fields to the detail screen as extras named after
                    // those fields.
                    Intent intent = new Intent(ShopCommentActivity.this, ShopCommentDetailActivity.class);
                    intent.putExtra("id", commentRows.get(position - 1).id);
                    intent.putExtra("shop_name", commentRows.get(position - 1).shopname);
                    intent.putExtra("nickname", commentRows.get(position - 1).nickname);
                    intent.putExtra("grade", commentRows.get(position - 1).grade);
                    intent.putExtra("content", commentRows.get(position - 1).content);
                    intent.putExtra("init_time", commentRows.get(position - 1).init_time);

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
                showMarkAllReadDialog();
            }
        });

    }

    @Override
    public void onItemSelected(int position) {
        // The position indexes shopInfoList, so 0 selects the all-shops entry and sets the filter
        // back to "0".
        shopId = shopInfoList.get(position).shop_id;
        onRefresh();
    }

    private void loadComments(String page) {
        // Case-sensitive: only exactly "true" fetches; anything else shows a no-permission toast
        // and completes the pull so the indicator stops.
        if (commentListEnabled.equals("true")) {
            if (firstLoad) {
                loadingDialog = new MessageDialog(this,
                        R.style.transparentDialog2, "正在加载中...");
                loadingDialog.show();
                firstLoad = false;
            }
            Map<String, String> params2 = new HashMap<String, String>();
            params2.put("username", username);
            params2.put("password", password);
            params2.put("shop_id", shopId);
            params2.put("page", page);
            params2.put("url", HttpUrl.getcommentlistUrl);

            // Copies these values into requestParams, overwriting the same keys left by earlier
            // requests.
            requestParams.putAll(params2);
            final HashMap<String, String> params = GetRequest2.old(params2);
            // The request id follows loadMode at send time, 2 for a refresh and 4 for load more,
            // which lets the callback drop a load-more answer made stale by a later refresh.
            OkhttpUtils.getInstance().excuteOnUiThread(10, params,
                    HttpUrl.getcommentlistUrl, requestCallback, loadMode == 3 ? 2 : 4,
                    this);
        } else {
            UIUtils.showToastSafe("您没有查看评论的权限");
            myXlistView.onRefreshComplete();

        }

    }

    /**
     * Marks all comments of the current shopId as read; the answer (id 8) brings a toast and a
     * refresh.
     */
    private void markAllCommentsRead() {
        Map<String, String> params2 = new HashMap<String, String>();
        params2.put("username", username);
        params2.put("password", password);
        params2.put("shop_id", shopId);
        params2.put("url", HttpUrl.readallcommentUrl);

        requestParams.putAll(params2);
        final HashMap<String, String> params = GetRequest2.old(params2);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params,
                HttpUrl.readallcommentUrl, requestCallback, 8,
                this);
    }

    /**
     * Asks for confirmation first: the left button only closes the dialog, while the right one
     * sends the mark-all-read request and then closes it.
     */
    private void showMarkAllReadDialog() {
        View view = UIUtils.inflate(R.layout.dialog_template);

        final Dialog dialog = DialogUtils.centerDialog2(ShopCommentActivity.this, view);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);

        tvTitle.setText("小店宝提示您");
        tvContent.setText("您确认要将该店铺所有未读评论设为已读吗？");

        view.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAllCommentsRead();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * loadMode must be set before loadComments, because the request id and the stale load-more
     * check both read it.
     */
    public void onRefresh() {
        loadMode = 3;
        pageIndex = 1;
        loadComments(pageIndex + "");
    }

    /**
     * Requests pageIndex as it stands, which already points past the last non-empty page received.
     */
    public void onLoadMore() {
        loadMode = 4;
        loadComments(pageIndex + "");
    }

    /**
     * Renders one comment per row and reuses row views through a CommentViewHolder kept as the
     * view's tag.
     */
    public class CommentListAdapter extends BaseListAdapter {

        private ArrayList<PublicFormatBean.PublicRows> rows;

        private CommentListAdapter(ArrayList<PublicFormatBean.PublicRows> rows) {
            super(rows);
            this.rows = rows;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PublicFormatBean.PublicRows bean = rows.get(position);

            CommentViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(ShopCommentActivity.this,
                        R.layout.item_shop_comment_list, null);
                holder = new CommentViewHolder();
                holder.heightTestLayout = (LinearLayout) convertView.findViewById(R.id.ll_add_height_test);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_comment_name);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_comment_content);
                holder.dateView = (TextView) convertView.findViewById(R.id.tv_comment_date);
                holder.shopView = (TextView) convertView.findViewById(R.id.tv_comment_shop);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_comment_star);
                convertView.setTag(holder);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
            }

            // Both branches are needed because recycled views keep their old visibility; only the
            // first row shows this layout.
            if (position == 0) {
                holder.heightTestLayout.setVisibility(View.VISIBLE);
            } else {
                holder.heightTestLayout.setVisibility(View.GONE);
            }

            holder.nameView.setText(bean.nickname);
            holder.ratingBar.halfStar(false);
            // grade arrives as a string and is shown with half stars off; a null or non-numeric
            // value makes Float.parseFloat throw while the row is drawn.
            holder.ratingBar.setStar(Float.parseFloat(bean.grade));
            holder.shopView.setText("【" + bean.shopname + "】");
            holder.contentView.setText(bean.content);
            holder.dateView.setText(bean.init_time);
            return convertView;
        }

        public class CommentViewHolder {
            LinearLayout heightTestLayout;
            TextView nameView, dateView, shopView;

            TextView contentView;
            RatingBar ratingBar;
        }

    }

    /**
     * Rows for the shop popup; names are read from shopInfoList, the same list given to the
     * constructor.
     */
    public class ShopListAdapter extends BaseListAdapter {

        private ShopListAdapter(Collection<GetShopNameListResponse.ShopNameInfo> c) {
            super(c);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = View.inflate(ShopCommentActivity.this,
                        R.layout.item_popup_list, null);
            }
            TextView nameView = (TextView) convertView.findViewById(R.id.tv_order_state);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_order_state);
            nameView.setText(shopInfoList.get(position).shop_name);
            // Colour and icon are reset on every call because rows are recycled, and only the row
            // equal to the popup's getOptState() is then turned green with its icon shown.
            nameView.setTextColor(getResources().getColor(R.color.text_gray));
            imageView.setVisibility(View.GONE);
            if (position == shop_list_popup.getOptState()) {
                nameView.setTextColor(getResources().getColor(R.color.green2));
                imageView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }
}
