/*
 * Lets AbstractSpinerAdapter hold String items; it adds only a context constructor.
 */
package com.velnora.zhipuzi.seller.util.spinerwidget;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {

	public NormalSpinerAdapter(Context context) {
		super(context);
	}

}
