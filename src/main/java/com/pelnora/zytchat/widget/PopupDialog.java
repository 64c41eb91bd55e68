/*
 * Shows a popup with a round avatar image, a name line, and one of three button layouts: a single
 * confirm button, a cancel/confirm pair, or no buttons. Callers supply optional confirm, cancel
 * and avatar-click callbacks through the constructors or setters, then call showDialog. showDialog
 * shows the dialog first, so onCreate inflates the layout, finds the views and wires the clicks;
 * only after that does it fill in the texts, the button group and the avatar. Every handled click
 * runs its callback, if one is set, and then dismisses the dialog.
 */
package com.pelnora.zytchat.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnora.zytchat.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

public class PopupDialog extends AlertDialog implements View.OnClickListener{

    private final static String TAG = PopupDialog.class.getSimpleName();

    private Context context;

    private ImageView img_header;

    private TextView tv_name;

    private Button btn_cancel;

    private Button btn_confirm;

    private Button btn_confirm1;

    /**
     * Holds the one-button row, whose confirm button is btn_confirm1; it gets the same text and
     * the same callback as btn_confirm in the two-button row.
     */
    private LinearLayout layout_signal_btn;

    private LinearLayout layout_double_btn;

    /**
     * The callbacks start null and are checked before each use, so any of them may be left unset.
     */
    private OnCancelListener onCancelListener = null;

    private OnConfirmListener onConfirmListener = null;

    private OnImgHeaderListener onImgHeaderListener = null;

    private DisplayImageOptions options;

    public PopupDialog(Context context) {
        super(context);
    }

    public PopupDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    public PopupDialog(Context context, OnConfirmListener onConfirmListener) {
        super(context);
        this.context = context;
        setOnConfirmListener(onConfirmListener);
    }

    public PopupDialog(Context context, OnConfirmListener onConfirmListener, OnCancelListener onCancelListener) {
        super(context);
        this.context = context;
        setOnConfirmListener(onConfirmListener);
        setOnCancelListener(onCancelListener);
    }

    public PopupDialog(Context context, OnConfirmListener onConfirmListener, OnCancelListener onCancelListener, OnImgHeaderListener onImgHeaderListener) {
        super(context);
        this.context = context;
        setOnConfirmListener(onConfirmListener);
        setOnCancelListener(onCancelListener);
        setOnImgHeaderListener(onImgHeaderListener);
    }

    /**
     * The order matters: the layout must be set before findView can look up views, and the views
     * must exist before setListener attaches clicks. setLayout turns touch-outside cancelling off,
     * but the last call here turns it back on, so that later setting is the one that holds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
        findView();
        setListener();
        initDisplayImageOptions();
        setCanceledOnTouchOutside(true);
    }

    /**
     * Each callback runs before dismiss, so it still sees the dialog's views as they were. A click
     * on any other id does nothing and leaves the dialog open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:
                if (getOnCancelListener() != null){
                    getOnCancelListener().onCancelClick(v);
                }
                dismiss();
                break;
            case R.id.img_header:
                if (getOnImgHeaderListener() != null){
                    getOnImgHeaderListener().onImgHeaderClick(v);
                }
                dismiss();
                break;
            // The single-row and double-row confirm buttons share this branch, so one
            // OnConfirmListener serves both layouts.
            case R.id.btn_confirm:
            case R.id.btn_confirm1:
                if (getOnConfirmListener() != null){
                    getOnConfirmListener().onConfirmClick(v);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * These options apply to every avatar load. The default user icon stands in while loading, for
     * an empty uri and on failure, and the loaded bitmap is drawn as a circle.
     */
    private void initDisplayImageOptions(){
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zyt_user_icon)    //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.zyt_user_icon)  //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.zyt_user_icon)       //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                          //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)                   //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .resetViewBeforeLoading(true)
                .displayer(new CircleBitmapDisplayer())
                .build();
    }

    /**
     * Does nothing if the dialog is already showing. show() comes first because AlertDialog runs
     * onCreate on the first show, and until then the views are null and the setters would do
     * nothing. An empty or null string keeps what the layout already shows; for example, passing
     * null for tvName leaves the name line unchanged. btnNums picks the button group as described
     * in setVisibleBtns.
     */
    public void showDialog(String btnConfirmName, String btnCcancelName, String tvName, String imghearder, int btnNums){
        if (!isShowing()){
            show();
            if (!TextUtils.isEmpty(btnConfirmName)){
                setConfirmText(btnConfirmName);
                setBtnConfirm1Text(btnConfirmName);
            }
            if (!TextUtils.isEmpty(btnCcancelName))
                setBtnCancelText(btnCcancelName);
            if (!TextUtils.isEmpty(tvName))
                setTvNameText(tvName);
            // 设置按钮组的显示
            setVisibleBtns(btnNums);

            // The url is trimmed so that leading or trailing spaces don't change the address
            // passed to the image loader.
            if (!TextUtils.isEmpty(imghearder))
                ImageLoader.getInstance().displayImage(imghearder.trim(), img_header, options);
        }
    }

    /**
     * Unlike the five-argument form, this sets every text without checking it, so an empty string
     * clears the label. It also leaves the button group as it currently is.
     */
    public void showDialog(String btnConfirmName, String btnCcancelName, String tvName, String imghearder){
        if (!isShowing()){
            show();
            setConfirmText(btnConfirmName);
            setBtnConfirm1Text(btnConfirmName);
            setBtnCancelText(btnCcancelName);
            setTvNameText(tvName);
            ImageLoader.getInstance().displayImage(imghearder.trim(), img_header, options);
        }
    }

    /**
     * Needs the views from findView, so call it only after the dialog has been shown once. For
     * example, 1 shows the single row, 0 hides both rows, and 2 or any other value such as -1
     * shows the two-button row.
     */
    public void setVisibleBtns(int btnNums){
        // 1：单按钮，0：无按钮，其他：双按钮
        if (btnNums == 1){
            layout_double_btn.setVisibility(View.GONE);
            layout_signal_btn.setVisibility(View.VISIBLE);
        }else if (btnNums == 0){
            layout_double_btn.setVisibility(View.GONE);
            layout_signal_btn.setVisibility(View.GONE);
        }else{
            layout_signal_btn.setVisibility(View.GONE);
            layout_double_btn.setVisibility(View.VISIBLE);
        }
    }

    private void setLayout(){
        setContentView(R.layout.zyt_layout_popup_dialog);
        setCanceledOnTouchOutside(false);
    }

    private void findView(){
        img_header = (ImageView) findViewById(R.id.img_header);

        tv_name = (TextView) findViewById(R.id.tv_name);

        btn_cancel = (Button) findViewById(R.id.btn_cancel);

        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        btn_confirm1 = (Button) findViewById(R.id.btn_confirm1);

        layout_signal_btn = (LinearLayout) findViewById(R.id.layout_signal_btn);

        layout_double_btn = (LinearLayout) findViewById(R.id.layout_double_btn);
    }

    private void setListener(){
        img_header.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        btn_confirm1.setOnClickListener(this);
    }

    /**
     * Each text setter checks its view for null because the views are found only in onCreate.
     * Before the first show the call is dropped, not stored.
     */
    public void setBtnConfirm1Text(String btnConfirm1Text){
        if (btn_confirm1 != null)
            btn_confirm1.setText(btnConfirm1Text);
    }

    public void setBtnCancelText(String btnCancelText){
        if (btn_cancel != null)
            btn_cancel.setText(btnCancelText);
    }

    public void setTvNameText(String tvNameText){
        if (tv_name != null)
            tv_name.setText(tvNameText);
    }

    public void setConfirmText(String text){
        if (btn_confirm != null)
            btn_confirm.setText(text);
    }

    public OnCancelListener getOnCancelListener() {
        return onCancelListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public OnConfirmListener getOnConfirmListener() {
        return onConfirmListener;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public OnImgHeaderListener getOnImgHeaderListener() {
        return onImgHeaderListener;
    }

    public void setOnImgHeaderListener(OnImgHeaderListener onImgHeaderListener) {
        this.onImgHeaderListener = onImgHeaderListener;
    }

    public interface OnCancelListener{
        public void onCancelClick(View view);
    }

    public interface OnConfirmListener{
        public void onConfirmClick(View view);
    }

    public interface OnImgHeaderListener{
        public void onImgHeaderClick(View view);
    }
}
