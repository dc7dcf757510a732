/*
 * Callbacks through which PingtaiPresenter returns parsed platform results or request failures to
 * a screen.
 */
package com.velnora.zhipuzi.seller.function.store;

import com.velnora.zhipuzi.seller.bean.PingtaiResponse;
import com.velnora.zhipuzi.seller.bean.PingtaiUrlResponse;

public interface PingtaiView extends LoadingView {
    void onRequestFailed();

    void onPingtaiUrlLoaded(PingtaiUrlResponse pingtaiUrlResponse);

    void onPingtaiLoaded(PingtaiResponse pingtaiResponse);

}
