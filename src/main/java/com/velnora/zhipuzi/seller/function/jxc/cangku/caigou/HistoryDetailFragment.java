/*
 * Shows one purchase order's detail as two swipeable pages, food SKUs and material SKUs, and for
 * status "2" or "3" lets the user confirm putting the order into storage. initData copies the
 * order ids, the status and both item lists from the host HistoryDetailActivity. createView then
 * binds the views, wires the toolbar and the confirm bar, and links the RadioGroup and ViewPager
 * so each follows the other. Tapping confirm builds a JSON payload from the item lists and posts
 * it. The callback then either lists the SKUs the server could not store or reports success and
 * closes the host.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku.caigou;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.DaicaigouBean;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both listener roles live here so that tab choice and paging stay in step; the radio buttons in
 * rg_tab must be in page order, because onPageSelected picks a child of the group by page index.
 */
public class HistoryDetailFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.vp_order)
    ViewPager mVpOrder;
    @BindView(R.id.rg_tab)
    RadioGroup mRgTab;
    @BindView(R.id.rb_sku)
    RadioButton mRbSku;
    @BindView(R.id.rb_yl)
    RadioButton mRbYl;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_confirm)
    LinearLayout mLlConfirm;
    /**
     * Set in createView and released in onDestroyView.
     */
    Unbinder unbinder;
    private View rootView;
    /**
     * Every submit copies its parameters in with putAll, so keys from earlier submits stay here.
     */
    private Map<String, String> requestParams = new HashMap<>();
    private List<Fragment> fragments;
    private PageAdapter adapter;
    private SharedPreferences preferences;
    /**
     * Order status copied from the host; in createView only "1", "2" and "3" change the confirm
     * bar.
     */
    private String type;
    private String orderNo;
    private String depotId;
    private String orderId;
    /**
     * Assigned the host activity's own list objects, so buildSkuData reads whatever the host's
     * lists hold when confirm is tapped.
     */
    private ArrayList<DaicaigouBean.FoodData> foodList;
    private ArrayList<DaicaigouBean.MaterialData> materialList;
    /**
     * Handles the in-storage response; only request code 2, which submitInStorage sends, is acted
     * on, and the failure hooks do nothing.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            if (requestCode == 2) {
                // The whole response is parsed with Gson; data.del_product_str holds the names of
                // SKUs the server could not store.
                PublicFormatBean2 bean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                if (!TextUtils.isEmpty(bean.data.del_product_str)) {
                    // setContentView is called after show() so the custom dialog_jxc1 layout
                    // replaces the dialog's default content.
                    final AlertDialog dialog = new AlertDialog.Builder(context).create();
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.dialog_jxc1);
                    TextView tv_header = window.findViewById(R.id.tv_header);
                    TextView tv_contentip = window.findViewById(R.id.tv_contentip);
                    TextView tv_goodsname = window.findViewById(R.id.tv_goodsname);
                    Button dialog_confirm = window.findViewById(R.id.dialog_confirm);
                    tv_header.setText("商品或原料SKU入库");
                    tv_contentip.setText("找不到以下商品或原料SKU的信息，以下商品或原料SKU入库失败，请联系总部管理员处理：");
                    tv_goodsname.setText(bean.data.del_product_str);
                    dialog_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    // A null or empty del_product_str means nothing was rejected, so success is
                    // shown and the host is asked to exit.
                    UIUtils.showToastSafe("入库成功！");
                    ((HistoryDetailActivity) getActivity()).exit();
                }

            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {

        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {

        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {

        }

        @Override
        public void onRetry(int requestCode) {
            // Starts LoginActivity without finishing this screen.
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        }
    };


    @Override
    public void initData() {
        preferences = BaseApplication.getPrefs();
        fragments = new ArrayList<>();
        // The host's field names differ from the local ones: orderId becomes the shown order
        // number, cangId the depot id and poId the order id sent to the server. A host other than
        // HistoryDetailActivity throws ClassCastException.
        orderNo = ((HistoryDetailActivity) getActivity()).orderId;
        depotId = ((HistoryDetailActivity) getActivity()).cangId;
        orderId = ((HistoryDetailActivity) getActivity()).poId;
        type = ((HistoryDetailActivity) getActivity()).status;

        materialList = ((HistoryDetailActivity) getActivity()).materialList;
        foodList = ((HistoryDetailActivity) getActivity()).foodList;

        // Page order is fixed: index 0 is food and index 1 is material, matching rb_sku and rb_yl
        // in onCheckedChanged.
        if (fragments.size() == 0) {
            fragments.add(new FoodPurchaseFragment());
            fragments.add(new MaterialPurchaseFragment());
        }
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.activity_historydetail, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Relies on initData having filled orderNo first, or the title would read "null".
        mToolbar.setTitleText("采购单号：" + orderNo);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                ((HistoryDetailActivity) getActivity()).exit();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // Status "1" hides the confirm bar, and "2" and "3" show it with the same submit action;
        // any other value keeps the layout's own visibility and sets no click handler.
        if ("1".equals(type)) {
            mLlConfirm.setVisibility(View.GONE);
        } else if ("2".equals(type)) {
            mLlConfirm.setVisibility(View.VISIBLE);
            mLlConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitInStorage();
                }
            });
        } else if ("3".equals(type)) {
            mLlConfirm.setVisibility(View.VISIBLE);
            mLlConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitInStorage();
                }
            });
        }
        // The listeners are attached before mRbSku.setChecked(true), so that call also drives the
        // pager to page 0.
        mRgTab.setOnCheckedChangeListener(this);
        adapter = new PageAdapter(getChildFragmentManager());
        mVpOrder.setAdapter(adapter);
        mVpOrder.setOnPageChangeListener(this);
        mRbSku.setChecked(true);
        return rootView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // An id that matches neither button falls back to page 0.
        int currentIndex = 0;
        if (checkId == mRbSku.getId()) {
            currentIndex = 0;
        } else if (checkId == mRbYl.getId()) {
            currentIndex = 1;
        }

        mVpOrder.setCurrentItem(currentIndex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound view fields; a second unbind throws, so each createView must pair with
        // exactly one onDestroyView.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // clear the child FragmentManager through reflection
        try {
            // Looks up the private field on the androidx Fragment class and sets it to null after
            // detach; a missing field or denied access is rethrown as an unchecked
            // RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Reads getCurrentItem rather than the argument to pick the button; checking a button that is
     * already checked does not fire onCheckedChanged again, so the two listeners do not loop.
     */
    @Override
    public void onPageSelected(int i) {
        ((RadioButton) mRgTab.getChildAt(mVpOrder.getCurrentItem())).setChecked(true);

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Serves the prebuilt fragments by index, and getCount is that list's size, two here.
     */
    class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    //构建sku和material数据
    private String buildSkuData() {
        // Produces {"food_data":[...],"material_data":[...]} with one {sku_id, num} object per
        // item; one food item with sku_id 7 and num 3 and no materials gives
        // {"food_data":[{"sku_id":7,"num":3}],"material_data":[]}. On JSONException the object
        // built so far is returned, which may lack both keys.
        JSONObject object = new JSONObject();
        try {
            JSONArray materialArr = new JSONArray();
            JSONArray skuArr = new JSONArray();
            JSONObject skuItem;
            // foodList and materialList must be non-null; empty lists give empty arrays.
            for (int i = 0; i < foodList.size(); i++) {
                skuItem = new JSONObject();
                skuItem.put("sku_id", foodList.get(i).sku_id);
                skuItem.put("num", foodList.get(i).num);
                skuArr.put(skuItem);
            }

            for (int i = 0; i < materialList.size(); i++) {
                skuItem = new JSONObject();
                skuItem.put("sku_id", materialList.get(i).sku_id);
                skuItem.put("num", materialList.get(i).num);
                materialArr.put(skuItem);
            }

            object.put("food_data", skuArr);
            object.put("material_data", materialArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private void submitInStorage() {
        Map<String, String> params = new HashMap<>();
        params.put("depot_id", depotId);
        params.put("order_id", orderId);
        // The remark is always sent empty.
        params.put("remark", "");
        params.put("sku_data",buildSkuData());
        requestParams.putAll(params);
        // The request carries the map returned by GetRequest.getCommonRequestParams, not params
        // itself.
        HashMap<String, String> map2 = GetRequest.getCommonRequestParams(params);
        // Request code 2 is the one the callback checks before handling the response.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map2, HttpUrl.instorage, callback, 2, context);
    }
}
