/*
 * Shows a fixed-layout dialog with a cancel button, a confirm button and a header picture chosen
 * by the current month. A click on either button reports to the optional OnBtnClickListener and
 * then dismisses the dialog.
 */
package com.pelnora.zytchat.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pelnora.zytchat.R;

import java.util.Date;

public class TeacherSoreHintDialog extends AlertDialog implements View.OnClickListener{

    private Context context;

    private ImageView img_header;

    private Button btn_cancel;

    private Button btn_confirm;

    /**
     * Twelve pictures in calendar order; index 0 is January, which matches the 0-based month
     * returned by Date.getMonth.
     */
    private int[] img_header_array = {R.mipmap.zyt_month_1, R.mipmap.zyt_month_2, R.mipmap.zyt_month_3, R.mipmap.zyt_month_4
            , R.mipmap.zyt_month_5, R.mipmap.zyt_month_6, R.mipmap.zyt_month_7, R.mipmap.zyt_month_8, R.mipmap.zyt_month_9
            , R.mipmap.zyt_month_10, R.mipmap.zyt_month_11, R.mipmap.zyt_month_12};

    private OnBtnClickListener onBtnClickListener = null;

    public TeacherSoreHintDialog(Context context) {
        super(context);
        this.context = context;
    }

    public TeacherSoreHintDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public TeacherSoreHintDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }
    /**
     * The layout must be set before findView looks up views, and setListener needs those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayout();
        findView();
        setListener();

    }

    /**
     * The listener is called before dismiss; without one, either button just closes the dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_cancel:
                if (getOnBtnClickListener() != null){
                    getOnBtnClickListener().onCancel(view);
                }
                dismiss();
                break;
            case R.id.btn_confirm:
                if (getOnBtnClickListener() != null)
                    getOnBtnClickListener().onConfirm(view);
                dismiss();
                break;
            default:
                break;
        }
    }

    private void setLayout(){
        setContentView(R.layout.zyt_layout_teacher_sore_hint);
    }

    /**
     * Picks the header picture when the dialog is created, using the current month in the device's
     * default time zone. For example, a dialog created in March gets index 2, which is
     * zyt_month_3. The picture is set only here, in onCreate.
     */
    private void findView(){
        img_header = (ImageView) findViewById(R.id.img_header);
        Date date = new Date();
        int iMonth=date.getMonth();
        int resid = img_header_array[iMonth];
        img_header.setImageResource(resid);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
    }

    private void setListener(){
        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    public OnBtnClickListener getOnBtnClickListener() {
        return onBtnClickListener;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener{
        public void onCancel(View view);
        public void onConfirm(View view);
    }
}
