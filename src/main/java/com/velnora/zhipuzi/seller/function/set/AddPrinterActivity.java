/*
 * Lets the user create or edit one printer record in the local SQLite table "printer_table",
 * including its name, IP, paper size, four on/off switches, shop, and a set of selected goods
 * category ids. A non-empty "flag" extra puts the screen in edit mode. In that mode the other
 * intent extras prefill the form, and the toolbar menu deletes the record. Shop names and goods
 * categories come from two network requests, and one callback routes both by request code. Saving
 * takes one of two paths. Create mode goes checkDuplicate, then handler message 2, then
 * insertPrinter. Edit mode goes saveEdit, then updatePrinter. Each successful write or delete
 * posts message 1, which closes the screen. initView reads flag and the other extras, so it relies
 * on initData having run first.
 */
package com.velnora.zhipuzi.seller.function.set;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetLv1ListResponse;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GetShopNameListResponse;
import com.velnora.zhipuzi.seller.bean.GoodsClassify;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.AbsBaseAdapter;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.IPEditText;
import com.velnora.zhipuzi.seller.widget.ScrollListView;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Screen state lives in the fields below and the two adapters. The database is the only place the
 * result is stored.
 */
public class AddPrinterActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_ip)
    IPEditText etIp;
    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.ll_shop)
    LinearLayout ll_shop;

    private ClassifyAdapter classifyAdapter;
    @BindView(R.id.iv_open_kitchen)
    ImageButton iv_open_kitchen;
    @BindView(R.id.iv_fenlei)
    ImageButton iv_fenlei;
    @BindView(R.id.iv_fendan)
    ImageButton iv_fendan;
    @BindView(R.id.iv_customer)
    ImageButton iv_customer;
    @BindView(R.id.lv_device_list)
    ScrollListView lvDeviceList;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_shop)
    TextView tv_shop;
    @BindView(R.id.ll_open)
    LinearLayout llOpen;
    @BindView(R.id.ll_go)
    LinearLayout llGo;

    private Dialog sizeDialog;
    private Dialog shopDialog;
    /**
     * Used only for its emptiness: any non-empty value means edit mode. Its content is never read.
     */
    private String flag;
    /**
     * printName keeps the name passed in the intent. Update and delete match on it rather than on
     * the edited text, so renaming a printer still finds the original row.
     */
    private String printName, printIp, printSize, shopName, shopId;
    /**
     * Raw ints from the intent: 0 means off and any other value means on. Only restoreViewState
     * reads them, and only in edit mode.
     */
    private int isOpenPrint, isFendan, isOpenGuke, isClassify;

    /**
     * Every acquire of a database in this class is paired with release() in a finally block.
     */
    private PrinterDatabaseHelper dbHelper;
    /**
     * Each request's parameter map is merged in here, so a later request overwrites keys such as
     * "url" from an earlier one.
     */
    private Map<String, String> requestParams = new HashMap<>();


    /**
     * These defaults apply to a new printer. In edit mode restoreViewState overwrites each of them
     * from the intent ints.
     */
    private boolean kitchenOpen = true;//开启小票打印
    private boolean fendanOpen = true;//开启分单打印
    private boolean customerOpen = true;//开启客户账单打印
    private boolean classifyOpen = false;//是否按商品分类进行打印

    /**
     * Filled by the response to request code 1. The same list object is shown and mutated by the
     * shop dialog's adapter, and isChecked marks the selected shop.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList = new ArrayList<>();
    /**
     * Rebuilt on each category response. Because it is a HashMap, loadClassifyList iterates it in
     * hash order, not in the order the server returned.
     */
    private Map<String, String> goodsClassifyNames = new HashMap<>();// <type_id,goodstypeName>

    /**
     * Shows a confirm dialog. The left button only closes it; the right button deletes every row
     * whose printer_name equals printName and then closes the screen.
     */
    private void showDeleteDialog() {
        View view = UIUtils.inflate(R.layout.dialog_template);
        final Dialog dialog = DialogUtils.centerDialog2(AddPrinterActivity.this, view);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        title.setText("小店管家提示您");
        tv_right.setText("确定");
        content.setText("确定删除该打印机吗？");

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Matching is exact, so only rows stored under the name received in the intent
                    // are deleted.
                    String whereClause = "printer_name = ?";
                    // 要删除的数据条件
                    String[] whereArgs = {printName};
                    // 删除数据
                    SQLiteDatabase db = dbHelper.acquireWritableDatabase();
                    db.delete("printer_table", whereClause, whereArgs);
                    // Message 1 is sent only if delete() returned without an exception. On failure
                    // the error is only logged, and the screen stays open once the dialog closes.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    Log.e("测试", "数据库错误，请重试！");
                } finally {
                    // Runs whether or not the delete failed, so the helper's acquire and release
                    // stay balanced.
                    dbHelper.release();
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Bound to the main looper, so finish() and adapter updates run on the UI thread whichever
     * thread posts. Code 1 closes the screen, 2 inserts after the duplicate check, and 3 shows a
     * rebuilt category list.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://保存或删除完成，关闭当前界面

                    finish();
                    break;
                case 2://名称和IP未重复，插入新打印机
                    // checkDuplicate does not look at empty fields, so the form is validated here
                    // before anything is written.
                    if (TextUtils.isEmpty(etName.getText().toString().trim())
                            || TextUtils.isEmpty(etIp.getText().toString().trim())
                            || TextUtils.isEmpty(tv_size.getText().toString().trim())) {
                        UIUtils.showToastSafe("请完善信息！");
                        return;
                    }

                    // Booleans are stored as 1 or 0, the same encoding restoreViewState later
                    // reads back from the intent.
                    int finalIsOpen = kitchenOpen ? 1 : 0;
                    int finalIsFendan = fendanOpen ? 1 : 0;
                    int finalIsOpenGuke = customerOpen ? 1 : 0;//isOpenGuke
                    int finalIsClassify = classifyOpen ? 1 : 0;
                    System.out.println("测试---classfy--------" + finalIsClassify);

                    System.out.println("测试--insertDb----" + shopName + "------" + shopId);
                    insertPrinter(etName.getText().toString().trim(), etIp.getText().toString().trim(), tv_size.getText().toString().trim(),
                            finalIsOpen, finalIsFendan, finalIsOpenGuke, finalIsClassify, shopName, shopId);
                    break;
                case 3://加载店铺商品分类列表
                    // The object is the List built by loadClassifyList.
                    List<GoodsClassify> list = (ArrayList<GoodsClassify>) msg.obj;
                    classifyAdapter.setDatas(list);
                    break;
            }
        }
    };

    @Override
    public void initData() {
        // Opens the shared helper and starts the shop-name request (request code 1) before the
        // intent extras are read.
        dbHelper = PrinterDatabaseHelper.getInstance(this);
        loadShopNames();

        if (getIntent() != null) {
            flag = getIntent().getStringExtra("flag");
            shopName = getIntent().getStringExtra("shop_name");
            shopId = getIntent().getStringExtra("sqlite_shopId");
            printName = getIntent().getStringExtra("printName");
            printIp = getIntent().getStringExtra("printIp");
            printSize = getIntent().getStringExtra("printSize");
            // A missing extra defaults to 0, which restoreViewState treats as off in edit mode.
            isOpenPrint = getIntent().getIntExtra("isOpenPrint", 0);
            isFendan = getIntent().getIntExtra("isFendan", 0);
            isOpenGuke = getIntent().getIntExtra("is_open_guke", 0);
            isClassify = getIntent().getIntExtra("is_classfy", 0);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_printer);
        ButterKnife.bind(this);
        // Only edit mode gets the delete menu text.
        if (!TextUtils.isEmpty(flag)) {
            mToolbar.setTitleText("修改打印机");
            mToolbar.setMenuText("删除");
        } else {
            mToolbar.setTitleText("新建打印机");
        }
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }
            @Override
            public void onMenuClick() {
                // The listener is installed in both modes, so the delete dialog is guarded here as
                // well.
                if (!TextUtils.isEmpty(flag)) {
                    showDeleteDialog();
                }
            }
        });
        //更新视图
        restoreViewState();
    }

    /**
     * Each switch flips its boolean and swaps the on/off image. The state is read only when
     * saving.
     */
    @OnClick({R.id.iv_open_kitchen, R.id.iv_fenlei, R.id.iv_fendan, R.id.iv_customer, R.id.tv_save, R.id.ll_go, R.id.ll_shop})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_open_kitchen: {
                if (kitchenOpen) {
                    kitchenOpen = false;
                    iv_open_kitchen.setBackgroundResource(R.mipmap.btn_off);
                } else {
                    kitchenOpen = true;
                    iv_open_kitchen.setBackgroundResource(R.mipmap.btn_on);
                }
            }
            break;
            // Turning the switch on shows the category panel and requests categories for the
            // current shopId. With no shop, a toast appears but the switch stays on and the panel
            // stays visible. The return only skips the break.
            case R.id.iv_fenlei: {
                if (classifyOpen) {
                    classifyOpen = false;
                    iv_fenlei.setBackgroundResource(R.mipmap.btn_off);
                    llOpen.setVisibility(View.GONE);
                } else {
                    classifyOpen = true;
                    iv_fenlei.setBackgroundResource(R.mipmap.btn_on);
                    llOpen.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(shopId)) {
                        UIUtils.showToastSafe("请先选择店铺");
                        return;
                    } else {
                        loadGoodsClassify(shopId);
                    }
                }
            }
            break;
            case R.id.iv_fendan: {
                if (fendanOpen) {
                    fendanOpen = false;
                    iv_fendan.setBackgroundResource(R.mipmap.btn_off);
                } else {
                    fendanOpen = true;
                    iv_fendan.setBackgroundResource(R.mipmap.btn_on);
                }
            }
            break;
            case R.id.iv_customer: {
                if (customerOpen) {
                    customerOpen = false;
                    iv_customer.setBackgroundResource(R.mipmap.btn_off);
                } else {
                    customerOpen = true;
                    iv_customer.setBackgroundResource(R.mipmap.btn_on);
                }
            }
            break;

            // Edit mode updates the row directly; create mode first checks for a duplicate name or
            // IP.
            case R.id.tv_save: {
                if (!TextUtils.isEmpty(flag)) {
                    saveEdit();
                } else {
                    checkDuplicate(etName.getText().toString().trim(), etIp.getText().toString().trim());
                }
            }
            break;
            case R.id.ll_go: {
                showSizeDialog();
            }
            break;

            // Does nothing until the shop-name response has filled shopList.
            case R.id.ll_shop:
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Drops any queued finish or category update so none runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 请求店铺名称
     */
    private void loadShopNames() {
        // Credentials come from shared preferences and go into the map along with the URL.
        // GetRequest2.old builds the parameters actually sent. Request code 1 routes the response
        // to the shop branch of requestCallback.
        Map<String, String> map = new HashMap<>();
        map.put("username", BaseApplication.getPrefs().getString("username", ""));
        map.put("password", BaseApplication.getPrefs().getString("password", ""));
        map.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(map);
        HashMap<String, String> hashMap = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, hashMap, HttpUrl.getshopnamelistUrl, requestCallback, 1, AddPrinterActivity.this);
    }


    /**
     * 请求店铺的商品分类
     *
     * @param shop_id
     */
    private void loadGoodsClassify(String shop_id) {

        //判断是否有权限：权限名称： 查看商品一级列表（默认开启）：akey is_goodstype_goodslv1list

        if (BaseApplication.getPrefs().getString("is_goodstype_goodslv1list", "").equalsIgnoreCase("false")) {
            // Only a stored value equal to "false", ignoring case, blocks the request. A missing
            // key reads as "" and lets it through.
            UIUtils.showToastSafe("您没有查看商品一级分类的权限！");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("username", BaseApplication.getPrefs().getString("username", ""));
            map.put("password", BaseApplication.getPrefs().getString("password", ""));
            map.put("shop_id", shop_id);
            map.put("url", HttpUrl.getlistShopUrl);
            requestParams.putAll(map);
            HashMap<String, String> hashMapname = GetRequest2.old(map);
            // Request code 2 routes the response to the category branch of requestCallback.
            OkhttpUtils.getInstance().excuteOnUiThread(10, hashMapname, HttpUrl.getlistShopUrl, requestCallback, 2, AddPrinterActivity.this);
        }
    }

    /**
     * onJsonResponse dispatches on the request code given when each call was made: 1 for shop
     * names, 2 for goods categories. Failure callbacks do nothing. onRetry opens the login screen.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject t, int requestCode) {

        }

        @Override
        public void onRetry(int requestCode) {
            startActivity(new Intent(getCurrentActivity(), LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject t, int requestCode) {
            switch (requestCode) {
                case 1: {
                    GetShopNameListResponse response = new com.google.gson.Gson().fromJson(t.toString(), GetShopNameListResponse.class);
                    // Each response replaces the list rather than appending to it.
                    shopList.clear();
                    shopList.addAll(response.data.rows);

                    // Marks the shop matching shopId so the dialog opens with it checked. The
                    // return leaves the whole callback after the first match.
                    if (!TextUtils.isEmpty(shopId)) {

                        for (int i = 0; i < shopList.size(); i++) {

                            if (shopList.get(i).shop_id.equalsIgnoreCase(shopId)) {
                                shopList.get(i).isChecked = true;
                                return;
                            }
                        }
                    }
                }
                break;

                case 2://商品分类列表

                    GetLv1ListResponse response2 = new com.google.gson.Gson().fromJson(t.toString(), GetLv1ListResponse.class);
                    // Replaces the cached categories and rebuilds the id-to-name map. If two
                    // entries share a type_id, the later name wins.
                    goodsClassifies.clear();
                    goodsClassifies.addAll(response2.data.goods_types);
                    goodsClassifyNames.clear();

                    for (int i = 0; i < goodsClassifies.size(); i++) {
                        String key = goodsClassifies.get(i).type_id;
                        String goodstypeName = goodsClassifies.get(i).name;
                        goodsClassifyNames.put(key, goodstypeName);
                    }

                    List<String> list = null;
                    // In edit mode the saved selection is read back from the row and merged with
                    // the new names. In create mode the server list is shown with whatever
                    // is_checked values it was parsed with.
                    if (!TextUtils.isEmpty(flag)) {
                        if (!TextUtils.isEmpty(printName)) {
                            Cursor cursor = null;
                            try {
                                SQLiteDatabase db = dbHelper.acquireReadableDatabase();
                                String selection = "printer_name=?";
                                String[] selectionArgs = {printName};
                                cursor = db.query("printer_table", null, selection, selectionArgs, null, null, null);

                                cursor.moveToFirst();
                                if (cursor.getColumnCount() > 0) {
                                    String classfiyid_list = cursor.getString(cursor.getColumnIndex("fenlei_id"));

                                    if (!TextUtils.isEmpty(classfiyid_list)) {
                                        // A stored value of "3,7" becomes ["3","7"]. These are
                                        // later matched against type_id strings exactly.
                                        String[] classifyids = classfiyid_list.split(",");
                                        list = new ArrayList<>();
                                        for (String classifyid : classifyids) {
                                            list.add(classifyid);
                                        }
                                        loadClassifyList(list);
                                    } else {
                                        // An empty stored list means every category is shown
                                        // unchecked.
                                        loadClassifyList(null);
                                    }
                                }
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                                // Runs even if the query throws, releasing the readable database
                                // acquired above.
                                dbHelper.release();
                            }

                        }
                    } else {
                        // Shows the same list object that later responses clear and refill.
                        classifyAdapter.setDatas(goodsClassifies);
                        classifyAdapter.notifyDataSetChanged();
                    }
                break;
            }
        }

        @Override
        public void onObjectFailure(Object t, int requestCode, Exception e) {

        }
    };


    /**
     * 初始化视图状态
     * isOpenPrint 0：关闭；非0：开启
     */
    private void restoreViewState() {

        // The adapter is created here, so category responses can only be displayed after initView.
        // The loadGoodsClassify calls further down run after this line.
        classifyAdapter = new ClassifyAdapter(this);
        lvDeviceList.setAdapter(classifyAdapter);


        // In edit mode the stored int decides; in create mode the field default stays.
        if (!TextUtils.isEmpty(flag)) {
            if (isOpenPrint == 0) {
                kitchenOpen = false;
            } else {
                kitchenOpen = true;
            }
        }

        if (!kitchenOpen) {
            iv_open_kitchen.setBackgroundResource(R.mipmap.btn_off);
        } else {
            iv_open_kitchen.setBackgroundResource(R.mipmap.btn_on);
        }

//分单打印
        if (!TextUtils.isEmpty(flag)) {
            if (isFendan == 0) {
                fendanOpen = false;
                iv_fendan.setBackgroundResource(R.mipmap.btn_off);
            } else {
                fendanOpen = true;
                iv_fendan.setBackgroundResource(R.mipmap.btn_on);
            }
        } else {
            if (!fendanOpen) {
                iv_fendan.setBackgroundResource(R.mipmap.btn_off);
            } else {
                iv_fendan.setBackgroundResource(R.mipmap.btn_on);
            }
        }


//        客户打印
        if (!TextUtils.isEmpty(flag)) {
            if (isOpenGuke == 0) {
                customerOpen = false;
                iv_customer.setBackgroundResource(R.mipmap.btn_off);
            } else {
                customerOpen = true;
                iv_customer.setBackgroundResource(R.mipmap.btn_on);
            }
        } else {
            if (!customerOpen) {
                iv_customer.setBackgroundResource(R.mipmap.btn_off);
            } else {
                iv_customer.setBackgroundResource(R.mipmap.btn_on);
            }
        }



        // If classification is on, the panel is shown and categories are loaded for the known
        // shop. Without a shopId only a toast is shown.
        if (!TextUtils.isEmpty(flag)) {
            if (isClassify != 0) {
                classifyOpen = true;
                iv_fenlei.setBackgroundResource(R.mipmap.btn_on);
                llOpen.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(shopId)) {
                    UIUtils.showToastSafe("请先选择店铺");
                } else {
                    loadGoodsClassify(shopId);
                }
            } else {
                classifyOpen = false;
                iv_fenlei.setBackgroundResource(R.mipmap.btn_off);
                llOpen.setVisibility(View.GONE);
            }
        } else {
            if (classifyOpen) {
                iv_fenlei.setBackgroundResource(R.mipmap.btn_on);
                llOpen.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(shopId)) {
                    UIUtils.showToastSafe("请先选择店铺");
                } else {
                    loadGoodsClassify(shopId);
                }
            } else {
                iv_fenlei.setBackgroundResource(R.mipmap.btn_off);
                llOpen.setVisibility(View.GONE);
            }
        }


        // Fields are prefilled only from non-empty extras, so create mode starts blank apart from
        // the layout's defaults.
        if (!TextUtils.isEmpty(printName)) {
            etName.setText(printName);
        }
        if (!TextUtils.isEmpty(printIp)) {
            etIp.setText(printIp);
        }
        if (!TextUtils.isEmpty(printSize)) {
            tv_size.setText(printSize);
        }
        if (!TextUtils.isEmpty(shopName)) {
            tv_shop.setText(shopName);
        }

    }


    /**
     * Stores a new row. The checked categories in classifyAdapter become "fenlei_id": with rows id
     * 3 checked, id 5 unchecked and id 7 checked, the loop writes "3,7". Exceptions are swallowed,
     * so a failed insert leaves the screen open with no message.
     */
    private void insertPrinter(String device_name, String address, String paper_size, int isOpenPrint, int isFendan,
                               int isOpenGuke, int isClassify, String shop_name, String sqlite_shopId) {
        try {
            ContentValues values = new ContentValues();
            List<GoodsClassify> datas = classifyAdapter.mDatas;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < datas.size(); i++) {
                GoodsClassify bean = datas.get(i);
                if (bean.is_checked) {
                    sb.append(bean.type_id);
                    if (i != datas.size() - 1) {
                        sb.append(",");
                    }
                }
            }
            values.put("printer_name", device_name);
            values.put("ip", address);
            values.put("printer_size", paper_size);
            values.put("isOpen", isOpenPrint);
            values.put("isFendan", isFendan);
            values.put("is_open_guke", isOpenGuke);
            values.put("is_classfy", isClassify);
            values.put("fenlei_id", sb.toString());
            values.put("shop_name", shop_name);
            values.put("shop_id", sqlite_shopId);
            SQLiteDatabase db = dbHelper.acquireWritableDatabase();
            db.insert("printer_table", null, values);
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        } catch (Exception e) {
        } finally {
            dbHelper.release();
        }
    }

    /**
     * Each row shows a category name with a selected or unselected icon. Tapping the icon flips
     * is_checked on the bean itself, so mDatas holds the selection that insertPrinter and
     * updatePrinter read.
     */
    private class ClassifyAdapter extends AbsBaseAdapter<GoodsClassify> {

        public ClassifyAdapter(Context context) {
            super(context, R.layout.item_choose_goodsclassify);
        }

        @Override
        public void bindView(ViewHoder hoder, final GoodsClassify data) {
            TextView tv_choose = (TextView) hoder.getView(R.id.tv_choose);
            final ImageView iv_choose = (ImageView) hoder.getView(R.id.iv_choose);
            tv_choose.setText(data.name);
            iv_choose.setBackgroundResource(data.is_checked ? R.mipmap.icon_selected3 : R.mipmap.icon_unselected);
            iv_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared bean is changed in place, and notifyDataSetChanged redraws the
                    // icon from it.
                    data.is_checked = !data.is_checked;
                    notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * The latest category list from the server, kept for the create-mode display and as the source
     * of goodsClassifyNames.
     */
    private ArrayList<GoodsClassify> goodsClassifies = new ArrayList<>();

    /**
     * Builds fresh beans from goodsClassifyNames and marks each checked when its id is in list. A
     * null list leaves every bean unchecked. The result is posted as message 3 so the adapter is
     * updated through the handler.
     */
    private void loadClassifyList(List<String> list) {
        try {
            List<GoodsClassify> nameList = new ArrayList<>();
            // 保存某个key对应value的实体类，以便在取值的时候使用。
            Set<Map.Entry<String, String>> set = goodsClassifyNames.entrySet();
            // 遍历
            Iterator<Map.Entry<String, String>> it = set.iterator();

            if (list == null) {
                while (it.hasNext()) {
                    Map.Entry<String, String> me = it.next();
                    GoodsClassify goodsClassify = new GoodsClassify();
                    goodsClassify.is_checked = false;
                    goodsClassify.type_id = me.getKey();
                    goodsClassify.name = me.getValue();
                    nameList.add(goodsClassify);
                }
            } else {
                while (it.hasNext()) {
                    Map.Entry<String, String> me = it.next();
                    String next_key = me.getKey();
                    GoodsClassify goodsClassify = new GoodsClassify();
                    goodsClassify.type_id = next_key;
                    goodsClassify.name = me.getValue();
                    // Example: with list ["3","7"], the bean for key "7" is checked and the one
                    // for "5" is not.
                    if (list.contains(next_key)) {
                        goodsClassify.is_checked = true;
                    } else {
                        goodsClassify.is_checked = false;
                    }
                    nameList.add(goodsClassify);
                }
            }

            // obtainMessage reuses a pooled message already targeted at this handler.
            Message message = handler.obtainMessage();
            message.what = 3;
            message.obj = nameList;
            handler.sendMessage(message);
        } catch (Exception e) {
        }
    }
    /**
     * Set to 1 for 58mm and 2 for 80mm. What is saved is the text in tv_size, not this number.
     */
    private int selectedSize = 0;

    /**
     * The dialog is built once and reused. A visible instance is dismissed before show() is called
     * again.
     */
    private void showSizeDialog() {
        if (sizeDialog != null) {
            sizeDialog.dismiss();
        }
        if (sizeDialog == null) {
            View customerLayout = View.inflate(AddPrinterActivity.this, R.layout.dialog_select_box, null);
            final ImageView img_select_1 = (ImageView) customerLayout.findViewById(R.id.img_select_1);
            final ImageView img_select_2 = (ImageView) customerLayout.findViewById(R.id.img_select_2);
            TextView tv_two = (TextView) customerLayout.findViewById(R.id.tv_two);
            TextView tv_one = (TextView) customerLayout.findViewById(R.id.tv_one);
            TextView tv_header = (TextView) customerLayout.findViewById(R.id.tv_header);
            tv_header.setText("选择规格");
            tv_one.setText("58mm");
            tv_two.setText("80mm");
            customerLayout.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedSize = 1;
                    img_select_1.setVisibility(View.VISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    // This text is what insertPrinter or updatePrinter store as printer_size.
                    tv_size.setText("58mm");
                    sizeDialog.dismiss();
                }
            });
            customerLayout.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedSize = 2;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.VISIBLE);
                    tv_size.setText("80mm");
                    sizeDialog.dismiss();
                }
            });
            sizeDialog = DialogUtils.BottonDialog(AddPrinterActivity.this, customerLayout);

        }
        sizeDialog.show();
    }

    /**
     * Writes the same columns as insertPrinter, but into the rows whose printer_name equals the
     * original printName. Edits get no duplicate-name or duplicate-IP check. On success message 1
     * closes the screen; on failure nothing is reported.
     */
    private void updatePrinter(String device_name, String address, String paper_size, int isOpenPrint,
                               int isFendan, int isOpenGuke, int isClassify, String shop_name, String sqlite_shopId) {
        try {
            ContentValues values = new ContentValues();
            List<GoodsClassify> datas = classifyAdapter.mDatas;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < datas.size(); i++) {
                GoodsClassify bean = datas.get(i);
                if (bean.is_checked) {
                    sb.append(bean.type_id);
                    if (i != datas.size() - 1) {
                        sb.append(",");
                    }
                }
            }
            values.put("printer_name", device_name);
            values.put("ip", address);
            values.put("printer_size", paper_size);
            values.put("isOpen", isOpenPrint);
            values.put("isFendan", isFendan);
            values.put("is_open_guke", isOpenGuke);
            values.put("is_classfy", isClassify);
            values.put("fenlei_id", sb.toString());
            values.put("shop_name", shop_name);
            values.put("shop_id", sqlite_shopId);

            String whereClause = "printer_name=?";
            String[] whereArgs = {printName};
            SQLiteDatabase db = dbHelper.acquireWritableDatabase();
            db.update("printer_table", values, whereClause, whereArgs);
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        } catch (Exception e) {

        } finally {
            dbHelper.release();
        }
    }

    /**
     * Validates the three text fields, converts the switches to 1 or 0, and passes the current
     * shop to updatePrinter.
     */
    private void saveEdit() {
        String device_name = etName.getText().toString().trim();
        String address = etIp.getText().toString().trim();
        String paper_size = tv_size.getText().toString().trim();

        if (TextUtils.isEmpty(device_name) || TextUtils.isEmpty(address) || TextUtils.isEmpty(paper_size)) {
            UIUtils.showToastSafe("请完善信息！");
            return;
        }

        int isOpen = kitchenOpen ? 1 : 0;
        int isFendan = fendanOpen ? 1 : 0;
        int isOpenGuke = customerOpen ? 1 : 0;
        int isClassify = classifyOpen ? 1 : 0;
        System.out.println("测试----updateDbByID----" + shopName + "-------" + shopId);
        updatePrinter(device_name, address, paper_size, isOpen, isFendan, isOpenGuke,
                isClassify, shopName, shopId);
    }

    /**
     * Scans every stored row. For each row it compares the name first and then the IP, ignoring
     * case. The first match shows a toast and stops, so "kitchen" is rejected when "Kitchen"
     * exists. If nothing matches, message 2 lets the handler validate and insert.
     */
    private void checkDuplicate(String printerName, String ipname) {
        try {
            SQLiteDatabase db = dbHelper.acquireReadableDatabase();
            Cursor cursor = db.query("printer_table", null, null, null, null, null, null);

            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                String name = cursor.getString(cursor.getColumnIndex("printer_name"));
                if (printerName.equalsIgnoreCase(name)) {
                    UIUtils.showToastSafe("该打印机名称已存在，请重新输入！");
                    cursor.close();
                    return;
                } else if (ipname.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("ip")))) {
                    UIUtils.showToastSafe("该IP已存在，请重新输入！");
                    cursor.close();
                    return;
                }
            }
            cursor.close();
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        } catch (Exception e) {

        } finally {
            dbHelper.release();
        }
    }

    public void showShopDialog() {
        // Stops a second dialog from stacking. Otherwise each opening builds a new dialog around
        // the shared shopList.
        if (shopDialog != null && shopDialog.isShowing()) return;
        View contentView = View.inflate(this, R.layout.dialog_select_shop, null);
        ListView lvShop = (ListView) contentView.findViewById(R.id.lv_shop);
        TextView tv_exit = (TextView) contentView.findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopDialog.cancel();
            }
        });
        TextView tv_confirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        // Uses the shopName and shopId set by the latest item click, or the intent's values if
        // none was clicked. It then reloads that shop's categories.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_shop.setText(shopName);
                System.out.println("测试--CONFIRM--shop_id---"+shopId);
                loadGoodsClassify(shopId);
                shopDialog.cancel();
            }
        });
        final ShopNameAdapter shopNameAdapter = new ShopNameAdapter(shopList);
        // A tap clears every flag and checks only the tapped shop, so one shop is selected at a
        // time. shopName and shopId change immediately, and leaving through the exit button does
        // not restore them.
        lvShop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Kept per dialog instance, so it starts at -1 each time the dialog opens.
            int lastPosition = -1;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                for (GetShopNameListResponse.ShopNameInfo shopInfo : shopList) {
                    shopInfo.setChecked(false);
                }


                if (lastPosition != -1) {
                    for (GetShopNameListResponse.ShopNameInfo shopInfo : shopList) {
                        shopInfo.setChecked(false);
                    }
                }
                shopList.get(position).setChecked(true);

                shopName = shopList.get(position).shop_name;
                shopId = shopList.get(position).shop_id;

                lastPosition = position;
                shopNameAdapter.notifyDataSetChanged();
            }
        });

        lvShop.setAdapter(shopNameAdapter);


        shopDialog = DialogUtils.BottonDialog(this, contentView);

        shopDialog.show();
    }

    /**
     * Holds the same list object as shopList. Flags changed by the click listener therefore show
     * after notifyDataSetChanged.
     */
    public class ShopNameAdapter extends BaseListAdapter {

        private ArrayList<GetShopNameListResponse.ShopNameInfo> shopNames;

        public ShopNameAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> datas) {
            super(datas);
            shopNames = datas;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GetShopNameListResponse.ShopNameInfo shopName = shopNames.get(position);

            ShopItemHolder holder;

            // A new row view and holder are inflated only when no recycled view is given. A
            // recycled view brings back the holder stored in its tag.
            if (convertView == null) {
                holder = new ShopItemHolder();
                convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_check_box_select, null);
                holder.shopNameText = (TextView) convertView.findViewById(R.id.tv_check_box_text);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select_border);
                convertView.setTag(holder);
            } else {
                holder = (ShopItemHolder) convertView.getTag();
            }

            holder.shopNameText.setText(shopName.shop_name);
            if (shopName.isChecked()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            return convertView;
        }

    }

    /**
     * Caches the row's views so a recycled row skips findViewById.
     */
    public class ShopItemHolder {
        TextView shopNameText;
        CheckBox checkBox;
    }
}
