/*
 * Shows the full text of one system notice, which SystemInfoActivity passes in the "string_data"
 * extra.
 */
package com.pelnora.zytchat.ui;

import android.view.View;
import android.widget.TextView;

import com.pelnora.zytchat.R;

public class SystemInfoDetailActivity extends BaseActivity implements View.OnClickListener{
	private String content = ""; //系统通知内容

	/**布局部分成员定义**/
	private TextView tv_content; //系统通知内容显示

	/**重写方法实现部分**/
	//设置界面的Layout
	@Override
	protected void setLayout() {
		setContentView(R.layout.zyt_activity_system_info_detail);
		// findView uses this value, so the extra must already be read when findView runs.
		content = getIntent().getStringExtra("string_data");
	}

	//找出布局里边的控件
	@Override
	protected void findView() {
		tv_content = (TextView) findViewById(R.id.tv_content);
		// A missing extra leaves content null, and the text view keeps its layout text.
		if(content != null) {
			tv_content.setText(content);
		}
	}

	//对控件进行逻辑操作
	@Override
	protected void init() {
		setMiddleTitleVisible(View.GONE);
		setLayoutLeftTitleVisible(View.VISIBLE,getResString(R.string.zyt_system_info));
		setLeftBack(View.VISIBLE);
	}

	//设置监听器
	@Override
	protected void setListener() {

	}

	//网络请求CallBack
	@Override
	public void initHttpCallBack() {

	}

	//网络监听
	@Override
	public void networkConnct(boolean isConnnect) {

	}

	//状态view监听返回
	@Override
	public void onClick(View v) {

	}
}
