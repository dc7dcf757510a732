/*
 * Hosts HistoryDetailFragment in fl_content and exposes the Intent extras cangID, orderId, po_id
 * and statu as public fields. When opened from ComitTwoActivity no statu extra is passed, so
 * status stays null. The material and food lists start empty and are public, so any code holding
 * the activity can fill them. As in HistoryActivity, initData must run before initView, and Back
 * on the first fragment finishes the activity instead of popping it from the back stack.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku.caigou;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.bean.DaicaigouBean;

import java.util.ArrayList;

public class HistoryDetailActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    public String cangId;
    public String orderId;
    public String poId;
    public String status;
    public ArrayList<DaicaigouBean.MaterialData> materialList=new ArrayList<>();
    public ArrayList<DaicaigouBean.FoodData> foodList=new ArrayList<>();
    @Override
    public void initData() {
        fragmentManager = getSupportFragmentManager();
        cangId = getIntent().getStringExtra("cangID");
        orderId = getIntent().getStringExtra("orderId");
        poId=getIntent().getStringExtra("po_id");
        // The key read here is "statu", not "status".
        status=getIntent().getStringExtra("statu");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_parent);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_content, new HistoryDetailFragment());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Compares the top fragment's simple class name, ignoring case, with
        // HistoryDetailFragment.
        String fragmentName = getSupportFragmentManager().findFragmentById(R.id.fl_content).getClass().getSimpleName();
        boolean isFirstLevelFragment = fragmentName.equalsIgnoreCase("HistoryDetailFragment");
        // A repeated key event does not close the screen; returning true consumes the first Back
        // press.
        if (isFirstLevelFragment && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        finish();
    }
}
