/*
 * Looks up a member from a swiped card and opens the member detail screen for the first match.
 * Card data arrives in one of two ways. Tech-discovered NFC intents go through onNewIntent,
 * readTag and readNdefMessage. When HardwareUtils.IsP1() is true, a SunmiUtils read callback
 * stores the UID and posts message 1 to handler. Both paths end in searchVipByContent or
 * searchVipByCardIdentify, which show loadingDialog and post to HttpUrl.findmember with request
 * code 257; callback then routes on that code. The cardUid field is shared by every path, and the
 * latest card overwrites it.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sunmi.pay.usdk.aidl.bean.CardInfo;
import com.sunmi.pay.usdk.aidl.readcard.ReadCardCallback;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.HardwareUtils;
import com.velnora.zhipuzi.seller.util.HexDump;
import com.velnora.zhipuzi.seller.util.SunmiUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindVipActivity extends BaseActivity {
    /**
     * Replaced by every search call; callback.onStart dismisses whichever instance is current.
     */
    private MessageDialog loadingDialog;
    private Tag tag;
    /**
     * UID string from HexDump.hex2Change, written by readTag or onCardDetected and read later by
     * handler and readNdefMessage.
     */
    private String cardUid;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.img_card)
    ImageView mImgCard;

    @Override
    public void initView() {
        setContentView(R.layout.activity_findvip);
        ButterKnife.bind(this);
        mToolbar.setTitleText("查找会员");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });

        // Slides the card image by one parent width along X with Y fixed, over 1500 ms, then plays
        // once in reverse, so it moves out and back.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
                0);
        animation.setDuration(1500);// 设置动画持续时间
        animation.setStartTime(0);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        mImgCard.setAnimation(animation);
    }

    @Override
    public void initData() {
        // Only IsP1 devices register the SunmiUtils reader callback; the other devices get cards
        // only through NFC intents.
        if (HardwareUtils.IsP1()) {
            SunmiUtils.getInstance().Conncect(this, new ReadCardCallback.Stub() {
                @Override
                public void onStartCheckCard() throws RemoteException {

                }

                @Override
                public void onError(int i, String s) throws RemoteException {

                }

                @Override
                public void onCardDetected(CardInfo cardInfo) throws RemoteException {
                    // The field is set before the message is sent, so handler reads this card's
                    // UID.
                    cardUid = HexDump.hex2Change(cardInfo.uuid);
                    // Moves the search onto the thread whose looper handler was built with, so the
                    // dialog and request start there.
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Other intent actions are ignored, so only tech-discovered tags start a lookup.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            readTag(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stays open if either path can read cards, for example an IsP1 device with no NFC; with
        // neither path it shows a toast and finishes.
        if (!isNFC_support && !HardwareUtils.IsP1()) {
            UIUtils.showToastSafe("该机型不支持刷卡功能！");
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the Conncect call in initData and runs only under the same IsP1 check.
        if (HardwareUtils.IsP1()) {
            SunmiUtils.getInstance().Close();
        }
    }

    public void readTag(Intent intent) {

        try {
            // A missing tag or id throws inside the try and ends in the "read error, swipe again"
            // toast.
            tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            String cardId = HexDump.toHexString(tag.getId());
            System.out.println("测试：" + cardId);
            cardUid = HexDump.hex2Change(cardId);

            String[] techList = tag.getTechList();
            // Checks each tech entry in order: NdefFormatable searches by UID directly, and Ndef
            // goes through the message parser. A tag listing both starts two lookups.
            for (int match = 0; match < techList.length; ++match) {
                if (techList[match].equals(NdefFormatable.class.getName())) {
                    NdefFormatable.get(tag);
                    searchVipByCardIdentify(cardUid);
                }

                if (techList[match].equals(Ndef.class.getName())) {
                    readNdefMessage(intent, cardUid);
                }
            }
        } catch (Exception e) {
            UIUtils.showToastSafe("卡片读取错误，请重刷！");
        }

    }

    /**
     * Chooses a content search or a UID search from the first record of the first NDEF message. A
     * null intent shows the card-left toast. A missing or empty message array searches by the UID.
     */
    public void readNdefMessage(Intent intent, String cardId) {
        if (intent != null) {
            try {
                Parcelable[] arr = intent.getParcelableArrayExtra("android.nfc.extra.NDEF_MESSAGES");
                if (arr == null || arr.length == 0) {
                    searchVipByCardIdentify(cardUid);
                    return;
                }
                NdefMessage ndef = (NdefMessage) arr[0];
                NdefRecord[] records = ndef.getRecords();
                // An empty record array throws here and is caught below; an empty first payload
                // falls back to the UID search.
                if (records[0].getPayload().length == 0) {
                    searchVipByCardIdentify(cardUid);
                    return;
                }

                // Decodes the payload bytes with the platform default charset.
                String result = new String(records[0].getPayload());

                // Content search needs exactly two non-empty lines. "ABC\n123" gives ["ABC","123"]
                // and searches "ABC". "ABC\n" drops the trailing empty string and gives one part.
                // "\n123" gives ["","123"]. The last two both fall back to the UID search.
                String[] contents = result.split("\n");
                if (contents.length == 2) {
                    if (!TextUtils.isEmpty(contents[0]) && !TextUtils.isEmpty(contents[1])) {
                        searchVipByContent(contents[0]);
                        return;
                    }
                }

                searchVipByCardIdentify(cardUid);
                return;
            } catch (Exception e) {
                UIUtils.showToastSafe("卡片读取错误，请重刷！");
                return;
            }
        }

        // Reached only when intent is null.
        UIUtils.showToastSafe("卡片离开，请重刷");
    }

    /**
     * Type "1" sends the text in content and leaves card_identify and qrcode empty; 257 is the
     * request code that onJsonResponse checks.
     */
    private void searchVipByContent(String s) {
        loadingDialog = new MessageDialog(FindVipActivity.this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("content", s);
        params.put("card_identify", "");
        params.put("qrcode", "");
        params.put("type", "1");
        HashMap<String, String> hashMap = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, hashMap,
                HttpUrl.findmember, callback, 257, FindVipActivity.this);
    }

    /**
     * Type "2" sends the UID in card_identify and leaves content and qrcode empty, with the same
     * endpoint and request code as the content search.
     */
    private void searchVipByCardIdentify(String cardUid) {
        loadingDialog = new MessageDialog(FindVipActivity.this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("content", "");
        params.put("card_identify", cardUid);
        params.put("qrcode", "");
        params.put("type", "2");
        HashMap<String, String> hashMap = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, hashMap,
                HttpUrl.findmember, callback, 257, FindVipActivity.this);
    }

    /**
     * Built at field initialisation, so it uses the looper of the thread that constructs the
     * activity.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                searchVipByCardIdentify(cardUid);
            }
        }
    };

    /**
     * Shared by both searches; the request code passed with each call selects the onJsonResponse
     * branch.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onStart() {
            // Null and isShowing checks let this run safely when no dialog was made or it is
            // already gone.
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception error) {
            // The failure callbacks and onJsonSuccess call ReRead here without the IsP1 check used
            // elsewhere.
            SunmiUtils.getInstance().ReRead();
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception error) {
            SunmiUtils.getInstance().ReRead();
        }

        @Override
        public void onJsonSuccess(JSONObject obj, int requestCode) {
            SunmiUtils.getInstance().ReRead();
        }

        @Override
        public void onJsonResponse(JSONObject obj, int requestCode) {
            // Reads data.rows from the response and acts only on the first row.
            if (requestCode == 257) {
                JSONArray array = obj.optJSONObject("data").optJSONArray("rows");
                // With no rows it shows "member not found", calls ReRead and keeps this screen
                // open.
                if (array.length() == 0) {
                    UIUtils.showToastSafe("会员不存在！");
                    SunmiUtils.getInstance().ReRead();
                } else {
                    // optString gives "" for missing keys, so every extra is a string, possibly
                    // empty. This screen finishes after starting the detail screen.
                    JSONObject object = array.optJSONObject(0);
                    String id = object.optString("id");
                    String card_no = object.optString("card_no");
                    String name = object.optString("name");
                    String sex = object.optString("sex");
                    String birthday = object.optString("birthday");
                    String phone = object.optString("phone");
                    String address = object.optString("address");
                    String freeze = object.optString("freeze");
                    String balance = object.optString("balance");
                    String lewaimai_customer_id = object.optString("lewaimai_customer_id");
                    Intent intent = new Intent(getCurrentActivity(), VipDetailNewActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("balance", balance);
                    intent.putExtra("card_no", card_no);
                    intent.putExtra("sex", sex);
                    intent.putExtra("address", address);
                    intent.putExtra("birthday", birthday);
                    intent.putExtra("phone", phone);
                    intent.putExtra("id", id);
                    intent.putExtra("freeze", freeze);
                    intent.putExtra("lewaimai_customer_id",lewaimai_customer_id);
                    startActivity(intent);
                    finish();
                }
            }
        }

        @Override
        public void onRetry(int requestCode) {
            // Sends the user to LoginActivity and closes this screen.
            startActivity(new Intent(getCurrentActivity(), LoginActivity.class));
            finish();
        }
    };
}
