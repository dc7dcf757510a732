/*
 * Collects a start and end time for member top-up amount statistics and opens
 * VipChargeMoneyResultActivity with them. initData sets defaults from today at 00:00 up to the
 * current minute, and notes whether the launcher was VipFinancialActivity. initView shows those
 * defaults and a note on which order sources are counted, and blanks the note for that launcher.
 * onClick either opens the time picker for one field or checks the pair and starts the result
 * screen.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VipChargeMoneyActivity extends StatcisAbsCommonActivity {


	@BindView(R.id.tv_bottom_tips)
	TextView mTvBottomTips;
	@BindView(R.id.bt_statistics)
	Button mBtStatistics;
	@BindView(R.id.toolbar)
	CustomToolbar mToolbar;
	@BindView(R.id.ll_order_start_time)
	LinearLayout mLlOrderStartTime;
	@BindView(R.id.ll_order_end_time)
	LinearLayout mLlOrderEndTime;
	@BindView(R.id.tv_order_start_time)
	TextView mTvOrderStartTime;
	@BindView(R.id.tv_order_end_time)
	TextView mTvOrderEndTime;
	@BindView(R.id.ll_select_shop)
	LinearLayout mLlSelectShop;
	private String currentTime;
	private String dayStartTime;
	private Boolean enabled = true;
	private boolean fromFinancial = false;

	@Override
	public void initData() {
		// Both defaults use minute precision ("yyyy-MM-dd HH:mm"); the start is today's date
		// followed by " 00:00".
		currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
		dayStartTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";
		Intent intent = getIntent();
		if (intent != null) {
			// The caller names itself in the "className" extra; a missing extra does not match, so
			// fromFinancial stays false.
			String className = intent.getStringExtra("className");
			fromFinancial = VipFinancialActivity.class.getSimpleName().equals(className);
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_public_time_shop);
		ButterKnife.bind(this);
		mToolbar.setTitleText("会员充值金额统计");
		mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onMenuClick() {

			}
		});
		mLlSelectShop.setVisibility(View.GONE);
		mTvOrderStartTime.setText(dayStartTime);
		mTvOrderEndTime.setText(currentTime);
		// Version type "1" gets the note naming four sources, and any other value gets the note
		// naming three.
		if ("1".equals(getVersionType())) {
			mTvBottomTips.setText("注：此处只统计外卖、快餐扫码下单、收银机、二维码收款四部分。");
		} else {
			mTvBottomTips.setText("注：此处只统计外卖、收银机、二维码收款三部分。");
		}
		// This runs last, so the financial entry point always ends with an empty note.
		if (fromFinancial) {
			mTvBottomTips.setText("");
		}
	}

	@Override
	@OnClick({R.id.bt_statistics, R.id.ll_order_start_time, R.id.ll_order_end_time})
	public void onClick(View view) {
		int id = view.getId();
		String tips = "";
		// The checks run in order, and the first one that fails picks the toast: empty start,
		// empty end, isNotEarlierDateTime(end, start) false, then a span over 31 days. Only the
		// in-range case returns without a toast.
		if (id == R.id.bt_statistics) {

			if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
				tips = "请选择开始时间";
			} else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
				tips = "请选择结束时间";
			} else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
				tips = "结束时间需要大于开始时间！";
			} else if (isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
				Intent it = new Intent(this, VipChargeMoneyResultActivity.class);
				// Seconds are added to make full timestamps: the start gets ":00" and the end
				// ":59". So "08:30" to "17:45" becomes "08:30:00" to "17:45:59", and the whole
				// last minute is included.
				it.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
				it.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
				startActivity(it);
				return;
			} else {
				tips = "统计周期不能超过31天！";
			}
			UIUtils.showToastSafe(tips);
		} else if (id == R.id.ll_order_start_time || id == R.id.ll_order_end_time) {
			// Both time rows share this branch; the picker gets the label that belongs to the
			// clicked row.
			TextView tView = mTvOrderStartTime;
			if (id == R.id.ll_order_end_time) {
				tView = mTvOrderEndTime;
			}
			showTimePicker(tView, true);
		}

	}

}
