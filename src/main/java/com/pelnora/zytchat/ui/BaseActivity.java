/*
 * Provides the shared base for the app's screens, built on EaseBaseActivity: onCreate runs a fixed
 * start-up sequence and calls the subclass hooks in the order setLayout, initHttpCallBack,
 * findView, init, setListener. It binds a common title bar whose views the many setters below
 * change, and offers helpers for toasts, progress indicators and the soft keyboard. Network status
 * changes come from the DemoApplication's NetDectectUtils through a callback that posts to
 * networkHandler, so subclasses get networkConnct on the thread that created the activity. The
 * callback is registered in onCreate and onResume and cleared in onPause. The activity is added to
 * ExitUtil on create and removed on destroy.
 */
package com.pelnora.zytchat.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.pelnora.zytchat.DemoApplication;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.http.data.User;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.utils.ExitUtil;
import com.pelnora.zytchat.utils.KeyBoardUtils;
import com.pelnora.zytchat.utils.NetDectectUtils;
import com.pelnora.zytchat.utils.NetUtils;
import com.pelnora.zytchat.utils.ToastUtil;
import com.pelnora.zytchat.widget.ZProgressHUD;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有Activity的基类, 主要用于统一处理一些事情
 */
public abstract class BaseActivity extends EaseBaseActivity {
    // 网络连接状态变化的消息
    private static final int MSG_NETWORK_CONNECT = 12294;

    // 标题栏
    protected LinearLayout layout_title;
    protected ImageView img_back;
    protected ImageView img_middle;
    protected ImageView img_right;
    protected ImageView img_right1;
    protected TextView tv_left;
    protected TextView tv_middle;
    protected LinearLayout layout_middle;
    protected LinearLayout layout_left_title;
    protected TextView tv_right;
    /**
     * Pixel width and height of the default display, filled in onCreate after setLayout.
     */
    protected int screenW;
    protected int screenH;
    // Activity动画
    protected Animation showAnimation;
    protected Animation hidAnimation;
    /**
     * Holds only the most recent dialog from showProgressDlg; dismissProgressDlg closes that one.
     */
    private Dialog progress_dlg;
    // 是否销毁Activity
    protected boolean activityDestory = false;
    /**
     * Created lazily by the first showProgress call and reused by later calls and by
     * dismissProgress.
     */
    protected ZProgressHUD progressHUD = null;
    /**
     * 该成员变量保存异常中断时的状态
     */
    protected Bundle savedBundlStata;

    /**
     * False from the start of onCreate, and true as soon as onDestroy begins.
     */
    public boolean isActivityDestory() {
        return activityDestory;
    }

    public void setActivityDestory(boolean activityDestory) {
        this.activityDestory = activityDestory;
    }

    public Bundle getSavedBundlStata() {
        return savedBundlStata;
    }

    public void setSavedBundlStata(Bundle savedBundlStata) {
        this.savedBundlStata = savedBundlStata;
    }

    /**
     * OnCreate回调前预处理，子类可重写此方法
     *
     * @param savedInstanceState
     * @return 是否处理完成，子类返回值为true时。后面流程将不再继续执行
     */
    public boolean onPreCreate(Bundle savedInstanceState) {
        // Called only when NetUtils reports a connection; returning true stops onCreate right
        // there, so no ExitUtil registration, layout, view binding or network callback happens.
        return false;
    }

    /**
     * 抽象方法,子类重写时设置Activity的主布局
     */
    protected abstract void setLayout();

    /**
     * 抽象方法,查找该Activity的所有主件并初始化
     */
    protected abstract void findView();

    /**
     * 抽象方法,处理Activity主逻辑
     */
    protected abstract void init();

    /**
     * 抽象方法,处理Activity所带有的事件,重要!
     */
    protected abstract void setListener();

    /**
     * 生命周期:创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityDestory(false);
        // Without a connection the pre-create hook is skipped entirely and the normal start-up
        // always runs.
        if (NetUtils.isConnected(getApplicationContext())) {
            if (onPreCreate(savedInstanceState) == true)
                return;
        }
        // 记录异常终端时状态
        setSavedBundlStata(savedInstanceState);
        // Activity强行退出方法，用来把Activiy放入到Activity集合中，并优先执行该函数
        ExitUtil.getInstance().addActivity(this);
        // Show slides a view down from one full height of itself above its place (-1.0) to its
        // place (0) over 500 ms; the hide animation reverses this.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        showAnimation.setDuration(500);
        hidAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        hidAnimation.setDuration(500);
        // Must run before the findViewById calls below, because the title bar views only exist
        // once the content view is set.
        setLayout();
        // 实例化本地主件、外部接口及相关处理事件
        WindowManager winManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenW = winManager.getDefaultDisplay().getWidth();
        screenH = winManager.getDefaultDisplay().getHeight();
        // When exitActivity is true, the title bar fields stay null and none of the subclass hooks
        // run, so the title setters must not be used then.
        if (isExitActivity() == false) {
            // 标题栏
            layout_title = (LinearLayout) findViewById(R.id.main_titile);
            img_back = (ImageView) findViewById(R.id.img_back);
            layout_left_title = (LinearLayout) findViewById(R.id.layout_left_title);
            tv_left = (TextView) findViewById(R.id.tv_left);
            tv_middle = (TextView) findViewById(R.id.tv_middle);
            layout_middle = (LinearLayout) findViewById(R.id.layout_middle);
            img_middle = (ImageView) findViewById(R.id.img_middle);
            img_right = (ImageView) findViewById(R.id.img_right);
            img_right1 = (ImageView) findViewById(R.id.img_right1);
            tv_right = (TextView) findViewById(R.id.tv_right);
            // The HTTP callbacks are built first, so they exist when init() starts requests.
            initHttpCallBack();
            findView();
            init();
            setListener();
        }
        // The network callback is only installed if the application has a detector; the same
        // callback object is kept in connectCallback so onResume can register it again.
        netDectectUtils = DemoApplication.getInstance()
                .getNetDectectUtils();
        if (null != netDectectUtils) {
            netDectectUtils.setConnectCallback(connectCallback = new NetDectectUtils.NetworkConnectCallback() {

                @Override
                public void onNetworkConnect(boolean isConnect) {
                    // The status is passed through networkHandler instead of being handled here,
                    // so the subclass hook runs on the handler's thread and not on the detector's.
                    Message msg = new Message();
                    msg.what = MSG_NETWORK_CONNECT;
                    msg.obj = isConnect;
                    networkHandler.sendMessage(msg);
                }
            });
        }
    }

    /**
     * 生命周期:恢复
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so each visible period is reported.
        MobclickAgent.onResume(this);
        // Registers the kept callback again after onPause cleared it; nothing happens if onCreate
        // stopped early or there was no detector.
        if (null != netDectectUtils && null != connectCallback) {
            netDectectUtils.setConnectCallback(connectCallback);
        }
    }

    /**
     * 生命周期:开始
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 生命周期:销毁
     */
    @Override
    protected void onDestroy() {
        // The flags are reset before the framework teardown, so isActivityDestory is already true
        // during super.onDestroy.
        setActivityDestory(true);
        setExitActivity(false);
        super.onDestroy();
        // Drops status messages that are still queued, so networkConnct does not run after the
        // activity is destroyed.
        networkHandler.removeMessages(MSG_NETWORK_CONNECT);
        // 将该Activity记录从数据中移除
        ExitUtil.getInstance().remove(this);
    }

    /**
     * 生命周期:暂定
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Passing null clears this activity's registration while it is paused; onResume sets it
        // again.
        if (null != netDectectUtils) {
            netDectectUtils.setConnectCallback(null);
        }
    }

    /**
     * 生命周期:停止
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 点击输入框以外的区域时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on the first touch down, and only when the focused view is an EditText; the
        // event is always passed on afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                if (isShouldHideInput(v, ev)) {
                    // 点击的是输入框以外的区域，隐藏软键盘
                    hideSoftInput(v.getWindowToken());
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 隐藏软键盘的方法
     *
     * @param token
     */
    protected void hideSoftInput(IBinder token) {
        // A null token means the focused view is not attached to a window, so there is nothing to
        // hide.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true only when the touch falls outside the view's on-window bounds, and the bounds
     * are strict, so a touch exactly on an edge counts as outside. Example: a 200x50 field at
     * (20,100) keeps the keyboard for a touch at (30,120), but a touch at (30,160) is below the
     * bottom edge at 150, so the result is true. For null or any non-EditText view it returns
     * false.
     */
    protected boolean isShouldHideInput(View v, MotionEvent event) {
        boolean ret = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // 点击的是输入框区域，保留点击EditText的事件
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Null when no one is logged in, meaning User has no login data; callers must check for this.
     */
    public UserInfo getUserInfo() {
        return User.getInstance().getLoginData() != null ? User.getInstance()
                .getLoginData().getUserInfo() : null;
    }

    /**
     * 抽象方法以回调函数的方式定义Http请求
     */
    public abstract void initHttpCallBack();

    /**
     * 调用系统输入法
     *
     * @param context
     */
    public void openInput(Context context) {
        KeyBoardUtils.openKeybord(context);
    }

    /**
     * 关闭系统输入法
     *
     * @param context
     */
    public void closeInupt(Context context) {
        KeyBoardUtils.closeKeybord(context);
    }

    /**
     * 关闭系统输入法
     *
     * @param context
     */
    public void closeInupt(Context context, EditText view) {
        KeyBoardUtils.closeKeybord(context, view);
    }

    /**
     * 抽象方法，供子类处理网络连接情况
     *
     * @param isConnnect
     */
    public abstract void networkConnct(boolean isConnnect);

    /**
     * 处理网络连接情况
     *
     * @param isConncet
     */
    public void procNetworkConnect(boolean isConncet) {
        // A reconnect shows nothing; only a disconnect shows a centered short toast.
        if (!isConncet) {
            showToast(getResString(R.string.zyt_network_disconnect),
                    Toast.LENGTH_SHORT, Gravity.CENTER);
        }
    }

    /**
     * Taken from DemoApplication in onCreate; null if the application has no detector.
     */
    protected NetDectectUtils netDectectUtils = null;
    private NetDectectUtils.NetworkConnectCallback connectCallback = null;
    private boolean dispDisconnectHint = false;
    /**
     * Created when the activity is constructed, so it posts to the thread that built the activity.
     */
    private Handler networkHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NETWORK_CONNECT:
                    // The subclass hook runs before the base class shows its disconnect toast.
                    boolean curStatus = (Boolean) msg.obj;
                    networkConnct(curStatus);
                    procNetworkConnect(curStatus);
                    dispDisconnectHint = curStatus;
                    break;
                default:
                    break;
            }
        }

        ;
    };


    /**
     * Read by onCreate to decide whether the title bar and the subclass hooks are set up;
     * onDestroy resets it to false.
     */
    private boolean exitActivity = false;

    public boolean isExitActivity() {
        return exitActivity;
    }

    public void setExitActivity(boolean exitActivity) {
        this.exitActivity = exitActivity;
    }

    /**
     * These toast helpers use the application context, so the toast does not hold a reference to
     * the activity; one overload takes a caller-supplied context instead.
     */
    protected void hideToast() {
        ToastUtil.hideToast(getApplicationContext());
    }

    protected void showToast(String msg) {
        ToastUtil.showToast(getApplicationContext(), msg, Toast.LENGTH_SHORT);
    }

    protected void showToast(String msg, int duration, int gravity) {
        ToastUtil.showToast(getApplicationContext(), msg, duration, gravity);
    }

    protected void showToast(Context context, String msg) {
        ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
    }

    protected String getResString(int id) {
        return getResources().getString(id);
    }

    /**
     * Each call shows a new dialog and overwrites progress_dlg; this variant always makes it
     * cancelable.
     */
    protected void showProgressDlg(String msg, String title) {
        progress_dlg = ProgressDialog.show(this, title, msg);
        progress_dlg.setCancelable(true);
    }

    /**
     * The message and spinner type are set only when the HUD is first created, so msg is ignored
     * on later calls. A HUD that is already showing is dismissed and shown again with the new
     * visibility, a progress text reset to 0% and the given cancelable flag.
     */
    public void showProgress(Context context, String msg,
                             boolean cancleable, int visible_tv_prog) {
        if (progressHUD == null) {
            progressHUD = ZProgressHUD.getInstance(context);
            progressHUD.setMessage(msg);
            progressHUD.setSpinnerType(2);// 设置菊花盘的格式
        }
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        progressHUD.setTvProgressVisible(visible_tv_prog);
        progressHUD.setTvProgessText("0%");
        progressHUD.setCancelable(cancleable);
        progressHUD.show();
    }


    /**
     * Same lazy creation as the overload above, but the cancelable flag and progress text stay as
     * the previous call left them.
     */
    public void showProgress(Context context, String msg) {
        if (progressHUD == null) {
            progressHUD = ZProgressHUD.getInstance(context);
            progressHUD.setMessage(msg);
            progressHUD.setSpinnerType(2);// 设置菊花盘的格式

        }
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        progressHUD.dismiss();
        progressHUD.show();
    }

    public void showProgress(Context context, String msg, boolean cancleable) {
        if (progressHUD == null) {
            progressHUD = ZProgressHUD.getInstance(context);
            progressHUD.setMessage(msg);
            progressHUD.setSpinnerType(2);// 设置菊花盘的格式
        }
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        progressHUD.setCancelable(cancleable);
        progressHUD.show();
    }

    /**
     * Safe to call before any showProgress: it does nothing when the HUD was never created or is
     * hidden.
     */
    public void dismissProgress() {
        if (progressHUD != null && progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
    }

    /**
     * Only a true flag changes the dialog; false keeps the cancelable setting that
     * ProgressDialog.show gives.
     */
    protected void showProgressDlg(String msg, String title, boolean cancelable) {
        progress_dlg = ProgressDialog.show(this, title, msg);
        if (true == cancelable) {
            progress_dlg.setCancelable(true);
        }
    }

    protected void dismissProgressDlg() {
        // Also runs while the activity is finishing, so the dialog window is closed.
        if (progress_dlg != null) {
            progress_dlg.dismiss();
        }
    }

    /**
     * 点击返回
     *
     * @param view
     */
    public void onBackClick(View view) {
        // Closing the activity goes through the normal lifecycle, so onPause and onDestroy clean
        // up the callback, the queued messages and the ExitUtil entry.
        finish();
    }

    /**
     * 点击左side
     *
     * @param view
     */
    public void onTvLeft(View view) {

    }

    /**
     * 点击左布局布局
     *
     * @param view
     */
    public void onLayoutLeft(View view) {

    }

    /**
     * 点击中间布局布局
     *
     * @param view
     */
    public void onLayoutMiddle(View view) {

    }

    /**
     * 点击右image
     *
     * @param view
     */
    public void onImgRight(View view) {

    }

    /**
     * 点击右image1
     *
     * @param view
     */
    public void onImgRight1(View view) {

    }

    /**
     * 点击右tv
     *
     * @param view
     */
    public void onTvRight(View view) {
    }

    /**
     * 设置左side
     *
     * @param str
     */
    public void setLeftTitle(String str) {
        // This and the other title setters below dereference views bound in onCreate, so they need
        // the normal start-up to have run with exitActivity false.
        tv_left.setText(str);
    }

    public void setTvRightTitle(String str) {
        tv_right.setText(str);
    }

    public void setLeftTitleViewLineVisible(int visible) {
        // The divider line is looked up inside the left title layout each time this is called.
        View view = layout_left_title.findViewById(R.id.view_line);
        view.setVisibility(visible);
    }

    /**
     * 是否显示左layout
     *
     * @param visible
     */
    public void setLayoutLeftTitleVisible(int visible, String text) {
        layout_left_title.setVisibility(visible);
        String title = text;
        // The text must not be null; a text longer than 9 characters is cut to its first 9 and
        // gets "...", so an 11-character title shows 9 characters plus "...", while 9 or fewer are
        // shown unchanged.
        if (title.length() > 9) {
            title = title.substring(0, 9);
            title += "...";
        }
        tv_left.setText(title);
    }

    /**
     * 设置中间标题
     *
     * @param title
     */
    public void setMiddleTitle(String title) {
        tv_middle.setText(title);
    }

    public String getMiddleTitle() {
        // Returns the shown text as a String, which is empty when no title was set.
        return tv_middle.getText().toString();
    }

    /**
     * 是否显示左图标
     *
     * @param visible
     */
    public void setLeftBack(int visible) {
        img_back.setVisibility(visible);
    }

    /**
     * 是否显示右键
     *
     * @param visible
     */
    public void setRight(int visible) {
        img_right.setVisibility(visible);
    }

    /**
     * 设置中间导航icon
     *
     * @param drawable_id
     */
    public void setImgMiddleView(int drawable_id) {
        img_middle.setImageResource(drawable_id);
    }

    /**
     * 设置中间是否显示
     *
     * @param visible
     */
    public void setImgMiddleVisible(int visible) {
        img_middle.setVisibility(visible);
    }

    /**
     * 设置右 icon
     *
     * @param drawable_id
     */
    public void setImgRightView(int drawable_id) {
        img_right.setImageResource(drawable_id);
    }

    public void setImgRight1View(int drawable_id) {
        img_right1.setImageResource(drawable_id);
    }

    /**
     * 显示顯示img_right1
     *
     * @param visible
     */
    public void setImg_right1(int visible) {
        img_right1.setVisibility(visible);
    }

    /**
     * 显示顯示tv_right
     *
     * @param visible
     */
    public void setTvRight(int visible) {
        tv_right.setVisibility(visible);
    }

    /**
     * 设置点击事件
     *
     * @param enable
     */
    public void setTvRightClickable(boolean enable) {
        tv_right.setClickable(enable);
    }

    /**
     * 显示顯示tv_left
     *
     * @param visible
     */
    public void setLeftTitleVisible(int visible) {
        tv_left.setVisibility(visible);
    }

    /**
     * 显示顯示tv_middle
     *
     * @param visible
     */
    public void setMiddleTitleVisible(int visible) {
        tv_middle.setVisibility(visible);
    }

    /**
     * 显示顯示layout_title
     *
     * @param visible
     */
    public void setMainTitleVisible(int visible) {
        // Hides or shows the whole title bar container, including all the views above.
        layout_title.setVisibility(visible);
    }


}
