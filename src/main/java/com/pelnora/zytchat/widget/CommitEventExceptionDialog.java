/*
 * Dialog for entering an exception reason, wired up when the caller passes its content view to
 * setView. That call looks up the reason field and both buttons, shows the default reason as the
 * hint, and attaches the click handlers. Each button press goes to the optional OnBtnClickListener
 * first, and then the dialog decides whether to close.
 */
package com.pelnora.zytchat.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.pelnora.zytchat.R;

/**
 * 提交异常原因的对话框。调用方 setView 传入 zyt_view_commit_event_excption_dialog，
 * 不输入时以 defaultReason 为原因；超过256字时保持打开，由调用方提示。
 */
public class CommitEventExceptionDialog extends AlertDialog {
    /**
     * Confirm closes the dialog only when the typed text is at most this many characters: 256
     * closes it, 257 leaves it open.
     */
    private static final int MAX_REASON_LENGTH = 256;

    private String defaultReason;
    private OnBtnClickListener onBtnClickListener;

    public CommitEventExceptionDialog(Context context, String defaultReason, OnBtnClickListener listener) {
        super(context);
        this.defaultReason = defaultReason;
        this.onBtnClickListener = listener;
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        // The view must contain et_exception_reason, btn_confirm and btn_cancel, because each
        // lookup result is used directly.
        final EditText et_reason = (EditText) view.findViewById(R.id.et_exception_reason);
        et_reason.setHint(defaultReason);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnClickListener != null) {
                    // The listener runs on every confirm press, before the length check, so it
                    // also sees over-long text and can warn while the dialog stays open.
                    onBtnClickListener.onConfirm(v, et_reason, defaultReason);
                }
                if (et_reason.getText().length() <= MAX_REASON_LENGTH) {
                    dismiss();
                }
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnClickListener != null) {
                    onBtnClickListener.onCancel(v, et_reason);
                }
                dismiss();
            }
        });
    }

    public interface OnBtnClickListener {
        void onConfirm(View view, EditText editText, String defaultReason);

        void onCancel(View view, EditText editText);
    }
}
