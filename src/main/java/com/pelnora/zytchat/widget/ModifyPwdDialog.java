/*
 * Dialog for changing a password, wired up when the caller passes its content view to setView.
 * That call stores the three password fields and makes this dialog the handler for both buttons.
 * Cancel informs the optional listener and closes. Confirm reads the three fields, hands them to
 * the listener, and closes only for complete, matching input.
 */
package com.pelnora.zytchat.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.pelnora.zytchat.R;

/**
 * 修改密码对话框: 调用者用 setView 传入 zyt_layout_modify_password, 取消或输入有效时自动关闭
 */
public class ModifyPwdDialog extends AlertDialog implements View.OnClickListener {

    private EditText et_old_pwd;

    private EditText et_new_pwd;

    private EditText et_confirm_pwd;

    /**
     * Optional; when it is null, the buttons still close the dialog under the same rules.
     */
    private OnBtnClickListener onBtnClickListener = null;

    public ModifyPwdDialog(Context context) {
        super(context);
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        // setView must run before any click, because onClick reads these fields.
        et_old_pwd = (EditText) view.findViewById(R.id.et_old_pwd);
        et_new_pwd = (EditText) view.findViewById(R.id.et_new_pwd);
        et_confirm_pwd = (EditText) view.findViewById(R.id.et_confirm_pwd);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (onBtnClickListener != null) {
                    onBtnClickListener.onCancel(view);
                }
                dismiss();
                break;
            case R.id.btn_confirm:
                String oldPwd = et_old_pwd.getText().toString();
                String newPwd = et_new_pwd.getText().toString();
                String confirmPwd = et_confirm_pwd.getText().toString();
                if (onBtnClickListener != null) {
                    // This is called on every confirm press with the raw text, so the listener
                    // does its own checks before the dialog decides whether to close.
                    onBtnClickListener.onConfirm(view, oldPwd, newPwd, confirmPwd);
                }
                // 输入不完整或两次新密码不一致时保留对话框, 由调用者提示
                if (oldPwd.length() > 0 && newPwd.length() > 0 && newPwd.equals(confirmPwd)) {
                    // For example, old "a", new "b" and confirm "b" close the dialog; confirm "c"
                    // or an empty old password leaves it open.
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        public void onCancel(View view);

        public void onConfirm(View view, String oldPwd, String newPwd, String confirmPwd);
    }
}
