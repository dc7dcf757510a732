/*
 * Lets a seller redeem customer marketing prizes by scanning QR codes. Tapping a tile shows a
 * camera-permission notice if needed, rebuilds the scanner settings and starts a scan. A takeout
 * scan goes straight to OrderVerityActivity. A prize scan is parsed into four parameters, which
 * are saved in verifyParams and sent as a detail query. netCallback handles each response by its
 * request-type number: a detail reply opens a confirmation dialog, and that dialog's confirm
 * button sends the saved parameters to a redeem endpoint as type 2, whose reply shows a success
 * toast and closes the screen.
 */
package com.velnora.zhipuzi.seller.function.marketing;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.function.waimai.OrderVerityActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Screen behind the marketing tiles. Between the detail query and the redeem call it keeps the
 * last scanned parameters and the last parsed detail for each prize type.
 */
public class MarketActivity extends BaseActivity {

    @BindView(R.id.ll_waimai)
    LinearLayout llWaimai;
    @BindView(R.id.ll_kanjia)
    LinearLayout llKanjia;
    @BindView(R.id.ll_guaguaka)
    LinearLayout llGuaguaka;
    @BindView(R.id.ll_cika)
    LinearLayout llCika;
    @BindView(R.id.ll_big_wheel)
    LinearLayout llBigWheel;
    @BindView(R.id.ll_shake)
    LinearLayout ll_shake;
    @BindView(R.id.ll_zjd)
    LinearLayout ll_zjd;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;


    /**
     * Scanner settings, rebuilt by initQrConfig on every scan tap before being handed to
     * QrManager.
     */
    private QrConfig qrConfig;

    /**
     * Confirmation dialogs, one per prize type. Each show method replaces its dialog with a new
     * instance, and the field holds it so that dialog's cancel button can dismiss it.
     */
    private Dialog bigWheelDialog;
    private Dialog kanjiaDialog;
    private Dialog shakeDialog;
    private Dialog guaguakaDialog;
    private Dialog smashEggDialog;
    /**
     * Detail objects parsed from the detail replies in netCallback. Each is assigned just before
     * it is passed to its dialog method, which reads it only through the parameter.
     */
    private PublicFormatBean2.PublicInfo2 kanjiaInfo;
    private PublicFormatBean2.PublicInfo2 bigWheelInfo;
    private PublicFormatBean2.PublicInfo2 guaguakaInfo;
    private PublicFormatBean2.PublicInfo2 shakeInfo;
    private PublicFormatBean2.PublicInfo2 smashEggInfo;


    /**
     * Permission notice. It stays null until the camera permission is first found missing, which
     * is why dismissPermissionDialog checks for null.
     */
    private Dialog permissionDialog;


    /**
     * The layout is set and the views are bound before the toolbar is used, since mToolbar is only
     * filled by ButterKnife.bind. The back button finishes the activity and the menu button does
     * nothing.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_hexiao_new);
        ButterKnife.bind(this);

        mToolbar.setTitleText("核销");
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
    public void initData() {


    }

    /**
     * One handler serves all seven tiles. Six of them start a scan and differ only in what
     * onScanSuccess does with the scanned text. ll_cika instead opens CiKaActivity with no scan.
     */
    @Override
    @OnClick({R.id.ll_waimai, R.id.ll_kanjia, R.id.ll_guaguaka, R.id.ll_big_wheel, R.id.ll_cika, R.id.ll_zjd, R.id.ll_shake})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_waimai:
                // The notice is shown before the scan starts, so it is on screen while the scanner
                // asks for the camera permission. Both permission callbacks below remove it,
                // whichever way the user answers.
                showCameraPermissionTips();
                initQrConfig();
                QrManager.getInstance().init(qrConfig).startScan(BaseActivity.getCurrentActivity(), new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String result) {
                        // For takeout orders the scanned text is not parsed here. It goes
                        // unchanged to OrderVerityActivity under the extra key veritycode.
                        Intent intent = new Intent(BaseActivity.getCurrentActivity(), OrderVerityActivity.class);
                        intent.putExtra("veritycode", result);
                        startActivity(intent);
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onPermissionDenied() {
                        dismissPermissionDialog();
                    }
                });
                break;
            case R.id.ll_kanjia:
                showCameraPermissionTips();
                initQrConfig();
                QrManager.getInstance().init(qrConfig).startScan(BaseActivity.getCurrentActivity(), new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String result) {
                        // Bargain prize: verifyKanjia parses the text and queries the detail as
                        // request type 1.
                        verifyKanjia(result);
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onPermissionDenied() {
                        dismissPermissionDialog();
                    }
                });
                break;
            case R.id.ll_guaguaka:
                showCameraPermissionTips();
                initQrConfig();
                QrManager.getInstance().init(qrConfig).startScan(BaseActivity.getCurrentActivity(), new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String result) {
                        // Scratch card: verifyGuaguaka parses the text and queries the detail as
                        // request type 3.
                        verifyGuaguaka(result);
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onPermissionDenied() {
                        dismissPermissionDialog();
                    }
                });
                break;
            case R.id.ll_cika:
                startActivity(new Intent(MarketActivity.this, CiKaActivity.class));
                break;
            case R.id.ll_shake:
                showCameraPermissionTips();
                initQrConfig();
                QrManager.getInstance().init(qrConfig).startScan(BaseActivity.getCurrentActivity(), new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String result) {
                        // Shake prize: verifyShake parses the text and queries the detail as
                        // request type 5.
                        verifyShake(result);
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onPermissionDenied() {
                        dismissPermissionDialog();
                    }
                });
                break;
            case R.id.ll_big_wheel:
                showCameraPermissionTips();
                initQrConfig();
                QrManager.getInstance().init(qrConfig).startScan(BaseActivity.getCurrentActivity(), new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String result) {
                        // Big wheel: verifyBigWheel parses the text and queries the detail as
                        // request type 4.
                        verifyBigWheel(result);
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onPermissionDenied() {
                        dismissPermissionDialog();
                    }
                });
                break;
            case R.id.ll_zjd:
                showCameraPermissionTips();
                initQrConfig();
                QrManager.getInstance().init(qrConfig).startScan(BaseActivity.getCurrentActivity(), new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String result) {
                        // Smash egg: verifySmashEgg parses the text and queries the detail as
                        // request type 6.
                        verifySmashEgg(result);
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onPermissionDenied() {
                        dismissPermissionDialog();
                    }
                });
                break;
        }
    }



    /**
     * Closes the permission notice if one exists and is showing. Both permission callbacks reach
     * it, including when the permission was already granted and no notice was ever built.
     */
    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    private void initQrConfig() {
        // The colours are ARGB ints with full alpha. The numbers given to setScanType and
        // setScanViewType pass unchanged to the scanner library.
        qrConfig = new QrConfig.Builder()
                .setShowDes(false)
                .setShowLight(true)// 显示手电筒按钮
                .setShowTitle(true)
                .setShowAlbum(true)// 显示从相册选择按钮
                .setCornerColor(0xFF33B55F)// 设置扫描框角的颜色
                .setLineColor(0xFF33B55F)// 设置扫描线颜色
                .setLineSpeed(3000)// 设置扫描线速度
                .setScanType(3)// 设置扫码类型
                .setScanViewType(1)// 设置扫码框的样式
                .setTitleText("扫描二维码")// 设置Tilte的文字
                .setTitleBackgroudColor(0xFFffffff)// 设置标题栏背景颜色
                .setTitleTextColor(0xFF484848)// 设置Title文字颜色
                .create();
    }


    /**
     * 大转盘核销
     *
     * @param text 获取扫描获取到的内容
     */
    private void verifyBigWheel(String text) {
        // The scanned text is flattened by deleting every '=' and ','. For example,
        // admin_id=5,lewaimai_customer_id=7,roulette_id=9,award_code=AB becomes
        // admin_id5lewaimai_customer_id7roulette_id9award_codeAB. Any '=' or ',' inside a value is
        // deleted too.
        String url = text;
        if (url.contains("=")) {
            url = url.replace("=", "");
        }
        if (url.contains(",")) {
            url = url.replace(",", "");

        }
        // Without roulette_id the code is not taken as a big-wheel code, and a failure toast is
        // shown. If roulette_id is present but any of the other three keys is absent, neither
        // branch runs and nothing is shown or sent.
        if (!url.contains("roulette_id")) {
            UIUtils.showToastSafe("核销失败！");
        } else if (url.contains("admin_id") && url.contains("lewaimai_customer_id") && url.contains("roulette_id") && url.contains("award_code")) {

            Map<String, String> params = new HashMap<>();
            // Each value is the text between the end of one key and the start of the next. The
            // keys must therefore appear in the order admin_id, lewaimai_customer_id, roulette_id,
            // award_code, and award_code's value runs to the end of the string. indexOf finds only
            // the first occurrence of each key.
            int admin_index = url.indexOf("admin_id");
            int lewaimai_id_index = url.indexOf("lewaimai_customer_id");
            int bigwheel_index = url.indexOf("roulette_id");
            int awardcode_index = url.indexOf("award_code");

            // Each offset added is a key's length: admin_id has 8 characters, lewaimai_customer_id
            // 20, roulette_id 11 and award_code 10. In the example the indexes are 0, 9, 30 and
            // 42, so substring(8, 9) gives "5", substring(29, 30) gives "7", substring(41, 42)
            // gives "9" and substring(52) gives "AB".
            String admin_id = url.substring(admin_index + 8, lewaimai_id_index);
            String lewaimai_id = url.substring(lewaimai_id_index + 20, bigwheel_index);
            String bigwheel_id = url.substring(bigwheel_index + 11, awardcode_index);
            String awardcode = url.substring(awardcode_index + 10);
            params.put("lewaimai_customer_id", lewaimai_id);
            params.put("admin_id", admin_id);
            params.put("roulette_id", bigwheel_id);
            params.put("award_code", awardcode);
            //保存数据
            verifyParams.putAll(params);
            HashMap<String, String> getParams = GetRequest.getCommonRequestParams(params);
            // The detail query is tagged as request type 4, so netCallback parses the reply and
            // opens showBigWheelDialog. The prize is redeemed only after the user confirms.
            OkhttpUtils.getInstance().excuteOnUiThread(10, getParams, HttpUrl.bigwheeldetail, netCallback, 4, this);
        }

    }

    //刮刮卡核销
    private void verifyGuaguaka(String text) {

        // Flattens and parses the text as verifyBigWheel does, with guaguale_id (11 characters) as
        // the activity key. guaguale_id must therefore sit between lewaimai_customer_id and
        // award_code in the scanned text.
        String url = text;
        if (url.contains("=")) {
            url = url.replace("=", "");
        }
        if (url.contains(",")) {
            url = url.replace(",", "");

        }
        // A missing guaguale_id shows the failure toast. If any other key is missing, the scan has
        // no effect.
        if (!url.contains("guaguale_id")) {
            UIUtils.showToastSafe("核销失败！");
        } else if (url.contains("admin_id") && url.contains("lewaimai_customer_id") && url.contains("guaguale_id") && url.contains("award_code")) {

            Map<String, String> params = new HashMap<>();
            int admin_index = url.indexOf("admin_id");
            int lewaimai_id_index = url.indexOf("lewaimai_customer_id");
            int guaguaka_index = url.indexOf("guaguale_id");
            int awardcode_index = url.indexOf("award_code");

            String admin_id = url.substring(admin_index + 8, lewaimai_id_index);
            String lewaimai_id = url.substring(lewaimai_id_index + 20, guaguaka_index);
            String guaguaka_id = url.substring(guaguaka_index + 11, awardcode_index);
            String awardcode = url.substring(awardcode_index + 10);
            params.put("lewaimai_customer_id", lewaimai_id);
            params.put("admin_id", admin_id);
            params.put("guaguale_id", guaguaka_id);
            params.put("award_code", awardcode);
            //保存数据
            verifyParams.putAll(params);
            HashMap<String, String> getParams = GetRequest.getCommonRequestParams(params);
            // Request type 3 sends the reply to showGuaguakaDialog.
            OkhttpUtils.getInstance().excuteOnUiThread(10, getParams, HttpUrl.guagualedetail, netCallback, 3, this);
        }

    }

    //砍价核销
    private void verifyKanjia(String text) {
        // Works as verifyBigWheel does, but the activity key kanjia_id has 9 characters, hence the
        // +9 offset. For example, "kanjia_id9award_codeAB" gives "9" for the id.
        String url = text;
        if (url.contains("=")) {
            url = url.replace("=", "");
        }
        if (url.contains(",")) {
            url = url.replace(",", "");

        }
        if (!url.contains("kanjia_id")) {
            UIUtils.showToastSafe("核销失败！");
        } else if (url.contains("admin_id") && url.contains("lewaimai_customer_id") && url.contains("kanjia_id") && url.contains("award_code")) {
            Map<String, String> params = new HashMap<>();
            int admin_index = url.indexOf("admin_id");
            int lewaimai_id_index = url.indexOf("lewaimai_customer_id");
            int kanjia_index = url.indexOf("kanjia_id");
            int awardcode_index = url.indexOf("award_code");

            String admin_id = url.substring(admin_index + 8, lewaimai_id_index);
            String lewaimai_id = url.substring(lewaimai_id_index + 20, kanjia_index);
            String kanjia_id = url.substring(kanjia_index + 9, awardcode_index);
            String awardcode = url.substring(awardcode_index + 10);
            params.put("lewaimai_customer_id", lewaimai_id);
            params.put("admin_id", admin_id);
            params.put("kanjia_id", kanjia_id);
            params.put("award_code", awardcode);

            //保存数据
            verifyParams.putAll(params);
            HashMap<String, String> getParams = GetRequest.getCommonRequestParams(params);
            // Request type 1 sends the reply to showKanjiaDialog.
            OkhttpUtils.getInstance().excuteOnUiThread(10, getParams, HttpUrl.getawarddetail, netCallback, 1, this);
        }
    }

    //摇一摇核销
    private void verifyShake(String text) {
        // Works as verifyBigWheel does. The activity key shake_id has 8 characters, the same
        // length as admin_id, so both use +8.
        String url = text;
        if (url.contains("=")) {
            url = url.replace("=", "");
        }
        if (url.contains(",")) {
            url = url.replace(",", "");

        }
        if (!url.contains("shake_id")) {
            UIUtils.showToastSafe("核销失败！");
        } else if (url.contains("admin_id") && url.contains("lewaimai_customer_id") && url.contains("shake_id") && url.contains("award_code")) {

            Map<String, String> params = new HashMap<>();
            int admin_index = url.indexOf("admin_id");
            int lewaimai_id_index = url.indexOf("lewaimai_customer_id");
            int shake_index = url.indexOf("shake_id");
            int awardcode_index = url.indexOf("award_code");

            String admin_id = url.substring(admin_index + 8, lewaimai_id_index);
            String lewaimai_id = url.substring(lewaimai_id_index + 20, shake_index);
            String shake_id = url.substring(shake_index + 8, awardcode_index);
            String awardcode = url.substring(awardcode_index + 10);
            params.put("lewaimai_customer_id", lewaimai_id);
            params.put("admin_id", admin_id);
            params.put("shake_id", shake_id);
            params.put("award_code", awardcode);
            //保存数据
            verifyParams.putAll(params);
            HashMap<String, String> getParams = GetRequest.getCommonRequestParams(params);
            // Request type 5 sends the reply to showShakeDialog.
            OkhttpUtils.getInstance().excuteOnUiThread(10, getParams, HttpUrl.yaodetail, netCallback, 5, this);
        }
    }

    //砸金蛋核销
    private void verifySmashEgg(String text) {
        // Works as verifyBigWheel does. The activity key smash_egg_id has 12 characters, hence the
        // +12 offset when reading its value.
        String url = text;
        if (url.contains("=")) {
            url = url.replace("=", "");
        }
        if (url.contains(",")) {
            url = url.replace(",", "");

        }
        if (!url.contains("smash_egg_id")) {
            UIUtils.showToastSafe("核销失败！");
        } else if (url.contains("admin_id") && url.contains("lewaimai_customer_id") && url.contains("smash_egg_id") && url.contains("award_code")) {

            Map<String, String> params = new HashMap<>();
            int admin_index = url.indexOf("admin_id");
            int lewaimai_id_index = url.indexOf("lewaimai_customer_id");
            int smash_egg_index = url.indexOf("smash_egg_id");
            int awardcode_index = url.indexOf("award_code");

            String admin_id = url.substring(admin_index + 8, lewaimai_id_index);
            String lewaimai_id = url.substring(lewaimai_id_index + 20, smash_egg_index);
            String smash_egg_id = url.substring(smash_egg_index + 12, awardcode_index);
            String awardcode = url.substring(awardcode_index + 10);
            params.put("lewaimai_customer_id", lewaimai_id);
            params.put("admin_id", admin_id);
            params.put("smash_egg_id", smash_egg_id);
            params.put("award_code", awardcode);
            //保存数据
            verifyParams.putAll(params);
            HashMap<String, String> getParams = GetRequest.getCommonRequestParams(params);
            // Request type 6 sends the reply to showSmashEggDialog.
            OkhttpUtils.getInstance().excuteOnUiThread(10, getParams, HttpUrl.zajindandetail, netCallback, 6, this);
        }
    }

    //摇一摇弹窗
    private void showShakeDialog(final PublicFormatBean2.PublicInfo2 shakeInfo) {
        // All five confirmation dialogs share the dialog_hxcoupon layout. Each fills the header
        // and three text lines with its own prize type's fields.
        View v = UIUtils.inflate(R.layout.dialog_hxcoupon);

        shakeDialog = DialogUtils.centerDialog(this, v);
        Button cancel = (Button) v.findViewById(R.id.dialog_cancel);
        Button confirm = (Button) v.findViewById(R.id.dialog_confirm);
        TextView tv_header = (TextView) v.findViewById(R.id.tv_header);
        TextView tv_one = (TextView) v.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) v.findViewById(R.id.tv_two);
        TextView tv_three = (TextView) v.findViewById(R.id.tv_three);

        tv_header.setText("摇一摇核销");
        tv_one.setText("摇一摇活动名字：" + shakeInfo.shake_name);
        tv_two.setText("奖品名字：" + shakeInfo.award);
        tv_three.setText("中奖时间：" + shakeInfo.award_time);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The redeem request takes its values from verifyParams, not from shakeInfo, so it
                // redeems the shake code parsed last. It is tagged type 2, so its reply toasts
                // success and finishes the activity; the dialog itself is not dismissed here.
                Map<String, String> params = new HashMap<>();
                params.put("lewaimai_customer_id", verifyParams.get("lewaimai_customer_id"));
                params.put("admin_id", verifyParams.get("admin_id"));
                params.put("shake_id", verifyParams.get("shake_id"));
                params.put("award_code", verifyParams.get("award_code"));
                HashMap<String, String> getParams = GetRequest.getCommonRequestParams(params);
                OkhttpUtils.getInstance().excuteOnUiThread(10, getParams, HttpUrl.shake, netCallback, 2, MarketActivity.this);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog. The saved parameters stay in verifyParams until
                // the next scan overwrites them.
                shakeDialog.dismiss();
            }
        });
        shakeDialog.show();
    }


    /**
     * 权限等提示框
     */
    private void showCameraPermissionTips() {
        // Only the CAMERA permission is checked, and nothing is shown when it is already granted.
        // The notice does not request the permission itself: the scanner does, and the scanner's
        // callbacks close the notice.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            View v = UIUtils.inflate(R.layout.layout_show_tips);
            ((TextView) v.findViewById(R.id.tv_info)).setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            ((TextView) v.findViewById(R.id.tv_des)).setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            permissionDialog = DialogUtils.topDialog(this, v);
            // Back presses and outside touches cannot close the notice, so it stays until
            // dismissPermissionDialog runs.
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
        }

    }


    //大转盘核销弹窗
    private void showBigWheelDialog(final PublicFormatBean2.PublicInfo2 bigWheelInfo) {
        View v = UIUtils.inflate(R.layout.dialog_hxcoupon);

        bigWheelDialog = DialogUtils.centerDialog(this, v);
        Button cancel = (Button) v.findViewById(R.id.dialog_cancel);
        Button confirm = (Button) v.findViewById(R.id.dialog_confirm);
        TextView tv_header = (TextView) v.findViewById(R.id.tv_header);
        TextView tv_one = (TextView) v.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) v.findViewById(R.id.tv_two);
        TextView tv_three = (TextView) v.findViewById(R.id.tv_three);

        tv_header.setText("大转盘核销");
        tv_one.setText("大转盘活动名字：" + bigWheelInfo.roulette_name);
        // An award_type of "1", "2" or "3" shows first, second or third prize. Any other value,
        // null included, matches none of the equals checks, and tv_two is left as inflated.
        if ("1".equals(bigWheelInfo.award_type)) {
            tv_two.setText("获得奖项：" + "一等奖");
        } else if ("2".equals(bigWheelInfo.award_type)) {
            tv_two.setText("获得奖项：" + "二等奖");
        } else if ("3".equals(bigWheelInfo.award_type)) {
            tv_two.setText("获得奖项：" + "三等奖");
        }
        tv_three.setText("所获奖品：" + bigWheelInfo.award);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redeems through the bigwheelhx endpoint as request type 2, using the four values
                // verifyBigWheel saved.
                Map<String, String> params = new HashMap<>();
                params.put("lewaimai_customer_id", verifyParams.get("lewaimai_customer_id"));
                params.put("admin_id", verifyParams.get("admin_id"));
                params.put("roulette_id", verifyParams.get("roulette_id"));
                params.put("award_code", verifyParams.get("award_code"));
                HashMap<String, String> getParams = GetRequest.getCommonRequestParams(params);
                OkhttpUtils.getInstance().excuteOnUiThread(10, getParams, HttpUrl.bigwheelhx, netCallback, 2, MarketActivity.this);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bigWheelDialog.dismiss();
            }
        });
        bigWheelDialog.show();
    }


    //砸金蛋核销弹窗
    private void showSmashEggDialog(final PublicFormatBean2.PublicInfo2 smashEggInfo) {
        View v = UIUtils.inflate(R.layout.dialog_hxcoupon);

        smashEggDialog = DialogUtils.centerDialog(this, v);
        Button cancel = (Button) v.findViewById(R.id.dialog_cancel);
        Button confirm = (Button) v.findViewById(R.id.dialog_confirm);
        TextView tv_header = (TextView) v.findViewById(R.id.tv_header);
        TextView tv_one = (TextView) v.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) v.findViewById(R.id.tv_two);
        TextView tv_three = (TextView) v.findViewById(R.id.tv_three);

        tv_header.setText("砸金蛋核销");
        tv_one.setText("砸金蛋活动名字：" + smashEggInfo.smash_egg_name);
        tv_two.setText("奖品名字：" + smashEggInfo.award);
        tv_three.setText("中奖时间：" + smashEggInfo.award_time);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redeems through the zajindan endpoint as type 2, with smash_egg_id and the other
                // values verifySmashEgg saved.
                Map<String, String> params = new HashMap<>();
                params.put("lewaimai_customer_id", verifyParams.get("lewaimai_customer_id"));
                params.put("admin_id", verifyParams.get("admin_id"));
                params.put("smash_egg_id", verifyParams.get("smash_egg_id"));
                params.put("award_code", verifyParams.get("award_code"));
                HashMap<String, String> getParams = GetRequest.getCommonRequestParams(params);
                OkhttpUtils.getInstance().excuteOnUiThread(10, getParams, HttpUrl.zajindan, netCallback, 2, MarketActivity.this);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smashEggDialog.dismiss();
            }
        });
        smashEggDialog.show();
    }


    //刮刮卡核销弹窗
    private void showGuaguakaDialog(final PublicFormatBean2.PublicInfo2 guaguakaInfo) {
        View v = UIUtils.inflate(R.layout.dialog_hxcoupon);

        guaguakaDialog = DialogUtils.centerDialog(this, v);
        Button cancel = (Button) v.findViewById(R.id.dialog_cancel);
        Button confirm = (Button) v.findViewById(R.id.dialog_confirm);
        TextView tv_header = (TextView) v.findViewById(R.id.tv_header);
        TextView tv_one = (TextView) v.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) v.findViewById(R.id.tv_two);
        TextView tv_three = (TextView) v.findViewById(R.id.tv_three);

        tv_header.setText("刮刮卡核销");
        tv_one.setText("刮刮卡活动名字：" + guaguakaInfo.guaguale_name);
        // Uses the same award_type mapping as the big-wheel dialog: "1" to "3" pick the prize
        // tier, and other values leave tv_two as inflated.
        if ("1".equals(guaguakaInfo.award_type)) {
            tv_two.setText("获得奖项：" + "一等奖");
        } else if ("2".equals(guaguakaInfo.award_type)) {
            tv_two.setText("获得奖项：" + "二等奖");
        } else if ("3".equals(guaguakaInfo.award_type)) {
            tv_two.setText("获得奖项：" + "三等奖");
        }
        tv_three.setText("所获奖品：" + guaguakaInfo.award);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redeems through the guagualehx endpoint as type 2, using the guaguale_id that
                // verifyGuaguaka saved.
                Map<String, String> params = new HashMap<>();
                params.put("lewaimai_customer_id", verifyParams.get("lewaimai_customer_id"));
                params.put("admin_id", verifyParams.get("admin_id"));
                params.put("guaguale_id", verifyParams.get("guaguale_id"));
                params.put("award_code", verifyParams.get("award_code"));
                HashMap<String, String> getParams = GetRequest.getCommonRequestParams(params);
                OkhttpUtils.getInstance().excuteOnUiThread(10, getParams, HttpUrl.guagualehx, netCallback, 2, MarketActivity.this);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guaguakaDialog.dismiss();
            }
        });
        guaguakaDialog.show();
    }


    //砍价核销弹窗
    private void showKanjiaDialog(final PublicFormatBean2.PublicInfo2 kanjiaInfo) {
        View v = UIUtils.inflate(R.layout.dialog_hxcoupon);
        kanjiaDialog = DialogUtils.centerDialog(this, v);
        Button cancel = (Button) v.findViewById(R.id.dialog_cancel);
        Button confirm = (Button) v.findViewById(R.id.dialog_confirm);
        TextView tv_header = (TextView) v.findViewById(R.id.tv_header);
        TextView tv_one = (TextView) v.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) v.findViewById(R.id.tv_two);
        TextView tv_three = (TextView) v.findViewById(R.id.tv_three);

        tv_header.setText("砍价核销");
        tv_one.setText("砍价活动名字：" + kanjiaInfo.kanjia_name);
        // Unlike the prize dialogs, the bargain dialog shows the goods name and the amount paid
        // instead of award details.
        tv_two.setText("砍价商品：" + kanjiaInfo.goods_name);
        tv_three.setText("支付金额：" + kanjiaInfo.pay_money);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redeems through the kanjiahx endpoint as type 2, using the kanjia_id that
                // verifyKanjia saved.
                Map<String, String> params = new HashMap<>();
                params.put("lewaimai_customer_id", verifyParams.get("lewaimai_customer_id"));
                params.put("admin_id", verifyParams.get("admin_id"));
                params.put("kanjia_id", verifyParams.get("kanjia_id"));
                params.put("award_code", verifyParams.get("award_code"));
                HashMap<String, String> getParams = GetRequest.getCommonRequestParams(params);
                OkhttpUtils.getInstance().excuteOnUiThread(10, getParams, HttpUrl.kanjiahx, netCallback, 2, MarketActivity.this);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kanjiaDialog.dismiss();
            }
        });
        kanjiaDialog.show();
    }

    /**
     * One callback serves every request made on this screen. The reqType sent with each request
     * picks the branch.
     */
    private HttpCallback netCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject response, int reqType) {
            // Types 1, 3, 4, 5 and 6 are detail replies for bargain, scratch card, big wheel,
            // shake and smash egg. Each is turned into PublicFormatBean2 with Gson, and its data
            // opens the matching dialog. Type 2 is the redeem reply for every prize type.
            switch (reqType) {
                case 1:
                    PublicFormatBean2 kanjiaFormatBean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                    kanjiaInfo = kanjiaFormatBean.data;
                    showKanjiaDialog(kanjiaInfo);
                    break;
                case 2:
                    // All five confirm buttons share type 2, so success ends the same way for
                    // each: a toast and the activity closing.
                    UIUtils.showToastSafe("核销成功");
                    MarketActivity.this.finish();
                    break;
                case 3:
                    PublicFormatBean2 guaguakaFormatBean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                    guaguakaInfo = guaguakaFormatBean.data;
                    showGuaguakaDialog(guaguakaInfo);
                    break;
                case 4:
                    PublicFormatBean2 bigWheelFormateBean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                    bigWheelInfo = bigWheelFormateBean.data;
                    showBigWheelDialog(bigWheelInfo);
                    break;
                //摇一摇核销
                case 5:

                    PublicFormatBean2 shakeFormateBean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                    shakeInfo = shakeFormateBean.data;
                    showShakeDialog(shakeInfo);
                    break;
                //砸金蛋核销
                case 6:

                    PublicFormatBean2 smashEggFormateBean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                    smashEggInfo = smashEggFormateBean.data;
                    showSmashEggDialog(smashEggInfo);
                    break;
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int reqType) {

        }

        @Override
        public void onObjectFailure(Object failureObj, int reqType, Exception e) {

        }

        @Override
        public void onFailure(Call httpCall, int reqType, Exception e) {

        }

        @Override
        public void onRetry(int reqType) {
            // A retry opens LoginActivity, started from whichever activity BaseActivity reports as
            // current.
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));

        }
    };


    /**
     * Parameters of the latest parsed scan. The verify methods write them and the confirm buttons
     * read them, so each redeem sends what the last matching scan produced.
     */
    private Map<String, String> verifyParams = new HashMap<>();
}
