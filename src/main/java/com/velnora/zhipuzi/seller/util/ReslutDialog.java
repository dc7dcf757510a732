/*
 * Shows a result message with an image, using the dialog_result layout. The text and the image
 * resource are kept in fields and applied in onCreate, and the setters update both the field and
 * the view.
 */
package com.velnora.zhipuzi.seller.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;

public class ReslutDialog extends AlertDialog {
    private String result=null;
    private int resouce;
    private TextView tv_result;
    private ImageView iv_result;

    /**
     * Uses the default text and image resource 0. Unlike the other constructors, it leaves the
     * dialog cancelable.
     */
    public ReslutDialog(Context context) {
        super(context);
        result="收款成功";
    }

    public ReslutDialog(Context context,int theme, int resouce ,String result) {
        super(context, theme);
        this.result=result;
        this.resouce=resouce;
        setCancelable(false);
    }
    public ReslutDialog(Context context,  int resouce,String result) {
        super(context);
        this.result=result;
        this.resouce=resouce;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_result);
        tv_result= (TextView) this.findViewById(R.id.tv_result);
        iv_result= (ImageView) this.findViewById(R.id.iv_result);
        tv_result.setText(result);
        iv_result.setImageResource(resouce);
    }
    /**
     * Call this only after onCreate has run, because the image and text views are looked up there
     * and are null before it.
     */
    public void setImage(int resourceId){
        resouce=resourceId;
        iv_result.setImageResource(resouce);
    }
    /**
     * Looks up the string resource and passes it to setText(String), which has the same
     * precondition.
     */
    public void setText(int  TextId){
        setText(getContext().getResources().getString(TextId));
    }
    public void setText(String result){
        this.result=result;
        tv_result.setText(result);
    }
}
