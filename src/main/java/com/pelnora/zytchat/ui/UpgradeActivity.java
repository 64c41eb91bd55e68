/*
 * Shows the software upgrade screen with its layout, a centered title and a back button, and
 * defines no views, listeners or network handling of its own.
 */
package com.pelnora.zytchat.ui;

import android.view.View;

import com.pelnora.zytchat.R;

/***
 * 软件升级页面
 */
public class UpgradeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void setLayout() {
		setContentView(R.layout.zyt_activity_upgrade);
	}

	@Override
	protected void findView() {
	}

	@Override
	protected void init() {
		// The title comes from a string resource, so it follows the device language.
		setMiddleTitle(getResString(R.string.zyt_software_upgrade));
		setLeftBack(View.VISIBLE);
	}

	@Override
	protected void setListener() {
	}

	@Override
	public void initHttpCallBack() {
	}

	@Override
	public void networkConnct(boolean isConnnect) {
	}

	@Override
	public void onClick(View v) {
	}
}
