/*
 * Walks the user through a three-page welcome that the back key and touches outside cannot close.
 * Each press of the continue button advances a counter. The first two presses swap the logo, title
 * and body text and move the highlighted page dot; the third press notifies the optional
 * OnContinueListener and dismisses the dialog. findView collects the three dot views into
 * imgPoints, which setDispPoint then reads by page number.
 */
package com.pelnora.zytchat.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnora.zytchat.R;

import java.util.ArrayList;
import java.util.List;

public class WelcomDialog extends AlertDialog implements View.OnClickListener{

    private final static String TAG = WelcomDialog.class.getSimpleName();

    private Context context;

    private ImageView img_wel_logo;

    private TextView tv_content;

    private TextView tv_title;

    private Button btn_continue;

    private ImageView img_point1;

    private ImageView img_point2;

    private ImageView img_point3;

    /**
     * Dot views in page order, filled by findView. setDispPoint reads indexes 0 to 2, so all three
     * must be added first.
     */
    private List<ImageView> imgPoints = new ArrayList<ImageView>();

    private OnContinueListener onContinueListener = null;

    /**
     * Counts continue presses since the last reset and is also the index of the page shown; it
     * runs 0, 1, 2 and goes back to 0 on the third press.
     */
    private int times = 0;

    public WelcomDialog(Context context) {
        super(context);
        this.context = context;
    }

    public WelcomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public WelcomDialog(Context context, OnContinueListener onContinueListener){
        super(context);
        this.context = context;
        this.onContinueListener = onContinueListener;
    }

    public WelcomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public OnContinueListener getOnContinueListener() {
        return onContinueListener;
    }

    public void setOnContinueListener(OnContinueListener onContinueListener) {
        this.onContinueListener = onContinueListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
        findView();
        setListener();
    }

    /**
     * Trace: the first press makes times 1 and shows page 1, and the second makes it 2 and shows
     * page 2. The third makes it 3, which resets it to 0, runs the callback and dismisses. Because
     * the reset comes before dismiss, a dialog shown again counts from the start.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_continue:
                times++;
                if (times == 3){
                    times = 0;
                    if (onContinueListener != null)
                        onContinueListener.onContinueListener(view);
                    dismiss();
                }else{
                    procDisplay(times);
                }

                break;
            default:
                break;
        }
    }

    /**
     * setCancelable(false) blocks the back key. Together with the touch-outside setting, this
     * leaves the continue button as the only way for user input to close the dialog.
     */
    private void init(){
        setContentView(R.layout.zyt_layout_welcome_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void findView(){
        img_wel_logo = (ImageView) findViewById(R.id.img_wel_logo);

        tv_content = (TextView) findViewById(R.id.tv_content);

        tv_title = (TextView) findViewById(R.id.tv_title);

        btn_continue = (Button) findViewById(R.id.btn_continue);

        img_point1 = (ImageView) findViewById(R.id.img_point1);

        imgPoints.add(img_point1);

        img_point2 = (ImageView) findViewById(R.id.img_point2);

        imgPoints.add(img_point2);

        img_point3 = (ImageView) findViewById(R.id.img_point3);

        imgPoints.add(img_point3);
    }

    private void setListener(){
        btn_continue.setOnClickListener(this);
    }

    /**
     * Each page sets its logo, title and body text from resources, then updates the dots. An index
     * outside 0 to 2 changes no content, and setDispPoint then shows all three dots unhighlighted.
     */
    private void procDisplay(int index){
        switch (index){
            case 0:
                img_wel_logo.setImageResource(R.mipmap.zyt_wel_logo1);
                tv_title.setText(context.getResources().getString(R.string.zyt_wel_text1));
                tv_content.setText(context.getResources().getString(R.string.zyt_wel_text4));
                break;
            case 1:
                img_wel_logo.setImageResource(R.mipmap.zyt_wel_logo2);
                tv_title.setText(context.getResources().getString(R.string.zyt_wel_text2));
                tv_content.setText(context.getResources().getString(R.string.zyt_wel_text5));
                break;
            case 2:
                img_wel_logo.setImageResource(R.mipmap.zyt_wel_logo3);
                tv_title.setText(context.getResources().getString(R.string.zyt_wel_text3));
                tv_content.setText(context.getResources().getString(R.string.zyt_wel_text6));
                break;
            default:
                break;
        }
        setDispPoint(index);
    }

    /**
     * Exactly one dot gets the white fill when index is 0, 1 or 2, and the others get the second
     * circle drawable.
     */
    private void setDispPoint(int index){
        for (int i = 0; i < 3; i++){
            ImageView imageView = imgPoints.get(i);
            if (index == i)
                imageView.setImageResource(R.drawable.zyt_shape_circle_white);
            else
                imageView.setImageResource(R.drawable.zyt_shape_circle_white_ufcs);
        }
    }

    public interface OnContinueListener{
        public void onContinueListener(View view);
    }
}
