/*
 * A confirmation dialog that shows a message, an optional title, and either one confirm button or
 * a confirm-and-cancel pair. Constructors only store the text and listeners, and the views are
 * looked up and filled in onCreate. So setConfirmBtnName and setCancelBtnName take effect only if
 * called before the dialog is first created. Whether a cancel listener was supplied decides the
 * layout: with one, the two-button row shows; without one, only the single confirm button does.
 * Each button click runs its listener, if set, and then dismisses the dialog.
 */
package com.pelnora.zytchat.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnora.zytchat.R;

public class HintInfoDialog extends AlertDialog implements View.OnClickListener {
    public interface OnConfirmListener {

        public void onConfirmClick();
    }

    public interface OnCancelListener {
        public void onCancelClick();
    }

    private final static String TAG = HintInfoDialog.class
            .getSimpleName();
    private String hintInfo = "";
    private String title ="";
    private String confirmBtnName="";
    private String cancelBtnName="";
    private OnConfirmListener confirmListener = null;
    private OnCancelListener cancelListener = null;

    private TextView contextTextView;
    private TextView titleTextView;
    private Button confirmButton;
    private Button confirmButton1;
    private Button cancelButton;
    private LinearLayout canelLayout;
    private LinearLayout confirmLayout;
    private LinearLayout confirmLayout1;


    public HintInfoDialog(Context context, String content, OnConfirmListener confirmListener) {
        super(context);
        this.hintInfo = content;
        this.confirmListener = confirmListener;
    }

    /**
     * A non-null cancel listener here switches the dialog to the two-button layout, and null gives
     * the single-button one.
     */
    public HintInfoDialog(Context context, String content, OnConfirmListener confirmListener,
                          OnCancelListener cancelListener) {
        super(context);
        this.hintInfo = content;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    public HintInfoDialog(Context context, String content, OnConfirmListener confirmListener,
                          OnCancelListener cancelListener,String confirmBtnName,String cancelBtnName) {
        super(context);
        this.hintInfo = content;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.cancelBtnName=cancelBtnName;
        this.confirmBtnName=confirmBtnName;
    }


    public HintInfoDialog(Context context, String title, String content, OnConfirmListener confirmListener){
        super(context);
        this.hintInfo = content;
        this.confirmListener = confirmListener;
        this.title=title;
    }

    public HintInfoDialog(Context context, String title, String content, OnConfirmListener confirmListener,
                          OnCancelListener cancelListener) {
        super(context);
        this.hintInfo = content;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.title=title;
    }

    public HintInfoDialog(Context context, String title, String content, OnConfirmListener confirmListener,
                          OnCancelListener cancelListener,String confirmBtnName,String cancelBtnName) {
        super(context);
        this.hintInfo = content;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.cancelBtnName=cancelBtnName;
        this.confirmBtnName=confirmBtnName;
        this.title=title;
    }

    public String getConfirmBtnName() {
        return confirmBtnName;
    }

    public void setConfirmBtnName(String confirmBtnName) {
        this.confirmBtnName = confirmBtnName;
    }

    public String getCancelBtnName() {
        return cancelBtnName;
    }

    public void setCancelBtnName(String cancelBtnName) {
        this.cancelBtnName = cancelBtnName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: init sets the content view that findView searches, and setListener
        // uses the buttons findView stored.
        super.onCreate(savedInstanceState);
        init();
        findView();
        setListener();
    }

    @Override
    public void show() {
        // The guard stops a repeated call on an already visible dialog from reaching the platform
        // show again.
        if(!this.isShowing()){
            super.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Both confirm ids share one branch because either the single or the paired confirm button
        // may be visible. The listener runs before dismiss, and a null listener only dismisses.
        switch (v.getId()) {
            case R.id.btn_dlg_cancel:
                if (cancelListener != null) {
                    cancelListener.onCancelClick();
                }
                this.dismiss();
                break;
            case R.id.btn_dlg_confirm1:
            case R.id.btn_dlg_confirm:
                if (confirmListener != null) {
                    confirmListener.onConfirmClick();
                }
                this.dismiss();
                break;
            default:
                break;
        }
    }

    private void init() {
        this.setContentView(R.layout.zyt_layout_hint_dialog);
        // Clearing the window background leaves only the layout's own drawing visible, and taps
        // outside the dialog do not close it.
        this.getWindow().setBackgroundDrawable(null);
        this.setCanceledOnTouchOutside(false);
    }

    private void findView() {
        titleTextView = (TextView) findViewById(R.id.txt_dlg_title);
        // The title view is made visible only for a non-empty title; otherwise it keeps the
        // visibility the layout gives it.
        if(!TextUtils.isEmpty(title)){
            titleTextView.setText(title);
            titleTextView.setVisibility(View.VISIBLE);
        }

        contextTextView = (TextView) findViewById(R.id.txt_dlg_context);
        contextTextView.setText(hintInfo);
        confirmButton = (Button) findViewById(R.id.btn_dlg_confirm);
        confirmButton1 = (Button) findViewById(R.id.btn_dlg_confirm1);
        cancelButton = (Button) findViewById(R.id.btn_dlg_cancel);

        // Both confirm buttons get the custom name so the label matches whichever layout is shown
        // below. An empty name keeps the layout's default text, and names must be non-null because
        // isEmpty is called on them.
        if(!confirmBtnName.isEmpty()){
            confirmButton.setText(confirmBtnName);
            confirmButton1.setText(confirmBtnName);
        }
        if(!cancelBtnName.isEmpty()){
            cancelButton.setText(cancelBtnName);
        }

        canelLayout = (LinearLayout) findViewById(R.id.layout_dlg_cancel);
        confirmLayout = (LinearLayout) findViewById(R.id.layout_dlg_confirm);
        confirmLayout1 = (LinearLayout) findViewById(R.id.layout_dlg_confirm1);

        // A non-null cancel listener selects cancel plus confirm and hides confirm1. Otherwise
        // only confirm1 shows, so no cancel button is offered.
        if (cancelListener!= null) {
            //两个按钮
            confirmLayout1.setVisibility(View.GONE);
            canelLayout.setVisibility(View.VISIBLE);
            confirmLayout.setVisibility(View.VISIBLE);
        } else {
            //一个按钮
            canelLayout.setVisibility(View.GONE);
            confirmLayout.setVisibility(View.GONE);
            confirmLayout1.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        // All three buttons are wired to onClick whether or not they are visible; buttons in a
        // GONE layout receive no taps.
        confirmButton.setOnClickListener(this);
        confirmButton1.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }
}
