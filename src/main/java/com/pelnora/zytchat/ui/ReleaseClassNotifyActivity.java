/*
 * Lets the user post a class announcement. The title is typed straight into an EditText, and a
 * TextWatcher mirrors it into sendTitle. The body is edited in EditTextContentActivity and comes
 * back through onActivityResult into sendContent and the content row. Pressing the right title-bar
 * button checks both strings, then sends them with the user's session id through HttpEngine, using
 * the callback built in initHttpCallBack. The button stays disabled until procSucc, procFailed or
 * procError turns it back on. Success shows a toast and closes the screen; failure or error shows
 * a toast and keeps it open.
 */
package com.pelnora.zytchat.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.SendClassAnnouncementResponse;
import com.pelnora.zytchat.utils.Constants;

public class ReleaseClassNotifyActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout layout_title;
	private LinearLayout layout_content;
	private EditText et_content;
	
	private String sendTitle = "";
	private String sendContent = "";
	private HttpCallback<SendClassAnnouncementResponse> callBack; 

	@Override
	protected void setLayout() {
		setContentView(R.layout.zyt_activity_release_class_notify);
	}
	
	@Override
	protected void findView() {
		layout_title = (LinearLayout) findViewById(R.id.layout_release_class_notify_title);
		layout_content = (LinearLayout) findViewById(R.id.layout_release_class_notify_content);
		// The EditText is searched for inside the title row, not the whole window, so the lookup
		// is scoped to that row's subtree.
		et_content = (EditText) layout_title.findViewById(R.id.et_content);
		setLayoutTitle(layout_content, getString(R.string.zyt_content1));
	}

	@Override
	protected void init() {
		setMiddleTitleVisible(View.GONE);
		setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_release_class_public_notify));
		setLeftBack(View.VISIBLE);
		setTvRightTitle(getResString(R.string.zyt_confirm));
		setTvRight(View.VISIBLE);	
	}

	@Override
	protected void setListener() {
		layout_content.setOnClickListener(this);
		et_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// sendTitle follows every edit, so onTvRight reads the current title without
				// querying the view.
				sendTitle = s.toString();
			}
		});
	}

	@Override
	public void initHttpCallBack() {		
		callBack = new HttpCallback<SendClassAnnouncementResponse>(HttpCallbackCmd.SEND_CLASS_ANNOUNCEMENT_CALLBACK_CMD, 
				SendClassAnnouncementResponse.class);
		callBack.setOnCallbackListener(onCallbackListener);
	}
	
	private HttpCallback.OnCallbackListener onCallbackListener = new HttpCallback.OnCallbackListener() {

		@Override
		public void onSuccess(int command, Object response) {
			procSucc(command, response);			
		}

		@Override
		public void onFailure(int command) {
			procFailed(command);
		}

		@Override
		public boolean onError(int command, String errCode) {
			return procError(command, errCode);
		}
	};

	@Override
	public void networkConnct(boolean isConnnect) {
		
	}
	
	@Override
	public void onTvRight(View v) {
		// The title is checked before the content, so when both are empty only the title toast
		// appears.
		if (sendTitle==null || sendTitle.equals("")) {
			showToast(getString(R.string.zyt_release_title_should_not_null));
			return;
		}		
		if (sendContent==null || sendContent.equals("")) {
			showToast(getString(R.string.zyt_release_content_should_not_null));
			return;
		}		
		postReleaseClassNotify();
		// Disabling the button blocks repeat submissions while the request is pending; each of the
		// three result handlers re-enables it.
		setTvRightClickable(false);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_release_class_notify_content:
			procEditContent();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		case Constants.INTENT_RESULT_CMD_REQUEST_CODE:
			if(data != null)
			{
				switch (resultCode)
				{
				case Constants.INTENT_RESULT_CMD_RESULT_CODE_EVENT_CONTENT:
					// The editor returns its text under the "string_data" extra; a missing value
					// becomes "" so the row display and the emptiness check in onTvRight both get
					// a string.
					sendContent = data.getStringExtra("string_data");
					if (sendContent == null) {
						sendContent = "";
					}					
					setLayoutContent(layout_content, sendContent);
					break;
				default:
					break;
				}				
			}
			break;
		default:
			break;
		}
	}

	private void postReleaseClassNotify() {
		UserInfo user = getUserInfo();
		if(user != null)
		{
			// This call passes the content before the title.
			HttpEngine.getInstance().sendClassAnnouncement(user.getUsessionid(), sendContent, sendTitle, callBack);
		}
	}
	
	private void procSucc(int command, Object response) {
		setTvRightClickable(true);
		switch (command)
		{
		case HttpCallbackCmd.SEND_CLASS_ANNOUNCEMENT_CALLBACK_CMD:
			showToast(getString(R.string.zyt_release_class_notify_ok));
			finish();
			break;
		default:
			break;
		}
	}
	
	private void procFailed(int command) {
		setTvRightClickable(true);
		showToast(getString(R.string.zyt_release_class_notify_failed));
	}
	
	/**
	 * Error is handled the same way as failure: the button is re-enabled and the same toast is
	 * shown.
	 */
	private boolean procError(int command, String errCode) {
		setTvRightClickable(true);
		showToast(getString(R.string.zyt_release_class_notify_failed));
		return false;
	}
	
	/**
	 * Opens EditTextContentActivity prefilled with the text currently shown in the content row,
	 * passing the key "event_notify_content" and 1000 under int_data; the edited text returns in
	 * onActivityResult with INTENT_RESULT_CMD_REQUEST_CODE.
	 */
	private void procEditContent() {
		Intent intent = new Intent();
		intent.putExtra("string_data", "event_notify_content");
		intent.putExtra("int_data", 1000);
		String lastContent = getLayoutContent(layout_content);
		if (lastContent == null) {
			lastContent = "";
		}		
		intent.putExtra("edittext_string_data", lastContent);
		intent.setClass(this, EditTextContentActivity.class);		
		startActivityForResult(intent, Constants.INTENT_RESULT_CMD_REQUEST_CODE);
	}
	
	private void setLayoutTitle(View layout, String title) {
		((TextView) layout.findViewById(R.id.tv_title)).setText(title);
	}
	
	private void setLayoutContent(View layout, String content) {
		((TextView) layout.findViewById(R.id.tv_content)).setText(content);
	}
	
	private String getLayoutContent(View layout) {
		return ((TextView) layout.findViewById(R.id.tv_content)).getText().toString();
	}

}
