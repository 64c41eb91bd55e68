/*
 * Loading dialog with a spinning image, a message line and a progress line, shared per Context
 * through getInstance. show starts the rotation animation and dismiss stops it. When the dialog
 * leaves its window, the shared reference is cleared so the next getInstance builds a new dialog.
 */
package com.pelnora.zytchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnora.zytchat.R;

/**
 * 加载中提示框：旋转图标、提示文字和进度文字
 */
public class ZProgressHUD extends Dialog {
    public static final int FADED_ROUND_SPINNER = 0;
    public static final int GEAR_SPINNER = 1;
    public static final int SIMPLE_ROUND_SPINNER = 2;

    private static ZProgressHUD instance;
    private Context context;
    private ImageView spinner;
    private TextView tv_message;
    private TextView tv_progress;
    private int spinnerType = FADED_ROUND_SPINNER;

    public ZProgressHUD(Context context) {
        super(context, R.style.LoadingProgDialog);
        this.context = context;
        setContentView(R.layout.zyt_layout_progress_hud);
        spinner = (ImageView) findViewById(R.id.imageview_progress_spinner);
        tv_message = (TextView) findViewById(R.id.textview_message);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 同一个 context 共用一个提示框，换了 context 则新建
     */
    public static ZProgressHUD getInstance(Context context) {
        // The Context is compared by reference, so a different Context gets its own dialog and
        // replaces the old one in the shared slot.
        if (instance == null || instance.context != context) {
            instance = new ZProgressHUD(context);
        }
        return instance;
    }

    public void setMessage(String message) {
        tv_message.setText(message);
        // A null or empty message hides the line, so no blank space is left.
        tv_message.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 所有类型都用同一个旋转图标
     */
    public void setSpinnerType(int type) {
        spinnerType = type;
    }

    public void setTvProgessText(String text) {
        tv_progress.setText(text);
    }

    public void setTvProgressVisible(int visibility) {
        tv_progress.setVisibility(visibility);
    }

    @Override
    public void show() {
        super.show();
        // The animation starts after super.show and is loaded again on each show.
        spinner.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zyt_progress_rotate));
    }

    @Override
    public void dismiss() {
        // It is cleared before dismissing, so the animation stops together with the dialog.
        spinner.clearAnimation();
        super.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The slot is cleared only while it still holds this dialog, so a newer instance is kept.
        if (instance == this) {
            instance = null;
        }
    }
}
