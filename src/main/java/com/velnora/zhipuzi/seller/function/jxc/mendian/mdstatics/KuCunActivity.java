/*
 * Shows a five-entry stock statistics menu on the same item layout the purchase menu uses. It
 * opens the chosen screen with the store name and id from its own launching intent. initView
 * labels all five rows and makes rows four and five visible. onClick maps each row id to a target
 * activity and forwards both extras.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

//库存统计：商品SKU库存、调拨、报损统计，原料库存、调拨统计
public class KuCunActivity extends BaseActivity {

	@BindView(R.id.toolbar) CustomToolbar mToolbar;
	@BindView(R.id.tv_one) TextView mTvOne;
	@BindView(R.id.ll_one) LinearLayout mLlOne;
	@BindView(R.id.tv_two) TextView mTvTwo;
	@BindView(R.id.ll_two) LinearLayout mLlTwo;
	@BindView(R.id.tv_three) TextView mTvThree;
	@BindView(R.id.ll_three) LinearLayout mLlThree;
	@BindView(R.id.tv_four) TextView mTvFour;
	@BindView(R.id.ll_four) LinearLayout mLlFour;
	@BindView(R.id.tv_five) TextView mTvFive;
	@BindView(R.id.ll_five) LinearLayout mLlFive;


	/**
	 * Read in initData and sent under the keys "mendianID" and "mendianName" to whichever screen
	 * is opened.
	 */
	private String mendianName;
	private String mendianId;


	@Override
	public void initData() {
		mendianName = getIntent().getStringExtra("mendianName");
		mendianId = getIntent().getStringExtra("mendianID");
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_public_item);
		ButterKnife.bind(this);

		mToolbar.setTitleText("库存统计");
		mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onMenuClick() {

			}
		});


		// The purchase menu hides row four in this same layout, so rows four and five are shown
		// explicitly rather than left to the layout's default.
		mLlFour.setVisibility(View.VISIBLE);
		mLlFive.setVisibility(View.VISIBLE);
		mTvOne.setText("商品SKU库存统计");
		mTvTwo.setText("商品SKU调拨统计");
		mTvThree.setText("商品SKU报损统计");
		mTvFour.setText("原料库存统计");
		mTvFive.setText("原料调拨统计");
	}





	/**
	 * Each of the five rows maps to a different screen. The default return stops an unexpected id
	 * before putExtra would be called on a null intent.
	 */
	@OnClick({R.id.ll_five, R.id.ll_four, R.id.ll_one, R.id.ll_three, R.id.ll_two})
	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
			case R.id.ll_one:
				intent = new Intent(this, GoodsKuCunResultActivity.class);
				break;
			case R.id.ll_two:
				intent = new Intent(this, GoodsDiaoBoStaActivity.class);
				break;
			case R.id.ll_three:
				intent = new Intent(this, GoodsBaoSunStaActivity.class);
				break;
			case R.id.ll_four:
				intent = new Intent(this, YLKuCunResultActivity.class);
				break;
			case R.id.ll_five:
				intent = new Intent(this, YLDiaoBoStaActivity.class);
				break;
			default:
				return;
		}
		intent.putExtra("mendianID", mendianId);
		intent.putExtra("mendianName", mendianName);
		startActivity(intent);
	}
}
