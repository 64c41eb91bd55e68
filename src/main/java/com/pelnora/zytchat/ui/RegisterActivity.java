/*
 * Registers a new chat account with the Hyphenate SDK from a username, a password and a
 * confirmation. onClick trims the fields and checks them in order, stopping at the first problem.
 * It then calls createAccount on a worker thread and returns to the UI thread to dismiss the
 * progress dialog, show the outcome, and close the screen only on success.
 */
package com.pelnora.zytchat.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.pelnora.zytchat.R;

/**
 * 注册聊天账号：用户名、密码、确认密码
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_username, et_password, et_confirm_password;

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_register);
    }

    @Override
    protected void findView() {
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
    }

    @Override
    protected void init() {
        setMiddleTitleVisible(View.GONE);
        setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_register));
        setLeftBack(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        // Only the register button is wired to this listener, so each onClick call is a
        // registration attempt.
        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    @Override
    public void initHttpCallBack() {
    }

    @Override
    public void networkConnct(boolean isConnnect) {
    }

    @Override
    public void onClick(View v) {
        // Both fields are trimmed, so a password of only spaces counts as empty, and surrounding
        // spaces never become part of the registered password.
        final String username = et_username.getText().toString().trim();
        final String pwd = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            showToast(getResString(R.string.Please_enter_a_username));
            et_username.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast(getResString(R.string.Password_cannot_be_empty));
            et_password.requestFocus();
            return;
        }
        // The confirmation is trimmed the same way before the comparison, so "abc " and "abc"
        // match.
        if (!pwd.equals(et_confirm_password.getText().toString().trim())) {
            showToast(getResString(R.string.Two_input_password));
            return;
        }
        showProgressDlg(getResString(R.string.Is_the_registered), "");
        // The account call runs off the UI thread; its results are copied into final locals for
        // the UI-thread runnable.
        new Thread(new Runnable() {
            public void run() {
                String msg;
                boolean succ = false;
                try {
                    // 同步方法
                    EMClient.getInstance().createAccount(username, pwd);
                    msg = getResString(R.string.Registered_successfully);
                    succ = true;
                } catch (HyphenateException e) {
                    // Error code 203 is the only one mapped to the user-already-exists message;
                    // any other code gets the generic failure text plus the exception message.
                    msg = e.getErrorCode() == 203 ? getResString(R.string.User_already_exists)
                            : getResString(R.string.Registration_failed) + e.getMessage();
                }
                final String toast = msg;
                final boolean finish = succ;
                runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDlg();
                        showToast(toast);
                        // The screen stays open after a failure so the user can correct the input.
                        if (finish) {
                            finish();
                        }
                    }
                });
            }
        }).start();
    }
}
