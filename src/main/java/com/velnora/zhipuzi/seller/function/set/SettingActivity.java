/*
 * Shows the seller app's settings screen and acts on it: alert toggles saved to shared
 * preferences, a voice-reminder interval, links to printer, agreement, policy and account-deletion
 * screens, logout, and an in-app update. Data flows from initData, which loads preferences into
 * fields, to initView, which mirrors them onto the bound widgets, and then to onClick, which
 * writes the fields back after every click. The update path runs checkAppVersion, then
 * versionCallback, then showUpdateDialog, then downloadApk and finally installApk. Two detours can
 * interrupt it: a storage-permission request resumed in onRequestPermissionsResult, and an
 * unknown-sources settings screen resumed in onActivityResult.
 */
package com.velnora.zhipuzi.seller.function.set;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.velnora.zhipuzi.seller.AgreementActivity;
import com.velnora.zhipuzi.seller.HomeActivity;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.MD5;
import com.velnora.zhipuzi.seller.util.MyLogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.util.picutils.FileUtils;
import com.velnora.zhipuzi.seller.util.StringUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
	@BindView(R.id.toolbar)
	CustomToolbar mToolbar;
	@BindView(R.id.cb_shake)
	CheckBox cb_shake;
	@BindView(R.id.cb_tip_voice)
	CheckBox cb_tip_voice;

	@BindView(R.id.cb_tuisong)
	CheckBox cb_tuisong;
	@BindView(R.id.bt_log_out)
	Button mBtLogOut;
	@BindView(R.id.rl_check_versions)
	RelativeLayout mRlCheckVersions;
	@BindView(R.id.rl_printer_setting)
	RelativeLayout mRlPrinterSetting;
	@BindView(R.id.tv_check_versions)
	TextView tv_check_versions;
	@BindView(R.id.btn_sure)
	TextView mBtnSure;

	private LinearLayout agreementLayout;
	private TextView agreementView;
	private TextView policyView;
	private SharedPreferences prefs;
	/**
	 * These boxed flags hold the current toggle states. They are null until initData runs, and
	 * initView unboxes them, so reading them before initData would throw.
	 */
	private Boolean shakeEnabled;
	private Boolean tipVoiceEnabled;
	/**
	 * 是否开启推送
	 */
	private Boolean pushEnabled;
	private ProgressDialog progressDialog;
	/**
	 * Set by the download callback and read again by onActivityResult, so the installer can be
	 * retried with the same file after the user grants install permission.
	 */
	private File apkFile;
	/**
	 * Static and therefore shared by every instance. It starts as true and is reassigned on each
	 * version response: true when the local version is below the response's version field.
	 */
	public static boolean forceUpdate = true;
	/**
	 * Holds the update info while the storage-permission request is pending, so
	 * onRequestPermissionsResult can start the download afterwards.
	 */
	private PublicFormatBean2.PublicInfo2 pendingInfo;
	@BindView(R.id.et_tip_voice)
	EditText et_tip_voice;
	@BindView(R.id.ll_voice_tips)
	LinearLayout ll_voice_tips;
	/**
	 * Seconds between voice reminders, loaded from "voice_time" with a default of 0.
	 */
	private int tipVoiceInterval;
	private String shopType;

	/**
	 * Bound to the main looper so that work posted from the OkHttp background thread (message 99)
	 * can show a dialog on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 99) {
				showUnknownSourceDialog();
			}
		}
	};
	@BindView(R.id.ll_delete)
	LinearLayout ll_delete;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 10086 is the request code that showUnknownSourceDialog uses to open the unknown-sources
		// settings screen, so this branch runs when the user comes back from that screen.
		if (requestCode == 10086) {
			if (getPackageManager().canRequestPackageInstalls()) {
				installApk(apkFile);
			} else {
				UIUtils.showToastSafe("未开启权限，不能安装更新");
			}
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_setting);
		ButterKnife.bind(this);
		mToolbar.setTitleText("设置");
		mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onMenuClick() {

			}
		});

		// Both branches show mLlType5. Only mLlType0 changes: it is hidden for shop type "5" and
		// shown for every other value, including the empty default.
		if ("5".equals(shopType)) {
			mLlType5.setVisibility(View.VISIBLE);
			mLlType0.setVisibility(View.GONE);
		} else {
			mLlType5.setVisibility(View.VISIBLE);
			mLlType0.setVisibility(View.VISIBLE);
		}
		// Boxes are only ever checked here, never unchecked, so their layout default applies
		// whenever a flag is false.
		if (shakeEnabled) {
			cb_shake.setChecked(true);
		}
		if (tipVoiceEnabled) {
			cb_tip_voice.setChecked(true);
		}

		if (pushEnabled) {
			cb_tuisong.setChecked(true);
		}

		// String concatenation turns the int into text. The stored default of 0 shows as "0".
		et_tip_voice.setText("" + tipVoiceInterval);

		agreementLayout = (LinearLayout) findViewById(R.id.ll_xieyi);
		agreementView = (TextView) findViewById(R.id.tv_xieyi);
		policyView = (TextView) findViewById(R.id.tv_zhengce);
		agreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
		policyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreementView.setOnClickListener(this);
		policyView.setOnClickListener(this);

		ll_delete.setVisibility(View.VISIBLE);
	}

	@Override
	public void initData() {
		// Defaults when a key is missing: shake and voice tip are on, push is off, shop type is ""
		// and the interval is 0.
		prefs = BaseApplication.getPrefs();
		shakeEnabled = prefs.getBoolean("isShake", true);
		tipVoiceEnabled = prefs.getBoolean("isTipVoice", true);

		pushEnabled = prefs.getBoolean("is_tuisong", false);

		shopType = BaseApplication.getPrefs().getString("zpz_type", "");
		tipVoiceInterval = prefs.getInt("voice_time", 0);
	}

	/**
	 * One handler serves every registered view. Whatever branch runs, the three toggle flags are
	 * written back to preferences after the switch, so they persist immediately.
	 */
	@Override
	@OnClick({2131296407, 2131296411, 2131296413, 2131296383, 2131297478, 2131297467, 2131296331, 2131297003})
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.ll_delete:
				intent = new Intent(SettingActivity.this, DeleteAccountActivity.class);
				startActivity(intent);
				break;
			case R.id.cb_shake:
				// Only the field changes here; the value is saved by the writes after the switch.
				shakeEnabled = cb_shake.isChecked();
				break;
			case R.id.cb_tip_voice:
				// The interval row is shown only while voice tips are enabled.
				if (cb_tip_voice.isChecked()) {
					tipVoiceEnabled = true;
					ll_voice_tips.setVisibility(View.VISIBLE);
				} else {
					tipVoiceEnabled = false;
					ll_voice_tips.setVisibility(View.GONE);
				}
				break;
			case R.id.rl_printer_setting:
				intent = new Intent(SettingActivity.this, PrintSettingActivity.class);
				startActivity(intent);
				break;
			case R.id.cb_tuisong:
				if (cb_tuisong.isChecked()) {
					pushEnabled = true;
					// Turns the app's foreground notification on or off in step with the push
					// toggle.
					BaseApplication.showForegroundNotification(true);
				} else {
					pushEnabled = false;
					BaseApplication.showForegroundNotification(false);
				}
				break;
			case R.id.bt_log_out:
				showLogoutDialog();
				break;
			case R.id.rl_check_versions:
				checkAppVersion();
				break;
			case R.id.btn_sure:
				SharedPreferences.Editor editor;
				// A blank field is saved as 0.
				if (TextUtils.isEmpty(et_tip_voice.getText().toString().trim())) {
					editor = prefs.edit().putInt("voice_time", 0);
				} else {
					int voicetime = Integer.parseInt(et_tip_voice.getText().toString().trim());
					// The valid range is 0 to 180 inclusive. For example, "30" is saved as 30,
					// while "200" shows the range toast and leaves the stored value as it was.
					if (voicetime >= 0 && voicetime <= 180) {
						editor = prefs.edit().putInt("voice_time", voicetime);
					} else {
						UIUtils.showToastSafe("声音间隔只能设置为0~180秒！");
						// Leaves the switch before editor.apply, so nothing is written for an
						// out-of-range value; the toggle writes below still run.
						break;
					}
				}
				editor.apply();
				UIUtils.showToastSafe("保存成功！");
				break;
			case R.id.tv_xieyi:
				intent = new Intent(this, AgreementActivity.class);
				intent.putExtra("type", "0");
				startActivity(intent);
				break;
			case R.id.tv_zhengce:
				intent = new Intent(this, AgreementActivity.class);
				intent.putExtra("type", "1");
				startActivity(intent);
				break;
		}
		// These run after every click, including clicks on navigation and logout entries.
		prefs.edit().putBoolean("isShake", shakeEnabled).apply();
		prefs.edit().putBoolean("isTipVoice", tipVoiceEnabled).apply();
		prefs.edit().putBoolean("is_tuisong", pushEnabled).apply();
	}

	/**
	 * 当前版本是否是旧版本
	 *
	 * @param localVersion  当前版本
	 * @param serverVersion 新版本
	 */

	private boolean isVersionOlder(String localVersion, String serverVersion) {
		// Delegates the comparison entirely to StringUtils.isVersionLower, with the local version
		// first.
		return StringUtils.isVersionLower(localVersion, serverVersion);
	}

	/**
	 * 获取当前版本名称
	 */
	private String getVersionName() {

		PackageManager packageManager = getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A null result here flows into the version comparison in versionCallback.
			return null;
		}
	}

	private void installApk(File file) {
		// 通过Intent安装APK文件
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri data;
		// 判断版本大于等于7.0
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// From Android 7.0 the APK is shared through the FileProvider authority with a read
			// grant. Older releases get a direct file URI.
			data = FileProvider.getUriForFile(this, getString(R.string.less_provider_file_authorities), file);
			// 给目标应用一个临时授权
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			data = Uri.fromFile(file);
		}
		intent.setDataAndType(data, "application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * Builds a confirm dialog from dialog_template. The left button only dismisses it. The right
	 * button removes the push alias, account and tag bindings, clears the stored credentials, and
	 * opens LoginActivity.
	 */
	private void showLogoutDialog() {
		View contentView = UIUtils.inflate(R.layout.dialog_template);
		final Dialog centerDialog = DialogUtils.centerDialog2(this, contentView);
		TextView title = (TextView) contentView.findViewById(R.id.tv_title);
		TextView message = (TextView) contentView.findViewById(R.id.tv_content);
		View left = contentView.findViewById(R.id.tv_left);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				centerDialog.dismiss();
			}
		});
		View right = contentView.findViewById(R.id.tv_right);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				//退出登录时显示等待提示，并解绑推送
				final MessageDialog messageDialog = new MessageDialog(SettingActivity.this, R.style.transparentDialog2,
						"正在退出登录，请稍等……");
				messageDialog.show();
				System.out.println("测试退出1");
				// Removes the push alias built from the MD5 of the stored username before the
				// account unbind starts.
				unbindPushAlias(prefs.getString("username", ""));
				System.out.println("测试退出2");
				// The remaining logout steps run in these asynchronous callbacks, not on the click
				// itself.
				PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
					@Override
					public void onSuccess(String response) {
						System.out.println("测试退出3");
						System.out.println("解绑:" + response);
						//处理解绑成功后的逻辑
						String tagType="";
						// The tag to remove depends on the "IsMain" flag: "admin" when true (the
						// default), "employee" otherwise.
						if (prefs.getBoolean("IsMain", true)) {
							tagType = "admin";
						} else {
							tagType = "employee";
						}
						// unbindTag returns at once. Its callbacks run later, after the code below
						// has already cleared credentials and started LoginActivity.
						PushServiceFactory.getCloudPushService().unbindTag(2, new String[]{tagType}, "", new CommonCallback() {
							@Override
							public void onSuccess(String response) {
								//处理解绑成功后的逻辑
								System.out.println("测试退出4");
								if (messageDialog != null && messageDialog.isShowing()) {
									messageDialog.dismiss();
								}
								System.out.println("解绑1:" + response);
								// Clearing the password and setting isLogin to false marks the
								// user as logged out for later launches.
								prefs.edit().putString("password", null).apply();
								prefs.edit().putString("visiblepass", null).apply();
								prefs.edit().putBoolean("isLogin", false).apply();
								// By the time this nested callback fires, the outer success path
								// has usually already called finish, so this check skips a second
								// navigation.
								if (isFinishing()) return;
								startActivity(new Intent(SettingActivity.this, LoginActivity.class));
								centerDialog.dismiss();
								finish();
							}
							@Override
							public void onFailed(String errorCode, String errorMessage) {
								System.out.println("测试退出5");
								if (messageDialog != null && messageDialog.isShowing()) {
									messageDialog.dismiss();
								}
								System.out.println("解绑3:" + errorCode);
								prefs.edit().putString("password", null).apply();
								prefs.edit().putString("visiblepass", null).apply();
								prefs.edit().putBoolean("isLogin", false).apply();
								if (isFinishing()) return;
								startActivity(new Intent(SettingActivity.this, LoginActivity.class));
								centerDialog.dismiss();
								finish();
							}
						});

						// This block runs immediately after unbindTag is queued, without waiting
						// for its result. Unlike the tag callbacks, it also clears "mineInfo".
						System.out.println("测试退出6");
						if (messageDialog != null && messageDialog.isShowing()) {
							messageDialog.dismiss();
						}
						System.out.println("解绑4:" + response);
						prefs.edit().putString("password", null).apply();
						prefs.edit().putString("visiblepass", null).apply();
						prefs.edit().putBoolean("isLogin", false).apply();
						prefs.edit().putString("mineInfo","").apply();
						if (isFinishing()) return;
						startActivity(new Intent(SettingActivity.this, LoginActivity.class));
						centerDialog.dismiss();
						finish();
					}
					@Override
					public void onFailed(String errorCode, String errorMessage) {
						System.out.println("测试退出7");
						System.out.println("解绑失败:" + errorCode + ":" + errorMessage);
						//处理解绑失败后的逻辑
						if (messageDialog != null && messageDialog.isShowing()) {
							messageDialog.dismiss();
						}
						System.out.println("解绑3:" + errorCode);
						prefs.edit().putString("password", null).apply();
						prefs.edit().putString("visiblepass", null).apply();
						prefs.edit().putBoolean("isLogin", false).apply();
						// The failure path logs out and navigates without the isFinishing check
						// used in the success path.
						startActivity(new Intent(SettingActivity.this, LoginActivity.class));
						centerDialog.dismiss();
						finish();
					}
				});
			}
		});

		title.setText("智铺子提醒您");
		message.setText("您确定要退出吗？");
		centerDialog.show();
	}

	private void unbindPushAlias(String account) {
		// The alias is removed only when the push SDK already has a client id.
		if (PushManager.getInstance().getClientid(getApplicationContext()) != null) {
			boolean result = PushManager.getInstance().unBindAlias(getApplicationContext(), MD5.MD5(account), true);
			Log.e("LoginActivity", "onReceiveClientId -> " + result + "MD5:" + MD5.MD5(account));
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 9:

				// 9 is the storage-permission request code used by both showUpdateDialog and
				// downloadApk. An empty result array does nothing.
				if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					//权限被拒绝
					UIUtils.showToastSafe("请允许使用写的权限！");
				} else if (grantResults.length > 0 && pendingInfo != null) {
					// pendingInfo is cleared after use, so a later grant with no pending update
					// does not start a second download.
					downloadApk(pendingInfo);
					pendingInfo = null;
				}
				break;
		}
	}

	/**
	 * 提示错误显示的对话框
	 */
	private void showUnknownSourceDialog() {
		// Shown through message 99 when the app may not install packages.
		final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提示");
		dialog.setMessage("安装应用需要打开未知来源权限，请去设置中开启权限");
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancelling closes the settings screen.
				finish();
			}
		});
		dialog.setPositiveButton("设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//启动权限设置界面
				Uri packageUri = Uri.parse("package:" + getPackageName());
				Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
				// Uses the same 10086 request code that onActivityResult checks in order to retry
				// the install.
				startActivityForResult(intent, 10086);

			}
		});
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 提示升级的对话框
	 */

	private void showUpdateDialog(final PublicFormatBean2.PublicInfo2 resultObject) {

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("发现新版本");

		// The message reads the newest version, a blank line, then the server's tips text.
		StringBuilder sb = new StringBuilder();
		sb.append("最新版本：");
		sb.append(resultObject.newest_version);
		sb.append("\n\n");
		sb.append(resultObject.tips);

		builder.setMessage(sb.toString());

		builder.setIcon(R.mipmap.logo_notify);
		builder.setCancelable(false);

		//立即升级
		builder.setPositiveButton("立即升级", new DialogInterface.OnClickListener() {

			@Override

			public void onClick(DialogInterface dialog, int which) {
				// 下载apk,apk链接放在json中回传
				if (ContextCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					// Saves the info before asking for permission, because the download has to
					// resume from onRequestPermissionsResult.
					pendingInfo = resultObject;
					ActivityCompat.requestPermissions(SettingActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
				} else {
					// 有了权限
					downloadApk(resultObject);
				}

			}

		});

		// The "later" button is added only when forceUpdate is false at the moment the dialog is
		// built.
		if (!forceUpdate) {
			// 稍后再说
			builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
				private String username;
				private String password;

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// forceUpdate is read again when the button is clicked, since it is a static
					// that another version response may have changed.
					if (forceUpdate) {
						exitApp();

					} else {
						username = prefs.getString("username", null);
						password = prefs.getString("password", null);
						if (username != null && password != null) {
							// Opens HomeActivity after 3000 ms, and only when both a username and
							// a password are stored.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									entryActivity(HomeActivity.class, true);
								}
							}, 3000);
						}
					}
				}
			});
		}

		builder.show();

	}

	/**
	 * Handles the response to the version request sent by checkAppVersion. The failure, success
	 * and retry callbacks do nothing.
	 */
	private HttpCallback versionCallback = new HttpCallback() {

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onJsonResponse(JSONObject arg0, int action) {
			// 1 is the action number that checkAppVersion passes with the request, so this branch
			// handles that request's response.
			if (action == 1) {
				PublicFormatBean2 resultObject = new Gson().fromJson(arg0.toString(), PublicFormatBean2.class);
				PublicFormatBean2.PublicInfo2 data = resultObject.data;
				String localVersion = getVersionName();
				// Compares against data.version, while the dialog decision below uses
				// data.newest_version.
				forceUpdate = isVersionOlder(localVersion, data.version);
				// An empty or missing gray_upgrade value is stored as "0".
				if (!TextUtils.isEmpty(data.gray_upgrade)) {
					prefs.edit().putString("gray_upgrade", data.gray_upgrade).apply();
				} else {
					prefs.edit().putString("gray_upgrade", "0").apply();
				}
				// The label turns red with an update notice when the local version is below
				// newest_version; otherwise it shows the up-to-date text in blue.
				if (isVersionOlder(localVersion, data.newest_version)) {
					showUpdateDialog(data);
					tv_check_versions.setText("有新的版本需要更新");
					tv_check_versions.setTextColor(getResources().getColor(R.color.red));
				} else {
					tv_check_versions.setText("已是最新版本");
					tv_check_versions.setTextColor(getResources().getColor(R.color.text_blue2));
				}
			}
		}

		@Override
		public void onJsonSuccess(JSONObject arg0, int action) {
		}

		@Override
		public void onObjectFailure(Object arg0, int requestCode, Exception arg2) {
		}

		@Override
		public void onFailure(Call call, int requestCode, Exception arg2) {
		}

		@Override
		public void onRetry(int action) {

		}
	};
	@BindView(R.id.ll_type_5)
	LinearLayout mLlType5;
	@BindView(R.id.ll_type_0)
	LinearLayout mLlType0;

	/**
	 * 检查版本更新
	 */
	private void checkAppVersion() {
		HashMap<String, String> params = new HashMap<>();
		params.put("username", prefs.getString("username", ""));
		// The request carries only the stored username. Its result arrives in versionCallback with
		// action 1.
		OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getandroidversionUrl, versionCallback,
				1, this);
	}

	/**
	 * apk 下载
	 */

	private void downloadApk(final PublicFormatBean2.PublicInfo2 resultObject) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setTitle("下载中");
		progressDialog.setMessage("正在下载更新文件...");
		// The local file name comes from the download URL and is placed in the app's update
		// directory.
		String fileName = FileUtils.getFileName(resultObject.url);
		final String filePath = FileUtils.getUpdateFilePath(this, fileName);
		MyLogUtils.printf(1, "dow", resultObject.url);
		Request request = new Request.Builder().url(resultObject.url).build();
		progressDialog.show();
		// enqueue runs the callbacks on an OkHttp background thread, not the UI thread.
		OkhttpUtils.getInstance().getnormalClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				progressDialog.dismiss();
				UIUtils.showToastSafe("下载失败！请重试");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				InputStream is = null;

				// OkHttp reports -1 when the server sends no length, and this value is cast to int
				// for the progress maximum.
				final long total = response.body().contentLength();
				long sum = 0;
				byte[] buf = new byte[2048];
				int len = 0;
				FileOutputStream fos = null;
				try {
					is = response.body().byteStream();
					apkFile = new File(filePath);
					fos = new FileOutputStream(apkFile);
					// Reads in chunks of up to 2048 bytes and posts a progress update to the main
					// thread after each chunk.
					while ((len = is.read(buf)) != -1) {
						sum += len;
						fos.write(buf, 0, len);

						final long finalSum = sum;
						// finalSum is a fresh final copy on each pass, so every posted runnable
						// reports the byte count from its own chunk.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								progressDialog.setMax((int) total);
								progressDialog.setProgress((int) (finalSum * 1.0));
							}
						});

					}
					fos.flush();

				} finally {
					try {
						if (is != null) is.close();
					} catch (IOException e) {
					}
					try {
						if (fos != null) fos.close();
					} catch (IOException e) {
					}
				}
				// Permission is checked again after writing. If it is missing, the permission
				// request is made, but pendingInfo is not set here, so onRequestPermissionsResult
				// will not start a new download.
				if (ContextCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					//申请WRITE_EXTERNAL_STORAGE权限
					ActivityCompat.requestPermissions(SettingActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							9);
				} else {
					//有了权限，直接安装
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						boolean canInstall = getPackageManager().canRequestPackageInstalls();
						if (!canInstall) {
							// The install-permission dialog must be shown on the UI thread, so the
							// request goes through the main-looper handler as message 99.
							handler.sendEmptyMessage(99);
						} else {
							// The installer is launched first and the app then exits through
							// exitApp.
							installApk(apkFile);
							//推出APP
							exitApp();
						}
					} else {
						installApk(apkFile);
						//推出APP
						exitApp();
					}
				}
				// Reached after the install attempt or the permission request, unless an earlier
				// step threw.
				progressDialog.dismiss();
			}
		});
	}
}
