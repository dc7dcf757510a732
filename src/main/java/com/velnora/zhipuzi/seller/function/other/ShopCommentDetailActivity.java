/*
 * Shows one shop comment to the seller and lets the seller post a single reply to it. initData
 * reads the comment fields from intent extras and then asks the server for the reply state with
 * request code 0. The shared callback turns that answer into either a visible reply or a reply
 * form, then fills the rest of the screen through updateViews. A reply is sent from the form only
 * through a confirmation dialog and submitReply, with request code 1. Its success triggers another
 * load, so the screen switches to the replied layout. Both requests carry the login name and
 * password read from shared preferences.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.RatingBar;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopCommentDetailActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_comment_detail_shop_name)
    TextView tv_comment_detail_shop_name;
    @BindView(R.id.rb_comment_detail_star)
    RatingBar rb_comment_detail_star;
    @BindView(R.id.tv_comment_detail_content)
    TextView tv_comment_detail_content;
    @BindView(R.id.tv_comment_detail_username)
    TextView tv_comment_detail_username;
    @BindView(R.id.tv_comment_detail_init_date)
    TextView tv_comment_detail_init_date;

    @BindView(R.id.tv_comment_detail_reply)
    TextView tv_comment_detail_reply;
    @BindView(R.id.et_comment_reply)
    EditText et_comment_reply;
    @BindView(R.id.bt_reply_comment)
    Button bt_reply_comment;
    @BindView(R.id.ll_comment_reply)
    LinearLayout ll_comment_reply;
    @BindView(R.id.is_view)
    LinearLayout is_view;

    private SharedPreferences prefs;
    private String loginUsername;
    private String loginPassword;
    private String commentId;
    private String shopName;
    private String nickname;
    private String grade;
    private String content;
    private String initTime;
    private String replyContent;
    /**
     * Filled from reply_status in the load response before updateViews reads it; true means the
     * posted reply text is shown instead of the input form.
     */
    private Boolean replied;

    /**
     * One callback serves both requests, and requestCode tells them apart: 0 for loading the reply
     * state and 1 for submitting a reply, matching the codes passed in loadReply and submitReply.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            switch (requestCode) {
                case 0://获取评论回复
                    PublicFormatBean2 base_request = new Gson().fromJson(response.toString(), PublicFormatBean2.class);
                    // Status "1" means a reply already exists, so its text is kept for updateViews
                    // and the input row is hidden so no second reply can be typed.
                    if(base_request.data.reply_status.equalsIgnoreCase("1")){//已回复
                        replied=true;
                        tv_comment_detail_reply.setVisibility(View.VISIBLE);
                        ll_comment_reply.setVisibility(View.GONE);
                        replyContent = base_request.data.reply_content;
                    }else if(base_request.data.reply_status.equalsIgnoreCase("0")){//未回复
                        replied=false;
                        mToolbar.setMenuText("回复");

                        tv_comment_detail_reply.setVisibility(View.GONE);
                        ll_comment_reply.setVisibility(View.VISIBLE);
                        // The listener is attached only in the unreplied case, so the button
                        // reaches the confirmation dialog only while the form is shown.
                        bt_reply_comment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showConfirmDialog();
                            }
                        });

                    }
                    // Runs after either status, so the comment itself is filled in and is_view
                    // made visible as soon as the reply state is known.
                    updateViews();
                    break;
                case 1://提交评论回复
                    UIUtils.showToastSafe("评论回复成功！");
                    // Reloading after a successful submit lets the server's new reply_status of
                    // "1" swap the form for the posted reply text.
                    loadReply(commentId);
                    break;
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {

        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {

        }

        // Opens the login screen when the request layer asks for a retry; no request is resent
        // from here.
        @Override
        public void onRetry(int requestCode) {
            startActivity(new Intent(ShopCommentDetailActivity.this, LoginActivity.class));
        }
    };
    private Map<String, String> params = new HashMap<>();


    /**
     * Trims the typed text and stops with a toast if nothing is left, so whitespace-only input
     * never reaches the server. Otherwise it builds the credential, comment id and content map,
     * passes it through GetRequest2.old and sends the result with request code 1.
     */
    private void submitReply() {
        String reply = et_comment_reply.getText().toString().trim();
        if (reply.isEmpty()) {
            UIUtils.showToastSafe("回复内容不能为空");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();

        map.put("username", loginUsername);
        map.put("password", loginPassword);
        map.put("id", commentId);
        map.put("content", reply);
        map.put("url", HttpUrl.replycommentUrl);
        params.putAll(map);
        HashMap<String, String> public_map = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, public_map, HttpUrl.replycommentUrl,
                callback, 1, this);
    }

    /**
     * Builds the same credential map as submitReply but with no content, for the comment with the
     * given id, and sends it with request code 0 so the callback treats the answer as reply state.
     */
    private void loadReply(String id) {
        Map<String, String> map = new HashMap<String, String>();

        map.put("username", loginUsername);
        map.put("password", loginPassword);
        map.put("id", id);
        map.put("url", HttpUrl.getcommentreplyUrl);
        params.putAll(map);
        HashMap<String, String> public_map = GetRequest2.old( map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, public_map, HttpUrl.getcommentreplyUrl,
                callback, 0, this);
    }

    /**
     * A submitted reply cannot be edited, so the reply is sent only from the right-hand button;
     * the left-hand button just closes the dialog.
     */
    private void showConfirmDialog() {
        View view = UIUtils.inflate(R.layout.dialog_template);
        final Dialog dialog = DialogUtils.centerDialog2(this, view);

        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        title.setText("云店宝提示您");
        content.setText("提交回复将不能被修改，确定要提交吗？");

        view.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // submitReply may return early on empty text, but the dialog closes in either
                // case.
                submitReply();
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        loginUsername = prefs.getString("username", "");
        loginPassword = prefs.getString("password", "");

        // Extras are read, and the load started, only when an intent exists; the "id" extra
        // becomes commentId, which is the id sent with both requests.
        if (getIntent() != null) {

            commentId = getIntent().getStringExtra("id");
            shopName = getIntent().getStringExtra("shop_name");
            nickname = getIntent().getStringExtra("nickname");
            grade = getIntent().getStringExtra("grade");
            content = getIntent().getStringExtra("content");
            initTime = getIntent().getStringExtra("init_time");

            loadReply(commentId);

        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_shop_comment_detail);
        ButterKnife.bind(this);
        mToolbar.setTitleText("评论详情");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * Combines the intent extras with the reply state loaded from the server; for example, a shop
     * name of Tea is shown as 【Tea】.
     */
    public void updateViews() {
        tv_comment_detail_shop_name.setText("【" + shopName + "】");
        tv_comment_detail_init_date.setText(initTime);
        tv_comment_detail_username.setText(nickname);
        rb_comment_detail_star.halfStar(false);
        // grade must be a numeric string such as "4", which gives 4.0 to setStar; a missing or
        // non-numeric extra makes Float.parseFloat throw.
        rb_comment_detail_star.setStar(Float.parseFloat(grade));
        tv_comment_detail_content.setText(content);
        // The reply text is set only when replied; otherwise the reply view stays hidden, as set
        // by the callback's unreplied branch.
        if (replied) {
            tv_comment_detail_reply.setText("商家回复：" + replyContent);
        }
        // is_view is made visible only here, after every field above has been filled.
        is_view.setVisibility(View.VISIBLE);
    }
}
