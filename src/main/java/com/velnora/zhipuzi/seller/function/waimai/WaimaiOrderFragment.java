/*
 * Shows the seller's confirmed takeaway orders in a pull-to-refresh list with paging, and lets the
 * seller hand an order to self delivery, send it to a third-party courier, cancel that courier
 * request, or call a self-pickup customer. Every network call goes through OkhttpUtils with the
 * single httpCallback, and the request code picks the branch in onJsonResponse: 3 is a refresh, 5
 * is a further page, 4 is third-party settings, 40 is a send, and 41 is a cancel. The orders list
 * is shared with OrderListAdapter, and the paging fields page, loadMode, loadMoreMode and
 * noMoreData are shared across these calls. createView must run before refreshOrders does
 * anything, because of the initialized flag. initData registers a broadcast receiver that
 * refreshes through uiHandler, and onDestroy unregisters it.
 */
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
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

import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fragment holding the order list; it is its own item-click listener so a tap opens the order's
 * detail screen.
 */
public class WaimaiOrderFragment extends BaseFragment implements
		OnItemClickListener {

	private View rootView;
	private List<GetTakeOutOrderResponse.TakeOutOrder> orders = new ArrayList<GetTakeOutOrderResponse.TakeOutOrder>();
	/**
	 * Static, so every instance of this fragment shares it. requestOrderList turns 0 into request
	 * code 3 and any other value into 5, and the code-5 branch reads it again to drop stale pages.
	 */
	private static int loadMode; // 0下拉刷新 1上拉加载
	private PullToRefreshListView listView;
	private OrderListAdapter adapter;
	/**
	 * Stays true until the first permitted requestOrderList call; while true it makes that call
	 * show the loading dialog and lets loadIfVisible start the automatic first refresh.
	 */
	private boolean firstLoad = true;
	/**
	 * Next page to ask for. A refresh resets it to 1, and it only grows when a response brings
	 * rows. Example: a refresh returns 20 rows, page becomes 2, and the next pull-up asks for "2".
	 */
	private int page = 1;
	private SharedPreferences prefs;
	private String username;
	private String password;
	/**
	 * Only the exact stored string "true" lets requestOrderList send anything.
	 */
	private String waimaiPermission;
	/**
	 * Set at the end of createView; refreshOrders returns early before that because the list views
	 * it touches do not exist yet.
	 */
	private boolean initialized = false;
	private boolean pendingRefresh = false;
	private TextView footerView;
	/**
	 * Set by the two "load" buttons; while true, list requests send is_new "0" instead of "1", and
	 * the loadMoreView visibility rules in the code-3/5 branch change.
	 */
	private boolean loadMoreMode = false;
	/**
	 * Set when a non-load-more page returns fewer than 20 rows; the scroll listener then reveals
	 * loadMoreView once the list reaches its end.
	 */
	private boolean noMoreData = false;
	private View emptyView;
	private View loadMoreView;
	private MessageDialog loadingDialog;
	private Dialog deliveryDialog; // 配送弹窗
	private PublicDetailsResponse deliveryInfo; // 配送信息
	/**
	 * Bound to the main looper so refreshOrders, which touches views, runs on the UI thread when
	 * OrderUpdateReceiver posts message 11.
	 */
	private Handler uiHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 11:
				refreshOrders();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * One callback for every request in this class; the int tag given to excuteOnUiThread decides
	 * which branch of onJsonResponse handles the answer.
	 */
	private HttpCallback httpCallback = new HttpCallback() {
		public void onStart() {
			super.onStart();
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// Both modes do the same thing: the pull indicator is stopped as soon as the request
			// starts, not when the data arrives.
			switch (loadMode) {
			case 0:
				if (listView != null)
					listView.onRefreshComplete();
				break;
			case 1:
				if (listView != null)
				listView.onRefreshComplete();
				break;
			default:
				break;
			}
		}

		;

		@Override
		public void onFailure(okhttp3.Call call, int Tag, Exception e) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onJsonSuccess(JSONObject response, int tag) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onRetry(int tag) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// A retry signal is answered by opening the login screen.
			startActivity(new Intent(context, LoginActivity.class));
		}

		@Override
		public void onJsonResponse(JSONObject response, int requestCode) {
			String message = "";
			switch (requestCode) {
                // Handled the same way as the send results below: toast, then reload from page 1.
                case 39:
                    message = "发单成功，请耐心等待第三方配送员接单";
                    UIUtils.showToastSafe(message);
                    refreshOrders();
                    break;
				case 5:
					// A load-more answer that arrives after a later refresh was started is dropped.
					if (loadMode == 0) {
						break;
					}
				// Reached directly for a refresh, or by falling through from case 5 when loadMode
				// is still 1.
				case 3:
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					// Only a refresh (code 3) empties the list; a load-more page is appended to
					// what is already shown.
					if (requestCode == 3) {
						orders.clear(); // 下拉刷新 上拉加载
					}
					// Both end-of-list markers are cleared here and set again below from this
					// page's row count.
					noMoreData = false;
					footerView.setVisibility(View.GONE);
					loadMoreView.setVisibility(View.GONE);
					// 数据加载成功
					Gson gson = new Gson();
					GetTakeOutOrderResponse res = gson.fromJson(
							response.toString(), GetTakeOutOrderResponse.class);
					// 显示到界面上
					if (res.data.rows.size()>0){
						page++;
					}
					orders.addAll(res.data.rows);
					// Nothing to show at all: after a refresh the footer stays hidden so the
					// list's empty view shows, while an empty load-more shows the footer and a
					// toast.
					if(orders.size()==0){
						if (requestCode == 3){
							footerView.requestLayout();
							footerView.setVisibility(View.GONE);
						}else {
							footerView.requestLayout();
							footerView.setVisibility(View.VISIBLE);
							UIUtils.showToastSafe("暂无更多数据",Toast.LENGTH_SHORT);
						}
					}else {
						// The list already has orders but this page added none, so the end of the
						// list is reported.
						if (res.data.rows.size() == 0) {
							// 没有更多订单了
							footerView.requestLayout();
							footerView.setVisibility(View.VISIBLE);
							UIUtils.showToastSafe("暂无更多数据",Toast.LENGTH_SHORT);
							if (!loadMoreMode) {
								loadMoreView.setVisibility(View.VISIBLE);
							} else {
								loadMoreView.setVisibility(View.GONE);
							}
						} else if (res.data.rows.size() < 20) {
							if (!loadMoreMode) {
								noMoreData = true;
							} else {
								loadMoreView.setVisibility(View.GONE);
							}
						}
					}
					// The adapter reads the same orders list, so this redraws the rows from it.
					adapter.notifyDataSetChanged();
					break;
                case 4:
                    // Settings for third-party delivery. The first three flags are compared on the
                    // field itself, while the last two use "1".equals, so those two may be null.
                    deliveryInfo = new Gson().fromJson(response.toString(), PublicDetailsResponse.class);
                    // When the first three flags are "0" and neither of the last two is "1", no
                    // chooser is shown; the user is only told to configure delivery first.
                    if (deliveryInfo.data.open_dada.equalsIgnoreCase("0") && deliveryInfo.data.open_kuaifuwu.equalsIgnoreCase("0") && deliveryInfo.data.open_shunfeng.equalsIgnoreCase("0")
                            && !"1".equals(deliveryInfo.data.open_lewaimai) && !"1".equals(deliveryInfo.data.open_fengniao)) {
                        UIUtils.showToastSafe("请先到后台设置第三方配送");
                        return;
                    }
                    showDeliveryChooser(deliveryInfo);
                    break;
                // Code 40 comes from sendOrderToThird. Codes 34 and 36 share the same success
                // handling.
                case 40: // 第三方发单
                case 34: // 第三方发单
                case 36: // 第三方发单
                    message = "发单成功，请耐心等待第三方配送员接单";
                    UIUtils.showToastSafe(message);
                    refreshOrders();
                    break;
                // Code 41 comes from cancelDelivery; the refresh makes the row drop its waiting
                // state if the server reports it.
                case 41: // 取消配送
                    message = "取消成功！";
                    UIUtils.showToastSafe(message);
                    refreshOrders();
                    break;
			}

		}

		@Override
		public void onObjectFailure(Object response, int what, Exception e) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	};
	/**
	 * Formats the timestamp sent as refresh_time with every list request.
	 */
	private DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
			Locale.CHINA);
	private OrderUpdateReceiver updateReceiver;
	/**
	 * Empty until the first refresh, then restamped on each refresh. Later load-more requests
	 * reuse the stamp of the refresh they follow.
	 */
	private String refreshTime="";
	@Override
	public void initData() {
		// Credentials and the list permission come from shared preferences and are read once here,
		// so later changes to them are not seen until the fragment is created again.
		prefs = BaseApplication.getPrefs();
		username = prefs.getString("username", "");
		password = prefs.getString("password", "");
		waimaiPermission = prefs.getString("is_waimaiorder_list", "");
        updateReceiver = new OrderUpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_yijiansuccess");
        // Each "update_yijiansuccess" broadcast triggers a refresh; onDestroy removes this
        // registration.
        context.registerReceiver(updateReceiver,filter);
	}
    /**
     * Every request in this class merges its parameters into this map, so same-name keys such as
     * page and url hold the value from the last call.
     */
    private  Map<String,String> requestParams = new HashMap<>();
	@Override
	public View createView() {
		// 订单数据显示到界面上
		rootView = View.inflate(context, R.layout.xlistview2, null);
		listView = rootView.findViewById(R.id.myxlistview);
		loadMoreView = rootView.findViewById(R.id.ll_load_more);
		// Built in code rather than from a layout; it is added below the rows and hidden until the
		// end of the data is reached.
		footerView = new TextView(getBaseActivity());
		footerView.setText("已经到底了");
		footerView.setTextSize(16);
		footerView.setGravity(Gravity.CENTER);
		footerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		emptyView = UIUtils.inflate(R.layout.layout_waimai_emptyview);
		// Shown by the list whenever the adapter has no rows.
		listView.setEmptyView(emptyView);
		// Must run after emptyView is inflated, because the listeners are attached to a button
		// inside it.
		setupListeners(rootView);
        adapter = new OrderListAdapter(orders);
		listView.setAdapter(adapter);
		listView.getRefreshableView().addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		listView.setOnItemClickListener(this);
		// Both directions are enabled: pulling down calls refreshOrders, and pulling up calls
		// loadNextPage.
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
		listView.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(
					com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
				// 上拉加载更多
				loadNextPage();
			}

			@Override
			public void onPullDownToRefresh(
					com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
				refreshOrders();
			}
		});
		// Set last, so a refresh that arrives while the view is still being built is ignored
		// rather than touching null views.
		initialized = true;
		return rootView;
	}
	private void setupListeners(View view) {
		// Both load buttons do the same thing. They restart at page 1 with is_new "0" in load-more
		// mode, and because loadMode is 1 the answer comes back as code 5 and is appended, not
		// cleared.
		view.findViewById(R.id.tv_load).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMode = 1;
				loadMoreMode = true;
				page =1;
				requestOrderList(""+page, "0",HttpUrl.getConfirmedListUrl);
			}
		});
		emptyView.findViewById(R.id.btn_loadmore).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						loadMode = 1;
						loadMoreMode = true;
						page = 1;
						requestOrderList(""+page, "0", HttpUrl.getConfirmedListUrl);
					}
				});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// Counts the last visible position plus header and footer rows; once that reaches
				// the item total and the last page was short, the load-more view is shown.
				if (listView.getRefreshableView().getLastVisiblePosition() + listView.getRefreshableView().getHeaderViewsCount() + listView.getRefreshableView().getFooterViewsCount() >= totalItemCount && noMoreData) {
					loadMoreView.setVisibility(View.VISIBLE);
				}
			}
		});
	}
    /**
     * 选择配送方式
     *
     */
    private void showDeliveryChooser(PublicDetailsResponse response) {
        // A second tap while the chooser is open is ignored, so only one chooser exists at a time.
        if (deliveryDialog != null && deliveryDialog.isShowing())
            return;
        View view = View.inflate(getContext(), R.layout.dialog_select_third, null);
        deliveryDialog = DialogUtils.BottonDialog(getContext(), view);
        deliveryDialog.show();
        view.findViewById(R.id.ll_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                deliveryDialog.dismiss();
            }
        });
        // Each provider block works the same way. Its row is shown only when its flag is "1". A
        // tap sets deliveryType (2 here, then 1, 3, 4, 5), closes the chooser, and opens a confirm
        // dialog whose left button sends the order.
        if (response.data.open_dada.equals("1")) {
            view.findViewById(R.id.ll_select_2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_select_2).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    deliveryType = 2;
                    deliveryDialog.dismiss();
                    final View dialogView = UIUtils.inflate(R.layout.dialog_select_third2);
                    Dialog centerDialog = DialogUtils.centerDialog2(getContext(), dialogView);
                    TextView tvContent = dialogView.findViewById(R.id.tv_content);
                    centerDialog.show();
                    tvContent.setText("达达?");
                    dialogView.findViewById(R.id.tv_left).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends using the deliveryType field and the order id stored by
                            // requestThirdPartyId, both read at the moment of the click.
                            sendOrderToThird(deliveryType, currentOrderId);
                            centerDialog.dismiss();
                        }
                    });
                    dialogView.findViewById(R.id.tv_right).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            centerDialog.dismiss();
                        }
                    });
                }
            });
        } else {
            view.findViewById(R.id.ll_select_2).setVisibility(View.GONE);
        }
        if (response.data.open_kuaifuwu.equals("1")) {
            view.findViewById(R.id.ll_select_1).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_select_1).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    deliveryDialog.dismiss();
                    deliveryType = 1;
                    final View dialogView = UIUtils.inflate(R.layout.dialog_select_third2);
                    Dialog centerDialog = DialogUtils.centerDialog2(getContext(), dialogView);
                    centerDialog.show();
                    TextView tvContent = dialogView.findViewById(R.id.tv_content);
                    tvContent.setText("快服务?");
                    dialogView.findViewById(R.id.tv_left).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendOrderToThird(deliveryType, currentOrderId);
                            centerDialog.dismiss();
                        }
                    });
                    dialogView.findViewById(R.id.tv_right).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            centerDialog.dismiss();
                        }
                    });
                }
            });
        } else {
            view.findViewById(R.id.ll_select_1).setVisibility(View.GONE);
        }
        if (response.data.open_shunfeng.equals("1")) {
            view.findViewById(R.id.ll_select_3).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_select_3).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    deliveryDialog.dismiss();
                    deliveryType = 3;
                    final View dialogView = UIUtils.inflate(R.layout.dialog_select_third2);
                    Dialog centerDialog = DialogUtils.centerDialog2(getContext(), dialogView);
                    centerDialog.show();
                    TextView tvContent = dialogView.findViewById(R.id.tv_content);
                    tvContent.setText("顺丰同城?");
                    dialogView.findViewById(R.id.tv_left).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendOrderToThird(deliveryType, currentOrderId);
                            centerDialog.dismiss();
                        }
                    });
                    dialogView.findViewById(R.id.tv_right).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            centerDialog.dismiss();
                        }
                    });
                }
            });
        } else {
            view.findViewById(R.id.ll_select_3).setVisibility(View.GONE);
        }
        // The last two flags are checked for empty first, which also covers null; the three blocks
        // above call equals on their flags directly.
        if (!TextUtils.isEmpty(response.data.open_lewaimai) && response.data.open_lewaimai.equals("1")) {
                view.findViewById(R.id.ll_select_4).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ll_select_4).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deliveryDialog.dismiss();
                        deliveryType = 4;
                        final View dialogView = UIUtils.inflate(R.layout.dialog_select_third2);
                        Dialog centerDialog = DialogUtils.centerDialog2(getContext(), dialogView);
                        centerDialog.show();
                        TextView tvContent = dialogView.findViewById(R.id.tv_content);
                        tvContent.setText("乐外卖?");
                        dialogView.findViewById(R.id.tv_left).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendOrderToThird(deliveryType, currentOrderId);
                                centerDialog.dismiss();
                            }
                        });
                        dialogView.findViewById(R.id.tv_right).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                centerDialog.dismiss();
                            }
                        });
                    }
                });
        } else {
                view.findViewById(R.id.ll_select_4).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(response.data.open_fengniao) && response.data.open_fengniao.equals("1")) {
                view.findViewById(R.id.ll_select_5).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ll_select_5).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deliveryDialog.dismiss();
                        deliveryType = 5;
                        final View dialogView = UIUtils.inflate(R.layout.dialog_select_third2);
                        Dialog centerDialog = DialogUtils.centerDialog2(getContext(), dialogView);
                        centerDialog.show();
                        TextView tvContent = dialogView.findViewById(R.id.tv_content);
                        tvContent.setText("蜂鸟?");
                        dialogView.findViewById(R.id.tv_left).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendOrderToThird(deliveryType, currentOrderId);
                                centerDialog.dismiss();
                            }
                        });
                        dialogView.findViewById(R.id.tv_right).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                centerDialog.dismiss();
                            }
                        });
                    }
                });
        } else {
                view.findViewById(R.id.ll_select_5).setVisibility(View.GONE);
        }
    }
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Position 0 is not an order, so position n maps to orders[n-1]. Example: a tap at
		// position 1 opens orders.get(0). Taps on the footer fall outside the range and are
		// ignored.
		if (position > 0 && position <= orders.size()) {
			Intent intent = new Intent(context, OrderDetailActivity.class);
			intent.putExtra("orderId", orders.get(position - 1).id);
			String takeOutNo = "";
			// A null or empty order_no is sent as "".
			if (!TextUtils.isEmpty(orders.get(position - 1).order_no)) {
				takeOutNo = orders.get(position - 1).order_no;
			}
			intent.putExtra("take_orderNo", takeOutNo);
			context.startActivity(intent);
		}
	}
	/**
	 * Besides the first-load check, this picks up a one-shot flag left in preferences. The flag is
	 * cleared before refreshing so the refresh happens only once per setting.
	 */
	@Override
	public void onResume() {
		super.onResume();
		loadIfVisible();
		boolean detailFlag = prefs.getBoolean("waimaiorderHBrefresh", false);
		if (detailFlag) {
			prefs.edit().putBoolean("waimaiorderHBrefresh", false).apply();
			refreshOrders();
		}

	}

	/**
	 * Used when the fragment is a pager page: becoming visible may start the first load.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			loadIfVisible();
		}
	}

	/**
	 * After the first permitted request firstLoad stays false, so later visibility changes or
	 * resumes never reload through this path.
	 */
	private void loadIfVisible() {
		if (getUserVisibleHint() && initialized) {
			if (firstLoad) {
				// 首次加载
				refreshOrders();
			}
		}
	}

	/**
	 * Asks for the current page value. is_new is "0" only after a load button was used; a plain
	 * pull-up asks for "1".
	 */
	public void loadNextPage() {
        loadMode = 1;
        requestOrderList(""+page, loadMoreMode ? "0":"1",HttpUrl.getConfirmedListUrl);
    }

    /**
     * Order matters: the time is stamped and page, loadMode and loadMoreMode are reset before the
     * request reads them. Any exception while starting the request is caught and dropped.
     */
    public void refreshOrders() {
	    try{
            if (!initialized)
                return;
            refreshTime = sdf.format(new Date());
            page = 1;
            loadMode = 0;
            loadMoreMode = false;
            loadMoreView.setVisibility(View.GONE);
            requestOrderList("1", "1",HttpUrl.getConfirmedListUrl);
        }catch (Exception e){

        }
	}

	/**
	 * The loading dialog appears only for the very first request. Without permission no request is
	 * sent, but the pull indicator is still stopped so it does not spin.
	 */
	private void requestOrderList(String page, String isNew, String url) {
		if (waimaiPermission.equals("true")) {
			if (firstLoad) {
				loadingDialog = new MessageDialog(context,
                        R.style.transparentDialog2, "正在加载中...");
                loadingDialog.show();
                firstLoad = false;
			}
			Map<String, String> params = new HashMap<>();
			params.put("username", username);
			params.put("password", password);
			params.put("page", page);
			params.put("is_new", isNew);
			params.put("url", url);
			params.put("refresh_time", refreshTime);
			requestParams.putAll(params);
			HashMap<String, String> params_new = GetRequest2.old(params);
			// The request code is derived from loadMode here: 0 gives 3 (replace the list) and 1
			// gives 5 (append).
			OkhttpUtils.getInstance().excuteOnUiThread(10, params_new, url,
					httpCallback, loadMode == 0 ? 3 : 5, context);
		} else {
			UIUtils.showToastSafe("没有查看外卖订单的权限");
			listView.onRefreshComplete();
		}
	}

	/**
	 * The broadcast may arrive outside the UI thread's normal flow, so it only posts message 11
	 * and lets uiHandler run the refresh.
	 */
	class OrderUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
            Message msg = new Message();
            msg.what = 11;
            uiHandler.sendMessage(msg);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        // Matches the registration in initData on the same context.
        context.unregisterReceiver(updateReceiver);
	}

	/**
	 * The adapter is given the orders list, but getView reads the fragment's orders field
	 * directly, which is the same list object.
	 */
	private class OrderListAdapter extends BaseListAdapter {

		public OrderListAdapter(Collection<?> mData) {
			super(mData);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final GetTakeOutOrderResponse.TakeOutOrder order = orders
					.get(position);
			ViewHolder holder = null;
			// Standard holder pattern: views are looked up once per inflated row and cached in the
			// tag for recycled rows.
			if (convertView == null) {
				convertView = View
						.inflate(context, R.layout.item_waimai_list, null);
				holder = new ViewHolder();
				holder.tvNamePhone = convertView
						.findViewById(R.id.tv_name_phone);
                holder.tvOrderNum = convertView
                        .findViewById(R.id.tv_order_num);
                holder.tvAddress = convertView.findViewById(R.id.tv_address);
                holder.tvShopName = convertView.findViewById(R.id.tv_shop_name);
                holder.tvOrderTime = convertView
                        .findViewById(R.id.tv_order_time);
                holder.ivSelfTake = convertView.findViewById(R.id.iv_self_take);
                holder.ivIcon = convertView.findViewById(R.id.img_icon);
                holder.tvPin = convertView.findViewById(R.id.tv_pin);
                holder.tvOrderNo = convertView.findViewById(R.id.tv_order_no);
                holder.tvSelfDelivery = convertView
                        .findViewById(R.id.tv_self_delivery);
                holder.tvThirdDelivery = convertView
                        .findViewById(R.id.tv_third_delivey);
                holder.tvCallPickup = convertView
                        .findViewById(R.id.tv_call_qucan);
                holder.tvCourierName = convertView
                        .findViewById(R.id.tv_courier_name);
                holder.tvPhone = convertView.findViewById(R.id.tv_phone);
                holder.tvCall = convertView.findViewById(R.id.tv_call);
                holder.tvShowLocation = convertView
                        .findViewById(R.id.tv_show_location);
                holder.tvCancelDelivery = convertView
                        .findViewById(R.id.tv_cancel_delivey);
                holder.llElse = convertView.findViewById(R.id.ll_else);
                holder.llOp = convertView.findViewById(R.id.ll_op);
                holder.llWaitDelivery = convertView
                        .findViewById(R.id.ll_wait_delivery);
                holder.llCall = convertView.findViewById(R.id.ll_call);
                holder.llDeliveryInfo = convertView
                        .findViewById(R.id.ll_delivery_info);
                holder.tvWaitInfo = convertView.findViewById(R.id.tv_wait_info);
                holder.tvCancel = convertView.findViewById(R.id.tv_cancel);
                holder.tvTakeNumber = convertView.findViewById(R.id.tv_take_number);
                holder.llTake = convertView.findViewById(R.id.ll_take);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The group badge shows for any pintuan_order_id other than "0", including null.
			if (!"0".equalsIgnoreCase(order.pintuan_order_id)) {
				holder.tvPin.setVisibility(View.VISIBLE);
			} else {
				holder.tvPin.setVisibility(View.GONE);
			}
			holder.tvAddress.setText(order.address);
			// Self-pickup rows show the pickup time in the address line, show the take code, and
			// replace the delivery buttons with the call row.
			if (order.is_selftake.equalsIgnoreCase("1")) {
				holder.ivSelfTake.setVisibility(View.VISIBLE);
				holder.ivSelfTake.setImageResource(R.mipmap.self_take);
				holder.llTake.setVisibility(View.VISIBLE);
				holder.tvAddress.setText("预取时间：" + order.delivertime);
                holder.tvTakeNumber.setText(order.take_food_code);
                holder.llOp.setVisibility(View.GONE);
                holder.llWaitDelivery.setVisibility(View.GONE);
                holder.llCall.setVisibility(View.VISIBLE);
                // version_type defaults to "1". In that case a tap both notifies the server
                // through callTakeFood and speaks the announcement; otherwise it only speaks.
                if ("1".equals(BaseApplication.getPrefs().getString("version_type","1"))) {
                    holder.tvCallPickup.setText("呼叫取餐");
                } else {
                    holder.tvCallPickup.setText("呼叫取单");
                }
                holder.tvCallPickup.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if ("1".equals(BaseApplication.getPrefs().getString("version_type","1"))) {
                            callTakeFood(order.id, order.order_no);
                            SpeechUtil.getInstance(getContext()).speak(order.take_food_code + "号顾客，请取餐！");
                        } else {
                            SpeechUtil.getInstance(getContext()).speak(order.take_food_code + "号顾客，请取单！");
                        }
                    }
                });
			}
			else {
				// Delivery rows show the booking badge when is_book is "1" and show the self or
				// third-party delivery buttons.
				if (order.is_book.equalsIgnoreCase("1")) {
					holder.ivSelfTake.setVisibility(View.VISIBLE);
					holder.ivSelfTake.setImageResource(R.mipmap.yuyue);
				} else {
					holder.ivSelfTake.setVisibility(View.GONE);
				}
                holder.llTake.setVisibility(View.GONE);
				holder.llOp.setVisibility(View.VISIBLE);
				holder.tvSelfDelivery.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The isDestribute flag is written before DistributeActivity opens;
						// coordinate_x is passed as latitude and coordinate_y as longitude.
						prefs.edit().putBoolean("isDestribute", true).apply();
						Intent intent = new Intent(getContext(),
								DistributeActivity.class);
						intent.putExtra("shop_id", order.shop_id);
						intent.putExtra("orderId", order.id);
						intent.putExtra("latitude", order.coordinate_x);
						intent.putExtra("longitude", order.coordinate_y);
						intent.putExtra("shop_name", order.shop_name);
						startActivity(intent);
					}
				});
                holder.tvThirdDelivery.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The third-party flow has three steps: this request returns code 4,
                        // onJsonResponse opens showDeliveryChooser, and a confirm there calls
                        // sendOrderToThird.
                        requestThirdPartyId(order.id);
                    }
                });
                holder.llWaitDelivery.setVisibility(View.GONE);
                holder.llCall.setVisibility(View.GONE);
			}
            // Recycled rows keep old visibility, so each row section is reset here or in the
            // branches above before the row is filled.
            holder.llDeliveryInfo.setVisibility(View.GONE);
			holder.tvOrderTime.setText("订单时间：" + order.order_date);
			holder.tvShopName.setText("店铺：" + order.shop_name);
			holder.tvNamePhone.setText(order.customer_name + "    "
					+ order.customer_phone);
			// The badge is chosen again with self-pickup taking priority over booking; the result
			// matches the branch above.
			if (order.is_selftake.equalsIgnoreCase("1")) {
                holder.ivSelfTake.setVisibility(View.VISIBLE);
                holder.ivSelfTake.setImageResource(R.mipmap.self_take);
			} else if (order.is_book.equalsIgnoreCase("1")) {
                holder.ivSelfTake.setVisibility(View.VISIBLE);
                holder.ivSelfTake.setImageResource(R.mipmap.yuyue);
			} else {
                holder.ivSelfTake.setVisibility(View.GONE);
			}
			// The shop's order number badge is hidden when the number is empty or "0".
			if (TextUtils.isEmpty(order.restaurant_number) || order.restaurant_number.equalsIgnoreCase("0")) {
                holder.tvOrderNum.setVisibility(View.GONE);
			} else {
                holder.tvOrderNum.setVisibility(View.VISIBLE);
                holder.tvOrderNum.setText(order.restaurant_number);
			}

			// The first two source types are matched by substring, and the rest by whole string.
			// For the first two, is_self_deliver "0" swaps the delivery buttons for the waiting
			// row.
			if (order.from_type.contains("美团")) {
                holder.ivIcon.setImageResource(R.mipmap.meituan);
                holder.tvOrderNum
                        .setBackgroundResource(R.drawable.shape_meituan);
				if (!TextUtils.isEmpty(order.is_self_deliver) && order.is_self_deliver.equals("0")) {
					holder.llOp.setVisibility(View.GONE);
					holder.llWaitDelivery.setVisibility(View.VISIBLE);
					holder.llCall.setVisibility(View.GONE);
					holder.llDeliveryInfo.setVisibility(View.GONE);
				}
			} else if (order.from_type.contains("饿了么")) {
                holder.ivIcon.setImageResource(R.mipmap.eleme);
                holder.tvOrderNum.setBackgroundResource(R.drawable.shape_elema);
				if (!TextUtils.isEmpty(order.is_self_deliver) && order.is_self_deliver.equals("0")) {
					holder.llOp.setVisibility(View.GONE);
					holder.llWaitDelivery.setVisibility(View.VISIBLE);
					holder.llCall.setVisibility(View.GONE);
					holder.llDeliveryInfo.setVisibility(View.GONE);
				}
			} else if (order.from_type.equals("乐外卖小程序订单")) {
                holder.ivIcon.setImageResource(R.mipmap.small_program);
                holder.tvOrderNum
                        .setBackgroundResource(R.drawable.shape_small_progam);
			} else if (order.from_type.equalsIgnoreCase("消费者APP外卖订单")) {
                holder.ivIcon.setImageResource(R.mipmap.consumer);
                holder.tvOrderNum.setBackgroundResource(R.drawable.shape_consumer);
			} else if (order.from_type.equalsIgnoreCase("乐外卖平台")) {
                holder.ivIcon.setImageResource(R.mipmap.lewaimai);
                holder.tvOrderNum.setBackgroundResource(R.drawable.shape_lewaimai);
			} else {
                holder.ivIcon.setImageResource(R.mipmap.circle_logo);
                holder.tvOrderNum.setBackgroundResource(R.drawable.shape_zhipuzi);
			}
			// 第三方配送状态显示
            holder.tvOrderNo.setText("订单编号：" + order.order_num);
            // Cleared for every row so a recycled view does not keep another order's waiting text
            // or cancel button.
            holder.tvCancel.setVisibility(View.GONE);
            holder.tvWaitInfo.setText("");
			// courier_type values "3" to "9" each give a waiting message; any other value leaves
			// the row as set above. Example: "5" shows the waiting row with a cancel button that
			// calls cancelDelivery.
			if (!TextUtils.isEmpty(order.courier_type)) {
				String text = "";
				if (order.courier_type.equals("3")) {
					text += "等待快服务骑手接单";
				} else if (order.courier_type.equals("4")) {
					text += "等待点我达骑手接单";
				} else if (order.courier_type.equals("5")) {
					text += "等待达达骑手接单";
				} else if (order.courier_type.equals("6")) {
					text += "等待乐外卖骑手接单";
				} else if (order.courier_type.equals("7")) {
					text += "等待顺丰同城骑手接单";
				} else if (order.courier_type.equals("8")) {
					text += "等待乐外卖配送平台骑手接单";
				} else if (order.courier_type.equals("9")) {
					text += "等待蜂鸟骑手接单";
				}
				if (!TextUtils.isEmpty(text)) {
                    holder.llOp.setVisibility(View.GONE);
                    holder.llWaitDelivery.setVisibility(View.VISIBLE);
                    holder.llCall.setVisibility(View.GONE);
                    holder.llDeliveryInfo.setVisibility(View.GONE);
                    holder.tvWaitInfo.setText(text);
                    holder.tvCancel.setVisibility(View.VISIBLE);
                    holder.tvCancel.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDelivery(order.id);
                        }
                    });
				}
			}
			// Final rule for self-pickup rows: the call row stays only when a take code exists,
			// which overrides the earlier choices.
			if (order.is_selftake.equalsIgnoreCase("1")){
			    if (!TextUtils.isEmpty(order.take_food_code)){
                    holder.llElse.setVisibility(View.VISIBLE);
                    holder.llCall.setVisibility(View.VISIBLE);
                }else {
			        holder.llCall.setVisibility(View.GONE);
                }
            }
			return convertView;
		}
	}

    /**
     * Answers come back as code 40, which shows the success toast and refreshes.
     */
    private void sendOrderToThird(int courier_type, String order_id) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("order_id", order_id);
        params.put("type", "" + courier_type);
        params.put("url", HttpUrl.send_order_to_third);
        requestParams.putAll(params);
        HashMap<String, String> params_new = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params_new, HttpUrl.send_order_to_third, httpCallback, 40,context);
    }

    //选择第三方配送类型
    private String currentOrderId = "";
    /**
     * Written by the chooser row that was tapped; it is the value sent as "type".
     */
    private int deliveryType = 1; // 配送方式

    /**
     * Remembers the order before asking for delivery settings, because the chooser opened from the
     * code-4 answer has no other way to know which order it is for.
     */
    private void requestThirdPartyId(String order_id) {
        this.currentOrderId = order_id;
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("order_id", order_id);
        params.put("url", HttpUrl.getthirdid);
        requestParams.putAll(params);
        HashMap<String, String> params_new = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params_new, HttpUrl.getthirdid, httpCallback, 4, context);
    }
    // 取消第三方配送
    private void cancelDelivery(String order_id) {
        // Answers come back as code 41, which shows a toast and refreshes.
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("order_id", order_id);
        params.put("url", HttpUrl.cancel_delivery);
        requestParams.putAll(params);
        HashMap<String, String> params_new = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params_new, HttpUrl.cancel_delivery, httpCallback, 41,context);

    }
    /***
     * 呼叫取餐
     */
    private void callTakeFood(String order_id, String take_order_no) {
		try {
			System.out.println("测试11111111");
            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            params.put("id", order_id);
            params.put("order_no", take_order_no);
            params.put("url", HttpUrl.calltakefood);
            requestParams.putAll(params);
			System.out.println("测试3333333");
            HashMap<String, String> params_new = GetRequest2.old(params);
            OkhttpUtils.getInstance().excuteOnUiThread(10, params_new, HttpUrl.calltakefood, httpCallback, 42,context);
			System.out.println("测试4444444");
        }catch (Exception e){
			System.out.println("测试："+e.toString());
        }
    }

	/**
	 * Holds one row's child views; getView stores it as the row's tag and reads it back for
	 * recycled rows.
	 */
	public class ViewHolder {
		public TextView tvNamePhone;
		public TextView tvOrderNum;
		public TextView tvAddress;
		public TextView tvShopName;
		public TextView tvOrderTime;
		public ImageView ivSelfTake;
		public ImageView ivIcon;
		public TextView tvPin;
		public TextView tvOrderNo;
		public TextView tvSelfDelivery;
		public TextView tvThirdDelivery;
		private LinearLayout llOp;
		private LinearLayout llElse;
		private LinearLayout llWaitDelivery;
		public TextView tvCourierName;
		public TextView tvPhone;
        public TextView tvCall;
		public TextView tvShowLocation;
		public TextView tvCancelDelivery;
		private LinearLayout llDeliveryInfo;
		public TextView tvWaitInfo;
        private LinearLayout llCall;
        public TextView tvCallPickup;
        public TextView tvCancel;
        public TextView tvTakeNumber;
        private LinearLayout llTake;
	}
}
