/*
 * Declares a BaseFragment subclass that also implements View.OnClickListener and adds no members
 * of its own.
 */
package com.velnora.zhipuzi.seller.fragment;

import android.view.View;

import com.velnora.zhipuzi.seller.base.BaseFragment;

public class ManagerFragment extends BaseFragment implements View.OnClickListener {
}
