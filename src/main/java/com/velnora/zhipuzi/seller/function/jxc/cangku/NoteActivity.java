/*
 * A note editor screen that shows the incoming "beizhu" extra in a text box and hands the box's
 * current text back as the "note" result with RESULT_OK before finishing. It hands the text back
 * both from the toolbar back action and from the write button. The note field links the two setup
 * methods: initData stores the extra, and initView puts it into the box. A text watcher switches
 * the write button's click listener on and off as the text empties or fills.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.util.StringUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class NoteActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.edt_word)
    EditText mEdtWord;
    @BindView(R.id.btn_write)
    Button mBtnWrite;
    /**
     * Null when the launching intent carries no "beizhu" extra.
     */
    String note;
    @Override
    public void initData() {
        Intent intent = getIntent();
        note = intent.getStringExtra("beizhu");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_note);
        ButterKnife.bind(this);
        mToolbar.setTitleText("备注");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                // Back does not cancel: it returns the current text exactly as the write button
                // does.
                String s = mEdtWord.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("note",s);
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // Because this runs before the watcher is added, the initial text fires no onTextChanged.
        // The button therefore keeps its bound listener until the first edit.
        mEdtWord.setText(note);
        mEdtWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text removes the listener, so clicks do nothing. Non-empty text installs
                // the activity itself, replacing the debounced listener set at binding time.
                if (StringUtils.isEmpty(s.toString())){
                    mBtnWrite.setOnClickListener(null);
                }else {
                    mBtnWrite.setOnClickListener(NoteActivity.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick(R.id.btn_write)
    @Override
    public void onClick(View v) {
        // Only btn_write is handled; any other id leaves the screen open.
        switch (v.getId()){
            case R.id.btn_write:
                String s = mEdtWord.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("note",s);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
