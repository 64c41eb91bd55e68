/*
 * Shows the user's address and an editable postcode, and saves a changed postcode when the user
 * leaves the screen. init fills both fields from the cached UserInfo and asks HttpEngine for a
 * fresh copy; procSucc then overwrites the fields and the login data's UserInfo. Tapping the
 * address row opens EditAddressActivity for a result, and onActivityResult shows the text it
 * returns. The back key and the back button compare the postcode field with the value loaded in
 * init; if it changed, they send an update instead of closing. One listener serves both requests,
 * telling them apart by command id, and the update's callbacks close the screen.
 */
package com.pelnora.zytchat.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.User;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.GetUserInfoResponse;
import com.pelnora.zytchat.http.response.UpdateUserInfoResponse;
import com.pelnora.zytchat.utils.Constants;

public class DetailInfoActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = DetailInfoActivity.class.getSimpleName();

	private RelativeLayout layout_zipcode, layout_address;
	private TextView tv_address;
	private String sessionId = "";
	private HttpCallback<GetUserInfoResponse> callBack;
	private HttpCallback<UpdateUserInfoResponse> updateCallBack;
	/**
	 * Selects which field EditAddressActivity edits and which message procFailed and procError
	 * show: 1 for the address, any other value for the postcode. It starts at 0, and only onClick
	 * changes it, setting it to 1.
	 */
	private int editType = 0;
	private EditText et_zipcode;
	/**
	 * Postcode taken from the cache in init. Back navigation treats the field as changed only when
	 * its text differs from this value.
	 */
	private String oldZipCode = "";

	@Override
	protected void setLayout() {
		setContentView(R.layout.zyt_activity_detail_info);
		this.sessionId = getIntent().getStringExtra("userId");
	}

	@Override
	protected void findView() {
		tv_address = (TextView) findViewById(R.id.tv_address);
		layout_zipcode = (RelativeLayout) findViewById(R.id.layout_zipcode);
		layout_address = (RelativeLayout) findViewById(R.id.layout_address);

		et_zipcode = (EditText) findViewById(R.id.et_zipcode);
		et_zipcode.requestFocus();
	}

	@Override
	protected void init() {
		setMiddleTitleVisible(View.GONE);
		setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_my_detail_info));
		setLeftBack(View.VISIBLE);

		// With no cached UserInfo, the fields and oldZipCode stay empty and no request is made.
		UserInfo userInfo = getUserInfo();
		if (userInfo != null) {
			String tip_title = getString(R.string.zyt_address_title) + ": ";
			String address = tip_title + userInfo.getAddress();
			et_zipcode.setText(userInfo.getPostcode());
			oldZipCode = userInfo.getPostcode();
			tv_address.setText(address);
			// The reply comes back through callBack as GET_USER_INFO_CALLBACK_CMD and goes to
			// procSucc, procError or procFailed.
			HttpEngine.getInstance().getUserInfo(userInfo.getUsessionid(), callBack);
		}
	}

	@Override
	protected void setListener() {
		layout_address.setOnClickListener(this);
	}

	@Override
	public void initHttpCallBack() {
		this.callBack = new HttpCallback<GetUserInfoResponse>(HttpCallbackCmd.GET_USER_INFO_CALLBACK_CMD, GetUserInfoResponse.class);
		this.callBack.setOnCallbackListener(onCallbackListener);

		this.updateCallBack = new HttpCallback<UpdateUserInfoResponse>(HttpCallbackCmd.UPDATE_USER_INFO_CALLBACK_CMD,
				UpdateUserInfoResponse.class);
		this.updateCallBack.setOnCallbackListener(onCallbackListener);
	}

	@Override
	public void networkConnct(boolean isConnnect) {

	}

	/**
	 * Shared by callBack and updateCallBack. Each method switches on the command id to tell the
	 * two requests apart and ignores any other command.
	 */
	private HttpCallback.OnCallbackListener onCallbackListener = new HttpCallback.OnCallbackListener() {

		@Override
		public void onSuccess(int command, Object response) {
			switch (command) {
			case HttpCallbackCmd.GET_USER_INFO_CALLBACK_CMD:
				procSucc((GetUserInfoResponse) response);
				break;
			case HttpCallbackCmd.UPDATE_USER_INFO_CALLBACK_CMD:
				UserInfo updatedInfo = getUserInfo();
				if (updatedInfo != null) {
					updatedInfo.setPostcode(et_zipcode.getText().toString());
				}
				showToast(getResString(R.string.zyt_modify_succ));
				finish();
				break;
			}
		}

		@Override
		public boolean onError(int command, String errCode) {
			switch (command) {
			case HttpCallbackCmd.GET_USER_INFO_CALLBACK_CMD:
				procError(errCode);
				break;
			case HttpCallbackCmd.UPDATE_USER_INFO_CALLBACK_CMD:
				// A rejected update also closes the screen, and the cached postcode is left as it
				// was.
				showToast(getResString(R.string.zyt_update_user_info_failed));
				finish();
				break;
			}
			return false;
		}

		@Override
		public void onFailure(int command) {
			switch (command) {
			case HttpCallbackCmd.GET_USER_INFO_CALLBACK_CMD:
				procFailed(command);
				break;
			case HttpCallbackCmd.UPDATE_USER_INFO_CALLBACK_CMD:
				showToast(getResString(R.string.zyt_update_user_info_failed));
				finish();
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Only the address row has a listener. It sets editType to 1 before procAddress so the
		// launched screen edits the address.
		switch (v.getId()) {
		case R.id.layout_address:
			setEditType(1);
			procAddress();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key: a changed, non-empty postcode is either rejected or saved, and either way the
		// key is consumed so the screen stays open until the save's callbacks close it. Example:
		// loaded "100000", typed "1234": the length 4 is under 6, so a toast asks for six digits
		// and nothing is sent. Typed "200000": the update is sent. An empty or unchanged field
		// falls through to the default back handling.
		boolean isHandled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			et_zipcode.clearFocus();
			closeInupt(this, et_zipcode);
			if (et_zipcode.getText() != null
					&& et_zipcode.getText().length() > 0
					&& !oldZipCode.equals(et_zipcode.getText().toString())) {
				// Only the length is checked, so seven or more characters are sent as well.
				if (et_zipcode.getText().length() < 6) {
					showToast(getString(R.string.zyt_please_input_6_numbers));
				} else {
					postUpdateUserInfo(et_zipcode.getText().toString());
				}
			}else{
				isHandled = super.onKeyDown(keyCode, event);
			}
			break;

		default:
			isHandled = super.onKeyDown(keyCode, event);
			break;
		}
		
		return isHandled;
	}
	
	@Override
	public void onBackClick(View view) {
		et_zipcode.clearFocus();
		closeInupt(this, et_zipcode);
		if (et_zipcode.getText() != null && et_zipcode.getText().length() > 0
				&& !oldZipCode.equals(et_zipcode.getText().toString())) {
			if (et_zipcode.getText().length() < 6) {
				showToast(getString(R.string.zyt_please_input_6_numbers));
			} else {
				postUpdateUserInfo(et_zipcode.getText().toString());
			}
		} else {
			super.onBackClick(view);
		}
	}

	/**
	 * The cached UserInfo takes the new postcode once the server accepts it. If getUserInfo returns
	 * null, nothing is sent and the screen stays open.
	 */
	private void postUpdateUserInfo(String postCode){
		UserInfo userInfo = getUserInfo();
		if(userInfo != null){
			HttpEngine.getInstance().updateUserInfo(
					userInfo.getUsessionid(),
					userInfo.getAddress(),
					postCode, updateCallBack);
		}
	}
			
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked. data is null when EditAddressActivity finishes without
		// setResult, as it does on failure, and then nothing changes. Otherwise the edited text
		// arrives under "default_extras".
		switch (requestCode) {
		case Constants.INTENT_RESULT_CMD_REQUEST_CODE:// 修改地址
			if (data != null) {
				String result = data.getStringExtra("default_extras");
				procModifyAdress(result);
			}
			break;

		}
	}

	public int getEditType() {
		return editType;
	}

	public void setEditType(int editType) {
		this.editType = editType;
	}

	/**
	 * Passes editType as "int_data" and the current value of the matching field as "user_info",
	 * the keys EditAddressActivity reads in setLayout. Here UserInfo is read straight from User's
	 * login data rather than through getUserInfo.
	 */
	private void procAddress() {
		Intent intent = new Intent();
		intent.setClass(this, EditAddressActivity.class);
		UserInfo userInfo = User.getInstance().getLoginData().getUserInfo();
		intent.putExtra("int_data", getEditType());
		if (getEditType() == 1) {
			intent.putExtra("user_info", userInfo.getAddress());
		} else {
			intent.putExtra("user_info", userInfo.getPostcode());
		}
		this.startActivityForResult(intent, Constants.INTENT_RESULT_CMD_REQUEST_CODE);
	}

	/**
	 * For type 1 the text is shown with the same localized prefix init uses. Otherwise it goes
	 * into the postcode field, where back navigation will treat it as a change.
	 */
	private void procModifyAdress(String result) {
		String tip_title = getString(R.string.zyt_address_title) + ": ";
		if (getEditType() == 1)// 修改地址
		{
			tip_title += result;
			tv_address.setText(tip_title);
		} else {
			et_zipcode.setText(result);
		}
	}

	/**
	 * Replaces the login data's UserInfo with the response body, which is the object procAddress
	 * reads on the next tap.
	 */
	private void procSucc(GetUserInfoResponse response) {

		String tip_title = getString(R.string.zyt_address_title) + ": ";
		String address = tip_title + response.getBody().getAddress();
		tv_address.setText(address);
		et_zipcode.setText(response.getBody().getPostcode());
		User.getInstance().getLoginData().setUserInfo(response.getBody());
	}

	/**
	 * Runs for the get-info request, and the message follows editType. Before any address tap, it
	 * is therefore the postcode message.
	 */
	private void procFailed(int cmd) {
		if (getEditType() == 1) {
			showToast(getResString(R.string.zyt_modify_address_failed));
		} else {
			showToast(getResString(R.string.zyt_modify_zipcode_failed));
		}
	}

	private void procError(String errCode) {
		if (getEditType() == 1) {
			showToast(getResString(R.string.zyt_modify_address_failed));
		} else {
			showToast(getResString(R.string.zyt_modify_zipcode_failed));
		}
	}

}
