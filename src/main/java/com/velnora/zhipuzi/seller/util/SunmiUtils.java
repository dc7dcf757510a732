/*
 * Wraps the Sunmi pay kernel's card reader in one eagerly created shared instance. Conncect stores
 * the context and callback, then asks the kernel to bind its pay service. Once the service reports
 * connected, the connection callback takes the kernel's read-card handle and starts a MIFARE card
 * check that reports to the stored callback. ReRead starts another check and Close turns the NFC
 * card off; both rely on the handle set in that callback and drop any exception.
 */
package com.velnora.zhipuzi.seller.util;

import android.content.Context;
import android.util.Log;

import com.sunmi.pay.usdk.aidl.AidlConstants;
import com.sunmi.pay.usdk.aidl.readcard.ReadCardCallback;
import com.sunmi.pay.usdk.aidl.readcard.ReadCardOpt;
import com.sunmi.pay.usdk.kernel.SunmiPayKernel;

public class SunmiUtils {
    private ReadCardOpt readCardOpt;
    private SunmiPayKernel mSunmiPayKernel;
    private ReadCardCallback readCardCallback;

    private static SunmiUtils mAidlUtil = new SunmiUtils();


    public static SunmiUtils getInstance() {
        return mAidlUtil;
    }

    private SunmiUtils() {

    }

    Context context;

    public void Close() {
        try {
            readCardOpt.cardOff(AidlConstants.CardType.NFC.getValue());
        } catch (Exception e) {
        }
    }

    /**
     * 连接刷卡服务
     *
     * @param readCardCallback1
     */
    public void Conncect(Context context, ReadCardCallback readCardCallback1) {
        this.context = context;
        this.readCardCallback = readCardCallback1;
        //刷卡服务连接
        mSunmiPayKernel = SunmiPayKernel.getInstance();
        // The application context is passed, so the binding outlives the activity that called
        // Conncect.
        mSunmiPayKernel.connectPayService(mConnCallback, context.getApplicationContext());
    }


    private SunmiPayKernel.ConnectCallback mConnCallback
            = new SunmiPayKernel.ConnectCallback() {
        @Override
        public void onServiceConnected() {
            Log.e("wl", "连接成功");
            //连接服务成功，获取各个service实例
            try {
                // readCardOpt is assigned only here; before this runs, ReRead and Close hit a null
                // handle and the exception is swallowed.
                readCardOpt =
                        mSunmiPayKernel.mReadCardOpt;
                int cardType = AidlConstants.CardType.MIFARE.getValue();
                // Results go to the callback given to Conncect, with a timeout argument of 6000.
                readCardOpt.checkCard(cardType, readCardCallback, 6000);
            } catch (Exception e) {
                Log.e("wl", "链接失败" + e.toString());
            }
        }

        //服务断开
        @Override
        public void onServiceDisconnected() {
            Log.e("wl", "链接失败");
        }

        @Override
        public void illegal() {
            Log.e("wl", "非法调用");
        }
    };

    public void ReRead() {

        try {
            int cardType = AidlConstants.CardType.MIFARE.getValue();
            // Timeout argument is 600 here, a tenth of the 6000 used on first connect.
            readCardOpt.checkCard(cardType, readCardCallback, 600);
        } catch (Exception e) {
        }
    }

}
