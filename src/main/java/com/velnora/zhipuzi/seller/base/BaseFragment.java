/*
 * Fragment base that keeps the host activity as context and calls initData from onCreate.
 * onCreateView returns createView(), which is null by default, so a subclass without an override
 * shows no view.
 */
package com.velnora.zhipuzi.seller.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {

  protected Context context;
  protected List<BaseFragment> children = new ArrayList<BaseFragment>();

  /**
   * Throws ClassCastException if the host is not a BaseActivity.
   */
  protected BaseActivity getBaseActivity() {
    return (BaseActivity) getActivity();
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    this.context = getActivity();
    initData();
  }

  public void initData() {
  }

  public View createView() {
    return null;
  }

  public void onClick(View v) {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return createView();
  }
}
