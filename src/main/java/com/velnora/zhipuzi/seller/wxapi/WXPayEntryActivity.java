/*
 * Receives WeChat SDK callbacks: each incoming intent, at creation or re-delivery, is passed to
 * the IWXAPI, which calls back into onResp. For a payment response with code -2, 0 or -1, it shows
 * a toast, stores the outcome under the "isPaySuccess" preference and closes itself. Other payment
 * codes return early, leaving the activity open and nothing stored.
 */
package com.velnora.zhipuzi.seller.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.util.UIUtils;

/**
 * 微信支付回调的类。在线支付的回调函数在这里
 * 
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler
{
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);

		// The api must exist before any intent is handled; onNewIntent relies on this field being
		// set here.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the newest intent instead of the launch
		// one.
		setIntent(intent);
		api.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq baseReq)
	{

	}

	@Override
	public void onResp(BaseResp resp)
	{
		Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode + ":" + resp.transaction + ":"+ resp.errStr);
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)
		{
			SharedPreferences.Editor editor;
			// The codes mean user cancelled (-2), success (0) and failure (-1), as the toasts
			// show; each branch prepares an editor with the matching boolean.
			switch (resp.errCode)
			{
				case -2:
					UIUtils.showToastSafe("支付已取消！");
					editor = BaseApplication.getPrefs().edit().putBoolean("isPaySuccess", false);
					break;
				case 0:// 用户点了确定
					UIUtils.showToastSafe("支付成功！");
					editor = BaseApplication.getPrefs().edit().putBoolean("isPaySuccess", true);
					break;
				case -1:// 支付错误
					UIUtils.showToastSafe("支付出错了，请重试！");
					editor = BaseApplication.getPrefs().edit().putBoolean("isPaySuccess", false);
					break;
				// Any other code returns before apply and finish, so the preference keeps its
				// previous value.
				default:
					return;
			}
			// apply writes to disk asynchronously, but the value is visible in memory to readers
			// of these prefs as soon as this returns.
			editor.apply();
			finish();
		} else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) 
		{
			WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
		}
	}
}
