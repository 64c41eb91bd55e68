/*
 * Builds a row view with a content text, an optional secondary text, left and right icons and a
 * bottom divider. It is configured from XML attributes and added to this layout at wrap-content
 * height. A click on the inflated row launches the activity named by a class-name attribute,
 * sending the content as title, the class name itself and any bundle entries. Otherwise the click
 * goes to OnAnotherClickListener. Clicks on either icon go to OnIconClickListener. Attributes come
 * from the same styleable array MyLinearLayout uses, read by index.
 */
package com.pelnora.zytchat.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnora.zytchat.R;

public class MyRelativeLayout extends RelativeLayout implements View.OnClickListener{ 
	
	private static final String TAG = MyRelativeLayout.class.getSimpleName() ;

	private View view ;
	private TextView tv_content ;
	
	private TextView tv_context ;
	private ImageView img_left ;
	private ImageView img_right ;
	private View view_line ;

	private String content ;
	private String mycontext ;
	private String intentStr ;
	private String startActivityName ;
	private OnAnotherClickListener onAnotherClickListener = null ;
	private OnGetBundleClickListener onGetBundleClickListener = null ;
	private OnIconClickListener onIconClickListener = null ;
	private String keyBundleName = "com.pelnora.zytchat.activity_bundle" ;
	
	public interface OnAnotherClickListener {
		public void onAnotherClick(View v) ;
	}
	
	public interface OnGetBundleClickListener {
		public Bundle onGetBundle() ;
	}
	
	public interface OnIconClickListener {
		public void onIconClick(View v) ;
	}
	
	public MyRelativeLayout( Context context, AttributeSet attrs ) {
		super(context, attrs);
		
		view = inflate(context, R.layout.zyt_my_relativelayout, null) ;
		
		tv_content = (TextView) view.findViewById(R.id.tv_content) ;
		tv_context = (TextView) view.findViewById(R.id.tv_context) ;
		img_left = (ImageView) view.findViewById(R.id.img_left) ;
		img_right = (ImageView) view.findViewById(R.id.img_right) ;
	    view_line = view.findViewById(R.id.view_line) ;
		
		// Index 0 is the content text, and indices 1 and 2 are the left and right icons.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyRelativeLayout) ; 

		Drawable d_left = a.getDrawable(1) ;
		Drawable d_right = a.getDrawable(2) ;

		this.content = a.getString(0) ;
		this.mycontext = a.getString(10) ;
		this.intentStr = a.getString(5) ;
		// The class name also serves as the activity-name extra sent on click.
		this.startActivityName = this.intentStr ;

		// context_disp defaults to false, so the secondary text stays hidden unless the attribute
		// enables it, while the divider shows by default.
		boolean context_disp = a.getBoolean(6, false) ;
		boolean req = a.getBoolean(3, true) ;
		boolean autoReq = a.getBoolean(4, true) ;
		boolean line_disp = a.getBoolean(7, true) ;

		if(this.content != null) {
		    tv_content.setText(this.content) ;
		}
		
		if(this.mycontext != null) {
			tv_context.setText(this.mycontext) ;
		}
		
		if(context_disp) {
			tv_context.setVisibility(View.VISIBLE);
		} else {
			tv_context.setVisibility(View.GONE);
		}
		
		if(line_disp) {
			view_line.setVisibility(View.VISIBLE);
		} else {
			view_line.setVisibility(View.GONE);
		}
		
		// If req is false, the right icon is hidden here, and the drawable step below never makes
		// it visible again. In that case, and when autoReq is false, the row gets no click
		// handler.
		if(!req) {
			img_right.setVisibility(View.GONE) ;
		}
		else {
		    if(autoReq) {
		    	view.setOnClickListener(this) ;
		    }
		}
		
		if(d_left != null) {
	        img_left.setImageDrawable(d_left) ;
	        // The icon listener is looked up at click time, so it may be set after construction.
	        // Both icons share it, and the callback can tell them apart by the view passed in.
	        img_left.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (onIconClickListener != null) {
						onIconClickListener.onIconClick(v) ;
					}
				}
			}) ;
		}
		else {
			img_left.setVisibility(View.GONE) ;
		}
		
		if(d_right != null) {
		    img_right.setImageDrawable(d_right) ;
		    img_right.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(onIconClickListener != null) {
						onIconClickListener.onIconClick(v) ;
					}
				}
			}) ;
		}
		else {
			img_right.setVisibility(View.GONE) ;
		}
		
		setMessageInfo() ;

		addView(view,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		
		a.recycle() ;
	}
	
	@Override
	public boolean isInEditMode() {
		return super.isInEditMode() ;
	}
	
	public View getView() {
		return view ;
	}
	
	@Override
	public void onClick(View v) {
		try { 
			// Launching requires both content and a class name. The bundle's entries are merged
			// into the intent's top-level extras, whereas MyLinearLayout nests them under one key.
			// Lookup or launch failures are caught and printed.
			if(content != null && intentStr != null){
				Class cs = Class.forName(intentStr) ;
				Intent it = new Intent( getContext(),(Class<?>) cs) ;
				it.putExtra("com.pelnora.zytchat.activity_title", this.content) ;
				if( this.startActivityName != null ) {
					it.putExtra("com.pelnora.zytchat.activity_name", this.startActivityName) ;
				}
				if(onGetBundleClickListener != null) {
					it.putExtras(onGetBundleClickListener.onGetBundle()) ;
				}
				getContext().startActivity(it);
			}
			else if(onAnotherClickListener != null){
				// The handler is only registered on view, so passing view here hands over the same
				// object as v.
				onAnotherClickListener.onAnotherClick(view) ;
			}
		} catch (Exception e) {
			e.printStackTrace() ;
		}
	}
	
	public void setKeyBundleName(String key) {
		this.keyBundleName = key ;
	}
	
	public OnIconClickListener getOnIconClickListener() {
		return onIconClickListener;
	}

	public void setOnIconClickListener(OnIconClickListener onIconClickListener) {
		this.onIconClickListener = onIconClickListener;
	}

	public void setMessageInfo() {
	}
	
	public String getTitle() {
		return this.content ;
	}
	
	/**
	 * Only the displayed text changes; getTitle and onClick keep using the attribute content.
	 */
	public void setTitle(String title) {
		this.tv_content = (TextView) this.view.findViewById(R.id.tv_content) ;
		this.tv_content.setText(title) ;
	}
	
	public void setOnAnotherClickListener(OnAnotherClickListener l) {
		if(l != null) {
			this.onAnotherClickListener = l ;
		}
	}

	public void setOnGetBundleClickListener(OnGetBundleClickListener l) {
		if(l != null) {
			this.onGetBundleClickListener = l ;
		}
	}
	
	public void setImgRigthVisible(int v) {
		if(this.img_right != null) {
			this.img_right.setVisibility(v);
		}
	}
	
	public void setImgRight(int res_id) {
		if(this.img_right != null) {
			this.img_right.setImageResource(res_id);
		}
	}
	
	public ImageView getImgviewLeft() {
		return img_left ;
	}
	
	public ImageView getImageViewRight() {
		return img_right ;
	}
	
	public String getStartActivityName() {
		return startActivityName;
	}
	
}
