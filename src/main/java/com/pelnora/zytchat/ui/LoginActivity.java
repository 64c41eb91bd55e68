/*
 * Runs the login screen. Credentials are either typed in or, when DemoHelper reports a live
 * session, read back from shared preferences and replayed. They are posted through HttpEngine, and
 * a successful response stores the login body in User, starts a push-ID upload and then logs into
 * the EMClient chat server. One Handler on the creating thread orders the steps: auto-login, push
 * upload, alias setting and hint resets all arrive as messages. HTTP outcomes return through one
 * shared OnCallbackListener that switches on the command id. The volatile updatingJpushId flag is
 * raised before the push chain starts and cleared by its ending branches, and onLoginSucc waits
 * for it to drop before opening MainActivity.
 */
package com.pelnora.zytchat.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.pelnora.zytchat.DemoApplication;
import com.pelnora.zytchat.DemoHelper;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.database.DataHelper;
import com.pelnora.zytchat.db.DemoDBManager;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.User;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.LoginResponse;
import com.pelnora.zytchat.http.response.UpdateJpushResponse;
import com.pelnora.zytchat.utils.Common;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.Logger;
import com.pelnora.zytchat.utils.SPUtils;
import com.pelnora.zytchat.widget.IosAlertDialog;

import java.util.HashSet;
import java.util.Set;

/**
 * 登录页面
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = LoginActivity.class.getSimpleName();
	private TextView tv_forget_pwd;
	private TextView tv_browing;
	private Button btn_login;
	private Button btn_register;
	private EditText et_login_name;
	private EditText et_login_pwd;
	private boolean progressShow;
	private boolean autoLogin = false;
	/**
	 * Credentials of the attempt in flight; procSunc reads them after the HTTP reply to compare
	 * with the stored name, save them and log into the chat server.
	 */
	private String currentUsername;
	private String currentPassword;
	
	/**
	 * Both are built in initHttpCallBack and share onCallbackListener, which tells their replies
	 * apart by command id.
	 */
	private HttpCallback<LoginResponse> callBack;
	private HttpCallback<UpdateJpushResponse> updateCallback;
	/**
	 * Private handler codes count up from 1<<13 = 8192, so the four values are 8192, 8193, 8194
	 * and 8195.
	 */
	private static final int CUSTOMER_HANDLER_MSG_AUTO_LOGIN           = (1<<13);
	private static final int CUSTOMER_HANDLER_MSG_UPDATE_ALIAS         = (CUSTOMER_HANDLER_MSG_AUTO_LOGIN + 1);
	private static final int CUSTOMER_HANDLER_MSG_CHANGE_NAME_HINT_COLOR = (CUSTOMER_HANDLER_MSG_UPDATE_ALIAS + 1);
	private static final int CUSTOMER_HANDLER_MSG_RESET_EDITTEXT_FONT_COLOR = (CUSTOMER_HANDLER_MSG_CHANGE_NAME_HINT_COLOR + 1);
	
	/**
	 * Counts 6002 replies from alias setting. With the limit of 2, a first 6002 schedules one
	 * retry after 2000 ms and a second one ends the chain.
	 */
	private int retrySetAliasTimes = 0;
	private TagAliasCallback mAliasCallback = null;
	

	
	
	/**
	 * Returns true only when a session is marked logged in and both a stored name and a stored
	 * password are non-empty; in that case it builds the views itself and starts auto-login.
	 */
	@Override
	public boolean onPreCreate(Bundle savedInstanceState) {

		
		Common.checkDir(this);
		
		mAliasCallback = new TagAliasCallback() {

	        @Override
	        public void gotResult(int code, String alias, Set<String> tags) {
	            
	            // The alias result code picks the branch: 0 ends the push chain, 6002 schedules a
	            // delayed retry while under the limit, and any other code ends the chain.
	            switch (code) {
	            case 0:
	                Logger.e(TAG, "set alias ok");
	                setUpdatingJpushId(false);
	                break;
	            case 6002:
	                Logger.e(TAG, "set alias failed");
	                retrySetAliasTimes++;
	                if(retrySetAliasTimes < 2) {
	                handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_SET_JPUSH_ALIAS, 2000);
	                }
	                break;
	                
	            default:
	                setUpdatingJpushId(false);
	                Logger.e(TAG, "set alias failed");
	                break;
	            }
	        }
	    };
	    
		
		if (DemoHelper.getInstance().isLoggedIn()) {
			
        	String lastUsername = (String)SPUtils.get(this, "com.pelnora.zytchat.login_name", "");
        	String pwd = (String)SPUtils.get(this, "com.pelnora.zytchat.login_password", "");
        	
        	// If either stored value is empty, the half-remembered session is ended through
        	// logout(false, null) and the method falls through to return false.
        	if(lastUsername.length() != 0 && pwd.length() != 0) {
        		// Views are created here because the fields are filled right after; findView, init
        		// and setListener must run in that order so the listeners find non-null views.
        		setContentView(R.layout.zyt_activity_login);
        		
        		findView();
            	init();
            	setListener();
            	
            	et_login_name.setText(lastUsername);
            	et_login_pwd.setText(pwd);
            	
            	autoLogin(lastUsername, pwd);
            	return true;
            } else {
            	DemoHelper.getInstance().logout(false, null);
            }
		}
		
		return false;
		
	}
	
	/**
	 * initHttpCallBack must run first, because postLogin hands callBack to HttpEngine. The login
	 * itself is posted as a message, so it runs after onPreCreate has returned.
	 */
	private void autoLogin(String name, String pwd) {
		initHttpCallBack();
		currentUsername = name;
    	currentPassword = pwd;
    	
    	AutoLoginParam param = new AutoLoginParam();
    	param.setName(currentUsername);
    	param.setPwd(currentPassword);
    	
    	Message msg = new Message();
    	msg.what = CUSTOMER_HANDLER_MSG_AUTO_LOGIN;
    	msg.obj = param;
    	handler.sendMessage(msg);
	}
	
	/**
	 * Handler() binds to the looper of the thread that creates the activity, so every case below
	 * runs there, in the order the messages were sent.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case CUSTOMER_HANDLER_MSG_AUTO_LOGIN:
				AutoLoginParam param = (AutoLoginParam)msg.obj;
				postLogin(param.getName(), param.getPwd());
				break;
			case CUSTOMER_HANDLER_MSG_UPDATE_ALIAS:
				postUpdateJpush();
				break;
			// Returns the account hint to its normal blue once afterTextChanged has seen a red
			// error hint while text was typed.
			case CUSTOMER_HANDLER_MSG_CHANGE_NAME_HINT_COLOR:
				et_login_name.setHint(getResString(R.string.zyt_account_hint));
				et_login_name.setHintTextColor(getResources().getColor(R.color.blue));
				et_login_name.invalidate();
				break;
			case CUSTOMER_HANDLER_MSG_RESET_EDITTEXT_FONT_COLOR:
				resetNameAndPwdEditText();
				break;
			// Uses the user's phone number as the push alias with an empty tag set. This is the
			// last step of the push chain started in procSunc.
			case Constants.HANDLE_MSG_SET_JPUSH_ALIAS:
				 // 设置极光推送别名
				 Logger.e(TAG, "set jups alias");
				 UserInfo userInfo = getUserInfo();
				 if(userInfo != null && (!TextUtils.isEmpty(userInfo.getPhone()))) {
					 Set<String> tags = new HashSet<String>();
					 String alias = userInfo.getPhone();
				        try {
				            JPushInterface.setAliasAndTags(LoginActivity.this, alias, tags, new TagAliasCallback() {

				                @Override
				                public void gotResult(int code, String alias, Set<String> tags) {
				                    
				                    switch (code) {
				                    case 0:
				                        Logger.e(TAG, "set alias ok");
				                        setUpdatingJpushId(false);
				                        break;
				                    // Worked case: the first 6002 raises the count to 1, which is
				                    // below 2, so the message is sent again after 2000 ms. A
				                    // second 6002 raises it to 2 and clears the flag instead.
				                    case 6002:
				                        Logger.e(TAG, "set alias failed000");
				                        
				                        // 延迟 2 秒重试设置别名
				                        retrySetAliasTimes++;
				                        if(retrySetAliasTimes < 2) {
				                        handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_SET_JPUSH_ALIAS, 2000);
				                        } else {
				                            setUpdatingJpushId(false);
				                        }
				                        break;
				                        
				                    default:
				                        setUpdatingJpushId(false);
                                        Logger.e(TAG, "set alias failed111");
				                        break;
				                    }

				                }
				                
				            });
				        } catch (Exception e) {
				          // Clearing the flag here lets onLoginSucc stop waiting even when alias
				          // setting throws.
				          e.printStackTrace();
				          setUpdatingJpushId(false);
				          String errorMsg = e.getMessage();
                          Logger.e(TAG, "errorMsg = " + errorMsg);
				        }

					} else {
						// Without user info or a phone number no alias is set, and the chain ends
						// at this point.
						setUpdatingJpushId(false);
					}
				break;

			}
		}
	};
	
	@Override
	protected void setLayout() {
		setContentView(R.layout.zyt_activity_login);
	}

	@Override
	protected void findView() {
		et_login_name = (EditText) findViewById(R.id.et_login_name);
		et_login_pwd = (EditText) findViewById(R.id.et_login_password);
		tv_forget_pwd = (TextView) findViewById(R.id.txt_forget_pwd);
		tv_browing = (TextView) findViewById(R.id.txt_browing);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_register = (Button) findViewById(R.id.btn_register);
		// The account field starts focused. Its focus listener then clears the password field.
		et_login_name.requestFocus();
	}

	@Override
	protected void init() {
		
		et_login_name.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {	
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			// Acts only when text is non-empty and the hint is still red from an earlier error.
			// The hint change goes back through the handler as a message.
			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString().length() > 0){
					if(et_login_name.getCurrentHintTextColor() == Color.RED) {
						new Thread(new Runnable() {
							public void run() {
								handler.sendEmptyMessage(CUSTOMER_HANDLER_MSG_CHANGE_NAME_HINT_COLOR);
							}
						}).start();
					}
				}
			}
		});
		
		et_login_pwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
		});
		
		//帐号输入框失去焦点时恢复提示，获得焦点时清空密码
		et_login_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				Logger.v(TAG,"0000foucs = " + hasFocus);
				if(!hasFocus) {
					et_login_name.setHint(getResString(R.string.zyt_account_hint));
					et_login_name.setHintTextColor(getResources().getColor(R.color.blue));
					et_login_name.invalidate();
				}else{
					// Example: focus moves back to the name after a password was typed, so the
					// password is blanked and the next attempt needs it typed again.
					et_login_pwd.setText("");
					}
			}
		});
		
		//密码输入框失去焦点时恢复提示
		et_login_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					et_login_pwd.setHint(getResString(R.string.zyt_password_hint));
					et_login_pwd.setHintTextColor(getResources().getColor(R.color.txt_color_blue));
					et_login_pwd.invalidate();
				}
			}
		});
		

		// Prefills the account with the name DemoHelper last recorded. In debug builds the
		// password field is also filled with a fixed value.
		if (DemoHelper.getInstance().getCurrentUsernName() != null) {
			et_login_name.setText(DemoHelper.getInstance().getCurrentUsernName());
			
			//供调试用，登录时快速输入密码
			if(DemoApplication.isDebug()) {
				String pwd = (String)SPUtils.get(this, "com.pelnora.zytchat.login_password", "");
				et_login_pwd.setText("000000");
			}
		}
	}

	@Override
	protected void setListener() {

		tv_forget_pwd.setOnClickListener(this);
		tv_browing.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btn_register.setOnClickListener(this);
	}

	/**
	 * Each call replaces both callbacks, and autoLogin relies on this to get callbacks before the
	 * screen's normal setup has run.
	 */
	@Override
	public void initHttpCallBack() {
		callBack = new HttpCallback<LoginResponse>(HttpCallbackCmd.LOGIN_CALLBACK_CMD,
				LoginResponse.class);
		callBack.setOnCallbackListener(onCallbackListener);
		updateCallback = new HttpCallback<UpdateJpushResponse>(HttpCallbackCmd.UPDATE_JPUSH_ID_CALLBACK_CMD,
				UpdateJpushResponse.class);
		updateCallback.setOnCallbackListener(onCallbackListener);
	}

	@Override
	public void networkConnct(boolean isConnnect) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		if(autoLogin) {
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_forget_pwd:
			procForgetPwd();
			break;
		// The keyboard is hidden for both fields before validation begins.
		case R.id.btn_login:
			
			closeInupt(this, et_login_name);
			closeInupt(this, et_login_pwd);
			
			procLogin();
			break;
		case R.id.btn_register:
			procRegister();
			break;
		case R.id.txt_browing:
			procBrowing();
			break;

		default:
			break;
		}
	}

	/**
	 * Opens a dialog with a phone-number input. Its positive button goes on to
	 * postGetPhonenumCheckCode.
	 */
	private void procForgetPwd() {
		//弹出输入手机号对话框
		IosAlertDialog iosAlertDialog = new IosAlertDialog(this).builder()
                .setTitle(getResString(R.string.zyt_reset_password))
                .setMsg(getResString(R.string.zyt_please_input_phonenum))
                .setAddViewVisible(View.VISIBLE)
                .setAddViewPhonenumVisible(View.VISIBLE)
                .setPositiveButton(getResString(R.string.zyt_send_check_code),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                postGetPhonenumCheckCode();
                            }
                        })
                .setNegativeButton(getResString(R.string.zyt_btn_cancel),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                            }
                        });
        iosAlertDialog.show();
	}

	private void postGetPhonenumCheckCode() {
		
	}

	private void procBrowing() {
		
	}

	private void procRegister() {
		startActivityForResult(new Intent(this, RegisterActivity.class), 0);
	}

	/**
	 * Checks run in order: network, then account, then password. Each failure shows its message as
	 * a red hint on a blanked field and returns without sending a request.
	 */
	private void procLogin() {
		if (!EaseCommonUtils.isNetWorkConnected(this)) {
			// The field text is cleared so that the red hint can be seen.
			et_login_name.setText("");
			et_login_name.setHintTextColor(Color.RED);
			et_login_name.setHint(getResString(R.string.zyt_network_no_connect));
            et_login_pwd.setText("");
            et_login_name.invalidate();
            
            return;
			
		}
		
		currentUsername = et_login_name.getText().toString().trim();
		currentPassword = et_login_pwd.getText().toString().trim();
		// 判断帐号以及密码是否为空
		if (TextUtils.isEmpty(currentUsername)) {
			et_login_name.setHintTextColor(Color.RED);
			et_login_name.setHint(getResString(R.string.zyt_username_cannot_be_empty));
			et_login_name.invalidate();
			// Both hints are reset here, so an earlier red password hint does not remain next to
			// the account error.
			et_login_pwd.setHint(getResString(R.string.zyt_password_hint));
			et_login_pwd.setHintTextColor(getResources().getColor(R.color.blue));

			return;
		} else {
			et_login_name.setHintTextColor(getResources().getColor(R.color.blue));
			et_login_name.invalidate();
		}
		
		if (TextUtils.isEmpty(currentPassword)) {
			et_login_pwd.setText("");
			
			Logger.v(TAG,"22222");
			dispEmpty = true;
			
			et_login_pwd.setHintTextColor(Color.RED);
			et_login_pwd.setHint(getResString(R.string.zyt_password_cannot_be_empty));
			et_login_pwd.invalidate();

			return;
		} else {
			et_login_pwd.setHintTextColor(getResources().getColor(R.color.blue));
			et_login_pwd.invalidate();
		}
		//post to login..
		postLogin(currentUsername, currentPassword);

	}
	
	/**
	 * Shows the progress dialog; the reply comes back through callBack into onCallbackListener,
	 * which dismisses it on failure or error.
	 */
	private void postLogin(String username, String pwd) {
		showProgress(this,
				getResString(R.string.zyt_logining), false);
		HttpEngine.getInstance().login(username, pwd, callBack);
	}
	
	/**
	 * Its only caller is procSunc, after a non-null body. These keys are what onPreCreate reads
	 * for auto-login.
	 */
	private void saveLoginUserNamePwd() {
		//只有在登陆成功的情况下，才记录用户名/密码
		SPUtils.put(this, "com.pelnora.zytchat.login_name", currentUsername);
		SPUtils.put(this, "com.pelnora.zytchat.login_password", currentPassword);
	}

	private HttpCallback.OnCallbackListener onCallbackListener = new HttpCallback.OnCallbackListener() {
		@Override
		public void onSuccess(int id, Object object) {
			switch (id) {
			case HttpCallbackCmd.LOGIN_CALLBACK_CMD:
				procSunc((LoginResponse) object);
				break;
				
			case HttpCallbackCmd.UPDATE_JPUSH_ID_CALLBACK_CMD:
				Logger.e("Test", "update jpsh id");
				// After a successful push-ID upload the alias step follows, so the flag stays
				// raised until that step ends.
				handler.sendEmptyMessage(Constants.HANDLE_MSG_SET_JPUSH_ALIAS);
				break;
			}
		}

		@Override
		public void onFailure(int id) {
			switch (id) {
			case HttpCallbackCmd.LOGIN_CALLBACK_CMD:
				procFailed();
				break;
				
			case HttpCallbackCmd.UPDATE_JPUSH_ID_CALLBACK_CMD:
				// A failed or errored push-ID upload ends the chain at once, so onLoginSucc no
				// longer waits.
				setUpdatingJpushId(false);
				break;
			}
		}

		// Returns true only for a login error whose code parses to 1006; every other id or code
		// yields false.
		@Override
		public boolean onError(int id, String errCode) {
			boolean result = false;
			switch (id) {
			case HttpCallbackCmd.LOGIN_CALLBACK_CMD:
				result = procLoginError(errCode);
				break;
				
			case HttpCallbackCmd.UPDATE_JPUSH_ID_CALLBACK_CMD:
				setUpdatingJpushId(false);
				break;
			default:
				break;
			}
			return result;
		}
	};
	
	boolean dispEmpty = false;
	
	
	/**
	 * volatile makes the polling loop in onLoginSucc see writes made by the push and alias
	 * callbacks.
	 */
	private volatile boolean updatingJpushId = false;
	
	public boolean isUpdatingJpushId() {
		return updatingJpushId;
	}

	public void setUpdatingJpushId(boolean updatingJpushId) {
		this.updatingJpushId = updatingJpushId;
	}

	/**
	 * A null body only dismisses progress and shows a toast. Otherwise the hints are reset on the
	 * UI thread, the login data is stored, the push chain begins and the chat-server login
	 * follows.
	 */
	private void procSunc(LoginResponse response) {
		
		if(response.getBody() == null) {
			dismissProgress();
			showToast(getResString(R.string.zyt_login_failed));
		} else {
			runOnUiThread(new Runnable() {
				public void run() {
					if(et_login_name != null) {
						et_login_name.setHintTextColor(getResources().getColor(R.color.blue));
						et_login_name.invalidate();
						et_login_name.setHint(getResString(R.string.zyt_account_hint));
					}
					
					if(et_login_pwd != null) {
						et_login_pwd.setHintTextColor(getResources().getColor(R.color.blue));
						et_login_pwd.invalidate();
						et_login_pwd.setHint(getResString(R.string.zyt_password_hint));
					}
				}
			});
			
			User.getInstance().setLoginData(response.getBody());

			Logger.e(TAG, "procSucc");

			//execute jpush with alias
			
			setUpdatingJpushId(true);
			
			handler.sendEmptyMessage(CUSTOMER_HANDLER_MSG_UPDATE_ALIAS);
			
			// 当前登录用户名与前次登录用户名不同，先重建数据库，再登录
			if(!currentUsername.equals(SPUtils.get(this, "com.pelnora.zytchat.login_name", ""))) {
Logger.e("Test", "reinit dbname");								

				DataHelper.getInstance(getApplicationContext()).CloseDB();
				DataHelper.reInit(getApplicationContext(), currentUsername);
				
			}
				saveLoginUserNamePwd();
				
				// 关闭db
				DemoDBManager.getInstance().closeDB();
				// 设置当前用户名
				DemoHelper.getInstance().setCurrentUserName(currentUsername);

				// 调用sdk登陆方法登陆聊天服务器
				EMClient.getInstance().login(currentUsername, currentPassword, emCallBack);

		}
	}
	
	/**
	 * Used for error code 1006 and for HTTP failure. The account is cleared and focused with a red
	 * hint, and the password is cleared back to its blue hint.
	 */
	private void resetNameAndPwdEditText(){
		if(et_login_name != null) {
			et_login_name.requestFocus();
			et_login_name.setText("");
			et_login_name.setHint(getResString(R.string.zyt_net_error_code_1006));
			et_login_name.setHintTextColor(Color.RED);
			et_login_name.invalidate();
		}
		
		if(et_login_pwd != null) {
			et_login_pwd.setText("");
			et_login_pwd.setHintTextColor(getResources().getColor(R.color.blue));
			et_login_pwd.setHint(getResString(R.string.zyt_password_hint));
			et_login_pwd.invalidate();
		}
	}

	/**
	 * The field reset is queued on the handler, and the progress dialog is dismissed directly.
	 */
	private void procFailed() {
		Logger.v(TAG,"procFailed");
		
		runOnUiThread(new Runnable() {
			public void run() {
				handler.sendEmptyMessage(CUSTOMER_HANDLER_MSG_RESET_EDITTEXT_FONT_COLOR);
			}
		});
		
		dismissProgress();
	}

	/**
	 * Progress is dismissed in every case. Example: "1006" resets the fields and returns true,
	 * "abc" shows a toast and returns false, and null returns false without a toast.
	 */
	private boolean procLoginError(String errCode) {
		Logger.e(TAG,"errCode = " + errCode);
		dismissProgress();
		if(errCode != null) {
			try {
				int code = Integer.parseInt(errCode);
				if (code == 1006) {
					handler.sendEmptyMessage(CUSTOMER_HANDLER_MSG_RESET_EDITTEXT_FONT_COLOR);
					return true;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				showToast("网络出错");
			}
		}
		return false;
	}

	/**
	 * Resumes push delivery if it was stopped, and uses the phone number when the registration ID
	 * is empty. It sends the session id and that ID through updateCallback.
	 */
	private void postUpdateJpush() {
		UserInfo userInfo = getUserInfo();
		if (userInfo != null) {
			if(JPushInterface.isPushStopped(this)){
				JPushInterface.resumePush(this);
			}
			String registerID = JPushInterface.getRegistrationID(this);
			if(TextUtils.isEmpty(registerID)) {
				registerID = userInfo.getPhone();
			}
			
			HttpEngine.getInstance().updateJpush( userInfo.getUsessionid(), registerID, updateCallback );
		} else {
			// Without user info there is nothing to upload, so the chain ends and the flag is
			// cleared.
			setUpdatingJpushId(false);
		}
	}
	
	/**
	 * Forwards the three results of the chat-server login to this activity's handlers.
	 */
	private EMCallBack emCallBack = new EMCallBack() {

		@Override
		public void onSuccess() {
			onLoginSucc();
		}

		@Override
		public void onError(int code, String message) {
			onLoginError(code, message);
		}

		@Override
		public void onProgress(int code, String message) {
			onLoginProg(code, message);
		}
	};
	
	/**
	 * Loads local groups and conversations, updates the nickname, starts an async profile fetch,
	 * waits for the push chain, and then opens MainActivity and closes this screen.
	 */
	private void onLoginSucc() {
	
		// ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
		// ** manually load all local groups and
		EMClient.getInstance().groupManager().loadAllGroups();
		EMClient.getInstance().chatManager().loadAllConversations();
		
		// A failed nickname update is only logged; it does not stop the move to the main screen.
		boolean updatenick = EMClient.getInstance().updateCurrentUserNick(
				DemoApplication.currentUserNick.trim());
		if (!updatenick) {
			Logger.v(TAG,"update current user nick fail");
		}
		
		DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();

		// Polls every 100 ms. The loop ends only after a push or alias branch clears the flag.
		while(isUpdatingJpushId()) {
			//wait
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		dismissProgress();
		
		// 进入主页面
		Intent intent = new Intent(this, MainActivity.class);
		
		startActivity(intent);

		finish();
	}
	
	/**
	 * Only the progress dialog is dismissed, so the user stays on this screen with the fields
	 * unchanged.
	 */
	private void onLoginError(int code, String message){
		dismissProgress();
	}
	
	private void onLoginProg(int code, String message){
		Logger.v(TAG, "login progress " + code);
	}
	
	/**
	 * Carries the name and password from autoLogin to the handler through Message.obj.
	 */
	private class AutoLoginParam {
		String name;
		String pwd;
		
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getPwd() {
			return pwd;
		}
		public void setPwd(String pwd) {
			this.pwd = pwd;
		}
	}
}
