/*
 * Inflates the workbench layout and binds it with ButterKnife, loading no data; a click on the
 * iv_ad view builds a WeChat mini program launch request and sends it through the API object that
 * BaseApplication shares.
 */
package com.velnora.zhipuzi.seller.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseFragment;

public class CyWorkBenchFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void initData() {

    }

    @Override
    public View createView() {
        // Inflating with a null parent means the root's layout params are not resolved against any
        // container here.
        View rootView = View.inflate(context, R.layout.fragment_cy_workbench, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad:
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                req.path = "";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                // sendReq hands the request to the WeChat open SDK; its boolean result is not
                // read, so the switch just ends.
                BaseApplication.getWxApi().sendReq(req);
                break;
            default:
                break;
        }
    }
}
