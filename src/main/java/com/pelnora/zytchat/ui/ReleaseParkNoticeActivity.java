/*
 * Lets the user post a notice that has a title, a body and a recipient choice. The title and body
 * are each edited in EditTextContentActivity and returned through onActivityResult. Two checkboxes
 * pick the recipients: all teachers and all parents. Pressing the right title-bar button requires
 * a title, a body and at least one checked box. postReleaseParkInfo then turns the checkbox pair
 * into a numeric send type and submits everything with the user's session id through HttpEngine,
 * using the callback from initHttpCallBack. The button is disabled while the request runs. Success
 * shows a toast and finishes after 200 ms from a background thread; failure or error shows a
 * toast, finishes, and re-enables the button.
 */
package com.pelnora.zytchat.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.SendGardenNoticeResponse;
import com.pelnora.zytchat.utils.Constants;

public class ReleaseParkNoticeActivity extends BaseActivity  implements View.OnClickListener {
	private HttpCallback<SendGardenNoticeResponse> callBack;
	private LinearLayout layout_release_park_title;
	private LinearLayout layout_release_park_content;
	private LinearLayout layout_release_park_teacher;
	private LinearLayout layout_release_park_parent;	
	private CheckBox checkBox_all_teacher;
	private CheckBox checkBox_all_parent;
	private String sendTitle = "";
	private String sendContent = "";
	/**
	 * Starts at 1; postReleaseParkInfo overwrites it from the checkboxes just before each send.
	 */
	private int sendType = 1;
	
	@Override
	protected void setLayout() {
		setContentView(R.layout.zyt_activity_release_park_notice);
	}
	
	@Override
	protected void findView() {
		layout_release_park_title = (LinearLayout) findViewById(R.id.layout_release_park_title);
		layout_release_park_content = (LinearLayout) findViewById(R.id.layout_release_park_content);
		layout_release_park_teacher = (LinearLayout) findViewById(R.id.layout_release_park_teacher);
		layout_release_park_parent = (LinearLayout) findViewById(R.id.layout_release_park_parent);
		// Both recipient rows use the same chkbox_select id, so each checkbox is looked up inside
		// its own row to get two distinct views.
		checkBox_all_teacher = findLayoutCheckbox(layout_release_park_teacher);
		checkBox_all_parent = findLayoutCheckbox(layout_release_park_parent);
	}

	@Override
	protected void init() {
		setLeftBack(View.VISIBLE);
		setMiddleTitle(getResString(R.string.zyt_release_park_notice));
		setTvRightTitle(getResString(R.string.zyt_confirm));	
		setTvRight(View.VISIBLE);
		
		// All four rows share one row layout with tv_title, tv_content, img_open and
		// chkbox_select. The title and content rows start with empty text. The two recipient rows
		// hide the image and show the checkbox instead.
		setLayoutTitle(layout_release_park_title, getResString(R.string.zyt_title));
		setLayoutContent(layout_release_park_title, "");
		setLayoutTitle(layout_release_park_content, getResString(R.string.zyt_content_title));
		setLayoutContent(layout_release_park_content, "");
		setLayoutTitle(layout_release_park_teacher, getResString(R.string.zyt_object));
		setLayoutContent(layout_release_park_teacher, getResString(R.string.zyt_all_teacher));
		setLayoutImageViewVisible(layout_release_park_teacher, View.GONE);
		setLayoutCheckboxVisible(layout_release_park_teacher, View.VISIBLE);
		setLayoutTitle(layout_release_park_parent, getResString(R.string.zyt_object));
		setLayoutContent(layout_release_park_parent, getResString(R.string.zyt_all_parent));
		setLayoutImageViewVisible(layout_release_park_parent, View.GONE);
		setLayoutCheckboxVisible(layout_release_park_parent, View.VISIBLE);
		// INVISIBLE, unlike GONE, hides the parent row's label but keeps its space in the layout.
		setLayoutTitleVisible(layout_release_park_parent, View.INVISIBLE);
		
	}

	@Override
	protected void setListener() {
		layout_release_park_title.setOnClickListener(this);
		layout_release_park_content.setOnClickListener(this);
		checkBox_all_teacher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The change is forwarded to procCheckbox with type 1 for teachers (2 for parents)
				// only while isOperateCheckbox is false.
				if (!isOperateCheckbox)
				{
					procCheckbox(1,isChecked);
								
				}				
			}	
		});
			
		checkBox_all_parent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isOperateCheckbox)
				{
					procCheckbox(2,isChecked);								
				}				
			}	
		});
	}

	@Override
	public void initHttpCallBack() {		
		callBack = new HttpCallback<SendGardenNoticeResponse>(HttpCallbackCmd.SEND_GARDEN_NOTICE_CALLBACK_CMD, 
				SendGardenNoticeResponse.class);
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
			// Failure and error both close the screen after the toast, so the user has to reopen
			// it to try again.
			ReleaseParkNoticeActivity.this.finish();
			setTvRightClickable(true);
		}

		@Override
		public boolean onError(int command, String errCode) {
			procError(command, errCode);
			ReleaseParkNoticeActivity.this.finish();
			setTvRightClickable(true);
			return false;
		}
	};

	@Override
	public void networkConnct(boolean isConnnect) {
		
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
				case Constants.INTENT_RESULT_CMD_RESULT_CODE_EVENT_TITLE:
					sendTitle = data.getStringExtra("string_data");
					if (sendTitle == null) {
						sendTitle = "";
					}
					setLayoutContent(layout_release_park_title, sendTitle);
					break;
				case Constants.INTENT_RESULT_CMD_RESULT_CODE_EVENT_CONTENT:
					sendContent = data.getStringExtra("string_data");
					if (sendContent == null) {
						sendContent = "";
					}					
					setLayoutContent(layout_release_park_content, sendContent);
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
	
	@Override
	public void onTvRight(View v) {
		// sendTitle and sendContent are never null here: they start as "", and onActivityResult
		// maps a null extra to "".
		if (sendTitle.length() == 0) {
			showToast(getResString(R.string.zyt_event_time_title_should_not_null));
			return;
		}
		
		if (sendContent.length() == 0) {
			showToast(getResString(R.string.zyt_event_time_content_should_not_null));
			return;
		}
		// Requiring at least one checked box guarantees that one of the branches in
		// postReleaseParkInfo sets sendType.
		if (!checkBox_all_teacher.isChecked() &&  !checkBox_all_parent.isChecked()){
			showToast(getResString(R.string.zyt_release_park_need_to_select_object));
			return;
		}

		postReleaseParkInfo();
		setTvRightClickable(false);
	}
	
	@Override
	public void onClick(View v) {	
		switch (v.getId()) {
		case R.id.layout_release_park_title:
			procEidtTitle();
			break;
		case R.id.layout_release_park_content:
			procEditContent();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Unlike the failure paths, success leaves the right button disabled while the activity
	 * closes.
	 */
	private void procSucc(int command, Object response) {
		showToast(getResString(R.string.zyt_release_park_notice_ok));
		// Close shortly after the toast has been shown
		Thread thread = new Thread() {

			@Override
			public void run() {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {					
					e.printStackTrace();
				}
				// finish only: touching tv_right from this thread throws CalledFromWrongThreadException
				finish();
			}			
		};
		
		thread.start();		
	}
	
	private void procFailed(int command) {
		
		showToast(getResString(R.string.zyt_release_park_notice_failed));
	}
	
	private void procError(int command, String errCode) {
		
		showToast(getResString(R.string.zyt_release_park_notice_failed));
	}
	
	private void postReleaseParkInfo() {
		UserInfo user = getUserInfo();
		if(user != null)
		{						
			// Both boxes checked gives 3, teachers only gives 1, and parents only gives 2. Both is
			// tested first, so it is not taken for a single choice.
			if (checkBox_all_parent.isChecked() && checkBox_all_teacher.isChecked()) {
				sendType = 3;
			}else if (checkBox_all_teacher.isChecked()) {
				sendType = 1;
			}
			else if (checkBox_all_parent.isChecked()) {
				sendType = 2;
			}
			
			// sendType goes out as a decimal string, for example "3", and the title comes before
			// the content here.
			HttpEngine.getInstance().sendGardenNotice(user.getUsessionid(), sendTitle, sendContent, String.valueOf(sendType), callBack);
		}
	}
	
	
	/**
	 * Same flow as procEditContent, but with the key "event_notify_title", 72 under int_data, and
	 * the title row's current text as the prefill. The result comes back with
	 * INTENT_RESULT_CMD_RESULT_CODE_EVENT_TITLE.
	 */
	private void procEidtTitle() {		
		Intent intent = new Intent();
		intent.putExtra("string_data", "event_notify_title");
		intent.putExtra("int_data", 72);
		String lastContent = getLayoutContent(layout_release_park_title);
		if (lastContent == null) {
			lastContent = "";
		}		
		intent.putExtra("edittext_string_data", lastContent);
		intent.setClass(this, EditTextContentActivity.class);		
		startActivityForResult(intent, Constants.INTENT_RESULT_CMD_REQUEST_CODE);
	}
	
	private void procEditContent() {		
		Intent intent = new Intent();
		intent.putExtra("string_data", "event_notify_content");
		intent.putExtra("int_data", 1000);
		String lastContent = getLayoutContent(layout_release_park_content);
		if (lastContent == null) {
			lastContent = "";
		}		
		intent.putExtra("edittext_string_data", lastContent);
		intent.setClass(this, EditTextContentActivity.class);		
		startActivityForResult(intent, Constants.INTENT_RESULT_CMD_REQUEST_CODE);
	}
	
	private void procCheckbox(int type,boolean isChecked) {		
		isOperateCheckbox = true;		
		isOperateCheckbox = false;
	}

	
	private void setLayoutTitle(View layout, String title) {
		((TextView) layout.findViewById(R.id.tv_title)).setText(title);
	}
	
	private void setLayoutContent(View layout, String content) {
	
		((TextView) layout.findViewById(R.id.tv_content)).setText(content);
	}
	
	/**
	 * Returns the text currently displayed in a row's tv_content, which becomes the editor's
	 * starting text.
	 */
	private String getLayoutContent(View layout) {		
	
				return ((TextView) layout.findViewById(R.id.tv_content)).getText().toString();
	}
	private void setLayoutTitleVisible(View layout,int visible) {
		((TextView) layout.findViewById(R.id.tv_title)).setVisibility(visible);
	}
	private void setLayoutImageViewVisible(View layout,int visible) {
		((ImageView) layout.findViewById(R.id.img_open)).setVisibility(visible);
	}
	
	private void setLayoutCheckboxVisible(View layout,int visible) {
		((CheckBox) layout.findViewById(R.id.chkbox_select)).setVisibility(visible);
	}
	
	private CheckBox findLayoutCheckbox(View layout) {
		
	return (CheckBox) layout.findViewById(R.id.chkbox_select);
	}

	/**
	 * Read by both checkbox listeners; while it is true, their changes are not forwarded to
	 * procCheckbox.
	 */
	private boolean isOperateCheckbox = false;
}
