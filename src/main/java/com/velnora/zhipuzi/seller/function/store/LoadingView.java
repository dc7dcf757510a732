/*
 * Declares the one callback a screen implements to dismiss its loading indicator.
 */
package com.velnora.zhipuzi.seller.function.store;

/**
 * UI相关
 */
public interface LoadingView {
  void hideLoading();
}
