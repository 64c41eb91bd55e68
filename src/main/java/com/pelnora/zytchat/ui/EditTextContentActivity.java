/*
 * Generic single-field text editor that returns what the user typed to the screen that started it.
 * setLayout maps the "string_data" extra to a result code and reads a length limit from
 * "int_data". findView prefills the field from "edittext_string_data", and init picks the title
 * from that result code. A TextWatcher cuts the text to the limit as it is typed. The confirm
 * button returns non-empty text under "string_data" with the result code.
 */
package com.pelnora.zytchat.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.utils.Constants;

/**
 * 通用可编辑页面
 */
public class EditTextContentActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_input_content;
	private String intent_extras ="";
	private String intent_edittxt_extras ="";
    /**
     * Result code returned from onTvRight. It stays -1 when "string_data" names none of the three
     * known modes.
     */
    private int startType = -1;
    /**
     * Maximum length read from "int_data". -1 means no limit and is also the value when the extra
     * or a known mode is missing.
     */
    private int et_max_length = -1;
    
    @Override
	protected void setLayout() {
		setContentView(R.layout.zyt_activity_edittext_content);
		intent_extras = getIntent().getStringExtra("string_data");
		intent_edittxt_extras =  getIntent().getStringExtra("edittext_string_data");
		if(intent_extras != null){  
			if(intent_extras.equals("event_notify_title")){
				startType = Constants.INTENT_RESULT_CMD_RESULT_CODE_EVENT_TITLE;
                et_max_length = getIntent().getIntExtra("int_data", -1);
			}else if(intent_extras.equals("event_notify_name")){
				startType = Constants.INTENT_RESULT_CMD_RESULT_CODE_EVENT_NAME;
                et_max_length = getIntent().getIntExtra("int_data", -1);
			}else if(intent_extras.equals("event_notify_content")){
				startType = Constants.INTENT_RESULT_CMD_RESULT_CODE_EVENT_CONTENT;
                et_max_length = getIntent().getIntExtra("int_data", -1);
			}
		}
	}

	@Override
	protected void findView() {
		et_input_content = (EditText) findViewById(R.id.et_input_content);
		if(intent_edittxt_extras == null) intent_edittxt_extras = "";
		et_input_content.setText(intent_edittxt_extras);
	}

	@Override
	protected void init() {
		setMiddleTitleVisible(View.GONE);
		switch (startType) {
		case Constants.INTENT_RESULT_CMD_RESULT_CODE_EVENT_TITLE:
			setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_title));
			break;
		case Constants.INTENT_RESULT_CMD_RESULT_CODE_EVENT_CONTENT:
			setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_content1));
			break;
		case Constants.INTENT_RESULT_CMD_RESULT_CODE_EVENT_NAME:
			setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_modify_group_name));
			break;
		default:
			setMiddleTitle("");
			break;
		}
		setLeftBack(View.VISIBLE);
		setTvRightTitle(getResString(R.string.zyt_confirm));
		setTvRight(View.VISIBLE);
	}

	@Override
	protected void setListener() {
		et_input_content.addTextChangedListener(new TextWatcher() {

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
				String curStr = s.toString();
				if (isArrivedMaxLen(curStr)) {
					String toast_disp = getResString(R.string.zyt_input_string_extend_max);
					toast_disp = toast_disp.replace("#", "" + et_max_length);
					showToast(toast_disp);
					et_input_content.setText(curStr.substring(0, et_max_length));
					et_input_content.setSelection(et_input_content.length());
				}
			}
		});
	}

	private boolean isArrivedMaxLen(String str) {
		boolean isArrivedMaxLen = false;
		if ((str != null) && (et_max_length != -1)) {
			if (str.length() > et_max_length) {
				isArrivedMaxLen = true;
			}
		}
		return isArrivedMaxLen;
	}
	
	@Override
	public void initHttpCallBack() {

	}

	@Override
	public void networkConnct(boolean isConnnect) {

	}
	
	@Override
	public void onBackClick(View view) {
		et_input_content.clearFocus();
		closeInupt(this, et_input_content);
		super.onBackClick(view);
	}
	
	@Override
	public void onTvRight(View view) {
		String input_content = et_input_content.getText().toString();
		et_input_content.clearFocus();
		closeInupt(this, et_input_content);
		// Empty input shows a toast and the screen stays open.
		if(input_content.length() > 0){
			Intent intent = new Intent();
			intent.putExtra("string_data", input_content);
			// With no known mode, startType is -1, the same value as Activity.RESULT_OK.
			setResult(startType, intent);
			finish();
		}else{
			showToast(getResString(R.string.zyt_input_content));
		}
	}

	@Override
	public void onClick(View v) {
		
	}

}
