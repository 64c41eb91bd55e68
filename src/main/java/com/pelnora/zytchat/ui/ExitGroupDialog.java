/*
 * Confirmation screen run as a small activity for leaving or disbanding a group. It shows the
 * caller's deleteToast text when that extra is given, otherwise a default prompt. Only the OK
 * button reports RESULT_OK before closing; every other path closes without setting a result.
 */
package com.pelnora.zytchat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelnora.zytchat.R;

/**
 * 退出 / 解散群确认框：有 deleteToast 时显示它，否则询问是否退出；确定返回 RESULT_OK
 */
public class ExitGroupDialog extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zyt_activity_exit_group_dialog);
        String toast = getIntent().getStringExtra("deleteToast");
        ((TextView) findViewById(R.id.tv_text)).setText(toast != null ? toast : getString(R.string.Exit_the_group_chat));
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            // Cancel, or leaving by back, finishes without setResult, so the caller sees the
            // activity default of RESULT_CANCELED.
            setResult(RESULT_OK);
        }
        finish();
    }
}
