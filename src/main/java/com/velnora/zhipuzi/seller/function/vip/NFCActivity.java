/*
 * Abstract base screen for card reading: it sets up the same layout, toolbar back action and card
 * animation as the member search. It turns tech-discovered NFC intents into a call to onCardRead
 * with the card UID. readTag takes the UID from the tag and walks its tech list, and
 * readNdefMessage parses the first NDEF record. Every path that reads a message ends in onCardRead
 * with that UID, and a failure shows a toast instead.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.util.HardwareUtils;
import com.velnora.zhipuzi.seller.util.HexDump;
import com.velnora.zhipuzi.seller.util.SunmiUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public abstract class NFCActivity extends BaseActivity {
    private Tag tag;
    private String cardUid;
    @BindView(R.id.toolbar)
    protected CustomToolbar mToolbar;
    @BindView(R.id.img_card)
    ImageView mImgCard;

    @Override
    public void initView() {
        setContentView(R.layout.activity_findvip);
        ButterKnife.bind(this);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });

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
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On IsP1 devices the SunmiUtils reader is closed when the screen is destroyed.
        if (HardwareUtils.IsP1()) {
            SunmiUtils.getInstance().Close();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            readTag(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishes only when neither the inherited NFC flag nor IsP1 allows reading.
        if (!isNFC_support && !HardwareUtils.IsP1()) {
            UIUtils.showToastSafe("不支持刷卡的机型！");
            finish();
        }
    }

    public void readTag(Intent intent) {

        try {
            // A null tag or id throws and ends in the read-error toast.
            tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            String cardId = HexDump.toHexString(tag.getId());
            System.out.println("测试：" + cardId);
            cardUid = HexDump.hex2Change(cardId);

            String[] techList = tag.getTechList();
            // Each matching tech entry calls onCardRead on its own, so a tag with both
            // NdefFormatable and Ndef reports twice.
            for (int match = 0; match < techList.length; ++match) {
                if (techList[match].equals(NdefFormatable.class.getName())) {
                    NdefFormatable.get(tag);
                    onCardRead(cardUid);
                }

                if (techList[match].equals(Ndef.class.getName())) {
                    readNdefMessage(intent, cardUid);
                }
            }
        } catch (Exception e) {
            UIUtils.showToastSafe("卡片读取错误，请重刷！");
        }

    }

    public void readNdefMessage(Intent intent, String cardId) {
        if (intent != null) {
            try {
                Parcelable[] arr = intent.getParcelableArrayExtra("android.nfc.extra.NDEF_MESSAGES");
                if (arr == null || arr.length == 0) {
                    onCardRead(cardId);
                    return;
                }
                NdefMessage ndef = (NdefMessage) arr[0];
                NdefRecord[] records = ndef.getRecords();
                // An empty first payload, a null or empty message array, and a payload split into
                // any number of lines all lead to onCardRead with cardId.
                if (records[0].getPayload().length == 0) {
                    onCardRead(cardId);
                    return;
                }

                String result = new String(records[0].getPayload());

                String[] contents = result.split("\n");
                if (contents.length == 2) {
                    if (!TextUtils.isEmpty(contents[0]) && !TextUtils.isEmpty(contents[1])) {
                        String content = contents[0];
                    }
                }

                onCardRead(cardId);
                return;
            } catch (Exception e) {
                UIUtils.showToastSafe("卡片读取错误，请重刷！");
                return;
            }
        }

        // Reached only for a null intent.
        UIUtils.showToastSafe("卡片离开，请重刷");
    }

    /**
     * Receives the UID from HexDump.hex2Change on the thread that delivers onNewIntent; it may be
     * called more than once for one tag.
     */
    public abstract void onCardRead(String cardUid);
}
