/*
 * Shows the second-level goods categories under the parent id passed in the intent, and lets the
 * user add, edit or delete them through one reused dialog. Login values and permission flags read
 * from shared preferences gate each action and go into every request. All four requests share one
 * callback and are told apart by request code: 0 add, 1 delete, 2 load, 3 update. Each add, delete
 * or update that succeeds shows a toast and calls the load again, and a load replaces the list
 * contents and refreshes the adapter.
 */
package com.velnora.zhipuzi.seller.function.goods;

import android.app.Dialog;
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

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.SubClassfity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class GoodSubClassifyActivity extends BaseActivity {
    private View contentView;
    /**
     * Backing list for the adapter; it is cleared and refilled in place on each load so the
     * adapter keeps the same list instance.
     */
    private List<PublicFormatBean2.SubClassfityInfo> classifyList;
    private String shopId;
    private String parentId;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    @BindView(R.id.xlv_content)
    PullToRefreshListView mXlistView;

    private SubClassifyAdapter adapter;
    private String viewPermission;
    private String deletePermission;
    private String updatePermission;
    private String insertPermission;
    private String userName;
    private String password;
    private SharedPreferences preferences;
    private View dialogView;
    private Dialog dialog;
    private EditText nameEdit;
    private EditText tagEdit;
    /**
     * Tells the shared commit button whether to send an insert or an update; the toolbar menu sets
     * it to true and the row edit button sets it to false.
     */
    private boolean isAddMode = true;
    private TextView titleView;
    private View commitButton;

    @Override
    public void initData() {
        preferences = BaseApplication.getPrefs();
        userName = preferences.getString("username", "");
        password = preferences.getString("password", "");
        // Each permission defaults to an empty string when missing, and the checks below only deny
        // on the literal "false", so an absent flag allows the action.
        viewPermission = preferences.getString("is_goodstype_lv2list", "");
        deletePermission = preferences.getString("is_goodstype_deletelv2", "");
        updatePermission = preferences.getString("is_goodstype_updatelv2", "");
        insertPermission = preferences.getString("is_goodstype_insertlv2", "");
        classifyList = new ArrayList<>();
        parentId = getIntent().getStringExtra("pid");
        shopId = getIntent().getStringExtra("shopid");
        if (!TextUtils.isEmpty(parentId)) {
            // The list is only requested when a parent id was passed; without one the list stays
            // empty.
            loadGoodsTypes(parentId, 2);
        }
        // initView reads adapter and insertPermission, so initData must have run before it.
        adapter = new SubClassifyAdapter(classifyList);
    }

    @Override
    public void initView() {
        contentView = View.inflate(this, R.layout.activity_pull_fresh, null);
        setContentView(contentView);
        ButterKnife.bind(this);
        mToolbar.setTitleText("子类");
        // An empty menu text hides the add action when the insert flag is "false" in any letter
        // case.
        mToolbar.setMenuText(insertPermission.equalsIgnoreCase("false") ? "" : "新增");//有增加权限显示新增
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                isAddMode = true;
                showAddDialog();
                //添加二级分类
            }
        });

        // DISABLED turns off pull-to-refresh, so the list only changes through loadGoodsTypes.
        mXlistView.setMode(PullToRefreshBase.Mode.DISABLED);
        mXlistView.setAdapter(adapter);
    }

    private void showAddDialog() {
        // The dialog and its view are built once and reused for both add and edit.
        if (dialog == null) {
            if (dialogView == null) {
                initDialogView();
            }
            dialog = DialogUtils.centerDialog(this, dialogView);
        }
        // The fields are cleared because the same dialog may still hold values from a previous
        // edit.
        titleView.setText("新建子类");
        nameEdit.setText("");
        tagEdit.setText("");
        dialog.show();
    }

    @Override
    public void onClick(View v) {

    }

    //分类列表
    public class SubClassifyAdapter extends BaseListAdapter implements View.OnClickListener {

        private List<PublicFormatBean2.SubClassfityInfo> items;

        public SubClassifyAdapter(List<PublicFormatBean2.SubClassfityInfo> infos) {
            super(infos);
            items = infos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            PublicFormatBean2.SubClassfityInfo bean = items.get(position);
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.item_subclassfity);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_classfity_name);
                holder.heightLayout = (LinearLayout) convertView.findViewById(R.id.ll_add_height_test4);
                holder.numberView = (TextView) convertView.findViewById(R.id.tv_number);
                holder.deleteView = convertView.findViewById(R.id.tv_sub_classify_delete);
                holder.editView = convertView.findViewById(R.id.tv_sub_classify_edit);
                holder.deleteView.setOnClickListener(this);
                holder.editView.setOnClickListener(this);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rows are recycled, so the header layout must be hidden explicitly on every row but
            // the first, not only shown on row 0.
            holder.heightLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // The listeners are attached once when the row is created, but the tags are reset on
            // every bind so a recycled row's buttons point at its current item.
            holder.deleteView.setTag(bean);
            holder.editView.setTag(bean);
            holder.nameView.setText(bean.name);
            holder.numberView.setText(bean.tag);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            //点击删除或者修改
            dismissDialog();
            String tip = "";
            // The clicked button's tag is the row item set in getView; a view without that tag
            // ends the handler here.
            PublicFormatBean2.SubClassfityInfo info = (PublicFormatBean2.SubClassfityInfo) v.getTag();
            if (info == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.tv_sub_classify_edit:
                    if (updatePermission.equalsIgnoreCase("false")) {
                        tip = "您没有修改商品二级分类的权限！";
                    } else {
                        isAddMode = false;
                        if (dialog == null) {
                            if (dialogView == null) {
                                initDialogView();
                            }
                            dialog = DialogUtils.centerDialog(GoodSubClassifyActivity.this, dialogView);
                        }
                        titleView.setText("编辑子类");
                        nameEdit.setText(info.name);
                        tagEdit.setText(info.tag);
                        // The item's type_id rides on the commit button's tag so the commit
                        // handler can pass it to updateSubClassify.
                        commitButton.setTag(info.type_id);
                        dialog.show();
                    }
                    break;
                case R.id.tv_sub_classify_delete:
                    // Only the exact lowercase "false" blocks deletion here; the delete request
                    // goes out at once with no confirmation step.
                    if (deletePermission.equals("false")) {
                        tip = "您没有删除二级分类的权限！";
                    } else {
                        deleteSubClassify(info.type_id);
                    }
                    break;
            }
            if (!TextUtils.isEmpty(tip)) {
                UIUtils.showToastSafe(tip);
            }
        }

        public class ViewHolder {
            public TextView nameView;
            public View deleteView;
            public LinearLayout heightLayout;
            public TextView numberView;
            public View editView;
        }
    }


    //添加二级分类
    private void insertSubClassify() {

        SubClassfity info = new SubClassfity();
        info.name = nameEdit.getText().toString().trim();
        info.tag = tagEdit.getText().toString().trim();
        // fastjson turns the trimmed name and tag into a JSON string that is sent as the single
        // post_fields parameter.
        String post_fields = JSON.toJSONString(info);

        Map<String, String> params = new HashMap<>();
        params.put("username", userName);
        params.put("password", password);
        params.put("shop_id", shopId);
        params.put("pid", parentId);
        params.put("post_fields", post_fields);
        params.put("url", HttpUrl.insertlv2Url);
        // The plain map, including its url entry, is passed to GetRequest2.old, and the map that
        // call returns is what gets sent.
        requestParams.putAll(params);
        HashMap<String, String> signedParams = GetRequest2.old(params);
        // Request code 0 routes the reply to the add branch of onJsonResponse.
        OkhttpUtils.getInstance().excuteOnUiThread(10, signedParams, HttpUrl.insertlv2Url, requestCallback, 0, GoodSubClassifyActivity.this);

    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    //点击删除
    private void deleteSubClassify(String type_id) {

        Map<String, String> params = new HashMap<>();
        params.put("username", userName);
        params.put("password", password);
        params.put("shop_id", shopId);
        params.put("type_id", type_id);
        params.put("url", HttpUrl.deletelv2Url);
        requestParams.putAll(params);
        HashMap<String, String> signedParams = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, signedParams, HttpUrl.deletelv2Url, requestCallback, 1, GoodSubClassifyActivity.this);

    }

    //点击更新按钮
    private void updateSubClassify(String type_id) {
        SubClassfity info = new SubClassfity();
        info.name = nameEdit.getText().toString().trim();
        info.tag = tagEdit.getText().toString().trim();
        String post_fields = JSON.toJSONString(info);

        Map<String, String> params = new HashMap<>();
        params.put("username", userName);
        params.put("password", password);
        params.put("shop_id", shopId);
        params.put("type_id", type_id);
        params.put("post_fields", post_fields);
        params.put("url", HttpUrl.updategoodslv2Url);
        requestParams.putAll(params);
        HashMap<String, String> signedParams = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, signedParams, HttpUrl.updategoodslv2Url, requestCallback, 3, GoodSubClassifyActivity.this);

    }

    /**
     * Shared by all four requests; apart from onObjectFailure, every callback shown cancels the
     * dialog if it is still showing, so the input dialog closes once a request starts.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject json, int requestCode) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {

        }

        @Override
        public void onRetry(int requestCode) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
            // onRetry sends the user to the login screen.
            startActivity(new Intent(GoodSubClassifyActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject json, int requestCode) {
            String tip = "";
            switch (requestCode) {
                case 0:
                // default shares the add branch, so an unexpected request code is reported as an
                // add.
                default:
                    //添加
                    dismissDialog();
                    tip = "添加成功";
                    break;
                case 1:
                    //删除成功
                    tip = "操作成功";
                    break;
                case 2:
                    //获取二级分类成功
                    if (dialog != null && dialog.isShowing()) {
                        dialog.cancel();
                    }
                    Gson gson = new Gson();
                    // The reply is parsed with Gson into PublicFormatBean2, and its
                    // data.types_lv2_ids list becomes the new list contents.
                    PublicFormatBean2 bean = gson.fromJson(json.toString(), PublicFormatBean2.class);
                    classifyList.clear();
                    classifyList.addAll(bean.data.types_lv2_ids);
                    adapter.notifyDataSetChanged();
                    // Returning here skips the toast and reload below; without it, every load
                    // would start another load.
                    return;
                case 3:
                    tip = "子类已更新";
                    break;
            }
            UIUtils.showToastSafe(tip);
            // After codes 0, 1 or 3 the list is fetched again with code 2; if the view flag is
            // "false" this only shows the no-permission toast.
            loadGoodsTypes(parentId, 2);
        }


    };


    /**
     * Collects the parameters of every request sent; a later request overwrites equal keys, so it
     * holds the latest value of each key used.
     */
    private Map<String, String> requestParams = new HashMap<>();

    private void loadGoodsTypes(String pId, int index) {

        // Called both at start and after each change, so a "false" view flag shows this toast each
        // time and leaves the list as it was.
        if (viewPermission.equals("false")) {
            //没有查看权限
            UIUtils.showToastSafe("您没有查看商品二级列表的权限！");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("username", userName);
        params.put("password", password);
        params.put("pid", pId);
        params.put("url", HttpUrl.getgoodstypesUrl);
        requestParams.putAll(params);
        HashMap<String, String> signedParams = GetRequest2.old(params);
        // The caller's index becomes the request code; every call shown passes 2, which selects
        // the list-refresh branch.
        OkhttpUtils.getInstance().excuteOnUiThread(10, signedParams, HttpUrl.getgoodstypesUrl, requestCallback, index, GoodSubClassifyActivity.this);

    }

    private void initDialogView() {
        // The null check keeps the inflation and listener setup to a single run even if called
        // twice.
        if (dialogView == null) {
            dialogView = UIUtils.inflate(R.layout.subclassfity_dialog);
            nameEdit = (EditText) dialogView.findViewById(R.id.et_classfity_name);
            tagEdit = (EditText) dialogView.findViewById(R.id.et_classfity_tag);
            titleView = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
            commitButton = dialogView.findViewById(R.id.btn_commit);
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tip = "";
                    // Permission is checked again at commit time, since the add dialog can be
                    // reached from the menu and the edit dialog from each row.
                    if (isAddMode) {
                        if (insertPermission.equals("false")) {
                            tip = "没有添加二级分类的权限";
                        } else {
                            insertSubClassify();
                        }
                    } else {
                        if (updatePermission.equals("false")) {
                            tip = "没有修改二级分类的权限";
                        } else {
                            // length() counts the characters in the field, so an 11-character name
                            // stops here and no update is sent.
                            if (nameEdit.length() > 10) {
                                UIUtils.showToastSafe("不超过十个字!");
                                return;
                            }
                            // The tag was set to the row's type_id when the edit dialog was opened
                            // from the list.
                            String id = (String) v.getTag();
                            updateSubClassify(id);
                        }
                    }
                    if (!TextUtils.isEmpty(tip)) {
                        UIUtils.showToastSafe(tip);
                    }
                }
            });
        }
    }
}
