/*
 * Declares a click-listening fragment type with no members of its own.
 */
package com.velnora.zhipuzi.seller.fragment;

import android.view.View;

import com.velnora.zhipuzi.seller.base.BaseFragment;

public class LsWorkBenchFragment extends BaseFragment implements View.OnClickListener {
}
