/*
 * Shows six reminder-frequency settings plus the app's system notification status, and lets the
 * user change each setting from a bottom dialog. initData reads the six stored labels from the
 * preferences returned by BaseApplication.getPrefs(). initView binds the layout and copies those
 * labels into the row TextViews. onClick sends a tapped row either to its own show…Dialog method
 * or to the system notification settings. Each dialog is built once, cached in its field and
 * reused, and picking one of its four rows updates the row label, writes the same string back
 * under that setting's key and closes the dialog.
 */
package com.velnora.zhipuzi.seller.function.set;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

/**
 * The six settings follow one pattern: a preference key, a label TextView, an option int, a cached
 * Dialog and a show method. The keys are "wmNewOrder", "wmYuyue", "wmCancel", "kcOrder", "zcOrder"
 * and "qrOrder". Each key appears both in initData and in the four click handlers of its dialog,
 * so a rename must touch both places or saved choices stop being read back.
 */
public class NoticeActivity extends BaseActivity {

    /**
     * ButterKnife.bind in initView fills these fields. Each ll_ view is a tappable row routed
     * through onClick, and the tv_ view next to it shows that row's current value; tvNewNotice is
     * the one label driven by the system notification state instead of the preferences.
     */
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.tv_new_notice)
    TextView tvNewNotice;
    @BindView(R.id.ll_new_notice)
    LinearLayout llNewNotice;
    @BindView(R.id.tv_wmn)
    TextView tvWmn;
    @BindView(R.id.ll_wmn)
    LinearLayout llWmn;
    @BindView(R.id.tv_wmyy)
    TextView tvWmyy;
    @BindView(R.id.ll_wmyy)
    LinearLayout llWmyy;
    @BindView(R.id.tv_wm_cancel)
    TextView tvWmCancel;
    @BindView(R.id.ll_wm_cancel)
    LinearLayout llWmCancel;
    @BindView(R.id.tv_kc)
    TextView tvKc;
    @BindView(R.id.ll_kc)
    LinearLayout llKc;
    @BindView(R.id.tv_zc)
    TextView tvZc;
    @BindView(R.id.ll_zc)
    LinearLayout llZc;
    @BindView(R.id.tv_qrcode)
    TextView tvQrcode;
    @BindView(R.id.ll_qrcode)
    LinearLayout llQrcode;

    /**
     * Holds the row last picked in each dialog, numbered 1 to 4 in on-screen order. It stays 0
     * until the user picks a row during this activity's life, because it is not restored from the
     * preferences, which keep only the label string.
     */
    private int wmNewOrderOption = 0;
    private int wmYuyueOption = 0;
    private int wmCancelOption = 0;
    private int kcOption = 0;
    private int zcOption = 0;
    private int qrOption = 0;
    /**
     * Each field is null until its show method first runs. It then holds the built Dialog, so
     * later taps reuse the same view, listeners and check-image state instead of inflating the
     * layout again.
     */
    private Dialog wmNewOrderDialog;
    private Dialog wmYuyueDialog;
    private Dialog wmCancelDialog;
    private Dialog kcDialog;
    private Dialog zcDialog;
    private Dialog qrDialog;
    /**
     * Set in initData and used only to seed the TextViews in initView. They are not updated when
     * the user picks a new value, because the dialog handlers write straight to the TextView and
     * the preferences.
     */
    private String wmCancelRemind;
    private String wmYuyueRemind;
    private String wmNewOrderRemind;
    private String qrOrderRemind;
    private String kcOrderRemind;
    private String zcOrderRemind;

    @Override
    public void initData() {
        // Every key falls back to "提示1次", the same text as the first dialog row, so a fresh
        // install shows the first option as the current value. The stored value is the display
        // string itself, so whatever string was last saved under a key is shown unchanged.
        wmCancelRemind = BaseApplication.getPrefs().getString("wmCancel", "提示1次");
        wmYuyueRemind = BaseApplication.getPrefs().getString("wmYuyue", "提示1次");
        wmNewOrderRemind = BaseApplication.getPrefs().getString("wmNewOrder", "提示1次");
        qrOrderRemind = BaseApplication.getPrefs().getString("qrOrder", "提示1次");
        kcOrderRemind = BaseApplication.getPrefs().getString("kcOrder", "提示1次");
        zcOrderRemind = BaseApplication.getPrefs().getString("zcOrder", "提示1次");
    }

    @Override
    public void initView() {
        // setContentView must come before ButterKnife.bind, because bind looks up the @BindView
        // ids in the view hierarchy that was just set. In the reverse order the fields would have
        // no views to bind to.
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        toolbar.setTitleText("通知与提示");
        // The back callback closes the activity. The menu callback is required by the listener
        // interface and does nothing here.
        toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // Uses the strings loaded by initData, so initView expects initData to have run first. The
        // notification status label is not set here; onResume sets it through
        // updateNotificationStatus.
        tvKc.setText(kcOrderRemind);
        tvZc.setText(zcOrderRemind);
        tvQrcode.setText(qrOrderRemind);
        tvWmCancel.setText(wmCancelRemind);
        tvWmn.setText(wmNewOrderRemind);
        tvWmyy.setText(wmYuyueRemind);
    }

    /**
     * Asks NotificationManagerCompat whether the user allows this app to post notifications at
     * all. It shows "已开启" when they do and "已关闭" otherwise, reading the live system setting on
     * every call with nothing cached.
     */
    private void updateNotificationStatus() {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        boolean isEnabled = notificationManagerCompat.areNotificationsEnabled();
        if (isEnabled) {
            tvNewNotice.setText("已开启");
        } else {
            tvNewNotice.setText("已关闭");
        }
    }

    /**
     * One handler covers the seven rows listed in the annotation. Each of the six setting rows
     * opens its own cached dialog, and ll_new_notice leaves the app for the system notification
     * settings. A view id that matches no case falls through the switch without effect.
     */
    @OnClick({R.id.ll_wmn, R.id.ll_wmyy, R.id.ll_wm_cancel, R.id.ll_kc, R.id.ll_zc, R.id.ll_qrcode, R.id.ll_new_notice})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_wmn:
                showWmNewOrderDialog();
                break;
            case R.id.ll_wmyy:
                showWmYuyueDialog();
                break;
            case R.id.ll_wm_cancel:
                showWmCancelDialog();
                break;
            case R.id.ll_kc:
                showKcDialog();
                break;
            case R.id.ll_zc:
                showZcDialog();
                break;
            case R.id.ll_qrcode:
                showQrDialog();
                break;
            case R.id.ll_new_notice:
                // The first intent targets the per-app notification settings screen. It adds the
                // package name under the platform extra name and also under the older
                // "app_package"/"app_uid" names, so that settings screens on different Android
                // versions can find the app.
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                    intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
                    intent.putExtra("app_package", getPackageName());
                    intent.putExtra("app_uid", getApplicationInfo().uid);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
                break;
        }

    }

    /**
     * Opens the "qrOrder" frequency picker. A dialog that already exists is dismissed and then
     * shown again, so the cached instance is reused. The view is inflated and wired only while
     * qrDialog is null, and the other five show methods repeat this sequence with their own fields
     * and keys.
     */
    private void showQrDialog() {
        if (qrDialog != null) {
            qrDialog.dismiss();
        }
        if (qrDialog == null) {
            // The header and the four row labels are set in code, so the one dialog_select_box
            // layout serves every setting. Rows 3 and 4 are made visible explicitly so that all
            // four choices appear whatever visibility the layout gives them.
            View view = View.inflate(NoticeActivity.this, R.layout.dialog_select_box, null);
            ImageView img_select_1 = (ImageView) view.findViewById(R.id.img_select_1);
            ImageView img_select_2 = (ImageView) view.findViewById(R.id.img_select_2);
            ImageView img_3 = (ImageView) view.findViewById(R.id.img_3);
            ImageView img_4 = (ImageView) view.findViewById(R.id.img_4);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_header = (TextView) view.findViewById(R.id.tv_header);
            TextView tv_three = (TextView) view.findViewById(R.id.tv_three);
            TextView tv_four = (TextView) view.findViewById(R.id.tv_four);
            tv_header.setText("提示频率");
            tv_one.setText("提示1次");
            tv_two.setText("提示2次");
            tv_three.setText("提示3次");
            tv_four.setText("关闭");
            view.findViewById(R.id.ll_select_3).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_select_4).setVisibility(View.VISIBLE);
            // Each row handler takes the same four steps: record the row number, show only that
            // row's check image, copy the label to the main screen and to the preferences, then
            // close the dialog. For example, tapping the second row sets qrOption to 2, shows
            // img_select_2, hides the other three images and stores "提示2次" under "qrOrder".
            view.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    qrOption = 1;
                    img_select_1.setVisibility(View.VISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.INVISIBLE);
                    img_4.setVisibility(View.INVISIBLE);
                    tvQrcode.setText("提示1次");
                    // apply() updates the in-memory preferences at once and writes the file in the
                    // background. The label on screen therefore changes immediately, and a later
                    // initData in the same process reads the new value.
                    BaseApplication.getPrefs().edit().putString("qrOrder", "提示1次").apply();
                    // The listener reads qrDialog, and that field is assigned only after all
                    // listeners are set. This works because a row can be tapped only after show,
                    // and by then the field holds the dialog.
                    qrDialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    qrOption = 2;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.VISIBLE);
                    img_3.setVisibility(View.INVISIBLE);
                    img_4.setVisibility(View.INVISIBLE);
                    tvQrcode.setText("提示2次");
                    BaseApplication.getPrefs().edit().putString("qrOrder", "提示2次").apply();
                    qrDialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_select_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    qrOption = 3;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.VISIBLE);
                    img_4.setVisibility(View.INVISIBLE);
                    tvQrcode.setText("提示3次");
                    BaseApplication.getPrefs().edit().putString("qrOrder", "提示3次").apply();
                    qrDialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_select_4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    qrOption = 4;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.INVISIBLE);
                    img_4.setVisibility(View.VISIBLE);
                    // The fourth row stores "关闭" instead of a count. It is saved and shown exactly
                    // like the other three labels.
                    tvQrcode.setText("关闭");
                    BaseApplication.getPrefs().edit().putString("qrOrder", "关闭").apply();
                    qrDialog.dismiss();
                }
            });
            // DialogUtils.BottonDialog wraps the prepared view in a Dialog. The result is cached,
            // so the next call skips the whole inflation block.
            qrDialog = DialogUtils.BottonDialog(NoticeActivity.this, view);
        }
        // Runs on every call, both for a newly built dialog and for a reused one.
        qrDialog.show();
    }

    /**
     * Opens the "zcOrder" picker, which updates tvZc and zcOption. It has the same structure as
     * showQrDialog, so a change to the shared row behaviour has to be made in all six show
     * methods.
     */
    private void showZcDialog() {
        if (zcDialog != null) {
            zcDialog.dismiss();
        }
        if (zcDialog == null) {
            View view = View.inflate(NoticeActivity.this, R.layout.dialog_select_box, null);
            ImageView img_select_1 = (ImageView) view.findViewById(R.id.img_select_1);
            ImageView img_select_2 = (ImageView) view.findViewById(R.id.img_select_2);
            ImageView img_3 = (ImageView) view.findViewById(R.id.img_3);
            ImageView img_4 = (ImageView) view.findViewById(R.id.img_4);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_header = (TextView) view.findViewById(R.id.tv_header);
            TextView tv_three = (TextView) view.findViewById(R.id.tv_three);
            TextView tv_four = (TextView) view.findViewById(R.id.tv_four);
            tv_header.setText("提示频率");
            tv_one.setText("提示1次");
            tv_two.setText("提示2次");
            tv_three.setText("提示3次");
            tv_four.setText("关闭");
            view.findViewById(R.id.ll_select_3).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_select_4).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The view is kept together with the cached dialog, so the check image set
                    // here is still visible when the dialog opens again. Only these handlers
                    // change the images, so the first opening shows the visibility that the layout
                    // declares.
                    zcOption = 1;
                    img_select_1.setVisibility(View.VISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.INVISIBLE);
                    img_4.setVisibility(View.INVISIBLE);
                    tvZc.setText("提示1次");
                    // "zcOrder" must be the same key that initData reads, or the choice will not
                    // come back on the next visit.
                    BaseApplication.getPrefs().edit().putString("zcOrder", "提示1次").apply();
                    zcDialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    zcOption = 2;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.VISIBLE);
                    img_3.setVisibility(View.INVISIBLE);
                    img_4.setVisibility(View.INVISIBLE);
                    tvZc.setText("提示2次");
                    BaseApplication.getPrefs().edit().putString("zcOrder", "提示2次").apply();
                    zcDialog.dismiss();


                }
            });
            view.findViewById(R.id.ll_select_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    zcOption = 3;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.VISIBLE);
                    img_4.setVisibility(View.INVISIBLE);
                    tvZc.setText("提示3次");
                    BaseApplication.getPrefs().edit().putString("zcOrder", "提示3次").apply();
                    zcDialog.dismiss();

                }
            });
            view.findViewById(R.id.ll_select_4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    zcOption = 4;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.INVISIBLE);
                    img_4.setVisibility(View.VISIBLE);
                    tvZc.setText("关闭");
                    BaseApplication.getPrefs().edit().putString("zcOrder", "关闭").apply();
                    zcDialog.dismiss();


                }
            });
            // From here on zcDialog is non-null, so later calls only dismiss and show it again.
            zcDialog = DialogUtils.BottonDialog(NoticeActivity.this, view);
        }
        zcDialog.show();
    }

    /**
     * Opens the "kcOrder" picker. Tapping a row writes that row's label to tvKc and to the
     * preferences, and sets kcOption to the row number, 1 to 4.
     */
    private void showKcDialog() {
        if (kcDialog != null) {
            kcDialog.dismiss();
        }
        if (kcDialog == null) {
            View view = View.inflate(NoticeActivity.this, R.layout.dialog_select_box, null);
            ImageView img_select_1 = (ImageView) view.findViewById(R.id.img_select_1);
            ImageView img_select_2 = (ImageView) view.findViewById(R.id.img_select_2);
            ImageView img_3 = (ImageView) view.findViewById(R.id.img_3);
            ImageView img_4 = (ImageView) view.findViewById(R.id.img_4);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_header = (TextView) view.findViewById(R.id.tv_header);
            TextView tv_three = (TextView) view.findViewById(R.id.tv_three);
            TextView tv_four = (TextView) view.findViewById(R.id.tv_four);
            tv_header.setText("提示频率");
            tv_one.setText("提示1次");
            tv_two.setText("提示2次");
            tv_three.setText("提示3次");
            tv_four.setText("关闭");
            view.findViewById(R.id.ll_select_3).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_select_4).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    kcOption = 1;
                    img_select_1.setVisibility(View.VISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.INVISIBLE);
                    img_4.setVisibility(View.INVISIBLE);
                    tvKc.setText("提示1次");
                    // The first row stores "提示1次", which is also the default in initData. Choosing
                    // it therefore looks the same as never having chosen a value for this key.
                    BaseApplication.getPrefs().edit().putString("kcOrder", "提示1次").apply();
                    kcDialog.dismiss();

                }
            });
            view.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    kcOption = 2;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.VISIBLE);
                    img_3.setVisibility(View.INVISIBLE);
                    img_4.setVisibility(View.INVISIBLE);
                    tvKc.setText("提示2次");
                    BaseApplication.getPrefs().edit().putString("kcOrder", "提示2次").apply();
                    kcDialog.dismiss();

                }
            });
            view.findViewById(R.id.ll_select_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    kcOption = 3;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.VISIBLE);
                    img_4.setVisibility(View.INVISIBLE);
                    tvKc.setText("提示3次");
                    BaseApplication.getPrefs().edit().putString("kcOrder", "提示3次").apply();
                    kcDialog.dismiss();

                }
            });
            view.findViewById(R.id.ll_select_4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    kcOption = 4;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.INVISIBLE);
                    img_4.setVisibility(View.VISIBLE);
                    tvKc.setText("关闭");
                    // Picking the fourth row stores "关闭" under "kcOrder", and initData returns
                    // that string on the next visit in place of the default.
                    BaseApplication.getPrefs().edit().putString("kcOrder", "关闭").apply();
                    kcDialog.dismiss();

                }
            });
            // The dialog is cached for the life of this activity instance; a new instance starts
            // with a null field and builds its own dialog.
            kcDialog = DialogUtils.BottonDialog(NoticeActivity.this, view);
        }
        kcDialog.show();
    }

    /**
     * Opens the "wmCancel" picker, which updates tvWmCancel and wmCancelOption through the same
     * four-row pattern.
     */
    private void showWmCancelDialog() {
        if (wmCancelDialog != null) {
            wmCancelDialog.dismiss();
        }
        // This null check comes after the dismiss above, so an existing dialog is never rebuilt.
        // Only the first call on each activity instance inflates the layout.
        if (wmCancelDialog == null) {
            View view = View.inflate(NoticeActivity.this, R.layout.dialog_select_box, null);
            ImageView img_select_1 = (ImageView) view.findViewById(R.id.img_select_1);
            ImageView img_select_2 = (ImageView) view.findViewById(R.id.img_select_2);
            ImageView img_3 = (ImageView) view.findViewById(R.id.img_3);
            ImageView img_4 = (ImageView) view.findViewById(R.id.img_4);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_header = (TextView) view.findViewById(R.id.tv_header);
            TextView tv_three = (TextView) view.findViewById(R.id.tv_three);
            TextView tv_four = (TextView) view.findViewById(R.id.tv_four);
            tv_header.setText("提示频率");
            tv_one.setText("提示1次");
            tv_two.setText("提示2次");
            tv_three.setText("提示3次");
            tv_four.setText("关闭");
            view.findViewById(R.id.ll_select_3).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_select_4).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wmCancelOption = 1;
                    img_select_1.setVisibility(View.VISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.INVISIBLE);
                    img_4.setVisibility(View.INVISIBLE);
                    tvWmCancel.setText("提示1次");
                    // "wmCancel" has to match the key in initData, where its default is also
                    // "提示1次".
                    BaseApplication.getPrefs().edit().putString("wmCancel", "提示1次").apply();
                    wmCancelDialog.dismiss();

                }
            });
            view.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wmCancelOption = 2;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.VISIBLE);
                    img_3.setVisibility(View.INVISIBLE);
                    img_4.setVisibility(View.INVISIBLE);
                    tvWmCancel.setText("提示2次");
                    BaseApplication.getPrefs().edit().putString("wmCancel", "提示2次").apply();
                    wmCancelDialog.dismiss();

                }
            });
            view.findViewById(R.id.ll_select_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wmCancelOption = 3;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.VISIBLE);
                    img_4.setVisibility(View.INVISIBLE);
                    tvWmCancel.setText("提示3次");
                    BaseApplication.getPrefs().edit().putString("wmCancel", "提示3次").apply();
                    wmCancelDialog.dismiss();

                }
            });
            view.findViewById(R.id.ll_select_4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wmCancelOption = 4;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.INVISIBLE);
                    img_4.setVisibility(View.VISIBLE);
                    tvWmCancel.setText("关闭");
                    BaseApplication.getPrefs().edit().putString("wmCancel", "关闭").apply();
                    // Dismissing only hides the dialog. The field keeps the instance so the next
                    // tap on ll_wm_cancel reuses it.
                    wmCancelDialog.dismiss();

                }
            });
            // Built once per activity instance; the show call below runs whether or not this line
            // ran.
            wmCancelDialog = DialogUtils.BottonDialog(NoticeActivity.this, view);
        }
        wmCancelDialog.show();
    }

    /**
     * Opens the "wmYuyue" picker, which updates tvWmyy and wmYuyueOption. It is reached by tapping
     * ll_wmyy.
     */
    private void showWmYuyueDialog() {
        if (wmYuyueDialog != null) {
            wmYuyueDialog.dismiss();
        }
        if (wmYuyueDialog == null) {
            View view = View.inflate(NoticeActivity.this, R.layout.dialog_select_box, null);
            ImageView img_select_1 = (ImageView) view.findViewById(R.id.img_select_1);
            ImageView img_select_2 = (ImageView) view.findViewById(R.id.img_select_2);
            ImageView img_3 = (ImageView) view.findViewById(R.id.img_3);
            ImageView img_4 = (ImageView) view.findViewById(R.id.img_4);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_header = (TextView) view.findViewById(R.id.tv_header);
            TextView tv_three = (TextView) view.findViewById(R.id.tv_three);
            TextView tv_four = (TextView) view.findViewById(R.id.tv_four);
            tv_header.setText("提示频率");
            tv_one.setText("提示1次");
            tv_two.setText("提示2次");
            tv_three.setText("提示3次");
            tv_four.setText("关闭");
            view.findViewById(R.id.ll_select_3).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_select_4).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wmYuyueOption = 1;
                    img_select_1.setVisibility(View.VISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.INVISIBLE);
                    img_4.setVisibility(View.INVISIBLE);
                    tvWmyy.setText("提示1次");
                    // Saves the label under "wmYuyue". The row text, the main-screen label and the
                    // stored value are the same string, so changing a label's wording also changes
                    // what gets persisted.
                    BaseApplication.getPrefs().edit().putString("wmYuyue", "提示1次").apply();
                    wmYuyueDialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wmYuyueOption = 2;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.VISIBLE);
                    img_3.setVisibility(View.INVISIBLE);
                    img_4.setVisibility(View.INVISIBLE);
                    tvWmyy.setText("提示2次");
                    BaseApplication.getPrefs().edit().putString("wmYuyue", "提示2次").apply();
                    wmYuyueDialog.dismiss();

                }
            });
            view.findViewById(R.id.ll_select_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wmYuyueOption = 3;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.VISIBLE);
                    img_4.setVisibility(View.INVISIBLE);
                    tvWmyy.setText("提示3次");
                    BaseApplication.getPrefs().edit().putString("wmYuyue", "提示3次").apply();
                    wmYuyueDialog.dismiss();


                }
            });
            view.findViewById(R.id.ll_select_4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wmYuyueOption = 4;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.INVISIBLE);
                    img_4.setVisibility(View.VISIBLE);
                    tvWmyy.setText("关闭");
                    // Stored values written earlier are shown as they are on the next visit, even
                    // if the dialog wording has changed since then.
                    BaseApplication.getPrefs().edit().putString("wmYuyue", "关闭").apply();
                    wmYuyueDialog.dismiss();

                }
            });
            // Caches the dialog, so the next tap on ll_wmyy only dismisses and re-shows it.
            wmYuyueDialog = DialogUtils.BottonDialog(NoticeActivity.this, view);
        }
        wmYuyueDialog.show();
    }

    /**
     * Opens the "wmNewOrder" picker, reached from ll_wmn, which updates tvWmn and
     * wmNewOrderOption.
     */
    private void showWmNewOrderDialog() {
        if (wmNewOrderDialog != null) {
            wmNewOrderDialog.dismiss();
        }
        if (wmNewOrderDialog == null) {
            View view = View.inflate(NoticeActivity.this, R.layout.dialog_select_box, null);
            ImageView img_select_1 = (ImageView) view.findViewById(R.id.img_select_1);
            ImageView img_select_2 = (ImageView) view.findViewById(R.id.img_select_2);
            ImageView img_3 = (ImageView) view.findViewById(R.id.img_3);
            ImageView img_4 = (ImageView) view.findViewById(R.id.img_4);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_header = (TextView) view.findViewById(R.id.tv_header);
            TextView tv_three = (TextView) view.findViewById(R.id.tv_three);
            TextView tv_four = (TextView) view.findViewById(R.id.tv_four);
            tv_header.setText("提示频率");
            tv_one.setText("提示1次");
            tv_two.setText("提示2次");
            tv_three.setText("提示3次");
            tv_four.setText("关闭");
            view.findViewById(R.id.ll_select_3).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_select_4).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wmNewOrderOption = 1;
                    img_select_1.setVisibility(View.VISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.INVISIBLE);
                    img_4.setVisibility(View.INVISIBLE);
                    tvWmn.setText("提示1次");
                    // "wmNewOrder" has to be the same key that initData reads for
                    // wmNewOrderRemind.
                    BaseApplication.getPrefs().edit().putString("wmNewOrder", "提示1次").apply();
                    wmNewOrderDialog.dismiss();


                }
            });
            view.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wmNewOrderOption = 2;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.VISIBLE);
                    img_3.setVisibility(View.INVISIBLE);
                    img_4.setVisibility(View.INVISIBLE);
                    tvWmn.setText("提示2次");
                    BaseApplication.getPrefs().edit().putString("wmNewOrder", "提示2次").apply();
                    wmNewOrderDialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_select_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wmNewOrderOption = 3;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.VISIBLE);
                    img_4.setVisibility(View.INVISIBLE);
                    tvWmn.setText("提示3次");
                    BaseApplication.getPrefs().edit().putString("wmNewOrder", "提示3次").apply();
                    wmNewOrderDialog.dismiss();


                }
            });
            view.findViewById(R.id.ll_select_4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wmNewOrderOption = 4;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.INVISIBLE);
                    img_4.setVisibility(View.VISIBLE);
                    tvWmn.setText("关闭");
                    // As in the other dialogs, the fourth row saves "关闭" and marks only img_4.
                    BaseApplication.getPrefs().edit().putString("wmNewOrder", "关闭").apply();
                    wmNewOrderDialog.dismiss();


                }
            });
            // Cached like the other five dialogs, so the inflation block above runs once per
            // activity instance.
            wmNewOrderDialog = DialogUtils.BottonDialog(NoticeActivity.this, view);
        }
        wmNewOrderDialog.show();

    }

    //刷新新通知状态
    @Override
    protected void onResume() {
        // Runs on first start and on each return to the activity, for example after the user
        // changes notifications in the settings screen opened from onClick. The status text
        // therefore follows the current system value.
        super.onResume();
        updateNotificationStatus();
    }
}
