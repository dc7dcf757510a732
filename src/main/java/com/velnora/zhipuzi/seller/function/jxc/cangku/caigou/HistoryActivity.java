/*
 * Hosts HistoryFragment in the fl_content container and keeps the cangID extra in a public field.
 * initData must run before initView, because initView uses the fragment manager that initData
 * fetches. The first fragment is added to the back stack, so onKeyDown closes the activity on Back
 * while that fragment is on top, instead of popping it and leaving an empty container. Fragments
 * that replace it get the normal back handling.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku.caigou;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;

public class HistoryActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    /**
     * Public field holding the cangID extra.
     */
    public String cangId;

    @Override
    public void initData() {
        fragmentManager = getSupportFragmentManager();
        cangId = getIntent().getStringExtra("cangID");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_parent);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_content, new HistoryFragment());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Matches the fragment now in fl_content by its simple class name, ignoring case.
        String fragmentName = getSupportFragmentManager().findFragmentById(R.id.fl_content).getClass().getSimpleName();
        boolean isFirstLevelFragment = fragmentName.equalsIgnoreCase("HistoryFragment");
        // Only the first press counts, not auto-repeats, and returning true keeps the key from
        // reaching the default back-stack pop.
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
