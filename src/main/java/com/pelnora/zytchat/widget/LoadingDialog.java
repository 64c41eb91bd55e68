/*
 * A ProgressDialog themed with LoadingProgDialog; its onCreate replaces the default content with a
 * custom loading layout after the base setup.
 */
package com.pelnora.zytchat.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.pelnora.zytchat.R;

public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context, R.style.LoadingProgDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_loading_progdlg);
	}
}
