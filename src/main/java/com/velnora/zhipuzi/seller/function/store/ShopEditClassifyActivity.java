/*
 * Screen that either creates a new shop category or edits an existing one, chosen by the static
 * editMode: 0 means create, and 1 means edit the category passed in the intent under
 * shopClassifyInfo. initData reads the stored login and the two permission flags. initView sets
 * the toolbar and pre-fills the fields, and the toolbar's confirm button calls submit. submit
 * checks the two fields and the matching permission, then sends a create or update request whose
 * callback tag (0 or 1) picks the success message in the shared callback. On success it sets a
 * refresh flag in shared preferences and closes the screen.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新建或编辑新的店铺分类
 */

public class ShopEditClassifyActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.et_shop_classify_name)
    EditText et_className;
    @BindView(R.id.et_shop_tag)
    EditText et_tag;
    private PublicFormatBean.PublicRows classifyRow;
    private View rootView;
    /**
     * Static, so the caller sets it on the class before starting this screen, and it keeps its
     * last value across launches. Any value other than 0 gives the edit title, but only 1 with a
     * passed category pre-fills the fields and sends an update; otherwise submit creates.
     */
    public static int editMode;
    private SharedPreferences prefs;
    private String username;
    private String password;
    /**
     * Only the exact text false blocks updating, so a missing key, read as empty text, lets the
     * update through.
     */
    private String updatePermission;//进行修改的权限
    private String createPermission;
    /**
     * Shared by both requests in submit: callbackTag 0 is the create request and 1 is the update.
     * Only onJsonResponse and onRetry do anything.
     */
    private HttpCallback requestCallback=new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject response, int callbackTag) {

        }

        @Override
        public void onJsonResponse(JSONObject response, int callbackTag) {

            String message;
            switch (callbackTag){
                case 0:

                    message="添加成功";
                    UIUtils.showToastSafe(message);
                    // Marks the category list as stale under shopclassifyrefresh so a screen that
                    // reads that key can reload; finish then closes this screen.
                    prefs.edit().putBoolean("shopclassifyrefresh",true).apply();
                    finish();
                    break;
                case 1:
                    message="修改成功";
                    UIUtils.showToastSafe(message);
                    prefs.edit().putBoolean("shopclassifyrefresh",true).apply();
                    finish();
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object result, int callbackTag, Exception e) {

        }

        @Override
        public void onRetry(int callbackTag) {
            // A retry opens the login screen instead of resending the request, and this screen
            // stays open underneath.
            Intent intent;
            intent=new Intent(ShopEditClassifyActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onFailure(Call call, int callbackTag, Exception e) {

        }
    };
    private Map<String, String> pendingParams = new HashMap<>();

    @Override
    public void initData() {
        // Every value falls back to empty text, so a missing permission key is not treated as
        // false.
        prefs= BaseApplication.getPrefs();
        username=prefs.getString("username","");
        password=prefs.getString("password","");
        updatePermission=prefs.getString("is_shoptype_update","");
        createPermission=prefs.getString("is_shoptype_create","");
    }

    @Override
    public void initView() {
        rootView=View.inflate(this, R.layout.activity_edit_shop_classify,null);
        setContentView(rootView);
        ButterKnife.bind(this);         //第三方依赖注入

        if (editMode==0){
            mToolbar.setTitleText("新增类别");
        } else {
            // Read only outside create mode. It may be null if no shopClassifyInfo was passed; the
            // fields then stay empty and submit creates instead of updating.
            classifyRow = (PublicFormatBean.PublicRows) getIntent().getSerializableExtra("shopClassifyInfo");
            mToolbar.setTitleText("编辑类别");
        }
        mToolbar.setMenuText("确认");

        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {     //返回键点击
                finish();
            }

            @Override
            public void onMenuClick() {     //菜单键（确定按钮)点击
                submit();
            }
        });
        // Runs after ButterKnife.bind, because the EditText fields are only set once binding has
        // run.
        if (editMode==1&&classifyRow!=null){
            et_className.setText(classifyRow.name);
            et_tag.setText(classifyRow.tag);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Checks run in order: name first, then tag, then permission. Each failure shows one toast and
     * sends nothing; for example, name "Drinks" with an empty tag stops at the tag check. The
     * update branch needs both editMode 1 and a passed category, and it adds that category's id.
     * Every other case goes to create.
     */
    public void submit(){
        String name=et_className.getText().toString().trim();
        String tag=et_tag.getText().toString().trim();
        String message;
        if (TextUtils.isEmpty(name)){
            message="分类名不能为空";
            UIUtils.showToastSafe(message);

        } else if (TextUtils.isEmpty(tag)){
            message="分类编号不能为空";
            UIUtils.showToastSafe(message);
        } else if (editMode==1&&classifyRow!=null){ //如果是编辑模式并且有传递过来的分类对象进行编辑
            if (updatePermission.equals("false")){
                message="没有修改店铺分类的权限";
                UIUtils.showToastSafe(message);
                return;
            }
             Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", password);
                params.put("name", name);
                params.put("tag",tag);
                params.put("id",classifyRow.id);
                params.put("url", HttpUrl.updateshoptypeUrl);
                pendingParams.putAll(params);
                HashMap<String, String> map = GetRequest2.old(params);
                // Tag 1 routes the response to the 修改成功 branch of requestCallback.
                OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.updateshoptypeUrl, requestCallback, 1, this);
        } else {
            if (createPermission.equals("false")){
                message="没有新建店铺分类的权限";
                UIUtils.showToastSafe(message);
                return;
            }
            Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", password);
                params.put("name", name);
                params.put("tag",tag);
                params.put("url", HttpUrl.createshoptypeUrl);
                pendingParams.putAll(params);
                HashMap<String, String> map = GetRequest2.old(params);
                // Tag 0 routes the response to the 添加成功 branch of requestCallback.
                OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.createshoptypeUrl, requestCallback, 0, this);
        }
    }

}
