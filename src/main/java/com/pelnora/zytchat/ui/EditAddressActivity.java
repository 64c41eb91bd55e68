/*
 * Edits one user field, the address when "int_data" is 1 and the postcode otherwise, starting from
 * the "user_info" extra. On save it posts an update that pairs the edited text with the other
 * field from the cached UserInfo. On success it writes the text into the cache, returns it under
 * "default_extras" with INTENT_RESULT_CMD_RESULT_CODE, and finishes. Failures show a toast and
 * finish without a result, except error "2002", which keeps the screen open.
 */
package com.pelnora.zytchat.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.UpdateUserInfoResponse;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.Logger;

public class EditAddressActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = EditAddressActivity.class.getSimpleName();
	
	private EditText et_address;
	private String cur_info;
	private int cur_type = 0;//1:地址  其他:邮编
	private HttpCallback<UpdateUserInfoResponse> callBack;
	
	@Override
	protected void setLayout() {
		setContentView(R.layout.zyt_activity_modify_address);
		// If the extras are missing, cur_info is null and cur_type is 0, so the screen edits the
		// postcode starting from an empty field.
		cur_info = getIntent().getStringExtra("user_info");
		cur_type = getIntent().getIntExtra("int_data", 0);
		Logger.v(TAG, "curInfo = "+cur_info + " cur_type = " + cur_type);
	}

	@Override
	protected void findView() {
		et_address = (EditText) findViewById(R.id.et_address);
	}

	@Override
	protected void init() {
		setMiddleTitleVisible(View.GONE);
		setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_modify_address));
		setLeftBack(View.VISIBLE);
		setTvRight(View.VISIBLE);
		setTvRightTitle(getResString(R.string.zyt_my_save));
		if(cur_info != null && cur_info.length() > 0){
			et_address.setText(cur_info);
		}
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	public void initHttpCallBack() {
		this.callBack = new HttpCallback<UpdateUserInfoResponse>(
				HttpCallbackCmd.UPDATE_USER_INFO_CALLBACK_CMD,
				UpdateUserInfoResponse.class);
		this.callBack.setOnCallbackListener(onCallbackListener);
	}

	@Override
	public void networkConnct(boolean isConnnect) {
		
	}
	
	private HttpCallback.OnCallbackListener onCallbackListener = new HttpCallback.OnCallbackListener() {

		@Override
		public void onSuccess(int command, Object response) {
			switch(command){
			case HttpCallbackCmd.UPDATE_USER_INFO_CALLBACK_CMD:
				procSucc((UpdateUserInfoResponse) response);
				break;
			}
		}

		@Override
		public boolean onError(int command, String errCode) {
			boolean isHandled = true;
			switch(command){
			case HttpCallbackCmd.UPDATE_USER_INFO_CALLBACK_CMD:
				// Error "2002" shows a fixed message and leaves the screen open for another try.
				// Every other code goes to procError, which closes it. The method returns false
				// only for commands other than the update.
				if (errCode.equals("2002")) {
					showToast("地址不能超过256个字符");
				} else {
					procError(errCode);
				}
				break;
			default:
				isHandled = false;
				break;
			}
			return isHandled;
		}

		@Override
		public void onFailure(int command) {
			switch(command){
			case HttpCallbackCmd.UPDATE_USER_INFO_CALLBACK_CMD:
				procFailed(command);
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onBackClick(View view) {
		et_address.clearFocus();
		closeInupt(this, et_address);
		super.onBackClick(view);
	}
	
	
	@Override
	public void onTvRight(View view) {
		// Only emptiness is checked. Type 1 sends the edited text as the address together with the
		// cached postcode. Any other type sends the cached address with the edited text as the
		// postcode. With no cached UserInfo nothing is sent and the screen stays open.
		if(et_address.getText().toString().length() == 0){
			showToast(getResString(R.string.zyt_address_should_not_null));
		}else{
			et_address.clearFocus();
			closeInupt(this, et_address);
			UserInfo userInfo = getUserInfo();
			if(userInfo != null){
				if(cur_type == 1){
					postUpdateUserInfo(
							userInfo.getUsessionid(),
							et_address.getText().toString(), 
							userInfo.getPostcode());
				}else{
					postUpdateUserInfo(
							userInfo.getUsessionid(),
							userInfo.getAddress(), 
							et_address.getText().toString());
				}
			}
		}
	}
	
	private void postUpdateUserInfo(String sessionid, String address, String postCode){
		HttpEngine.getInstance().updateUserInfo(
				sessionid, 
				address, 
				postCode, 
				callBack);
	}
	
	/**
	 * Writes the saved text into the cached field it replaced. A result is set only for non-empty
	 * text; otherwise DetailInfoActivity receives null data and ignores it.
	 */
	private void procSucc(UpdateUserInfoResponse response) {
		UserInfo userInfo = getUserInfo();
		if (userInfo != null) {
			if (cur_type == 1) {
				userInfo.setAddress(et_address.getText().toString());
			} else {
				userInfo.setPostcode(et_address.getText().toString());
			}
		}
		showToast(getResString(R.string.zyt_modify_succ));
		Intent intent = new Intent();
		if(et_address.getText().toString().length() > 0){
			intent.putExtra("default_extras",
					et_address.getText().toString());
			this.setResult(Constants.INTENT_RESULT_CMD_RESULT_CODE, intent);
		}
		finish();
	}
	
	/**
	 * Finishes without setResult, so the caller receives no data.
	 */
	private void procFailed(int cmd) {
		showToast(this, getResString(R.string.zyt_update_user_info_failed));
		finish();
	}

	private void procError(String errCode) {
		showToast(this, getResString(R.string.zyt_update_user_info_failed));
		finish();
	}
}
