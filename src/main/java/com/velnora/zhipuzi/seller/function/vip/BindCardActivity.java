/*
 * Reads a physical card and returns its id to the caller as the "id" extra with RESULT_OK, then
 * finishes. On P1 hardware the id comes from a Sunmi read-card connection opened in initView and
 * closed in onDestroy. Otherwise it comes through NFCActivity's onCardRead.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;

import com.sunmi.pay.usdk.aidl.bean.CardInfo;
import com.sunmi.pay.usdk.aidl.readcard.ReadCardCallback;
import com.velnora.zhipuzi.seller.util.HardwareUtils;
import com.velnora.zhipuzi.seller.util.HexDump;
import com.velnora.zhipuzi.seller.util.SunmiUtils;

public class BindCardActivity extends NFCActivity {

    @Override
    public void initView() {
        super.initView();
        mToolbar.setTitleText("绑定实体卡");
        if (HardwareUtils.IsP1()) {
            // The connection is opened only on P1, and the close in onDestroy is guarded by the
            // same check.
            SunmiUtils.getInstance().Conncect(BindCardActivity.this, new ReadCardCallback.Stub() {
                @Override
                public void onCardDetected(CardInfo cardInfo) throws RemoteException {
                    Intent intent=new Intent();
                    // The card's uuid is converted with HexDump.hex2Change before it is returned,
                    // so the caller gets the converted form rather than the raw value.
                    intent.putExtra("id", HexDump.hex2Change(cardInfo.uuid));
                    BindCardActivity.this.setResult(Activity.RESULT_OK,intent);


                    finish();
                }

                @Override
                public void onStartCheckCard() throws RemoteException {

                }

                @Override
                public void onError(int errorCode, String errorMessage) throws RemoteException {
                    // A read error starts another read, so the screen keeps waiting for a card
                    // instead of closing.
                    SunmiUtils.getInstance().ReRead();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (HardwareUtils.IsP1()){
            // Closes the connection opened in initView so it does not outlive the screen.
            SunmiUtils.getInstance().Close();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCardRead(String cardNo) {
        Intent intent=new Intent();
        intent.putExtra("id",cardNo);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
