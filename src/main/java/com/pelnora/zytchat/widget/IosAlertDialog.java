/*
 * Builds a custom modal dialog with a title, a message, an optional embedded layout and one or two
 * buttons. Callers construct it, call builder() to inflate the layout and create the Dialog, chain
 * setters, then call show(). Most setters only record flags or set text and listeners. show()
 * reads the flags through setLayout to decide which parts are visible and which button backgrounds
 * to use. Every setter that touches a view or the dialog needs builder() to have run first,
 * because the fields it uses are assigned there.
 */
package com.pelnora.zytchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnora.zytchat.R;

public class IosAlertDialog {
	protected Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;
	private ImageView img_line;
	protected FrameLayout lLayout_add_view;
	private Display display;
	/**
	 * These flags are read only by setLayout when show() runs. showTitle starts true, so the title
	 * row appears unless setTitleShow(false) or setShowTitle(false) clears it. dissmissDlg is
	 * consulted only by the negative button's click handler.
	 */
	private boolean showTitle = true;
	private boolean showMsg = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;
	private boolean dissmissDlg = true;

	public IosAlertDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The default display is captured once here, and builder() reads its width to size the
		// dialog.
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Hides every part after inflating, so only the parts configured later become visible.
	 */
	public IosAlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.zyt_view_alertdialog, null);

		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_title.setVisibility(View.GONE);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		txt_msg.setVisibility(View.GONE);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		btn_pos.setVisibility(View.GONE);
		img_line = (ImageView) view.findViewById(R.id.img_line);
		img_line.setVisibility(View.GONE);
		lLayout_add_view = (FrameLayout) view.findViewById(R.id.layout_add_view);
		lLayout_add_view.setVisibility(View.GONE);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);

		// 调整dialog背景大小
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}
	
	/**
	 * show() resets title visibility from showTitle, so a visibility set here before show() is
	 * overwritten.
	 */
	public IosAlertDialog setTitleVisible(int v) {
		if(txt_title != null) {
			txt_title.setVisibility(v);
		}
		return this;
	}

	public IosAlertDialog setTitleShow(boolean b) {
		showTitle = b;
		return this;
	}

	public IosAlertDialog setTitle(String title) {
		showTitle = true;
		// An empty title is replaced by a fixed placeholder text. Calling this also forces
		// showTitle back to true.
		if ("".equals(title)) {
			txt_title.setText("标题");
		} else {
			txt_title.setText(title);
		}
		return this;
	}
	
	public IosAlertDialog setMsgVisible(int v) {
		if(txt_msg != null) {
		    txt_msg.setVisibility(v);
		}
		return this;
	}

	/**
	 * The inflated layout's root is cast to LinearLayout, so it must be one or the cast throws.
	 * The container stays hidden until setAddViewVisible makes it visible.
	 */
	public IosAlertDialog addView(int layout_id) {
		LinearLayout add_view = (LinearLayout)View.inflate(context, layout_id, null) ;
		lLayout_add_view.addView(add_view); 
		return this;
	}
	
	public IosAlertDialog setAddViewVisible(int v) {
		lLayout_add_view.setVisibility(v);
		return this;
	}
	
	/**
	 * This method and the other setAddView* methods look up fixed IDs inside the added layout.
	 * They only work after addView with a layout that contains those IDs.
	 */
	public IosAlertDialog setAddViewModifyPwdVisible(int v) {
		lLayout_add_view.findViewById(R.id.layout_add_view_modify_pwd).setVisibility(v);
		return this;
	}
	
	public IosAlertDialog setAddViewPhonenumVisible(int v) {
		lLayout_add_view.findViewById(R.id.layout_add_view_phonenum).setVisibility(v);
		return this;
	}
	
	public IosAlertDialog setAddViewPhonenumHintInfo(String msg) {
		EditText et_input = (EditText)lLayout_add_view.findViewById(R.id.layout_add_view_phonenum).findViewById(R.id.et_input_phonenum);
		et_input.setHint(msg);
		return this;
	}
	
	public IosAlertDialog setAddViewPhonenumTitle(String msg) {
		TextView tv_title = (TextView)lLayout_add_view.findViewById(R.id.layout_add_view_phonenum).findViewById(R.id.tv_phonenum_title);
		tv_title.setText(msg);
		tv_title.setVisibility(View.VISIBLE);
		return this;
	}
	
	public IosAlertDialog setAddViewSendCommentVisible(int v) {
		lLayout_add_view.findViewById(R.id.layout_add_view_sendcomment).setVisibility(v);
		return this;
	}
	
	public View findViewByIdForAddView(int id) {
		return lLayout_add_view.findViewById(id) ;
	}

	public IosAlertDialog setMsg(String msg) {
		showMsg = true;
		if ("".equals(msg)) {
			txt_msg.setText("内容");
		} else {
			txt_msg.setText(msg);
		}
		return this;
	}

	public IosAlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * The listener is invoked unconditionally, so it must not be null. After it runs, the dialog
	 * is dismissed regardless of dissmissDlg.
	 */
	public IosAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		showPosBtn = true;
		if ("".equals(text)) {
			btn_pos.setText("确定");
		} else {
			btn_pos.setText(text);
		}
		btn_pos.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}
	
	/**
	 * The flag is read when the negative button is clicked, not when the button is set up, so it
	 * can change at any time before the click.
	 */
	public IosAlertDialog setDissmissDlg(boolean b) {
		dissmissDlg = b;
		return this;
	}
	
	public void dissIosDlg() {
		if(dialog != null && dialog.isShowing()) {
			dialog.dismiss() ;
		}
	}

	public IosAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		showNegBtn = true;
		if ("".equals(text)) {
			btn_neg.setText("取消");
		} else {
			btn_neg.setText(text);
		}
		btn_neg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onClick(v);
				if(dissmissDlg) {
			    	dialog.dismiss();
				}
			}
		});
		return this;
	}
	
	public void setNegativeButtonEnable(boolean b) {
		btn_neg.setEnabled(b);
		btn_neg.setClickable(b) ;
	}
	
	public IosAlertDialog setShowTitle(boolean bshow) {
		showTitle = bshow;
		return this ;
	}

	private void setLayout() {
		if (showTitle) {
			txt_title.setVisibility(View.VISIBLE);
		} else {
			txt_title.setVisibility(View.GONE);
		}

		if (showMsg) {
			txt_msg.setVisibility(View.VISIBLE);
		} else {
			txt_msg.setVisibility(View.GONE);
		}

		// With no button configured, a single positive button with the default caption is shown,
		// and it only dismisses the dialog.
		if (!showPosBtn && !showNegBtn) {
			btn_pos.setText("确定");
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.zyt_alertdialog_single_selector);
			btn_pos.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

		// With both buttons, the left and right backgrounds are used and the divider between them
		// is shown. The one-button cases use the single background instead.
		if (showPosBtn && showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.zyt_alertdialog_right_selector);
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.zyt_alertdialog_left_selector);
			img_line.setVisibility(View.VISIBLE);
		}
		
		if (showPosBtn && !showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.zyt_alertdialog_single_selector);
		}
		
		if (!showPosBtn && showNegBtn) {
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.zyt_alertdialog_single_selector);
		}
	}

	/**
	 * Visibility and button styling are reapplied from the flags on every call, just before the
	 * dialog appears.
	 */
	public void show() {
		setLayout();
		dialog.show();
	}
}
