/*
 * Runs the queue screen for one shop: it loads the shop's table types from the server, shows one
 * LineUpFragment tab per type plus a leading "all" tab, lets staff take a queue number for a party
 * size, and prints the ticket. initData reads shopId and shopName from the intent and sends the
 * table-type request (code 2). The shared requestCallback rebuilds rows, tabTitles, fragments and
 * personNums, which stay index-aligned with the tabs. Taking a number sends request code 1, whose
 * success reloads the current tab and starts a printer service. The callback touches the views
 * bound in initView, so binding must happen before any response arrives.
 */
package com.velnora.zhipuzi.seller.function.lineUp;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PersonNum;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.service.NineSiPrintService;
import com.velnora.zhipuzi.seller.service.PrinterService;
import com.velnora.zhipuzi.seller.service.USBGpService;
import com.velnora.zhipuzi.seller.util.AbsBaseAdapter;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.HardwareUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.SlidingTabLayout;
import com.velnora.zhipuzi.seller.widget.MessageDialog;
import com.velnora.zhipuzi.seller.widget.TabSelectListener;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MerchantModeActivity extends BaseActivity {

    @BindView(R.id.tb)
    SlidingTabLayout tabLayout;

    @BindView(R.id.vp)
    ViewPager viewPager;

    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;

    @BindView(R.id.ll_all)
    LinearLayout ll_all;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    /**
     * Created only on the first table-type response, then reused; later responses only notify it.
     */
    private TabPagerAdapter pagerAdapter;

    /**
     * Set only by selectTab; the number dialog reads it to decide which party sizes to offer.
     */
    private int currentTab = 0;
    private ArrayList<LineUpFragment> fragments = new ArrayList<>();
    /**
     * Table types with a synthetic "all" row (id "0", sequence "all") inserted at index 0, so
     * index i matches tab i and fragments.get(i).
     */
    private ArrayList<PublicFormatBean.PublicRows> rows;
    /**
     * Parallel to rows and rebuilt with it; entry 0 comes from the synthetic row, whose min_num
     * and max_num are never set.
     */
    private ArrayList<PersonNum> personNums = new ArrayList<>();
    private final List<String> tabTitles = new ArrayList<>();
    private Dialog selectNumDialog;
    private Map<String, String> requestParams = new HashMap<>();
    public String shopId;
    /**
     * Index into the dialog's numList; it is reset to 0 each time the dialog opens, so confirming
     * without tapping takes the first size.
     */
    private int selectedNumIndex = 0;
    public String shopName;
    private MessageDialog loadingDialog;
    private TableListRefreshReceiver refreshReceiver;


    @Override
    public void initData() {
        shopId = getIntent().getStringExtra("shopId");
        shopName = getIntent().getStringExtra("shopName");
        // The response is handled asynchronously in requestCallback under request code 2.
        requestTableTypes();

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_merchat_mode);
        ButterKnife.bind(this);
        mToolbar.setTitleText("排队");
        mToolbar.setMenuText("历史记录");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                Intent intent = new Intent(BaseActivity.getCurrentActivity(), LineUpHistoryActivity.class);
                intent.putExtra("shopId", shopId);
                MerchantModeActivity.this.startActivity(intent);
            }
        });
        tabLayout.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                selectTab(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        refreshReceiver = new TableListRefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_tablelist");
        // Registered here and unregistered in onDestroy; any "refresh_tablelist" broadcast reloads
        // the table types through the same code-2 path.
        registerReceiver(refreshReceiver, intentFilter);
    }

    /**
     * Reruns requestTableTypes, so counts and fragments refresh when another component announces a
     * change.
     */
    class TableListRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestTableTypes();
        }
    }

    /**
     * Picks the print service by device. A USB printer type uses USBGpService. A model containing
     * "v7" from a maker containing "simcom" uses NineSiPrintService unless the
     * "is_use_ninesi_print" preference is false; the default is true. An HDX device uses
     * USBGpService unless "is_use_usb_print" is false. Anything else uses PrinterService. Every
     * branch assigns mIntent, so it is non-null below.
     */
    private void startPrintService(String linenumber, String current, String code, String shopname) {
        Intent mIntent = null;
        if (HardwareUtils.DeviceType() == HardwareUtils.TYPE_USB_PRINTER) {//USB口打印机
            mIntent = new Intent(BaseActivity.getCurrentActivity(), USBGpService.class);
        } else {//不是USB口打印机
            if (Build.MODEL.toLowerCase().contains("V7".toLowerCase()) && Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase())) {
                if (BaseApplication.getPrefs().getBoolean("is_use_ninesi_print", true)) {
                    mIntent = new Intent(BaseActivity.getCurrentActivity(), NineSiPrintService.class);
                } else {
                    mIntent = new Intent(BaseActivity.getCurrentActivity(), PrinterService.class);
                }
            } else if (HardwareUtils.IsHDX()) {
                if (BaseApplication.getPrefs().getBoolean("is_use_usb_print", true)) {
                    mIntent = new Intent(BaseActivity.getCurrentActivity(), USBGpService.class);
                } else {
                    mIntent = new Intent(BaseActivity.getCurrentActivity(), PrinterService.class);
                }
            } else {
                mIntent = new Intent(BaseActivity.getCurrentActivity(), PrinterService.class);
            }
        }
        mIntent.setAction("action_print_lineup_order");
        mIntent.putExtra("queue_no", linenumber);
        mIntent.putExtra("waiting_num", current);
        // Carries the ticket's QR link, taken from info_qrcode_url in the take-number response.
        mIntent.putExtra("code", code);
        mIntent.putExtra("shopName", shopname);
        startService(mIntent);
    }

    public void requestTableTypes() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("shop_id", shopId);
        requestParams.putAll(params);
        HashMap<String, String> allparams = GetRequest.getCommonRequestParams(params);
        // Request code 2 tells onJsonResponse that this is a table-type load; code 1 is used for
        // taking a number.
        OkhttpUtils.getInstance().excuteOnUiThread(10, allparams, HttpUrl.getshoptabletype, requestCallback, 2, this);
    }

    /**
     * One callback serves both requests. Every path dismisses the loading dialog shown when a
     * number is taken, and onJsonResponse branches on requestCode.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            // A retry signal sends the user to the login screen after dismissing the loading
            // dialog.
            startActivity(new Intent(getCurrentActivity(), LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {

            if (requestCode == 2) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();

                PublicFormatBean bean = new Gson().fromJson(jsonObject.toString(), PublicFormatBean.class);
                tabTitles.clear();
                // Clears the previous list before rows is replaced by the new bean's list.
                if (rows != null)
                    rows.clear();
                rows = bean.data.row;

                personNums.clear();

                int allwaiting = 0;
                for (PublicFormatBean.PublicRows row : bean.data.row) {
                    // The title puts the party range on a second line, e.g. a type "A" with 1 and
                    // 2 becomes "A\n(1-2人)"; the counter sums waiting parties for the "all" tab,
                    // e.g. 3 and 5 give 8.
                    tabTitles.add(row.name + "\n(" + row.min_num + "-" + row.max_num + "人)");
                    allwaiting +=row.waiting_num;
                }
                // Inserting at index 0 in both tabTitles and rows keeps titles, rows and fragments
                // aligned once the "all" tab is added.
                tabTitles.add(0, "所有");
                PublicFormatBean.PublicRows row=bean.new PublicRows();
                row.id="0";
                row.name="所有";
                row.sequence="all";
                row.waiting_num=allwaiting;
                rows.add(0,row);


                //创建第一个Fragment,Fragment的类型
                if (fragments.size() == 0) {
                    for (int i = 0; i < rows.size(); i++) {
                        fragments.add(LineUpFragment.newInstance(null));
                        // The fragment gets the row's sequence, so the "all" fragment receives
                        // "all".
                        fragments.get(i).setTypeName(rows.get(i).sequence);
                    }


                    pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setViewPager(viewPager);
                    for (int j = 0; j < rows.size(); j++) {
                        tabLayout.setTabNum(j, rows.get(j).waiting_num);
                    }

                    fragments.get(0).loadLineList("0");
                    rows.get(0).isCheck = true;
                } else if (fragments.size() != rows.size()) {
                    fragments.clear();
                    for (int i = 0; i < rows.size(); i++) {
                        fragments.add(LineUpFragment.newInstance(null));
                        fragments.get(i).setTypeName(rows.get(i).sequence);
                    }
                    // The new fragment instances are not in the adapter's old set, so
                    // getItemPosition returns POSITION_NONE for the old ones and the ViewPager
                    // replaces them.
                    pagerAdapter.notifyDataSetChanged();
                    // The check guards against the current tab index pointing past a shorter new
                    // list.
                    if (tabLayout.getCurrentTab() < rows.size()) {
                        rows.get(tabLayout.getCurrentTab()).isCheck = true;
                        fragments.get(tabLayout.getCurrentTab()).loadLineList(rows.get(tabLayout.getCurrentTab()).id);
                    }
                } else if (fragments.size() == rows.size()) {
                    for (int j = 0; j < rows.size(); j++) {
                        tabLayout.setTabNum(j, rows.get(j).waiting_num);
                    }
                    fragments.get(tabLayout.getCurrentTab()).loadLineList(rows.get(tabLayout.getCurrentTab()).id);
                }


                // The loop rebuilds party-size ranges in the same order as rows; the number dialog
                // parses these strings.
                for (int j = 0; j < rows.size(); j++) {
                    PersonNum personNum = new PersonNum();
                    personNum.min_num = rows.get(j).min_num;
                    personNum.max_num = rows.get(j).max_num;
                    personNums.add(personNum);
                }
            } else if (requestCode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                UIUtils.showToastSafe("取号成功！");
                PublicFormatBean2 publicFormatBean2 = new Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
                // After a number is taken, the visible tab's list is reloaded so the new entry
                // appears before the ticket prints.
                if (rows != null && rows.size() > 0) {
                    fragments.get(tabLayout.getCurrentTab()).loadLineList(rows.get(tabLayout.getCurrentTab()).id);
                }
                // Ticket data comes from the response: the queue number, the parties waiting
                // ahead, and the QR link, plus the shop name from the intent.
                startPrintService(publicFormatBean2.data.queue_no, publicFormatBean2.data.waiting_num, publicFormatBean2.data.info_qrcode_url, shopName);
            }
        }

        @Override
        public void onObjectFailure(Object obj, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * The method loads the tapped tab's list and leaves only that row's isCheck flag set, which
     * colours the popup grid. It does nothing until the first table-type response has filled rows.
     */
    private void selectTab(int position) {//当前position ，item是否被点击的状态管理

        if (rows != null && rows.size() > 0) {
            fragments.get(position).loadLineList(rows.get(position).id);

            for (int j = 0; j < rows.size(); j++) {
                if (j == position) {
                    currentTab = position;
                    rows.get(position).isCheck = true;

                } else {
                    rows.get(j).isCheck = false;
                }
            }
        }

    }


    @OnClick({R.id.ll_takeno, R.id.ll_all})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all:
                showQueuePopup();
                break;
            case R.id.ll_takeno:
                // The fast-double-click guard stops two dialogs or two take-number requests from a
                // quick double tap; the dialog also opens only after table types have loaded.
                if (UIUtils.isFastDoubleClick()) return;
                if (rows != null && rows.size() > 0) {
                    showSelectNumDialog();
                }
                break;
        }

    }

    private void showQueuePopup() {
        // Before the first response there is nothing to list, so the popup is not shown.
        if (rows == null) {
            return;
        }
        View popupLoction = View.inflate(BaseActivity.getCurrentActivity(), R.layout.layout_queue_pop, null);
        LinearLayout ll_click = (LinearLayout) popupLoction.findViewById(R.id.ll_click);
        GridView gridView = (GridView) popupLoction.findViewById(R.id.gridview);

        QueuePopAdapter adapter = new QueuePopAdapter(BaseActivity.getCurrentActivity());
        adapter.setDatas(rows);
        gridView.setAdapter(adapter);


        // The popup spans rl_parent's width and is focusable. showAsDropDown offset by minus the
        // anchor's height puts its top edge level with rl_parent's top, so it covers the tab area.
        final PopupWindow popupWindow = new PopupWindow(popupLoction, rl_parent.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background drawable is set along with setOutsideTouchable, which lets
        // outside taps dismiss the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.popmenu_animation);
        popupWindow.showAsDropDown(rl_parent, 0, -rl_parent.getHeight());

        popupLoction.findViewById(R.id.ll_close_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();

            }
        });
        ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions match tab positions because the adapter shows rows in the same
                // order, including "all" at index 0.
                tabLayout.setCurrentTab(position);
                if (rows != null && rows.size() > 0) {
                    for (int j = 0; j < rows.size(); j++) {
                        if (j == position) {
                            rows.get(position).isCheck = true;
                        } else {
                            rows.get(j).isCheck = false;
                        }
                    }
                    // The list is loaded for the tab index read back from tabLayout after the
                    // switch, keeping the fragment and the highlighted row in step.
                    fragments.get(tabLayout.getCurrentTab()).loadLineList(rows.get(tabLayout.getCurrentTab()).id);
                }

                popupWindow.dismiss();

            }
        });

    }

    /**
     * The adapter renders each table type as a grid cell in the popup.
     */
    private class QueuePopAdapter extends AbsBaseAdapter<PublicFormatBean.PublicRows> {

        public QueuePopAdapter(Context context) {
            super(context, R.layout.item_reserve_queue_pop);
        }

        @Override
        public void bindView(AbsBaseAdapter<PublicFormatBean.PublicRows>.ViewHoder holder, PublicFormatBean.PublicRows publicRows) {
            TextView tv_type_name = (TextView) holder.getView(R.id.tv_type_name);
            TextView tv_people_num = (TextView) holder.getView(R.id.tv_people_num);
            TextView tv_num = (TextView) holder.getView(R.id.tv_num);


            // The synthetic "all" row has no range, so its range label is hidden.
            if (publicRows.id.equals("0")) {
                tv_type_name.setText(publicRows.name);
                tv_people_num.setVisibility(View.GONE);
            } else {
                tv_type_name.setText(publicRows.name);
                tv_people_num.setVisibility(View.VISIBLE);
                tv_people_num.setText("(" + publicRows.min_num + "-" + publicRows.max_num + "人)");
            }
            // The checked row is drawn green and the others grey; isCheck is kept by selectTab and
            // by the grid click handler.
            tv_type_name.setTextColor(Color.parseColor(publicRows.isCheck ? "#40bf69" : "#666666"));
            // The waiting-count badge shows only when someone is waiting.
            if (publicRows.waiting_num > 0) {
                tv_num.setVisibility(View.VISIBLE);
                tv_num.setText(publicRows.waiting_num + "");
            } else {
                tv_num.setVisibility(View.GONE);
            }

        }
    }

    private void showSelectNumDialog() {
        // The early return stops a second dialog from stacking over one already open.
        if (selectNumDialog != null && selectNumDialog.isShowing()) {
            return;
        }
        View contentView = View.inflate(this, R.layout.dialog_select_shop, null);
        ListView lv_shop = (ListView) contentView.findViewById(R.id.lv_shop);
        TextView tv_name = (TextView) contentView.findViewById(R.id.tv_dialog_name);
        tv_name.setVisibility(View.GONE);
        TextView exit = (TextView) contentView.findViewById(R.id.tv_exit);
        TextView confirm = (TextView) contentView.findViewById(R.id.tv_confirm);

        final List<Integer> numbers = new ArrayList<>();
        numbers.clear();
        selectedNumIndex = 0;
        try {
            // On the "all" tab, the list is the union of every real type's range, skipping index
            // 0, whose bounds are unset; a linear scan drops duplicates. For example, ranges 1-2
            // and 2-4 give 1, 2, 3, 4. Any other tab offers just its own range.
            if (currentTab == 0) {
                for (int i = 1; i < personNums.size(); i++) {
                    for (int j = Integer.parseInt(personNums.get(i).min_num); j <= Integer.parseInt(personNums.get(i).max_num); j++) {
                        boolean isrepeat = false;
                        for (int k = 0; k < numbers.size(); k++) {
                            // The List<Integer> element is unboxed to int here, so this compares
                            // values, not references.
                            if (numbers.get(k) == j) {
                                isrepeat = true;
                                break;
                            }
                        }
                        if (!isrepeat)
                            numbers.add(j);
                    }

                }
            } else {
                for (int j = Integer.parseInt(personNums.get(currentTab).min_num); j <= Integer.parseInt(personNums.get(currentTab).max_num); j++) {

                    numbers.add(j);

                }
            }
        } catch (Exception e) {
        }
        final List<String> numList = new ArrayList<>();
        numList.clear();
        for (int l : numbers) {
            // Each label such as "3人" is shown in the list and later sent unchanged as the "num"
            // parameter.
            numList.add(l + "人");
        }

        final PersonNumAdapter adapter = new PersonNumAdapter(this);
        adapter.setDatas(numList);
        lv_shop.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lv_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedNumIndex = position;
                UIUtils.showToastSafe("你选择的是" + numList.get(selectedNumIndex), Toast.LENGTH_SHORT);
                adapter.notifyDataSetChanged();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectNumDialog.cancel();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection dialog closes first, then a loading dialog shows until
                // requestCallback dismisses it on any outcome.
                selectNumDialog.cancel();
                loadingDialog = new MessageDialog(getCurrentActivity(), R.style.transparentDialog2, "正在取号中...");
                loadingDialog.show();

                Map<String, String> params = new HashMap<String, String>();
                params.put("shop_id", shopId);
                params.put("num", numList.get(selectedNumIndex));
                requestParams.putAll(params);
                HashMap<String, String> allparams = GetRequest.getCommonRequestParams(params);
                // Request code 1 sends the success response to the take-number branch, which
                // refreshes the list and prints.
                OkhttpUtils.getInstance().excuteOnUiThread(10, allparams, HttpUrl.inline, requestCallback, 1, MerchantModeActivity.this);
            }
        });


        selectNumDialog = DialogUtils.BottonDialog(this, contentView);
        selectNumDialog.show();
    }

    /**
     * The adapter shows each party-size label as one row.
     */
    public class PersonNumAdapter extends AbsBaseAdapter<String> {

        public PersonNumAdapter(Context context) {
            super(context, R.layout.item_select_person);
        }

        @Override
        public void bindView(AbsBaseAdapter<String>.ViewHoder holder, String data) {
            TextView tv_person = (TextView) holder.getView(R.id.tv_person);
            tv_person.setText(data);
        }

    }

    /**
     * The pager's pages come from the fragments list, so replacing that list and calling
     * notifyDataSetChanged is how tabs change.
     */
    private class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public long getItemId(int position) {
            // Item ids use each fragment's identity, so a rebuilt fragment at the same position is
            // not mistaken for the old one.
            return System.identityHashCode(fragments.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            int index = fragments.indexOf(object);
            // A fragment no longer in the list reports POSITION_NONE, so the ViewPager removes it
            // on notifyDataSetChanged.
            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registerReceiver call in initView.
        unregisterReceiver(refreshReceiver);
    }
}
