/*
 * Shows one dine-in table's order and lets staff clear the table or mark its service calls as
 * handled. initData reads the stored credentials and the table, order and guest-count extras, and
 * fetches the order details unless orderId is "0". The response is flattened into editList, with
 * one header row per order group followed by its dishes and set meals, and drawn by
 * EditListAdapter; call records go to ServerListAdapter. Every request goes through the single
 * httpCallback, which switches on request code: 1 for clearing the table, 2 for order info and 3
 * for handling a call. Each request replaces the shared loadingDialog.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GoodsSelectList;
import com.velnora.zhipuzi.seller.bean.Nature;
import com.velnora.zhipuzi.seller.bean.NatureValue;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.ZCOrderDetailResponse;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;
import com.velnora.zhipuzi.seller.widget.ScrollListView;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The toolbar title reads tableName, which initData sets, so the table name only appears if
 * initData has run before initView; the code-2 response also needs initView to have created both
 * adapters.
 */
public class ClearTableActivity extends BaseActivity
{
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.ll_change_table)
    LinearLayout mLlChangeTable;
    @BindView(R.id.ll_person)
    LinearLayout mLlPerson;
    @BindView(R.id.tv_person_num)
    TextView tv_person_num;
    @BindView(R.id.ll_note)
    LinearLayout mLlNote;
    @BindView(R.id.tv_note)
    TextView tv_note;
    @BindView(R.id.tv_qingtai)
    TextView mTvQingtai;
    @BindView(R.id.tv_table_name)
    TextView tv_table_name;
    @BindView(R.id.lv_goods_list)
    ScrollListView lv_goods_list;
    @BindView(R.id.lv_edit_list)
    SwipeMenuListView lv_edit_list;
    @BindView(R.id.tv_kaitai_time)
    TextView tv_kaitai_time;
    @BindView(R.id.tv_shoudan_time)
    TextView tv_shoudan_time;
    @BindView(R.id.tv_settle_time)
    TextView tv_settle_time;
    @BindView(R.id.ll_orderlist)
    LinearLayout ll_orderlist;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.lv_call_service)
    ScrollListView lv_call_service;
    @BindView(R.id.tv_order_statu)
    TextView tv_order_statu;
    @BindView(R.id.tv_paytype)
    TextView tv_paytype;
    @BindView(R.id.tv_from_type)
    TextView tv_from_type;
    @BindView(R.id.ll_call)
    LinearLayout ll_call;
    @BindView(R.id.ll_yixiadan)
    LinearLayout ll_yixiadan;
    /**
     * Filled from BaseApplication.getPrefs() in initData and read only for the stored username and
     * password.
     */
    protected SharedPreferences preferences;
    private GoodsListAdapter goodsAdapter;
    /**
     * Backing list of goodsAdapter; its list view is hidden in initView, and the order-info
     * response only notifies this adapter without adding rows to it.
     */
    private ArrayList<GoodsSelectList> goodsList=new ArrayList<GoodsSelectList>();
    /**
     * Adapter for the visible order list; it shares editList and orderTags with this activity by
     * reference, so changes made in the response handler show up after notifyDataSetChanged.
     */
    private EditListAdapter editAdapter;
    /**
     * Flattened order content: a header row for each order group, followed by that group's dish
     * and set-meal rows, rebuilt on every order-info response.
     */
    private ArrayList<GoodsSelectList> editList=new ArrayList<GoodsSelectList>();
    /**
     * Reassigned before each request; the callback dismisses whichever dialog is current when a
     * response or failure arrives.
     */
    private MessageDialog loadingDialog;
    /**
     * Formats to two decimals with at least one integer digit, e.g. 0.5 becomes "0.50" and 25
     * becomes "25.00".
     */
    private DecimalFormat priceFormat=new DecimalFormat("#0.00");
    /**
     * Order tags of the header rows in editList; EditListAdapter checks membership to tell header
     * rows from item rows and to disable them.
     */
    private ArrayList<String> orderTags=new ArrayList<String>();
    private String userName;
    private String password;
    private String tableName;
    private String orderId;
    private String personNum;
    /**
     * Created again on each order-info response that has call records; case 3 of the callback
     * notifies it after a call is handled.
     */
    private ServerListAdapter serverAdapter;
    private ArrayList<ZCOrderDetailResponse.ServerRows> serverRows=new ArrayList<ZCOrderDetailResponse.ServerRows>();//呼叫记录
    /**
     * Null until an order-info response (request code 2) is parsed; the clear-table button returns
     * early while it is null.
     */
    private ZCOrderDetailResponse orderDetail;
    /**
     * Short success notice for a handled call, dismissed by a delayed Handler task.
     */
    private AlertDialog alertDialog;
    /**
     * Does nothing; the screen's clicks are handled by listeners set in initView and inside the
     * adapters.
     */
    @Override
    public void onClick(View view)
    {
    }

    /**
     * Lists the table's service-call records, each with a button that asks the server to mark that
     * call as handled.
     */
    private class ServerListAdapter extends BaseListAdapter {
        private ArrayList<ZCOrderDetailResponse.ServerRows> rows;

        /**
         * Keeps its own reference to the list passed in, so it sees the activity's serverRows
         * contents when they change.
         */
        public ServerListAdapter(ArrayList<ZCOrderDetailResponse.ServerRows> rows) {
            super(rows);
            this.rows=rows;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ServerViewHolder viewHolder;
            // Final so the click listener below can capture the row this view is bound to.
            final  ZCOrderDetailResponse.ServerRows row=rows.get(position);
            if (convertView == null) {
                viewHolder=new ServerViewHolder();
                view = View.inflate(ClearTableActivity.this, R.layout.item_serverlist, null);
                viewHolder.handleView = (TextView) view.findViewById(R.id.tv_handle_server);
                viewHolder.timeView = (TextView) view.findViewById(R.id.tv_server_time);
                viewHolder.nameView = (TextView) view.findViewById(R.id.tv_server_name);
                viewHolder.typeView = (TextView) view.findViewById(R.id.tv_server_type);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder=(ServerViewHolder) view.getTag();
            }
            viewHolder.nameView.setText(row.table_name);
            viewHolder.typeView.setText(row.type);
            viewHolder.timeView.setText("呼叫时间："+row.init_time);
            // The listener is replaced on every bind, so a recycled view always acts on its
            // current row's id rather than an earlier one.
            viewHolder.handleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows a loading dialog that the callback dismisses when the handle response
                    // or a failure arrives.
                    loadingDialog = new MessageDialog(ClearTableActivity.this,R.style.transparentDialog2,"正在加载...");
                    loadingDialog.show();
                    Map<String, String> params = new HashMap<>();
                    params.put("username", userName);
                    params.put("password", password);
                    // The call record's id selects which service call the server marks as handled.
                    params.put("id", row.id);
                    params.put("url", HttpUrl.handleserver);

                    // Adds these parameters to the activity-wide requestParams map, overwriting
                    // the values left by earlier requests under the same keys.
                    requestParams.putAll(params);
                    // The map returned by GetRequest2.old, not params itself, is what is sent.
                    HashMap<String, String> newMap = GetRequest2.old(params);
                    // Request code 3 routes the reply to case 3 of httpCallback, which refreshes
                    // the order once errmsg is "ok".
                    OkhttpUtils.getInstance().excuteOnUiThread(10, newMap, HttpUrl.handleserver, httpCallback, 3,ClearTableActivity.this);
                }
            });


            return view;
        }

        class ServerViewHolder {
            private TextView nameView;
            private TextView typeView;
            private TextView timeView;
            private TextView handleView;
        }    }

    /**
     * Renders GoodsSelectList rows with each selected set-meal choice on its own line; it backs
     * lv_goods_list, which initView hides.
     */
    public class GoodsListAdapter extends BaseListAdapter
    {
        private ArrayList<GoodsSelectList> goodsItems;
        public GoodsListAdapter(ArrayList<GoodsSelectList> goodsItems)
        {
            super(goodsItems);
            this.goodsItems=goodsItems;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View rootView;
            GoodsSelectList goods=goodsItems.get(position);
            GoodsViewHolder holder;

            if(convertView==null){
                holder=new GoodsViewHolder();
                rootView=UIUtils.inflate(R.layout.item_goods_select_list);
                holder.bgLayout=(LinearLayout)rootView.findViewById(R.id.ll_bg);
                holder.nameView=(TextView)rootView.findViewById(R.id.tv_name);
                holder.numView=(TextView)rootView.findViewById(R.id.tv_num);
                holder.priceView=(TextView)rootView.findViewById(R.id.tv_price);
                rootView.setTag(holder);
            }else{
                rootView=convertView;
                holder=(GoodsViewHolder) convertView.getTag();
            }
            // Type "1" and the default use selector backgrounds, while "2" (returned dish) uses a
            // flat grey background with grey text.
            switch (goods.type)
            {
                case "1":
                    holder.bgLayout.setBackgroundResource(R.drawable.selector_select_list2);
                    break;
                case "2":
                    holder.bgLayout.setBackgroundColor(Color.parseColor("#f6f6f6"));
                    holder.nameView.setTextColor(Color.parseColor("#888888"));
                    holder.numView.setTextColor(Color.parseColor("#888888"));
                    holder.priceView.setTextColor(Color.parseColor("#888888"));
                    break;
                default:
                    holder.bgLayout.setBackgroundResource(R.drawable.selector_select_list);
                    break;
            }
            // Set meals ("taocan") carry their choices as a JSON array of Nature in goods.nature,
            // parsed here to list the selected values.
            if(goods.getType_id().equalsIgnoreCase("taocan"))
            {
                ArrayList<Nature> natures= JSON.parseObject(goods.nature,new TypeReference<ArrayList<Nature>>(){});
                String name=goods.getOld_name();
                String num="X"+goods.getNum();
                // Line total is unit price times quantity, e.g. price "12.5" with num 2 gives
                // "￥25.00".
                String price="￥"+priceFormat.format(Float.parseFloat(goods.getPrice())*goods.getNum());
                // Each selected value adds a line to all three columns, so names, quantities and
                // prices stay aligned line by line; e.g. num 2 and a choice priced "5" add "X2"
                // and "￥10.00".
                for(int i=0;i<natures.size();i++) {
                    for (int j = 0; j < natures.get(i).value.size(); j++) {
                        if (natures.get(i).value.get(j).is_select) {
                            name += "\n"+"   ---  "+natures.get(i).value.get(j).name;
                            num+="\n"+"X"+goods.getNum();
                            price+="\n"+"￥"+priceFormat.format(Float.parseFloat(natures.get(i).value.get(j).price)*goods.getNum());
                        }
                    }
                }
                // 【打包】 marks a packed item and 【退菜】 a returned one; a returned packed item gets
                // both prefixes, returned first.
                if(goods.getOpen_dabao())
                {
                    if(goods.type.equals("1"))
                    {
                        holder.nameView.setText("【打包】"+name);
                    }
                    else if(goods.type.equals("2"))
                    {
                        holder.nameView.setText("【退菜】"+"【打包】"+name);
                    }
                    else {
                        holder.nameView.setText("【打包】"+name);
                    }
                }
                else {
                    if(goods.type.equals("1"))
                    {
                     holder.nameView.setText(name);
                    }
                    else if(goods.type.equals("2"))
                    {
                        holder.nameView.setText("【退菜】"+name);
                    }
                    else {
                        holder.nameView.setText(name);
                    }
                }

                holder.numView.setText(num);
                holder.priceView.setText(price);
            }
            else {

                // Plain dishes use the same prefix rules but show getName() on a single line.
                if(goods.getOpen_dabao())
                {
                    if(goods.type.equals("1"))
                    {
                        holder.nameView.setText("【打包】"+goods.getName());
                    }
                    else if(goods.type.equals("2"))
                    {
                        holder.nameView.setText("【退菜】"+"【打包】"+goods.getName());
                    }
                    else {
                        holder.nameView.setText("【打包】"+goods.getName());
                    }
                }
                else {
                    if(goods.type.equals("1"))
                    {
                        holder.nameView.setText(goods.getName());
                    }
                    else if(goods.type.equals("2"))
                    {
                        holder.nameView.setText("【退菜】"+goods.getName());
                    }
                    else {
                        holder.nameView.setText(goods.getName());
                    }
                }
                // Quantity is prefixed with "X", e.g. num 3 shows "X3".
                holder.numView.setText("X"+goods.getNum());
                holder.priceView.setText("￥"+priceFormat.format(Float.parseFloat(goods.getPrice())*goods.getNum()));
            }
            return rootView;
        }
        public class GoodsViewHolder
        {
            public LinearLayout bgLayout;
            public TextView nameView;
            public TextView numView;
            public TextView priceView;
        }
    }


    /**
     * Backs the visible list: header rows with an order tag show a title bar (first order or added
     * order), other rows show a dish or set meal with prefixes, choices and a line total.
     */
    public class EditListAdapter extends BaseListAdapter
    {
        private ArrayList<GoodsSelectList> goodsItems;
        private ArrayList<String> orderTags;
        /**
         * orderTags is the activity's own list, so tags added by the response handler are seen
         * here without re-creating the adapter.
         */
        public EditListAdapter(ArrayList<GoodsSelectList> goodsItems, ArrayList<String> orderTags)
        {
            super(goodsItems);
            this.goodsItems=goodsItems;
            this.orderTags=orderTags;

        }

        @Override
        public int getCount() {
            return goodsItems.size();
        }

        @Override
        public Object getItem(int i) {
            return  goodsItems.get(i).order_tag;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(int position) {
            if(TextUtils.isEmpty(goodsItems.get(position).type))
            {
                return  2;
            }
            else if(goodsItems.get(position).type.equalsIgnoreCase("1"))
            {
                return 0;
            }
            else if(goodsItems.get(position).type.equalsIgnoreCase("0"))
            {
                return 1;
            }
            else
            {
                return  2;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public boolean isEnabled(int position)
        {
            if(!TextUtils.isEmpty(goodsItems.get(position).order_tag)&&orderTags.contains(goodsItems.get(position).order_tag))
            {
                return false;
            }
            if(goodsItems.get(position).type.equalsIgnoreCase("1"))
            {
                return super.isEnabled(position);
            }
            else
            {
                return  false;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View rootView;
            // Positions past the end of goodsItems get convertView back unchanged.
            if(position<goodsItems.size())
            {
                GoodsSelectList goods=goodsItems.get(position);
                EditViewHolder holder;

                if(convertView==null){
                    holder=new EditViewHolder();
                    rootView=View.inflate(ClearTableActivity.this, R.layout.item_goods_select_list, null);
                    holder.titleLayout=(LinearLayout)rootView.findViewById(R.id.ll_title);
                    holder.bgLayout=(LinearLayout)rootView.findViewById(R.id.ll_bg);
                    holder.nameView=(TextView)rootView.findViewById(R.id.tv_name);
                    holder.numView=(TextView)rootView.findViewById(R.id.tv_num);
                    holder.priceView=(TextView)rootView.findViewById(R.id.tv_price);
                    holder.natureView=(TextView)rootView.findViewById(R.id.tv_nature);
                    holder.orderTagView=(TextView)rootView.findViewById(R.id.tv_order_tag);
                    holder.tagIcon=(ImageView)rootView.findViewById(R.id.iv_tag);
                    rootView.setTag(holder);
                }else{
                    rootView=convertView;
                    holder=(EditViewHolder) convertView.getTag();
                }
                // A non-empty order tag that is also in orderTags marks a header row: it shows the
                // title bar and hides the item body.
                if(!TextUtils.isEmpty(goods.order_tag))
                {
                    if(orderTags.contains(goods.order_tag))
                    {
                        // Tag "00" is given to the last group in the response's order_item and is
                        // shown as the first order; other tags show as an added order with the tag
                        // number.
                        if("00".equals(goods.order_tag))
                        {
                            holder.titleLayout.setVisibility(View.VISIBLE);
                            holder.bgLayout.setVisibility(View.GONE);
                            holder.orderTagView.setText("首单");
                            holder.tagIcon.setBackgroundResource(R.mipmap.kaitai_shoudan);
                        }
                        else  if("0".equals(getItem(position)))
                        {
                            holder.titleLayout.setVisibility(View.VISIBLE);
                            holder.bgLayout.setVisibility(View.GONE);
                            holder.orderTagView.setText("加菜");
                            holder.tagIcon.setBackgroundResource(R.mipmap.kaitai_jiadan);
                        }
                        else
                        {
                            holder.titleLayout.setVisibility(View.VISIBLE);
                            holder.bgLayout.setVisibility(View.GONE);
                            // Appends the tag from getItem, e.g. tag "01" displays as "加单01".
                            holder.orderTagView.setText("加单"+getItem(position));
                            holder.tagIcon.setBackgroundResource(R.mipmap.kaitai_jiadan);
                        }
                    }
                }
                else
                {
                    // Item rows hide the title bar that a recycled header view may have left
                    // visible, and show the item body again.
                    holder.titleLayout.setVisibility(View.GONE);
                    holder.bgLayout.setVisibility(View.VISIBLE);
                    // Sets background and text colour lists by type: "1" selected style, "2"
                    // returned style on grey, "0" normal style; other types keep the colours the
                    // view already had.
                    switch (goods.type)
                    {
                        case "1":
                            holder.bgLayout.setBackgroundResource(R.drawable.selector_select_list2);
                            holder.nameView.setTextColor(getResources().getColorStateList(R.color.item_goods_select_selector));
                            holder.numView.setTextColor(getResources().getColorStateList(R.color.item_goods_select_selector));
                            holder.priceView.setTextColor(getResources().getColorStateList(R.color.item_goods_select_selector));
                            break;
                        case "2":
                            holder.bgLayout.setBackgroundColor(Color.parseColor("#f6f6f6"));
                            holder.nameView.setTextColor(getResources().getColorStateList(R.color.item_goods_select_tuikuan));
                            holder.numView.setTextColor(getResources().getColorStateList(R.color.item_goods_select_tuikuan));
                            holder.priceView.setTextColor(getResources().getColorStateList(R.color.item_goods_select_tuikuan));
                            break;
                        case "0":
                            holder.bgLayout.setBackgroundResource(R.drawable.selector_select_list);
                            holder.nameView.setTextColor(getResources().getColorStateList(R.color.item_goods_select_normal));
                            holder.numView.setTextColor(getResources().getColorStateList(R.color.item_goods_select_normal));
                            holder.priceView.setTextColor(getResources().getColorStateList(R.color.item_goods_select_normal));
                            break;
                    }

                    // For set meals the selected choices are joined with "、" into the separate
                    // nature line instead of extra name lines.
                    if("taocan".equals(goods.getType_id()))
                    {//套餐
                        ArrayList<Nature> natures= JSON.parseObject(goods.nature,new TypeReference<ArrayList<Nature>>(){});
                        String name=goods.getOld_name();
                        String choice_nature="";
                        for(int i=0;i<natures.size();i++)
                        {
                            for(int j=0;j<natures.get(i).value.size();j++)
                            {
                                if(natures.get(i).value.get(j).is_select)
                                {
                                    choice_nature+=natures.get(i).value.get(j).name+"、";
                                }
                            }
                        }
                        holder.natureView.setVisibility(View.VISIBLE);
                        // Drops the trailing "、" added after the last choice, e.g. "A、B、" is shown
                        // as "【A、B】"; with no selected choice the nature line is hidden.
                        if(!TextUtils.isEmpty(choice_nature))
                        {
                            holder.natureView.setText("【"+choice_nature.substring(0,choice_nature.length()-1)+"】");
                        }
                        else
                        {
                            holder.natureView.setVisibility(View.GONE);
                        }

                        // Same prefix rules as in GoodsListAdapter: 【打包】 for packed, 【退菜】 for
                        // returned, both for a returned packed item.
                        if(goods.getOpen_dabao())
                        {
                            if(goods.type.equals("1"))
                            {
                                holder.nameView.setText("【打包】"+name);
                            }
                            else if(goods.type.equals("2"))
                            {
                                holder.nameView.setText("【退菜】"+"【打包】"+name);
                            }
                            else {
                                holder.nameView.setText("【打包】"+name);
                            }
                        }
                        else {
                            if(goods.type.equals("1"))
                            {
                                holder.nameView.setText(name);
                            }
                            else if(goods.type.equals("2"))
                            {
                                holder.nameView.setText("【退菜】"+name);
                            }
                            else {
                                holder.nameView.setText(name);
                            }
                        }

                    }
                    else {
                        if(goods.getOpen_dabao())
                        {
                            if(goods.type.equals("1"))
                            {
                                holder.nameView.setText("【打包】"+goods.getName());
                            }
                            else if(goods.type.equals("2"))
                            {
                                holder.nameView.setText("【退菜】"+"【打包】"+goods.getName());
                            }
                            else {
                                holder.nameView.setText("【打包】"+goods.getName());
                            }
                        }
                        else {
                            if(goods.type.equals("1"))
                            {
                                holder.nameView.setText(goods.getName());
                            }
                            else if(goods.type.equals("2"))
                            {
                                holder.nameView.setText("【退菜】"+goods.getName());
                            }
                            else {
                                holder.nameView.setText(goods.getName());
                            }
                        }
                    }
                    // Quantity uses "x " here, e.g. num 2 shows "x 2".
                    holder.numView.setText("x "+goods.getNum());

                    // Line total is getPrice() parsed as a float times num, formatted with two
                    // decimals.
                    holder.priceView.setText("￥"+priceFormat.format(Float.parseFloat(goods.getPrice())*goods.getNum()));
                }
            }
            else
            {
                rootView=convertView;

            }
            return rootView;
        }

        private class EditViewHolder
        {
            private LinearLayout titleLayout;
            private LinearLayout bgLayout;
            private TextView nameView;
            private TextView natureView;
            private TextView numView;
            private TextView priceView;
            private TextView orderTagView;
            private ImageView tagIcon;
        }
    }

    /**
     * Single callback for all three request codes; every failure path dismisses the current
     * loading dialog so it does not stay on screen.
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent(ClearTableActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object object, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }


        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject json, int requestCode) {
            // 1 is the clear-table reply, 2 the order-info reply and 3 the handle-call reply,
            // matching the codes passed to excuteOnUiThread.
            switch (requestCode) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // After a successful clear, the "update_table" broadcast goes out before this
                    // screen finishes.
                    UIUtils.showToastSafe("清台成功");
                    broadcastTableUpdate();

                    finish();
                    break;
                case 2:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Parses the whole reply with Gson into ZCOrderDetailResponse; it is kept in
                    // orderDetail, which also enables the clear-table button.
                    orderDetail = new com.google.gson.Gson().fromJson(json.toString(), ZCOrderDetailResponse.class);
                    editList.clear();
                    // Walks order_item forwards with j while i counts down, so each group's header
                    // tag counts down; with 3 groups the tags are "02", "01", "00" in display
                    // order.
                    for(int i = orderDetail.data.order_item.size()-1,j=0; i >-1&&j < orderDetail.data.order_item.size(); i--,j++)
                    {
                        GoodsSelectList order_tag_goods=new GoodsSelectList();
                        // Pads only i below 9 with a leading zero: i=0 gives "00", i=8 gives "08",
                        // i=9 gives "9", i=12 gives "12".
                        order_tag_goods.order_tag=(i<9?"0":"")+i;
                        // Header rows get type "4", which maps to view type 2 and is never enabled
                        // in EditListAdapter.
                        order_tag_goods.type="4";
                        editList.add(order_tag_goods);
                        // Registering the tag in orderTags is what makes EditListAdapter draw this
                        // row as a header.
                        orderTags.add(order_tag_goods.order_tag);
                        ZCOrderDetailResponse.OrderItem orderItem=orderDetail.data.order_item.get(j);
                        if (orderItem.food_list.size() > 0)
                        {

                            for (ZCOrderDetailResponse.GoodItem goodItem : orderItem.food_list)
                            {
                                GoodsSelectList goodsItem=new GoodsSelectList();
                                goodsItem.id = goodItem.food_id;
                                goodsItem.tag_id = goodItem.id;
                                goodsItem.name = goodItem.food_name;
                                goodsItem.formerprice = goodItem.formerprice;
                                goodsItem.single_price = goodItem.single_price;
                                goodsItem.type_id = goodItem.type_id;
                                goodsItem.dabao_money = goodItem.dabao_money;
                                // is_dabao copies the server's open_dabao string, while the
                                // boolean open_dabao is true only when the server's is_dabao is
                                // "1".
                                goodsItem.is_dabao = goodItem.open_dabao;
                                if("1".equals(goodItem.is_dabao))
                                {
                                    goodsItem.open_dabao=true;
                                }
                                else {
                                    goodsItem.open_dabao=false;
                                }
                                goodsItem.isOpenVip = goodItem.isOpenVip;
                                goodsItem.vipPrice = goodItem.vipPrice;
                                // Added dishes get type "0"; the returned check runs after it, so
                                // an item flagged as both ends up with type "2".
                                if("1".equals(goodItem.is_jiacai))
                                {
                                    goodsItem.type = "0";
                                }
                                if("1".equals(goodItem.is_tuicai))
                                {
                                    goodsItem.type = "2";
                                }
                                // Plain dishes are marked as having no nature choices, unlike set
                                // meals below, which get "1".
                                goodsItem.is_nature = "0";
                                goodsItem.foodpackage_id=goodItem.foodpackage_id;
                                goodsItem.is_foodpackage=goodItem.is_foodpackage;
                                goodsItem.unit=goodItem.unit;
                                goodsItem.member_price_json = goodItem.member_price_json;
                                //是否称重
                                if (!TextUtils.isEmpty(goodItem.is_weight))
                                {
                                    // Weighed dishes always show quantity 1 whatever the server
                                    // quantity is.
                                    if (goodItem.is_weight.equalsIgnoreCase("1"))
                                    {//是否称重 0：否 1：是
                                        goodsItem.num = 1.0f;
                                    }
                                    else
                                    {
                                        try
                                        {
                                            // A quantity that is not a whole number, e.g. "0.75",
                                            // fails parseInt, so the row falls back to num 1 and
                                            // is marked as weighed.
                                            goodsItem.num = Integer.parseInt(goodItem.quantity);
                                        } catch (Exception e)
                                        {
                                            goodsItem.num = 1.0f;
                                            goodsItem.is_weight = "1";
                                        }
                                    }
                                } else
                                {
                                    // With no is_weight value the row defaults to not weighed,
                                    // unless parsing the quantity fails below.
                                    goodsItem.is_weight = "0";
                                    try
                                    {
                                        goodsItem.num = Integer.parseInt(goodItem.quantity);
                                    } catch (Exception e)
                                    {
                                        goodsItem.num = 1.0f;
                                        goodsItem.is_weight = "1";
                                    }
                                }
                                editList.add(goodsItem);
                            }
                        }
                        if (orderItem.foodpackage_array.size() > 0)
                        {

                            // Each set meal becomes one row with type_id "taocan", so both
                            // adapters take the set-meal branch for it.
                            for (ZCOrderDetailResponse.PackageItem packageItem : orderItem.foodpackage_array)
                            {
                                GoodsSelectList goodsItem=new GoodsSelectList();
                                goodsItem.id = packageItem.foodpackage_id;
                                goodsItem.old_name=packageItem.food_name;
                                goodsItem.type_id="taocan";
                                goodsItem.tag_id = packageItem.id;
                                goodsItem.single_price = packageItem.single_price;
                                goodsItem.formerprice = packageItem.formerprice;
                                goodsItem.is_dabao = packageItem.open_dabao;
                                // The same cross-mapping as for dishes: the string copies
                                // open_dabao and the boolean comes from is_dabao.
                                if("1".equals(packageItem.is_dabao))
                                {
                                    goodsItem.open_dabao=true;
                                }
                                else {
                                    goodsItem.open_dabao=false;
                                }
                                goodsItem.dabao_money = packageItem.dabao_money;

                                goodsItem.isOpenVip = packageItem.isOpenVip;
                                goodsItem.vipPrice = packageItem.vipPrice;
                                if("1".equals(packageItem.is_jiacai))
                                {
                                    goodsItem.type = "0";
                                }
                                if("1".equals(packageItem.is_tuicai))
                                {
                                    goodsItem.type = "2";
                                }
                                // Set-meal quantity is parsed as a float, so fractional values are
                                // kept here, unlike dishes.
                                goodsItem.num = Float.parseFloat(packageItem.quantity);
                                goodsItem.is_foodpackage = packageItem.is_foodpackage;
                                // Suffixes the package id, e.g. "15" becomes "15:taocan".
                                goodsItem.foodpackage_id=packageItem.foodpackage_id+":"+"taocan";
                                goodsItem.is_nature = "1";
                                goodsItem.is_weight = "0";
                                goodsItem.member_price_json = packageItem.member_price_json;

                                ArrayList<NatureValue> natureValues=new ArrayList<NatureValue>();
                                String names = "";
                                // Every component of the package becomes a selected NatureValue
                                // priced at its single_price, and its name is collected for the
                                // row title.
                                for (int k = 0; k < packageItem.food_item.size(); k++)
                                {
                                    NatureValue natureValue=new NatureValue();
                                    natureValue.name = packageItem.food_item.get(k).food_name;
                                    names += packageItem.food_item.get(k).food_name+"、";
                                    natureValue.value = packageItem.food_item.get(k).single_price;
                                    natureValue.id = packageItem.food_item.get(k).id;
                                    natureValue.price =packageItem.food_item.get(k).single_price;
                                    natureValue.type_id = packageItem.food_item.get(k).type_id;
                                    natureValue.is_select = true;
                                    natureValues.add(natureValue);
                                }
                                ArrayList<Nature> natures=new ArrayList<Nature>();
                                // Wraps each value in its own Nature, so the adapters' nested
                                // loops list every component once.
                                for(NatureValue value:natureValues)
                                {
                                    Nature nature=new Nature();
                                    ArrayList<NatureValue> nva=new ArrayList<NatureValue>();
                                    nva.add(value);
                                    nature.value=nva;
                                    natures.add( nature);
                                }
                                // Removes the trailing "、", e.g. components A and B give "A、B".
                                if( !TextUtils.isEmpty(names))
                                {
                                    names=names.substring(0,names.length()-1);
                                }
                                // Title combines package and components, e.g. "Set(A、B)"; the
                                // adapters still display old_name plus the nature choices.
                                goodsItem.name=packageItem.food_name+"("+names+")";
                                // Serialised with fastjson so the adapters can parse it back into
                                // ArrayList<Nature>.
                                goodsItem.nature = JSON.toJSONString(natures);
                                goodsItem.is_weight = "0";
                                editList.add(goodsItem);
                            }
                        }

                    }
                    // Replaces the call records; the list section is shown with a new adapter only
                    // when there are records, otherwise hidden.
                    serverRows.clear();
                    serverRows.addAll(orderDetail.data.table_server);
                    if(serverRows.size()>0)
                    {
                        ll_call.setVisibility(View.VISIBLE);
                        serverAdapter=new ServerListAdapter(serverRows);
                        lv_call_service.setAdapter(serverAdapter);
                    }
                    else
                    {
                        ll_call.setVisibility(View.GONE);
                    }
                    tv_person_num.setText(personNum + "人");
                    tv_table_name.setText("桌号：" + tableName);
                    // An empty note clears the text so an earlier value is not left on screen.
                    if(!TextUtils.isEmpty(orderDetail.data.order_info.admin_note))
                    {
                        tv_note.setText(orderDetail.data.order_info.admin_note);
                    }else
                    {
                        tv_note.setText("");
                    }
                    // Status, payment, order number, open and settle times and source are shown
                    // only when the server sends a non-empty value.
                    if(!TextUtils.isEmpty(orderDetail.data.order_info.order_status))
                    {
                        tv_order_statu.setVisibility(View.VISIBLE);
                        tv_order_statu.setText("订单状态：" + orderDetail.data.order_info.order_status);
                    }
                    if(!TextUtils.isEmpty(orderDetail.data.order_info.zhifu_name)) {
                        tv_paytype.setVisibility(View.VISIBLE);
                        tv_paytype.setText("支付方式：" + orderDetail.data.order_info.zhifu_name);
                    }
                    if(!TextUtils.isEmpty(orderDetail.data.order_info.show_trade_no))
                    {
                        tv_order_num.setVisibility(View.VISIBLE);
                        tv_order_num.setText("订单编号：" + orderDetail.data.order_info.show_trade_no);
                        ll_orderlist.setVisibility(View.VISIBLE);
                    }
                    if(!TextUtils.isEmpty(orderDetail.data.order_info.kaitai_time))
                    {
                        tv_kaitai_time.setVisibility(View.VISIBLE);
                        tv_kaitai_time.setText("开台时间：" + orderDetail.data.order_info.kaitai_time);
                    }
                    if(!TextUtils.isEmpty(orderDetail.data.order_info.complete_time))
                    {
                        tv_settle_time.setVisibility(View.VISIBLE);
                        tv_settle_time.setText("结账时间：" + orderDetail.data.order_info.complete_time);
                    }
                    if(!TextUtils.isEmpty(orderDetail.data.order_info.from_type))
                    {
                        tv_from_type.setVisibility(View.VISIBLE);
                        tv_from_type.setText("订单来源：" + orderDetail.data.order_info.from_type);
                    }
                    // The ordered-items section is hidden when the response produced no rows at
                    // all.
                    ll_yixiadan.setVisibility((editList.size()<=0?View.GONE:View.VISIBLE));
                    // Both adapters must exist, so this needs initView to have run before the
                    // response arrives.
                    goodsAdapter.notifyDataSetChanged();
                    editAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Parses only the status envelope; a success is signalled by errmsg equal to
                    // "ok".
                    PublicFormatBean2 bean = new com.google.gson.Gson().fromJson(json.toString(), PublicFormatBean2.class);
                    serverAdapter.notifyDataSetChanged();
                    if(bean.errmsg.equals("ok"))
                    {
                        // Shows a tip dialog with custom content reading "处理成功" (handled
                        // successfully).
                        alertDialog = new AlertDialog.Builder(ClearTableActivity.this).create();
                        alertDialog.show();
                        Window window = alertDialog.getWindow();
                        window.setContentView(R.layout.dialog_public4);
                        TextView textView = (TextView) window.findViewById(R.id.tv_tips);
                        textView.setText("处理成功");
                        // Dismisses the tip after 3000 ms on the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                alertDialog.dismiss();
                            }
                        }, 3000);
                        //刷新
                        requestOrderInfo();
                    }

                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Announces with action "update_table" that the table's state has changed, so any receiver
     * registered for it can refresh.
     */
    private void broadcastTableUpdate()
    {
        Intent intent=new Intent();
        intent.setAction("update_table");
        sendBroadcast(intent);
    }

    @Override
    public void initData()
    {

        preferences= BaseApplication.getPrefs();
        userName = preferences.getString("username", "");
        password = preferences.getString("password", "");
        tableName=getIntent().getStringExtra("tableName");
        orderId=getIntent().getStringExtra("orderId");
        personNum=getIntent().getStringExtra("personNum");
        if(!orderId.equals("0"))
        {
            requestOrderInfo();
        }
    }
    /**
     * Collects the parameters of every request sent from this screen, later requests overwriting
     * earlier keys.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Fetches the order with request code 2; the reply rebuilds editList, serverRows and the
     * header texts.
     */
    private void requestOrderInfo()
    {
        loadingDialog = new MessageDialog(this,R.style.transparentDialog2,"正在加载...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("username", userName);
        params.put("password", password);
        params.put("order_id", orderId);
        params.put("url", HttpUrl.getorderinfo);

        // Merged into requestParams like the other requests; the map built by GetRequest2.old is
        // what is sent.
        requestParams.putAll(params);
        HashMap<String, String> newMap = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, newMap, HttpUrl.getorderinfo, httpCallback, 2,this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_cleartable);
        butterknife.ButterKnife.bind(this);
        toolbar.setTitleText(tableName);
        toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The plain goods list is set up with its first item checked but is hidden; the editable
        // list below is the one shown.
        goodsAdapter=new GoodsListAdapter(goodsList);
        	lv_goods_list.setAdapter(goodsAdapter);
        lv_goods_list.setItemsCanFocus(true);
        lv_goods_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_goods_list.setItemChecked(0, true);
        lv_goods_list.setVisibility(View.GONE);

        lv_edit_list.setVisibility(View.VISIBLE);
        lv_edit_list.setItemsCanFocus(true);
        lv_edit_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Passing editList and orderTags by reference lets the response handler fill them and then
        // call notifyDataSetChanged.
        editAdapter=new EditListAdapter(editList,orderTags);
        lv_edit_list.setAdapter(editAdapter);

        // Sends the clear request for the loaded order's id; on success the callback broadcasts
        // the table update and closes this screen.
        mTvQingtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderDetail == null) {
                    return;
                }
                loadingDialog = new MessageDialog(ClearTableActivity.this,R.style.transparentDialog2,"正在加载...");
                loadingDialog.show();
                Map<String, String> params = new HashMap<>();
                params.put("username", userName);
                params.put("password", password);
                // Reads orderDetail, which is only set by a successful order-info response
                // (request code 2). Until that response has arrived the click does nothing.
                params.put("order_id", orderDetail.data.order_info.id);
                params.put("url",HttpUrl.cleartableUrl);

                requestParams.putAll(params);
                HashMap<String, String> newMap = GetRequest2.old(params);
                // Request code 1 routes the reply to the clear-table case of httpCallback.
                OkhttpUtils.getInstance().excuteOnUiThread(10, newMap, HttpUrl.cleartableUrl, httpCallback, 1,ClearTableActivity.this);
            }
        });
    }
}
