/*
 * An AlertDialog that, when created, installs a custom menu layout, looks up its views and
 * registers itself as their click listener. Tapping the photograph or voice icon runs the
 * close-animation hook, notifies the optional OnDlgItemClickListener and dismisses the dialog.
 * Tapping the wrapper alternates between the close and open hooks, tracked by areButtonsShowing.
 */
package com.pelnora.zytchat.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelnora.zytchat.R;

public class PathMenuDialog extends AlertDialog implements View.OnClickListener {
	
	private RelativeLayout layout_composer_buttons_wrapper ;
	private RelativeLayout layout_composer_buttons_show_hide_button ;
	private ImageView img_open_close_menu ;
	private ImageView img_photograpth ;
	private ImageView img_voice ;
	
	/**
	 * The flag starts false, and the wrapper click reads it before flipping it.
	 */
	private boolean areButtonsShowing = false;
	
	private OnDlgItemClickListener onDlgItemClickListener = null ;

	public PathMenuDialog(Context context) {
		super(context);
	}

	public PathMenuDialog(Context context, int theme) {
		super(context, theme);
	}

	public PathMenuDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before findViewById, and the views must be found before
		// listeners are attached. Otherwise the lookups return null and setListener throws.
		super.onCreate(savedInstanceState);
		setLayout() ;
		findView() ;
		setListener() ;
	}

	@Override
	public void onClick(View v) {
		switch( v.getId() ) {
		case R.id.img_photograph:
			animClosePathMenu() ;
			// The listener is optional and read at click time; the dialog is dismissed whether or
			// not one is set.
			if(getOnDlgItemClickListener() != null) {
				getOnDlgItemClickListener().onOpenVideo() ;
			}
			dismiss() ;
			break ;
		case R.id.img_voice:
			animClosePathMenu() ;
			if(getOnDlgItemClickListener() != null) {
				getOnDlgItemClickListener().onOpenVioce() ;
			}
			dismiss() ;
			break ;
		case R.id.composer_buttons_wrapper:
			// The first wrapper click (flag false) runs the close hook and sets the flag to true.
			// The next click runs the open hook and sets it back to false.
			if (!areButtonsShowing) {
				animClosePathMenu() ;
			} else {
				animOpenPathMenu() ;
			}
			areButtonsShowing = !areButtonsShowing;
			break ;
		}
	}
	
	private void setLayout() {
		setContentView(R.layout.zyt_layout_pathmenu_dialog) ;
	}
	
	private void findView() {
		this.layout_composer_buttons_wrapper = (RelativeLayout) findViewById(R.id.composer_buttons_wrapper) ;
		this.layout_composer_buttons_show_hide_button = (RelativeLayout) findViewById(R.id.composer_buttons_show_hide_button) ;
		this.img_open_close_menu = (ImageView) findViewById(R.id.img_open_close_menu) ;
        this.img_photograpth = (ImageView) findViewById(R.id.img_photograph) ;
        this.img_voice = (ImageView) findViewById(R.id.img_voice) ;
	}
	
	private void setListener() {
		this.img_photograpth.setOnClickListener(this);
        this.img_voice.setOnClickListener(this);
        this.layout_composer_buttons_wrapper.setOnClickListener(this);
	}
	
	public void animOpenPathMenu() {
	}
	
	public void animClosePathMenu() {
	}

	public OnDlgItemClickListener getOnDlgItemClickListener() {
		return onDlgItemClickListener;
	}

	public void setOnDlgItemClickListener(
			OnDlgItemClickListener onDlgItemClickListener) {
		this.onDlgItemClickListener = onDlgItemClickListener;
	}

    /**
     * onOpenVideo is fired by the photograph icon and onOpenVioce by the voice icon.
     */
    public interface OnDlgItemClickListener {
    	public void onOpenVideo() ;
    	public void onOpenVioce() ;
    }
}
