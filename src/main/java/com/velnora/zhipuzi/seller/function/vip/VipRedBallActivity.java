/*
 * Lets a seller pick one red packet and issue it to a member. initData fetches the red packet list
 * into records with request code 1. Tapping ll_choose opens a bottom sheet where ShopAdapter lists
 * those records; a tap stores selectedIndex, and the sheet's confirm button copies the chosen name
 * into mTvChoose. tv_save checks that both the card and the choice are filled, then shows a
 * confirmation dialog. That dialog's confirm button posts the red packet id and member id with
 * request code 2, after which the activity toasts success and finishes.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VipRedBallActivity extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_choose)
    TextView mTvChoose;
    private ArrayList<PublicFormatBean.PublicRows> records = new ArrayList<>();
    private Map<String, String> paramsMap = new HashMap<>();
    /**
     * The bottom-sheet picker built by showShopDialog; it is kept so the tv_exit and tv_confirm
     * branches of onClick can cancel it, and so a second sheet is not opened while one is showing.
     */
    private Dialog dialog;
    /**
     * Position in records of the chosen red packet, or -1 while nothing is picked; ShopAdapter
     * reads it on each bind to draw the selected icon.
     */
    private int selectedIndex = -1;
    private String memberId;
    private String cardNo;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.ll_choose)
    LinearLayout mLlChoose;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    /**
     * Only onJsonResponse acts: code 1 loads the list and code 2 confirms the issue and closes the
     * screen. The failure and retry callbacks leave the UI unchanged.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject result, int RequestCode) {
            switch (RequestCode) {
                case 1:
                    PublicFormatBean formatBean = new Gson().fromJson(result.toString(), PublicFormatBean.class);
                    // Clearing first keeps records equal to the latest reply, which selectedIndex
                    // indexes into.
                    records.clear();
                    records.addAll(formatBean.data.rows);
                    break;
                case 2:
                    UIUtils.showToastSafe("发放成功");
                    finish();
                    break;
            }
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
        }

        @Override
        public void onObjectFailure(Object obj, int RequestCode, Exception e) {

        }

        @Override
        public void onRetry(int RequestCode) {

        }

        @Override
        public void onJsonSuccess(JSONObject result, int RequestCode) {

        }


    };

    /**
     * Builds the confirmation dialog for the current choice. It reads records.get(selectedIndex),
     * which relies on the tv_save check: mTvChoose only gets text in the tv_confirm branch, and
     * only when selectedIndex is not -1.
     */
    private void showSendDialog() {
        View view = UIUtils.inflate(R.layout.dialog_jxc4);
        final Dialog dialog1 = DialogUtils.centerDialog(this, view);
        TextView tvTips = (TextView) view.findViewById(R.id.tv_header_tips);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvLeft = (TextView) view.findViewById(R.id.tv_left);
        TextView tvRight = (TextView) view.findViewById(R.id.tv_right);
        tvTips.setText("发红包");
        tvLeft.setText("取消");
        tvRight.setText("确认发放");
        tvContent.setText("确定要给会员" + mTvCard.getText().toString().trim() + "发放" + records.get(selectedIndex).act_name + "吗？");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checks the selection before sending; the dialog is dismissed only when a
                // request is actually sent.
                if (selectedIndex != -1) {
                    Map<String, String> params = new HashMap<>();
                    params.put("hongbao_id", records.get(selectedIndex).id);
                    params.put("member_id", memberId);
                    paramsMap.putAll(params);
                    HashMap<String, String> paramRequest = GetRequest.getCommonRequestParams(params);
                    // Request code 2 routes the reply to the branch that toasts success and
                    // finishes the activity.
                    OkhttpUtils.getInstance().excuteOnUiThread(10, paramRequest, HttpUrl.fahongbao, callback, 2, VipRedBallActivity.this);
                    dialog1.dismiss();
                }
            }
        });
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }

    @Override
    public void initData() {
        memberId = getIntent().getStringExtra("id");
        cardNo = getIntent().getStringExtra("card_no");
        // The list request is sent with an empty parameter map, so it does not depend on the
        // member id.
        Map<String, String> params = new HashMap<>();
        paramsMap.putAll(params);
        HashMap<String, String> paramRequest = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, paramRequest, HttpUrl.hongbaolist, callback, 1, this);

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_vip_fa);
        ButterKnife.bind(this);
        mToolbar.setTitleText("发红包");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        mTvLeft.setText("选择红包");
        mTvChoose.setHint("请选择红包");
        mTvSave.setText("发放红包");
        mTvCard.setText(cardNo);
    }

    @Override
    @OnClick({R.id.tv_save, R.id.ll_choose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_exit:
                dialog.cancel();
                break;
            case R.id.tv_confirm:
                dialog.cancel();
                if (selectedIndex != -1) {
                    mTvChoose.setText(records.get(selectedIndex).act_name);
                }
                break;
            case R.id.tv_save:
                // If the sheet was closed with tv_exit instead of confirm, mTvChoose stays empty
                // and the toast is shown instead of the dialog.
                if (!TextUtils.isEmpty(mTvCard.getText().toString().trim()) && !TextUtils.isEmpty(mTvChoose.getText().toString().trim())) {
                    showSendDialog();
                } else {
                    UIUtils.showToastSafe("请选择需要发放的红包！");
                }
                break;
            case R.id.ll_choose:
                // The picker opens only once the list request has returned at least one row.
                if (null != records && records.size() > 0) {
                    showShopDialog();
                }
                break;
        }
    }

    public void showShopDialog() {
        // Prevents stacking a second sheet, e.g. on a quick second tap of ll_choose.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView lvShop = (ListView) view.findViewById(R.id.lv_shop);

        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(VipRedBallActivity.this);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_dialog_name = (TextView) view.findViewById(R.id.tv_dialog_name);
        tv_dialog_name.setText("选择红包");
        tv_confirm.setOnClickListener(VipRedBallActivity.this);
        ShopAdapter adapter = new ShopAdapter(records);
        lvShop.setAdapter(adapter);

        lvShop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                // Updates the icons on rows currently attached to the ListView right away;
                // notifyDataSetChanged then rebinds through getView, which marks the row whose
                // position equals selectedIndex.
                for (int i = 0; i < lvShop.getChildCount(); i++) {
                    ShopViewHolder holder = (ShopViewHolder) lvShop.getChildAt(i).getTag();
                    holder.stateIcon.setBackgroundResource(i == selectedIndex ? R.mipmap.selected : R.mipmap.select);
                }
                adapter.notifyDataSetChanged();
            }
        });
        dialog = DialogUtils.BottonDialog(this, view);

        dialog.show();
    }


    /**
     * Lists red packets by act_name with a selected or unselected icon; it shares the activity's
     * records list and reads selectedIndex on every bind.
     */
    public class ShopAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> rows;

        public ShopAdapter(ArrayList<PublicFormatBean.PublicRows> rows) {
            super(rows);
            this.rows = rows;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PublicFormatBean.PublicRows item = rows.get(position);
            ShopViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(VipRedBallActivity.this, R.layout.item_select_shop, null);
                holder = new ShopViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(holder);
            } else {

                holder = (ShopViewHolder) convertView.getTag();
            }

            holder.nameText.setText(item.act_name);
            holder.stateIcon.setBackgroundResource(position == selectedIndex ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }

    /**
     * Cached row views, stored in each row's tag so onItemClick can reach a visible row's icon
     * directly.
     */
    public class ShopViewHolder {
        TextView nameText;
        ImageView stateIcon;
    }
}
