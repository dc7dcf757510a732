/*
 * Lets the user choose a table for a booking order and assign it. initData reads shop and order
 * ids and loads the table list with flag 1 into the shared tables list. That list feeds the grid
 * adapter, both tag rows of the filter popup and the assign dialog. Tapping a grid cell keeps at
 * most one table checked through each item's isChecked flag and opens a bottom dialog. Its confirm
 * button posts order_id and table_id with flag 2; on success the screen toasts, broadcasts a
 * refresh action and finishes.
 */
package com.velnora.zhipuzi.seller.function.booking;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.FlowLayout.FlowLayout;
import com.velnora.zhipuzi.seller.widget.FlowLayout.TagAdapter;
import com.velnora.zhipuzi.seller.widget.FlowLayout.TagFlowLayout;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChooseTableActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.ll_popup)
    LinearLayout llPopup;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_popup)
    TextView tvPopup;
    @BindView(R.id.xlv_content)
    GridView xlvContent;
    private ArrayList<PublicFormatBean2.BookTable> tables = new ArrayList<>();
    private TableAdapter tableAdapter;
    private TagAdapter typeAdapter;
    private TagAdapter personAdapter;
    /**
     * Index of the type tag last confirmed in the popup; it is sent as tabletype_id on reload and
     * restored when the popup reopens.
     */
    private int selectedTypeIndex = 0;
    private int selectedPersonIndex = 0;
    private PopupWindow popupWindow;
    private String shopId;
    private String orderId;
    private MessageDialog progressDialog;

    /**
     * Accumulates the parameters of every request made here; later values for the same key
     * overwrite earlier ones.
     */
    private Map<String, String> requestParams = new HashMap<String, String>();

    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject response, int flag) {
            // Flag 1 is a table-list reply, flag 2 is the reply to an assignment request.
            if (flag == 1) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                PublicFormatBean2 bean = (new com.google.gson.Gson()).fromJson(response.toString(), PublicFormatBean2.class);
                // The list is refilled in place because the grid adapter, the tag adapters and the
                // assign dialog all read this same instance.
                tables.clear();
                tables.addAll(bean.data.tablelists);
                tableAdapter.notifyDataSetChanged();
            } else if (flag == 2) {
                UIUtils.showToastSafe("桌位分配成功");
                Intent intent = new Intent();
                // Broadcasts the refresh_choose_table action so that any receiver registered for
                // it can reload before this screen closes.
                intent.setAction("refresh_choose_table");
                sendBroadcast(intent);
                finish();
            }
        }

        @Override
        public void onFailure(okhttp3.Call httpCall, int flag, Exception e) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int flag) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int flag) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Unlike the list screen, this opens the login screen without finishing the current
            // one.
            Intent intent = new Intent(getCurrentActivity(), LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onObjectFailure(Object object, int flag, Exception e) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }

        @Override
        public void onStart() {
            super.onStart();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    };


    /**
     * Builds a fresh filter popup on each open, with one tag row for seat ranges and one for table
     * types, both built from the current tables list.
     */
    private void showTablePopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_book_table_pop, null);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);


        final TagFlowLayout personFlowLayout = (TagFlowLayout) view.findViewById(R.id.personFlowLayout);
        final TagFlowLayout typeFlowLayout = (TagFlowLayout) view.findViewById(R.id.typeFlowLayout);

        personFlowLayout.setAdapter(personAdapter = new TagAdapter<PublicFormatBean2.BookTable>(tables) {

            @Override
            public View getView(FlowLayout parent, int position, PublicFormatBean2.BookTable bookTable) {
                TextView tv_tagType = (TextView) View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_tabletype, null);
                // Tag 0 reads as "all"; other tags show that table's seat range, e.g. min_num 2
                // and max_num 4 give "2-4人".
                tv_tagType.setText(position == 0 ? "全部" : tables.get(position).min_num + "-" + tables.get(position).max_num + "人");
                return tv_tagType;
            }
        });


        personAdapter.notifyDataChanged();
        // With an empty list no tag is preselected; otherwise the remembered index is restored, or
        // tag 0 is used.
        if (tables.size() > 0) {
            if (tables.size() >= selectedPersonIndex) {
                personFlowLayout.setSelected(selectedPersonIndex);
            } else {
                personFlowLayout.setSelected(0);
            }
        }

        typeFlowLayout.setAdapter(typeAdapter = new TagAdapter<PublicFormatBean2.BookTable>(tables) {

            @Override
            public View getView(FlowLayout parent, int position, PublicFormatBean2.BookTable bookTable) {
                TextView tv_tagType = (TextView) View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_tabletype, null);
                // Type tags show each table's name, except position 0, which is the "all" tag.
                tv_tagType.setText(position == 0 ? "全部" : bookTable.name);
                return tv_tagType;
            }
        });
        typeAdapter.notifyDataChanged();
        if (tables.size() > 0) {
            if (tables.size() > selectedTypeIndex) {
                typeFlowLayout.setSelected(selectedTypeIndex);
            } else {
                typeFlowLayout.setSelected(0);
            }
        }

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag's position, not a table id, becomes the filter; picking the third tag
                // sends tabletype_id "2". An empty list forces 0.
                selectedTypeIndex = tables.size() == 0 ? 0 : typeFlowLayout.getSelectedPosition();
                loadTables(HttpUrl.getTableLists, "" + selectedTypeIndex);
                popupWindow.dismiss();
                // The arrow flips back down to pair with the up arrow set when the popup was
                // opened.
                if (!popupWindow.isShowing()) {
                    ivTitle.setImageResource(R.mipmap.pull_down_arrow);
                }
            }
        });
        // Focusable with outside touches disabled, so the popup keeps input until confirmed or
        // dismissed.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));
        popupWindow.showAsDropDown(tvPopup);
    }

    /**
     * Shows a loading dialog and requests tables for shopId filtered by the given type; flag 1
     * routes the reply to the list-refill branch.
     */
    private void loadTables(String url, String type) {
        progressDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        progressDialog.show();

        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("shop_id", shopId);
        mapParams.put("tabletype_id", type);
        requestParams.putAll(mapParams);
        HashMap<String, String> map = GetRequest.getCommonRequestParams(mapParams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, url, requestCallback, 1, this);
    }

    @Override
    public void initData() {
        shopId = getIntent().getStringExtra("shop_id");
        orderId = getIntent().getStringExtra("id");
        // The initial load uses type "0", which matches the "all" tag at position 0.
        loadTables(HttpUrl.getTableLists, "0");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_choose_table);
        ButterKnife.bind(this);

        tableAdapter = new TableAdapter(tables);
        xlvContent.setAdapter(tableAdapter);

    }

    /**
     * Back closes the screen; refresh reloads every type ("0") regardless of the popup filter; the
     * popup header flips its arrow up and opens the filter.
     */
    @OnClick({R.id.iv_back, R.id.tv_refresh, R.id.ll_popup})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_refresh:
                loadTables(HttpUrl.getTableLists, "0");
                break;
            case R.id.ll_popup:
                ivTitle.setImageResource(R.mipmap.pull_up_arrow);
                showTablePopup();
                break;
        }
    }


    /**
     * Created on the first cell tap and reused for every later tap, so its button listeners are
     * attached only once.
     */
    private Dialog assignDialog;

    private class TableAdapter extends BaseListAdapter {

        private ArrayList<PublicFormatBean2.BookTable> tables;

        public TableAdapter(ArrayList<PublicFormatBean2.BookTable> mList) {
            super(mList);
            tables = mList;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {

            final ViewHolder viewHolder;
            final PublicFormatBean2.BookTable item = tables.get(position);
            if (convertView == null) {

                viewHolder = new ViewHolder();
                convertView = UIUtils.inflate(R.layout.item_choose_table);
                viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
                viewHolder.tableName = (TextView) convertView.findViewById(R.id.tv_tablename);
                viewHolder.personNum = (TextView) convertView.findViewById(R.id.tv_person_num);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tableName.setText(item.name);
            viewHolder.personNum.setText(item.min_num + "-" + item.max_num + "人");

            // The cell background reflects the item's isChecked flag, the only record of the
            // current selection.
            viewHolder.layout.setBackgroundResource(item.isChecked ? R.mipmap.kaitai_selected_label : R.mipmap.kaitai_white);

            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finds the first checked table. Tapping that same table just unchecks it.
                    // Tapping another clears every flag, checks the tapped one and opens the
                    // dialog, as does tapping when nothing is checked. Example: A checked, tap B
                    // gives only B checked plus the dialog; tap B again unchecks B with no dialog.
                    boolean flag = false;
                    PublicFormatBean2.BookTable table = null;
                    for (PublicFormatBean2.BookTable publicRows : tables) {
                        if (publicRows.isChecked) {
                            flag = true;
                            table = publicRows;
                            break;
                        }
                    }
                    if (flag) {
                        if (item == table) {
                            item.isChecked = false;
                        } else {

                            for (PublicFormatBean2.BookTable publicRows : tables) {
                                publicRows.isChecked = false;
                            }
                            item.isChecked = true;

                            showAssignDialog();
                        }
                    } else {
                        item.isChecked = true;

                        showAssignDialog();
                    }
                    // Redraws all cells so the old and new selection backgrounds update together.
                    notifyDataSetChanged();
                }

                private void showAssignDialog() {

                    // An existing dialog is dismissed and reshown rather than rebuilt, so its
                    // listeners keep the position captured on the first tap.
                    if (assignDialog != null) {
                        assignDialog.dismiss();
                    }

                    if (assignDialog == null) {
                        View dialog = View.inflate(BaseActivity.getCurrentActivity(), R.layout.dialog_book_table, null);
                        assignDialog = DialogUtils.BottonDialog(BaseActivity.getCurrentActivity(), dialog);

                        dialog.findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                assignDialog.dismiss();
                            }
                        });

                        dialog.findViewById(R.id.ll_fenpei).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Ignores rapid repeat taps so one confirmation does not post the
                                // assignment twice.
                                if (UIUtils.isFastDoubleClick()) {
                                    return;
                                }

                                // The dialog is reused, so assign the currently checked table
                                String tableId = position < tables.size() ? tables.get(position).id : null;
                                // A checked table overrides the fallback; with nothing checked,
                                // the table at the first-tap position is used, or null if the list
                                // has since shrunk.
                                for (PublicFormatBean2.BookTable bookTable : tables) {
                                    if (bookTable.isChecked) {
                                        tableId = bookTable.id;
                                        break;
                                    }
                                }

                                Map<String, String> mapParams = new HashMap<>();
                                mapParams.put("order_id", orderId);
                                mapParams.put("table_id", tableId);
                                requestParams.putAll(mapParams);
                                HashMap<String, String> map = GetRequest.getCommonRequestParams(mapParams);

                                // Flag 2 routes the reply to the success branch, which toasts,
                                // broadcasts and finishes the activity.
                                OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.assignTable, requestCallback, 2, ChooseTableActivity.this);

                                assignDialog.dismiss();
                            }
                        });
                    }
                    assignDialog.show();
                }
            });
            return convertView;
        }

        /**
         * Caches the cell background layout and its two text views for recycled grid cells.
         */
        public class ViewHolder {

            private RelativeLayout layout;
            private TextView tableName;
            private TextView personNum;
        }
    }
}
