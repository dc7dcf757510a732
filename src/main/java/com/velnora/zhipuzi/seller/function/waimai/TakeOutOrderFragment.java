package com.velnora.zhipuzi.seller.function.waimai;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GetTakeOutOrderResponse;
import com.velnora.zhipuzi.seller.bean.PublicDetailsResponse;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.SpeechUtil;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the item click listener of its own list; createView registers it.
 */
public class TakeOutOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private View rootView;
    /**
     * Backs the adapter, which also reads it directly in getView; a refresh clears and refills
     * this same list instead of replacing it, so the adapter keeps seeing the current rows.
     */
    private List<GetTakeOutOrderResponse.TakeOutOrder> orders = new ArrayList<>();
    private PullToRefreshListView listView;
    private OrderListAdapter adapter;
    /**
     * Stays true until requestOrderList runs with the permission granted; while it is true,
     * loadIfVisible may trigger a load and the next list request shows the loading dialog.
     */
    private boolean isFirstLoad = true;
    /**
     * Next page number for a pull-up load; set back to 1 by loadFirstPage and by the load buttons,
     * and raised by one for each list response that carries rows. Example: a refresh asks for page
     * 1, gets 20 rows and leaves page at 2, so the next pull-up asks for page 2.
     */
    private int page = 1;
    /**
     * Per instance, so each fragment keeps its own value. onSuccess and onFinish
     * read it when a response arrives, not when the request was sent.
     */
    private int loadMode = 0;   // 0为刷新，1为加载更多
    /**
     * While this is false, loadFirstPage does nothing and loadIfVisible does not load; createView
     * sets it only after the list, adapter and listeners exist.
     */
    private boolean isViewCreated = false;     //界面是否已被创建
    private boolean isPendingReload = false;
    /**
     * Registered in initData and unregistered in onDestroy; the same instance must be used for
     * both calls.
     */
    private OrderUpdateReceiver updateReceiver;
    /**
     * Created for the first permitted list request; the callback methods dismiss it when it is
     * showing.
     */
    private MessageDialog loadingDialog;
    private String username;
    private String password;
    /**
     * Only the exact string "true" lets requestOrderList send a list request; any other value,
     * including a missing preference, leads to the no-permission toast.
     */
    private String waimaiListPermission;
    private Dialog thirdPartyDialog;
    private View emptyView;
    /**
     * Last delivery settings parsed from an id 4 response; showThirdPartyDialog is given them as a
     * parameter.
     */
    private PublicDetailsResponse publicDetails;
    /**
     * Order id carried from a row's third-delivery tap, through the id 4 settings response and the
     * picker dialog, to sendOrderToThird.
     */
    private String currentOrderId = "";
    /**
     * True after a load button is tapped and false after loadFirstPage; refreshList then sends
     * is_new as "0" instead of "1", and the list response handler uses it to choose which
     * load-more footer to show.
     */
    private boolean isLoadingMore = false;
    /**
     * Set by the list response handler when a page has between 1 and 19 rows and isLoadingMore is
     * false, and cleared at the start of each list response; while set, scrolling to the bottom
     * shows loadMoreView.
     */
    private boolean hasNoMore = false;

    /**
     * Footer added to the inner ListView in createView; hidden by default and shown by the
     * response handler when a page comes back empty.
     */
    private TextView noMoreTextView;
    private View loadMoreView;
    /**
     * Set in initData; onResume and the self-delivery button read it, so initData has to run
     * before them.
     */
    private SharedPreferences prefs;

    /**
     * Responses are told apart by the id passed to excuteOnUiThread: 3 is the order list (5 on a
     * load-more), 4 is the delivery settings, 41 is cancel delivery, 40 is send to a third party,
     * and 42 is call for pickup. Id 42 has no case in onSuccess.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        // Only closes the loading dialog; the list and action handling happens in onJsonResponse.
        @Override
        public void onJsonSuccess(JSONObject data, int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        // Closes the loading dialog and opens LoginActivity.
        @Override
        public void onRetry(int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(context, LoginActivity.class));
        }

        @Override
        public void onObjectFailure(Object response, int id, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        // This runs after every response; both modes call listView.onRefreshComplete().
        @Override
        public void onStart() {
            super.onStart();
            // Dismiss loading dialog
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // Stop refreshing based on mode
            switch (loadMode) {
                // loadMode is only ever set to 0 or 1 in this class and both branches do the same
                // thing, so the pull-to-refresh indicator is ended for either kind of load.
                case 0: // Refresh
                    if (listView != null) listView.onRefreshComplete();
                    break;

                case 1: // Load more
                    if (listView != null) listView.onRefreshComplete();
                    break;
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int id, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject data, int id) {
            switch (id) {
                // Order list response: 3 for a refresh, 5 for a load-more. orders is cleared only on
                // a refresh; on a load-more the rows are appended to what is already shown.
                case 5:
                    // A load-more answer that arrives after a later refresh was started is dropped.
                    if (loadMode == 0) {
                        // Breaking here leaves orders untouched and skips notifyDataSetChanged, so
                        // the screen keeps the refreshed rows.
                        break;
                    }
                // Case 5 falls through into this block when loadMode is 1, so id here is 3 or 5
                // and the id == 3 tests below tell a refresh from a load-more.
                case 3: {
                    // Handle order list data
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    // Clear list when refreshing
                    if (id == 3) {
                        orders.clear();
                    }
                    // Both footers and hasNoMore are reset so the checks below decide them afresh
                    // from this page alone.
                    hasNoMore = false;
                    // Reset load more view state
                    noMoreTextView.setVisibility(View.GONE);
                    loadMoreView.setVisibility(View.GONE);

                    // Parse data
                    GetTakeOutOrderResponse getTakeOutOrderResponse =
                            new com.google.gson.Gson().fromJson(data.toString(), GetTakeOutOrderResponse.class);

                    // Increment page count when we have data
                    if (getTakeOutOrderResponse.data.rows.size() > 0) {
                        // page only advances on a non-empty page, so an empty answer leaves the
                        // next pull-up asking for the same page number again.
                        page++;
                    }

                    // Add orders to list
                    orders.addAll(getTakeOutOrderResponse.data.rows);

                    // Handle empty states
                    if (orders.size() == 0) {
                        // No rows are listed at all: after a refresh the footer stays hidden,
                        // while after a load-more the footer is shown together with a toast.
                        noMoreTextView.requestLayout();
                        if (id == 3) {
                            noMoreTextView.setVisibility(View.GONE);
                        } else {
                            noMoreTextView.setVisibility(View.VISIBLE);
                            UIUtils.showToastSafe("暂无更多数据", Toast.LENGTH_SHORT);
                        }
                    } else if (getTakeOutOrderResponse.data.rows.size() == 0) {
                        // Rows are already listed but this page is empty: the footer and toast
                        // show, and loadMoreView is offered again only when the load was not
                        // started by a load button.
                        noMoreTextView.requestLayout();
                        noMoreTextView.setVisibility(View.VISIBLE);
                        UIUtils.showToastSafe("暂无更多数据", Toast.LENGTH_SHORT);
                        if (!isLoadingMore) {
                            loadMoreView.setVisibility(View.VISIBLE);
                        } else {
                            loadMoreView.setVisibility(View.GONE);
                        }
                    } else if (getTakeOutOrderResponse.data.rows.size() < 20) {
                        // A page with 1 to 19 rows is treated as the last. Example: 35 orders
                        // arrive as 20 rows, then 15; the second page sets hasNoMore when
                        // isLoadingMore is false, or hides loadMoreView when it is true. A page of
                        // exactly 20 rows does neither.
                        if (!isLoadingMore) {
                            hasNoMore = true;
                        } else {
                            loadMoreView.setVisibility(View.GONE);
                        }
                    }

                    // Notify adapter of data change
                    adapter.notifyDataSetChanged();
                    break;
                }

                // After a successful cancel the whole list is reloaded from page 1, which also
                // resets paging as loadFirstPage does on every call.
                case 41: {
                    // Delivery cancelled
                    UIUtils.showToastSafe("取消成功！");
                    loadFirstPage();
                    break;
                }

                case 4: {
                    publicDetails = new com.google.gson.Gson().fromJson(data.toString(), PublicDetailsResponse.class);
                    // All five flags are tested here, so this toast shows only when no option is
                    // enabled.
                    if (publicDetails.data.open_dada.equalsIgnoreCase("0") && publicDetails.data.open_kuaifuwu.equalsIgnoreCase("0") && publicDetails.data.open_shunfeng.equalsIgnoreCase("0")
                            && !"1".equals(publicDetails.data.open_lewaimai) && !"1".equals(publicDetails.data.open_fengniao)) {
                        UIUtils.showToastSafe("请先到后台设置第三方配送");
                    } else {
                        // Otherwise the picker opens, with an option row for each delivery flag
                        // that equals "1".
                        showThirdPartyDialog(publicDetails);
                    }
                    break;
                }

                // Ids 40, 39, 36 and 34 all end in the same success toast and a reload from page
                // 1; of these, sendOrderToThird sends 40.
                case 40:
                case 39:
                case 36:
                case 34:
                    UIUtils.showToastSafe("发单成功，请耐心等待第三方配送员接单");
                    loadFirstPage();
                    break;
            }
        }
    };
    /**
     * Runs on the main looper; OrderUpdateReceiver posts message 11 here, and any other what value
     * is ignored.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    // Refresh order list
                    loadFirstPage();
                    break;
            }
        }
    };
    /**
     * Each request method copies its parameters in here before handing them to GetRequest2.old;
     * the map is never cleared, so keys from earlier requests stay and same-named keys are
     * overwritten.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Provider code sent as the type parameter: picker rows ll_select_1 to ll_select_5 set the
     * matching value 1 to 5 before their confirm dialog opens, and the confirm button reads this
     * field when tapped.
     */
    private int thirdPartyType = 1;

    /**
     * Sends the chosen provider for one order under request id 40; a success answer shows a toast
     * and reloads the first page. Example: confirming after tapping ll_select_3 sends type "3"
     * with currentOrderId.
     */
    private void sendOrderToThird(int type, String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("order_id", orderId);
        params.put("type", type + "");
        params.put("url", HttpUrl.send_order_to_third);

        requestParams.putAll(params);

        params = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.send_order_to_third, requestCallback, 40, context);
    }

    /**
     * First step of third-party delivery: remembers the order id, then asks for the delivery
     * settings under id 4, whose answer decides between a toast and the picker dialog.
     */
    private void getThirdPartyId(String id) {
        currentOrderId = id;
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("order_id", id);
        params.put("url", HttpUrl.getthirdid);

        requestParams.putAll(params);

        params = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getthirdid, requestCallback, 4, context);
    }

    /**
     * listView must already be set when this runs, since the scroll listener is attached to it
     * here; createView assigns it first.
     */
    private void setupListeners(View rootView) {
        // Bind load listeners
        View tvLoad = rootView.findViewById(R.id.tv_load);
        // Both load buttons do the same thing: request page 1 with is_new "0" in load-more mode,
        // so the answer comes back as id 5 and is appended to the current rows instead of
        // replacing them.
        tvLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMode = 1;  // Load
                isLoadingMore = true;
                page = 1;
                requestOrderList("" + page, "0", HttpUrl.getConfirmedListUrl);
            }
        });

        View btnLoadmore = rootView.findViewById(R.id.btn_loadmore);
        btnLoadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMode = 1;  // Load
                isLoadingMore = true;
                page = 1;
                requestOrderList("" + page, "0", HttpUrl.getConfirmedListUrl);
            }
        });

        // Listen for scroll to bottom
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Not needed
            }

            // The bottom test adds the header and footer counts to the last visible position and
            // compares with totalItemCount, which includes them. Example: 20 rows plus one header
            // and one footer give 22 items; with last visible position 20 the sum is 22 and the
            // test passes. This listener only ever shows loadMoreView; hiding it is left to
            // loadFirstPage and the response handler.
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Check if at bottom to show load more view
                if (listView.getRefreshableView().getLastVisiblePosition() + listView.getRefreshableView().getHeaderViewsCount() + listView.getRefreshableView().getFooterViewsCount() >= totalItemCount) {
                    if (hasNoMore) {
                        loadMoreView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Opens the bottom picker at most once at a time: a call while it is still showing returns at
     * once. Each of the five option rows is shown only when its flag equals "1"; tapping a row
     * closes the picker, records its provider code in thirdPartyType and opens a confirm dialog
     * whose left button sends the order and whose right button only closes it.
     */
    private void showThirdPartyDialog(final PublicDetailsResponse publicDetails) {
        if (thirdPartyDialog != null) {
            if (thirdPartyDialog.isShowing()) {
                return;
            }
        }
        View view = View.inflate(getContext(), R.layout.dialog_select_third, null);
        thirdPartyDialog = DialogUtils.BottonDialog(getContext(), view);
        thirdPartyDialog.show();

        view.findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thirdPartyDialog.dismiss();
            }
        });

        if (publicDetails.data.open_dada.equals("1")) {
            view.findViewById(R.id.ll_select_2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    thirdPartyType = 2;
                    thirdPartyDialog.dismiss();

                    // The confirm dialog reuses dialog_select_third2 for every provider; only the
                    // text of tv_content differs.
                    View dialogView = UIUtils.inflate(R.layout.dialog_select_third2);
                    final Dialog dialog2 = DialogUtils.centerDialog2(getContext(), dialogView);
                    TextView tvContent = dialogView.findViewById(R.id.tv_content);
                    dialog2.show();
                    tvContent.setText("达达?");

                    dialogView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // currentOrderId is read when the button is tapped, so it names the
                            // order whose third-delivery button started this flow.
                            sendOrderToThird(thirdPartyType, currentOrderId);
                            dialog2.dismiss();
                        }
                    });

                    dialogView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog2.dismiss();
                        }
                    });
                }
            });
        } else {
            view.findViewById(R.id.ll_select_2).setVisibility(View.GONE);
        }

        if (publicDetails.data.open_kuaifuwu.equals("1")) {
            view.findViewById(R.id.ll_select_1).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    thirdPartyDialog.dismiss();
                    thirdPartyType = 1;

                    View dialogView = UIUtils.inflate(R.layout.dialog_select_third2);
                    final Dialog dialog2 = DialogUtils.centerDialog2(getContext(), dialogView);
                    dialog2.show();

                    TextView tvContent = dialogView.findViewById(R.id.tv_content);
                    tvContent.setText("快服务?");

                    dialogView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendOrderToThird(thirdPartyType, currentOrderId);
                            dialog2.dismiss();
                        }
                    });

                    dialogView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog2.dismiss();
                        }
                    });
                }
            });
        } else {
            view.findViewById(R.id.ll_select_1).setVisibility(View.GONE);
        }

        if (publicDetails.data.open_shunfeng.equals("1")) {
            view.findViewById(R.id.ll_select_3).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_select_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    thirdPartyDialog.dismiss();
                    thirdPartyType = 3;

                    View dialogView = UIUtils.inflate(R.layout.dialog_select_third2);
                    final Dialog dialog2 = DialogUtils.centerDialog2(getContext(), dialogView);
                    dialog2.show();

                    TextView tvContent = dialogView.findViewById(R.id.tv_content);
                    tvContent.setText("顺丰同城?");

                    dialogView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendOrderToThird(thirdPartyType, currentOrderId);
                            dialog2.dismiss();
                        }
                    });

                    dialogView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog2.dismiss();
                        }
                    });
                }
            });
        } else {
            view.findViewById(R.id.ll_select_3).setVisibility(View.GONE);
        }

        // An empty or missing open_lewaimai hides this row, the same as any value other than "1";
        // open_fengniao below is handled the same way.
        if (!TextUtils.isEmpty(publicDetails.data.open_lewaimai) && publicDetails.data.open_lewaimai.equals("1")) {
            view.findViewById(R.id.ll_select_4).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_select_4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    thirdPartyDialog.dismiss();
                    thirdPartyType = 4;

                    View dialogView = UIUtils.inflate(R.layout.dialog_select_third2);
                    final Dialog dialog2 = DialogUtils.centerDialog2(getContext(), dialogView);
                    dialog2.show();

                    TextView tvContent = dialogView.findViewById(R.id.tv_content);
                    tvContent.setText("乐外卖?");

                    dialogView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendOrderToThird(thirdPartyType, currentOrderId);
                            dialog2.dismiss();
                        }
                    });

                    dialogView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog2.dismiss();
                        }
                    });
                }
            });
        } else {
            view.findViewById(R.id.ll_select_4).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(publicDetails.data.open_fengniao) && publicDetails.data.open_fengniao.equals("1")) {
            view.findViewById(R.id.ll_select_5).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_select_5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    thirdPartyDialog.dismiss();
                    thirdPartyType = 5;

                    View dialogView = UIUtils.inflate(R.layout.dialog_select_third2);
                    final Dialog dialog2 = DialogUtils.centerDialog2(getContext(), dialogView);
                    dialog2.show();

                    TextView tvContent = dialogView.findViewById(R.id.tv_content);
                    tvContent.setText("蜂鸟?");

                    dialogView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendOrderToThird(thirdPartyType, currentOrderId);
                            dialog2.dismiss();
                        }
                    });

                    dialogView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog2.dismiss();
                        }
                    });
                }
            });
        } else {
            view.findViewById(R.id.ll_select_5).setVisibility(View.GONE);
        }
    }

    /**
     * Sends request id 42 for this order; onJsonResponse has no case for 42, so the list is not
     * reloaded afterwards.
     */
    private void callTakeFood(String id, String orderID) {
        // Any exception while building or sending the request is caught and printed, so the row's
        // click handler still goes on to speak the pickup announcement.
        try {
            System.out.println("测试11111111");
            HashMap<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            params.put("id", id);
            params.put("order_no", orderID);
            params.put("url", HttpUrl.calltakefood);
            requestParams.putAll(params);
            System.out.println("测试3333333");

            params = GetRequest2.old(params);

            OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.calltakefood, requestCallback, 42, context);
            System.out.println("测试4444444");
        } catch (Exception e) {
            System.out.println("测试：" + e.toString());
        }
    }

    /**
     * Asks to cancel the pending courier request for an order under id 41; success shows a toast
     * and reloads the first page.
     */
    private void cancelDelivery(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("order_id", orderId);
        params.put("url", HttpUrl.cancel_delivery);

        requestParams.putAll(params);

        params = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.cancel_delivery, requestCallback, 41, context);
    }

    /**
     * Loads only when the fragment is visible, its view exists and no list request has yet gone
     * out with the permission granted. Without the permission isFirstLoad stays true, so each
     * resume or visibility change tries again and repeats the no-permission toast.
     */
    private void loadIfVisible() {
        if (getUserVisibleHint() && isViewCreated && isFirstLoad) {
            loadFirstPage();
        }
    }

    private void requestOrderList(String page, String isNew, String url) {
        if (waimaiListPermission.equals("true")) {
            // Show loading dialog on first load
            if (isFirstLoad) {
                // Clearing isFirstLoad here means later refreshes show no dialog and loadIfVisible
                // stops loading on its own.
                loadingDialog = new MessageDialog(context, R.style.transparentDialog2, "正在加载中...");
                loadingDialog.show();
                isFirstLoad = false;
            }

            // Build request parameters
            HashMap<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            params.put("page", page);
            params.put("is_new", isNew);
            params.put("url", url);

            requestParams.putAll(params);

            params = GetRequest2.old(params);
            // The request id comes from loadMode as it stands now. Example: loadFirstPage sets
            // loadMode 0, so this sends id 3; refreshList sets 1, so it sends id 5.
            OkhttpUtils.getInstance().excuteOnUiThread(10, params, url, requestCallback, loadMode == 0 ? 3 : 5, context);
        } else {
            UIUtils.showToastSafe("没有查看外卖订单的权限");
            // No request is made on this path, so the callback never runs; listView.onRefreshComplete() is called
            // here as onFinish would otherwise do.
            listView.onRefreshComplete();
        }
    }

    /**
     * Load the next page of the order list
     */
    public void refreshList() {
        // Called on pull-up. Sends the current page with is_new "1", or "0" after a load button
        // has set isLoadingMore. Example: after a refresh that returned rows, page is 2, so this
        // asks for page "2".
        loadMode = 1;
        String is_new = "1";
        if (isLoadingMore) {
            is_new = "0";
        }
        requestOrderList("" + page, is_new, HttpUrl.getConfirmedListUrl);
    }

    /**
     * Load first page data
     */
    public void loadFirstPage() {
        // Resets paging to page 1 in refresh mode and hides loadMoreView before asking for page 1
        // with is_new "1"; before createView has run it does nothing, and any exception thrown
        // here is swallowed.
        try {
            if (isViewCreated) {
                page = 1;
                loadMode = 0;
                isLoadingMore = false;
                loadMoreView.setVisibility(View.GONE);
                requestOrderList("1", "1", HttpUrl.getConfirmedListUrl);
            }
        } catch (Exception e) {
            // Handle exception silently
        }
    }

    /**
     * Reads the saved username, password and list permission, each defaulting to an empty string,
     * and registers OrderUpdateReceiver for the "update_yijiansuccess" action; onDestroy
     * unregisters the same instance.
     */
    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        waimaiListPermission = prefs.getString("is_waimaiorder_list", "");

        // Register broadcast receiver
        updateReceiver = new OrderUpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_yijiansuccess");
        context.registerReceiver(updateReceiver, filter);
    }

    /**
     * The footer TextView is built in code and added to the inner ListView after the adapter is
     * set, then hidden. Mode BOTH enables both gestures: pull-down calls loadFirstPage and pull-up
     * calls refreshList. isViewCreated is set last, so a loadFirstPage that arrives earlier does
     * nothing.
     */
    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.xlistview2, null);
        listView = rootView.findViewById(R.id.myxlistview);
        loadMoreView = rootView.findViewById(R.id.ll_load_more);

        noMoreTextView = new TextView(getBaseActivity());
        noMoreTextView.setText("已经到底了");
        noMoreTextView.setTextSize(16);
        noMoreTextView.setGravity(Gravity.CENTER);
        // The footer spans the full width and is as
        // tall as its text.
        noMoreTextView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        emptyView = UIUtils.inflate(R.layout.layout_waimai_emptyview);
        listView.setEmptyView(emptyView);

        setupListeners(rootView);

        adapter = new OrderListAdapter(orders);
        listView.setAdapter(adapter);
        listView.getRefreshableView().addFooterView(noMoreTextView);
        noMoreTextView.setVisibility(View.GONE);
        listView.setOnItemClickListener(this);
        listView.setMode(PullToRefreshBase.Mode.BOTH); // Enable both pull down and pull up
        // getLoadingLayoutProxy(false, true) targets the pull-up end of the list and (true, false)
        // the pull-down start, so each group of three labels belongs to one gesture.
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshList();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadFirstPage();
            }
        });

        isViewCreated = true;
        return rootView;
    }

    /**
     * Unregisters on the same context used in initData, so broadcasts stop reaching this
     * fragment's handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister receiver
        context.unregisterReceiver(updateReceiver);
    }

    /**
     * Positions are one-based here: a tap at position p opens orders.get(p - 1), and position 0 or
     * anything past orders.size(), such as the footer, is ignored. Example: the first order row is
     * position 1 and opens orders.get(0). take_orderNo is sent as an empty string when order_no is
     * empty.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position > 0 && position <= orders.size()) {
            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("orderId", orders.get(position - 1).id);
            intent.putExtra("take_orderNo", !TextUtils.isEmpty(orders.get(position - 1).order_no) ? orders.get(position - 1).order_no : "");
            context.startActivity(intent);
        }
    }

    /**
     * Loads through loadIfVisible, then checks the waimaiorderHBrefresh flag; the flag is cleared
     * before reloading, so one set flag causes one reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadIfVisible();
        // Refresh when another screen has flagged the list as outdated
        if (prefs.getBoolean("waimaiorderHBrefresh", false)) {
            prefs.edit().putBoolean("waimaiorderHBrefresh", false).apply();
            loadFirstPage();
        }
    }

    /**
     * Only a change to visible can trigger a load; becoming hidden does nothing beyond the base
     * call.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadIfVisible();
        }
    }

    /**
     * Turns each received "update_yijiansuccess" broadcast into message 11, which uiHandler
     * answers with loadFirstPage.
     */
    class OrderUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Message msg = new Message();
            msg.what = 11;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Binds orders to rows; getView reads the outer orders list directly by position.
     */
    private class OrderListAdapter extends BaseListAdapter {
        public OrderListAdapter(Collection<?> data) {
            super(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderViewHolder holder;
            GetTakeOutOrderResponse.TakeOutOrder order = orders.get(position);

            // A new row inflates the layout and caches its views in an OrderViewHolder stored as
            // the tag; a recycled row reuses them, so the code below sets visibility, text and
            // listeners again on each call, or the previous order's values would remain.
            if (convertView == null) {
                convertView = View.inflate(TakeOutOrderFragment.this.context, R.layout.item_waimai_hasbean_list, null);
                holder = new OrderViewHolder();
                holder.namePhone = convertView.findViewById(R.id.tv_name_phone);
                holder.restaurantNumber = convertView.findViewById(R.id.tv_order_num);
                holder.address = convertView.findViewById(R.id.tv_address);
                holder.shopName = convertView.findViewById(R.id.tv_shop_name);
                holder.orderTime = convertView.findViewById(R.id.tv_order_time);
                holder.selfTakeIcon = convertView.findViewById(R.id.iv_self_take);
                holder.sourceIcon = convertView.findViewById(R.id.img_icon);
                holder.pinTag = convertView.findViewById(R.id.tv_pin);
                holder.takeNumber = convertView.findViewById(R.id.tv_take_number);
                holder.takeLayout = convertView.findViewById(R.id.ll_take);
                holder.orderNo = convertView.findViewById(R.id.tv_order_no);
                holder.selfDeliveryButton = convertView.findViewById(R.id.tv_self_delivery);
                holder.thirdDeliveryButton = convertView.findViewById(R.id.tv_third_delivey);
                holder.callPickupButton = convertView.findViewById(R.id.tv_call_qucan);
                holder.courierName = convertView.findViewById(R.id.tv_courier_name);
                holder.phone = convertView.findViewById(R.id.tv_phone);
                holder.callButton = convertView.findViewById(R.id.tv_call);
                holder.showLocationButton = convertView.findViewById(R.id.tv_show_location);
                holder.cancelDeliveryButton = convertView.findViewById(R.id.tv_cancel_delivey);
                holder.elseLayout = convertView.findViewById(R.id.ll_else);
                holder.operationLayout = convertView.findViewById(R.id.ll_op);
                holder.waitDeliveryLayout = convertView.findViewById(R.id.ll_wait_delivery);
                holder.callLayout = convertView.findViewById(R.id.ll_call);
                holder.deliveryInfoLayout = convertView.findViewById(R.id.ll_delivery_info);
                holder.waitInfo = convertView.findViewById(R.id.tv_wait_info);
                holder.cancelButton = convertView.findViewById(R.id.tv_cancel);
                convertView.setTag(holder);
            } else {
                holder = (OrderViewHolder) convertView.getTag();
            }

            // Pin indicator
            if (!"0".equalsIgnoreCase(order.pintuan_order_id)) {
                holder.pinTag.setVisibility(View.VISIBLE);
            } else {
                holder.pinTag.setVisibility(View.GONE);
            }

            // Order time
            holder.orderTime.setText("订单时间：" + order.order_date);
            // Shop name
            holder.shopName.setText("店铺：" + order.shop_name);
            // Customer name and phone
            holder.namePhone.setText(order.customer_name + "    " + order.customer_phone);

            // elseLayout is made visible for each row; the branches below then choose between the
            // self-take layout and the delivery buttons.
            holder.elseLayout.setVisibility(View.VISIBLE);

            // A self-take order (is_selftake "1") shows its pickup code and only the
            // call-for-pickup button; the address line shows the pickup time instead.
            if (order.is_selftake.equalsIgnoreCase("1")) {
                holder.takeLayout.setVisibility(View.VISIBLE);
                holder.selfTakeIcon.setVisibility(View.VISIBLE);
                holder.selfTakeIcon.setImageResource(R.mipmap.self_take);

                holder.address.setText("预取时间：" + order.delivertime);

                holder.takeNumber.setText(order.take_food_code);
                // Bottom buttons
                holder.operationLayout.setVisibility(View.GONE);
                holder.waitDeliveryLayout.setVisibility(View.GONE);
                holder.callLayout.setVisibility(View.VISIBLE);
                // Tapping sends request 42 for this order and then speaks the pickup code aloud
                // through SpeechUtil.
                holder.callPickupButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callTakeFood(order.id, order.order_no);
                        SpeechUtil.getInstance(TakeOutOrderFragment.this.getContext()).speak(order.take_food_code + "号顾客，请取餐！");
                    }
                });
            } else {
                // Other orders show a badge only when is_book is "1", then the address and the
                // self and third-party delivery buttons.
                if (order.is_book.equalsIgnoreCase("1")) {
                    //预订单
                    holder.selfTakeIcon.setVisibility(View.VISIBLE);
                    holder.selfTakeIcon.setImageResource(R.mipmap.yuyue);
                } else {
                    holder.selfTakeIcon.setVisibility(View.GONE);
                }
                holder.address.setText(order.address);
                holder.takeLayout.setVisibility(View.GONE);
                // Bottom buttons
                holder.operationLayout.setVisibility(View.VISIBLE);
                holder.selfDeliveryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The isDestribute preference is set before DistributeActivity opens;
                        // coordinate_x is passed as latitude and coordinate_y as longitude.
                        prefs.edit().putBoolean("isDestribute", true).apply();
                        Intent intent = new Intent(TakeOutOrderFragment.this.getContext(), DistributeActivity.class);
                        intent.putExtra("shop_id", order.shop_id);
                        intent.putExtra("orderId", order.id);
                        intent.putExtra("latitude", order.coordinate_x);
                        intent.putExtra("longitude", order.coordinate_y);
                        intent.putExtra("shop_name", order.shop_name);
                        TakeOutOrderFragment.this.startActivity(intent);
                    }
                });
                holder.thirdDeliveryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the two-step third-party flow for this row's order.
                        getThirdPartyId(order.id);
                    }
                });
                holder.waitDeliveryLayout.setVisibility(View.GONE);
                holder.callLayout.setVisibility(View.GONE);
            }

            // Delivery info section
            holder.deliveryInfoLayout.setVisibility(View.GONE);

            // Restaurant number display
            if (!TextUtils.isEmpty(order.restaurant_number) && !order.restaurant_number.equalsIgnoreCase("0")) {
                // The number is shown only when it is non-empty and not "0".
                holder.restaurantNumber.setVisibility(View.VISIBLE);
                holder.restaurantNumber.setText(order.restaurant_number);
            } else {
                holder.restaurantNumber.setVisibility(View.GONE);
            }

            // Source icon and styling
            if (order.from_type.contains("美团")) {
                // The first two sources match by substring and the rest by whole string, the last
                // two ignoring case; a source that matches none gets the default icon and badge.
                // For the two substring sources, is_self_deliver "0" replaces the action buttons
                // with the waiting layout.
                holder.sourceIcon.setImageResource(R.mipmap.meituan);
                holder.restaurantNumber.setBackgroundResource(R.drawable.shape_meituan);
                if (!TextUtils.isEmpty(order.is_self_deliver) && order.is_self_deliver.equals("0")) {
                    holder.operationLayout.setVisibility(View.GONE);
                    holder.waitDeliveryLayout.setVisibility(View.VISIBLE);
                    holder.callLayout.setVisibility(View.GONE);
                    holder.deliveryInfoLayout.setVisibility(View.GONE);
                }
            } else if (order.from_type.contains("饿了么")) {
                holder.sourceIcon.setImageResource(R.mipmap.eleme);
                holder.restaurantNumber.setBackgroundResource(R.drawable.shape_elema);
                if (!TextUtils.isEmpty(order.is_self_deliver) && order.is_self_deliver.equals("0")) {
                    holder.operationLayout.setVisibility(View.GONE);
                    holder.waitDeliveryLayout.setVisibility(View.VISIBLE);
                    holder.callLayout.setVisibility(View.GONE);
                    holder.deliveryInfoLayout.setVisibility(View.GONE);
                }
            } else if (order.from_type.equals("乐外卖小程序订单")) {
                holder.sourceIcon.setImageResource(R.mipmap.small_program);
                holder.restaurantNumber.setBackgroundResource(R.drawable.shape_small_progam);
            } else if (order.from_type.equalsIgnoreCase("消费者APP外卖订单")) {
                holder.sourceIcon.setImageResource(R.mipmap.consumer);
                holder.restaurantNumber.setBackgroundResource(R.drawable.shape_consumer);
            } else if (order.from_type.equalsIgnoreCase("乐外卖平台")) {
                holder.sourceIcon.setImageResource(R.mipmap.lewaimai);
                holder.restaurantNumber.setBackgroundResource(R.drawable.shape_lewaimai);
            } else {
                holder.sourceIcon.setImageResource(R.mipmap.circle_logo);
                holder.restaurantNumber.setBackgroundResource(R.drawable.shape_zhipuzi);
            }

            holder.orderNo.setText("订单编号：" + order.order_num);

            // Delivery status
            holder.cancelButton.setVisibility(View.GONE);
            // Cleared before the courier check so a recycled row does not keep an earlier order's
            // waiting text.
            holder.waitInfo.setText("");
            if (!TextUtils.isEmpty(order.courier_type)) {
                // courier_type 3 to 9 each map to a waiting message. Any other value leaves the
                // text empty and hides the cancel button. An empty courier_type skips this block,
                // so the cancel button stays hidden and the waiting text stays empty.
                String deliveryStatus = "";
                if (order.courier_type.equals("3")) {
                    deliveryStatus = "" + "等待快服务骑手接单";
                } else if (order.courier_type.equals("4")) {
                    deliveryStatus = "" + "等待点我达骑手接单";
                } else if (order.courier_type.equals("5")) {
                    deliveryStatus = "" + "等待达达骑手接单";
                } else if (order.courier_type.equals("6")) {
                    deliveryStatus = "" + "等待乐外卖骑手接单";
                } else if (order.courier_type.equals("7")) {
                    deliveryStatus = "" + "等待顺丰同城骑手接单";
                } else if (order.courier_type.equals("8")) {
                    deliveryStatus = "" + "等待乐外卖配送平台骑手接单";
                } else if (order.courier_type.equals("9")) {
                    deliveryStatus = "" + "等待蜂鸟骑手接单";
                }
                // This check runs after the self-take and source branches, so a waiting courier
                // overrides the layout they chose: the action and call rows are hidden and the
                // waiting row with its cancel button is shown.
                if (!TextUtils.isEmpty(deliveryStatus)) {
                    holder.operationLayout.setVisibility(View.GONE);
                    holder.waitDeliveryLayout.setVisibility(View.VISIBLE);
                    holder.cancelButton.setVisibility(View.VISIBLE);
                    // cancelDelivery sends id 41 for this row's order.
                    holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDelivery(order.id);
                        }
                    });
                    holder.callLayout.setVisibility(View.GONE);
                    holder.deliveryInfoLayout.setVisibility(View.GONE);
                    holder.waitInfo.setText(deliveryStatus);
                } else {
                    holder.cancelButton.setVisibility(View.GONE);
                }
            }

            return convertView;
        }
    }

    /**
     * Holds one row's views, looked up once when the row is inflated and reused while the row is
     * recycled.
     */
    public class OrderViewHolder {
        public TextView orderNo;
        public TextView takeNumber;

        public TextView orderTime;

        public TextView namePhone;

        public TextView shopName;

        public TextView address;

        public TextView pinTag;

        public TextView callPickupButton;
        public TextView courierName;
        public TextView phone;
        public TextView callButton;
        public TextView showLocationButton;
        public TextView cancelDeliveryButton;
        public TextView waitInfo;
        public TextView cancelButton;

        public TextView restaurantNumber;

        public ImageView selfTakeIcon;
        public ImageView sourceIcon;

        /**
         * These layout fields are private but getView still reaches them, since Java lets an outer
         * class and its nested classes use each other's private members.
         */
        private LinearLayout takeLayout;
        private LinearLayout elseLayout;
        private LinearLayout operationLayout;
        private LinearLayout waitDeliveryLayout;
        private LinearLayout callLayout;
        private LinearLayout deliveryInfoLayout;
        public TextView selfDeliveryButton;
        public TextView thirdDeliveryButton;
    }
}
