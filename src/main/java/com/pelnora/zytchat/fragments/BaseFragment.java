/*
 * Base for fragments whose view is built once and then reused across onCreateView calls. On first
 * creation, onCreateView calls the subclass hooks in a fixed order: setContentView (which must
 * assign rootView), initHttpCallBack, findView, then setListener. Between findView and setListener
 * it wires pullToRefreshListView to onRefreshListener, so pull gestures reach pulldown_refresh and
 * pullup_refresh. onActivityCreated later fetches the input method manager and the title bar. One
 * lazily created progress HUD is shared by the showProgress overloads, beside toast, keyboard,
 * error-view and login-data helpers.
 */
package com.pelnora.zytchat.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.http.data.User;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.utils.PullListView;
import com.pelnora.zytchat.utils.ToastUtil;
import com.pelnora.zytchat.widget.ZProgressHUD;
import com.pelnora.zytchat.widget.sortListView.SortModel;
import com.dalretra.swipemenulistview.PullToRefreshSwipeMenuListView;

public abstract class BaseFragment extends Fragment {
	/**
	 * Assigned by the subclass in setContentView; while it is non-null, onCreateView skips all
	 * setup and returns this same view.
	 */
	protected View rootView;
	protected EaseTitleBar titleBar;
	/**
	 * Becomes true right after findView in the first onCreateView, so a true value means the
	 * subclass views are bound.
	 */
	protected boolean initLayout = false;
	protected FrameLayout layout_error_item;
	protected TextView errorText;
	protected PullToRefreshListView pullToRefreshListView = null; // 下拉刷新列表
	protected PullToRefreshSwipeMenuListView pullToRefreshListView2 = null; // 侧滑删除下拉刷新列表
	protected boolean hidden = false;
	private ZProgressHUD progressHUD = null;
	protected String startFragmentType = "";
	/**
	 * Null until onActivityCreated runs, so hideSoftKeyboard must not be called earlier.
	 */
	protected InputMethodManager inputMethodManager;

	protected abstract void initHttpCallBack();

	protected abstract void setContentView(LayoutInflater inflater,
			ViewGroup container);

	protected abstract void findView();

	protected abstract void setListener();

	protected abstract void pulldown_refresh();

	protected abstract void pullup_refresh();

	// 设置上下拉刷新
	protected PullToRefreshBase.OnRefreshListener2 onRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
			pulldown_refresh();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
			pullup_refresh();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			setContentView(inflater, container);
			// findViewByID needs rootView, so this lookup depends on setContentView running first;
			// it yields null if the layout lacks this id.
			layout_error_item = (FrameLayout) findViewByID(R.id.layout_error_item);
			initHttpCallBack();
			findView();
			setInitLayout(true);
			// Only a list assigned during findView gets this wiring; pullToRefreshListView2 is not
			// set up here.
			if (null != pullToRefreshListView)
				PullListView.initPullToRefreshListView(pullToRefreshListView, onRefreshListener);
			setListener();
		} else {
			// A reused view is still attached to its previous container; it must be detached,
			// because adding a View that already has a parent throws IllegalStateException.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Null when the layout has no title_bar, which is why the show and hide helpers check it.
		titleBar = (EaseTitleBar) getView().findViewById(R.id.title_bar);
	}

	protected void setPullListMode(PullToRefreshBase.Mode mode) {
		if (null != pullToRefreshListView) {
			pullToRefreshListView.setMode(mode);
		}
	}

	protected void setPullList2Mode(PullToRefreshBase.Mode mode) {
	}

	public boolean isInitLayout() {
		return initLayout;
	}

	public void setInitLayout(boolean initLayout) {
		this.initLayout = initLayout;
	}

	/**
	 * Returns null before setContentView has assigned rootView.
	 */
	public View findViewByID(int id) {
		if (rootView != null) {
			return rootView.findViewById(id);
		}
		return null;
	}

	/**
	 * Gives an empty string while the fragment is not attached to an activity.
	 */
	public String getResString(int id) {
		return getActivity() == null ? "" : getActivity().getResources()
				.getString(id);
	}

	public void ShowTitleBar() {
		if (null != titleBar)
			titleBar.setVisibility(View.VISIBLE);
	}

	public void hideTitleBar() {
		if (null != titleBar)
			titleBar.setVisibility(View.GONE);
	}

	/**
	 * Does nothing without an error container; the inflated root must be a LinearLayout or the
	 * cast throws.
	 */
	public void addErrorView(int layout_id) {
		if (null != layout_error_item) {
			LinearLayout error = (LinearLayout) View.inflate(getActivity(),
					layout_id, null);
			layout_error_item.addView(error);
			errorText = (TextView) error
					.findViewById(R.id.tv_connect_errormsg);
		}
	}

	/**
	 * toast 显示
	 * 
	 * @param msg
	 */
	protected void showToast(String msg) {
		// Null or empty messages show nothing.
		if (null != msg && msg.length() != 0) {
			ToastUtil.showToast(getActivity(), msg, Toast.LENGTH_SHORT);
		} else {
			return;
		}
	}

	protected void hideSoftKeyboard() {
		// Skips the call when the window's soft input mode is STATE_HIDDEN, and when no view has
		// focus, since there is then no window token.
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public UserInfo getUserInfo() {
		// Null when no login data is present.
		if (User.getInstance().getLoginData() != null) {
			return User.getInstance().getLoginData().getUserInfo();
		} else {
			return null;
		}
	}

	public void showProgress(Context context, String message) {
		// The HUD gets its message and spinner only on first use; later calls reuse it and keep
		// that first message.
		if (progressHUD == null) {
			progressHUD = ZProgressHUD.getInstance(context);
			progressHUD.setMessage(message);
			progressHUD.setSpinnerType(2);
		}
		// A HUD already showing is dismissed and shown again with the new cancelable setting.
		if (progressHUD.isShowing()) {
			progressHUD.dismiss();
		}
		progressHUD.setCancelable(true);
		progressHUD.show();
	}

	public void showProgress(Context context, String message, boolean cancleable) {
		if (progressHUD == null) {
			progressHUD = ZProgressHUD.getInstance(context);
			progressHUD.setMessage(message);
			progressHUD.setSpinnerType(2);
		}
		if (progressHUD.isShowing()) {
			progressHUD.dismiss();
		}
		progressHUD.setCancelable(cancleable);
		progressHUD.show();
	}

	public void setTvProgress(String text) {
		// Ignored unless the HUD exists and is showing.
		if (null != progressHUD && progressHUD.isShowing()) {
			progressHUD.setTvProgessText(text);
		}
	}

	public void showProgress(Context context, String message,
			boolean cancleable, int visible_tv_prog) {
		if (progressHUD == null) {
			progressHUD = ZProgressHUD.getInstance(context);
			progressHUD.setMessage(message);
			progressHUD.setSpinnerType(2);
		}

		if (progressHUD.isShowing()) {
			progressHUD.dismiss();
		}

		// This overload also sets the progress text visibility and resets the text to 0%, ready
		// for setTvProgress updates.
		progressHUD.setTvProgressVisible(visible_tv_prog);

		progressHUD.setTvProgessText("0%");

		progressHUD.setCancelable(cancleable);
		progressHUD.show();
	}

	public void dismissProgress() {
		if (progressHUD != null && progressHUD.isShowing()) {
			progressHUD.dismiss();
		}
	}

	/**
	 * 获取curFragment的ListView
	 * 
	 * @return
	 */
	public Object getCurPullListView() {
		if (null != pullToRefreshListView) {
			return pullToRefreshListView;
		} else if (null != pullToRefreshListView2) {
			return pullToRefreshListView2;
		}
		return null;
	}

	/**
	 * 当选中Friend item
	 * 
	 */
	public interface OnAddSelectFriendListener {
		void onAddSelectorFriend(SortModel select_friend, boolean checked);
	}

	private OnAddSelectFriendListener onAddSelectFriendListener = null;

	public OnAddSelectFriendListener getOnAddSelectFriendListener() {
		return onAddSelectFriendListener;
	}

	public void setOnAddSelectFriendListener(
			OnAddSelectFriendListener onAddSelectFriendListener) {
		this.onAddSelectFriendListener = onAddSelectFriendListener;
	}

}
