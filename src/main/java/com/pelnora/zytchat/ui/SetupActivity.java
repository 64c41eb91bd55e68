/*
 * Settings screen with two actions: changing the password and logging out. Tapping the
 * change-password row opens a dialog whose confirm handler checks the three inputs and sends them
 * through HttpEngine with callBack. The listener on callBack routes results for the
 * modify-password command to procSunc, procFailed or procError. new_password carries the new value
 * from the request to the success handler, which saves it with SPUtils. Logging out shows a
 * progress dialog and logs out through DemoHelper; on success it clears stored user data and opens
 * LoginActivity.
 */
package com.pelnora.zytchat.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hyphenate.EMCallBack;
import com.pelnora.zytchat.DemoHelper;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.database.DataHelper;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.User;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.SetPasswdResponse;
import com.pelnora.zytchat.utils.ExitUtil;
import com.pelnora.zytchat.utils.SPUtils;
import com.pelnora.zytchat.widget.ModifyPwdDialog;

/**
 * 设置页面
 */
public class SetupActivity extends BaseActivity implements View.OnClickListener{
private static final String TAG = SetupActivity.class.getSimpleName();

/**布局部分成员定义**/
private LinearLayout layout_login_out;  //退出登录布局


private LinearLayout layout_modify_pwd;   //修改密码布局
private EditText et_old_pwd;
private EditText et_new_pwd;
private EditText et_confirm_pwd;

/**http请求部分成员定义**/
private HttpCallback<SetPasswdResponse> callBack;
/**
 * Set in postModifyPwd just before the request is sent, and read by procSunc when a successful
 * response arrives.
 */
private String new_password;  //修改成功后保存为自动登录密码

/**内部类成员定义**/

    /**请求完成后的实现回调接口**/
	private HttpCallback.OnCallbackListener onCallbackListener = new HttpCallback.OnCallbackListener() {
		@Override
		public void onSuccess(int command, Object response) {
			procSunc(command, response);  //procSunc:处理成功接收服务器数据
		}

		@Override
		public void onFailure(int command) {
			// Only the modify-password command is handled here; failures for any other command are
			// ignored.
			switch (command) {

				case HttpCallbackCmd.MODIFY_PASSWORD_CALLBACK_CMD:
					procFailed(command);
					break;
				default:
					break;
			}
		}

		@Override
		public boolean onError(int command, String errCode) {
			switch (command) {

				case HttpCallbackCmd.MODIFY_PASSWORD_CALLBACK_CMD:
					procError(errCode);
					break;
				default:
					break;
			}
			return false;
		}
	};

/**重写方法实现部分**/

	//设置界面的Layout
	@Override
	protected void setLayout() {
		setContentView(R.layout.zyt_activity_setup);
	}
	//找出布局里边的控件
	@Override
	protected void findView() {
		layout_login_out = (LinearLayout) findViewById(R.id.layout_login_out);
		layout_modify_pwd = (LinearLayout) findViewById(R.id.layout_modify_password);
	}
	//对控件进行逻辑操作
	@Override
	protected void init() {
		setMiddleTitleVisible(View.GONE);
		setLayoutLeftTitleVisible(View.VISIBLE,getResString(R.string.zyt_setup));
		setLeftBack(View.VISIBLE);
	}
	//设置监听器
	@Override
	protected void setListener() {
		layout_modify_pwd.setOnClickListener(this);
		layout_login_out.setOnClickListener(this);
	}
	//网络请求CallBack
	@Override
	public void initHttpCallBack() {
		// Ties this callback to the modify-password command and its response class; postModifyPwd
		// hands it to HttpEngine, so it must exist before any request is sent.
		callBack = new HttpCallback<SetPasswdResponse>(
				HttpCallbackCmd.MODIFY_PASSWORD_CALLBACK_CMD,SetPasswdResponse.class);
		callBack.setOnCallbackListener(onCallbackListener);
	}
	//网络监听
	@Override
	public void networkConnct(boolean isConnnect) {

	}
	//状态view监听返回
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.layout_modify_password:
				procModifyPwd();
				break;
			case R.id.layout_login_out:
				procLoginOut();
				break;
			default:
				break;
		}
	}

/**用户自定义方法实现部分**/

	/**
	 *  DLG_ModifyPassword
	 */
	private void procModifyPwd() {
		// A new dialog is built on every tap, and the three EditText fields below are rebound to
		// its view each time.
		final ModifyPwdDialog modifyPwdDialog = new ModifyPwdDialog(this);
		modifyPwdDialog.setOnBtnClickListener(new ModifyPwdDialog.OnBtnClickListener() {
			@Override
			public void onCancel(View view) {
				// 隐藏键盘
				closeInupt(SetupActivity.this, et_old_pwd);
			}

			@Override
			public void onConfirm(View view, String old_pwd, String new_pwd, String confirm_pwd) {
				// 隐藏键盘
				closeInupt(SetupActivity.this);

				// Checks run in the order old, new, confirm; the first empty field shows its toast
				// and stops, so at most one message appears per tap.
				if(old_pwd == null || old_pwd.length() == 0) {
					showToast(getResString(R.string.zyt_old_password_can_not_null));
					return;
				}
				if(new_pwd == null || new_pwd.length() == 0) {
					showToast(getResString(R.string.zyt_new_password_can_not_null));
					return;
				}
				if(confirm_pwd == null || confirm_pwd.length() == 0) {
					showToast(getResString(R.string.zyt_confirm_password_can_not_null));
					return;
				}

				// Example: new "abc" and confirm "abd" fail here; both new-password fields are
				// cleared, the old password stays, and nothing is sent.
				if(!confirm_pwd.equals(new_pwd)) {
					showToast(getResString(R.string.zyt_confirm_password_not_equals_new_password));

					et_new_pwd.setText("");
					et_confirm_pwd.setText("");
					return;
				}

				// Reached only when all three fields are non-empty and confirm equals new.
				postModifyPwd(old_pwd, new_pwd, confirm_pwd);
			}
		});

		View view = LayoutInflater.from(this).inflate(R.layout.zyt_layout_modify_password, null);
		modifyPwdDialog.setView(view);

		// These lookups run after the listener is set but before show, so the fields are bound
		// before any dialog button can be pressed.
		et_old_pwd = (EditText) view.findViewById(R.id.et_old_pwd);
		et_new_pwd = (EditText) view.findViewById(R.id.et_new_pwd);
		et_confirm_pwd = (EditText) view.findViewById(R.id.et_confirm_pwd);

		modifyPwdDialog.show();

	}

	private void postModifyPwd(String old_pwd, String new_pwd, String confirm_pwd) {
		UserInfo userInfo = getUserInfo();
		// Without stored user info no request is made and no message is shown; the user info
		// supplies the session id passed to modifyPassword.
		if(userInfo != null) {
			new_password = new_pwd;
			HttpEngine.getInstance().modifyPassword(userInfo.getUsessionid(),
					old_pwd, new_pwd, callBack);
		}
	}

	/**
	 * 退出登录
	 */
	private void procLoginOut() {
		// Touches outside the progress dialog don't close it; the logout callbacks dismiss it.
		final ProgressDialog pd = new ProgressDialog(this);
		String st = getResources().getString(R.string.Are_logged_out);
		pd.setMessage(st);
		pd.setCanceledOnTouchOutside(false);
		pd.show();

		DemoHelper.getInstance().logout(false, new EMCallBack() {

			@Override
			public void onSuccess() {
				// Dialog and navigation work is posted with runOnUiThread, so it runs on the UI
				// thread whatever thread the logout callback arrives on.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pd.dismiss();
						// 清理数据库
						DataHelper.getInstance(SetupActivity.this).clrDbUserInfoTable();
						// The user table and the in-memory login data are both cleared before
						// LoginActivity is started.
						User.getInstance().setLoginData(null);
						//跳转登陆界面
						Intent intent = new Intent();
						intent.setClass(SetupActivity.this, LoginActivity.class);
						// CLEAR_TOP removes activities above an existing LoginActivity in the
						// task; ExitUtil.exit is called right after the start request.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						ExitUtil.getInstance().exit();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				// On logout failure only the progress dialog closes; stored data is kept and the
				// user stays on this screen.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pd.dismiss();
					}
				});
			}
		});
	}

	/**后台返回数据处理**/
	private void procSunc(int command, Object response) {
		switch (command){
			case HttpCallbackCmd.MODIFY_PASSWORD_CALLBACK_CMD:
				SetPasswdResponse resp = (SetPasswdResponse) response;
				// Only result code "0000" saves the new password under the login-password key and
				// shows the success toast; any other code shows nothing.
				if(resp.getResult_code().equals("0000")) {
					SPUtils.put(this, "com.pelnora.zytchat.login_password", new_password);
					showToast(getResString(R.string.zyt_modify_password_ok));
				}
				break;
		}
	}
	private void procFailed(int command) {
		switch(command) {
			case HttpCallbackCmd.MODIFY_PASSWORD_CALLBACK_CMD:
				showToast(getResString(R.string.zyt_modify_password_failed));
				break;
		}
	}
	private void procError(String errorCode) {
		// Any error code gives the same failure toast that procFailed shows.
		showToast(getResString(R.string.zyt_modify_password_failed));
	}
}
