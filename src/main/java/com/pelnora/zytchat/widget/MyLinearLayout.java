/*
 * Builds a row view by inflating a child layout and filling its icon, title, secondary text, value
 * or badge field and right indicator from XML attributes. The filled child is then added to this
 * layout. A click on the child, when enabled, starts the activity whose class name came from the
 * attributes, passing the title, an optional start-type string and an optional bundle from
 * OnGetBundleClickListener. Without a title or class name, the click goes to
 * OnAnotherClickListener instead. The value field shows plain text, or a red badge when the
 * message count is positive.
 */
package com.pelnora.zytchat.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnora.zytchat.R;

public class MyLinearLayout extends LinearLayout implements View.OnClickListener{

	private static final String TAG = "Log_MyLinearLayout" ;
	
	private View view ;
	private ImageView imageView ;
	private TextView textView ;
	private TextView textView2 ;
	private TextView textView1 ;
	private ImageView rightImage ;
	private String title = null ;
	private String my_context = null ;
	private String value = "" ;
	private String intentStr ;
	private boolean enableClick = true ;
	private String startActivityType ;
	private OnAnotherClickListener onAnotherClickListener = null ;
	private OnGetBundleClickListener onGetBundleClickListener = null ;
	private View onGetBundleView = null ;
	private String key ;
	private int msgCount ;
	
	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		enableClick = true ;
		view = inflate(context, R.layout.zyt_my_linearlayout, null) ;

		imageView = (ImageView) view.findViewById(android.R.id.icon) ;
		textView = (TextView) view.findViewById(android.R.id.title) ;
		textView2 = (TextView) view.findViewById(android.R.id.text1) ;
		textView1 = (TextView) view.findViewById(android.R.id.summary) ;
		rightImage = (ImageView) view.findViewById(android.R.id.widget_frame) ;

		// Attributes are read by numeric index into the MyRelativeLayout styleable array. Each
		// index therefore depends on that array's attribute order, which MyRelativeLayout shares.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyRelativeLayout) ;

		Drawable icon = a.getDrawable(11) ;
		title = a.getString(9) ;
		my_context = a.getString(10) ;
		intentStr = a.getString(5) ;
		startActivityType = a.getString(16) ;
		key = a.getString(14) ;
		value = a.getString(13) ;
		// msgCount defaults to 0, which makes setMessageInfo show the value text rather than a
		// badge.
		msgCount = a.getInt(15, 0) ;
		boolean req = a.getBoolean(3, true) ;
		boolean autoReq = a.getBoolean(4, true) ;
		boolean open_disp = a.getBoolean(8, true) ;
		
		if(title != null) {
			textView.setText(title) ;
		}
		else {
			textView.setVisibility(View.GONE) ;
		}
		
		if(my_context != null) {
			textView2.setText(my_context) ;
		}
		else {
			textView2.setVisibility(View.GONE) ;
		}
		
		if(icon != null) {
			imageView.setImageDrawable(icon) ;
		}
		else {
			imageView.setVisibility(View.GONE) ;
		}
		
		// If req is false, the right indicator is hidden and no click handler is attached. If req
		// is true but autoReq is false, the indicator stays but there is still no handler.
		// open_disp false hides the indicator on its own.
		if(!req) {
			rightImage.setVisibility(View.GONE) ;
		}
		else {
		    if(autoReq) {
			    // The handler is registered on the inflated child rather than on this layout.
			    view.setOnClickListener(this);
		    }
		}
		if(!open_disp) {
			rightImage.setVisibility(View.GONE) ;
		}
		
		setMessageInfo() ;

		addView(view,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		
		// The array is recycled only after every attribute has been read.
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
		// setEnableClick(false) turns clicks into a logged no-op, including for the fallback
		// listener.
		if( ! isEnableClick() ) {
			Log.w(TAG, "current item is disabled!");
			return ;
		}
		try {
			// Launching needs both the title and a class name, and Class.forName needs the fully
			// qualified name. Any lookup or launch failure is caught and printed instead of
			// propagating.
			if(title != null && intentStr != null) {
				Class cs = Class.forName(intentStr) ;
				Intent it = new Intent( getContext(),(Class<?>) cs) ;
				it.putExtra("com.pelnora.zytchat.activity_title", title) ;
				if( startActivityType != null ) {
					it.putExtra("com.pelnora.zytchat.start_activity_type", startActivityType) ;
				}
				if(onGetBundleClickListener != null) {
					// The bundle is nested under a single extra key rather than merged into the
					// intent's extras.
					it.putExtra("com.pelnora.zytchat.activity_bundle", onGetBundleClickListener.onGetBundle()) ;
				}
				getContext().startActivity(it);
			}
			else if(onAnotherClickListener != null){
				onAnotherClickListener.onAnotherClick(v) ;
			}
		} catch (Exception e) {
			e.printStackTrace() ;
		}
	}
	
	/**
	 * Example: msgCount 3 shows "3" on a red circle, while msgCount 0 shows the value attribute
	 * text via setValue.
	 */
	public void setMessageInfo() {
		if( msgCount > 0 ) {
			textView1.setText("" + msgCount );
			textView1.setBackgroundResource(R.drawable.zyt_shape_circle_red) ;
			textView1.setVisibility(View.VISIBLE) ;
		} else {
		    setValue(value);
		}
	}
	
	
	public void setValue(String value) {
		// Clears the badge styling by setting a transparent background and gray text. The
		// parameter shadows the field, so getValue keeps returning the attribute value.
		textView1.setBackgroundColor(getResources().getColor(android.R.color.transparent)) ;
		textView1.setTextColor(getResources().getColor(R.color.txt_color_gray)) ;
		textView1.setText(value);
		textView1.setVisibility(View.VISIBLE);
		if (isInEditMode()) {
			
		}
	}
	
	public String getValue() {
		return value ;
	}
	
	public String getTitle() {
		return title ;
	}
	
	/**
	 * Only the displayed text changes. The title field, which getTitle returns and onClick checks
	 * and sends, keeps the attribute value.
	 */
	public void setTitle(String title) {
		this.textView = (TextView) this.view.findViewById(android.R.id.title) ;
		this.textView.setText(title) ;
	}
	
	public boolean isEnableClick() {
		return enableClick;
	}

	public void setEnableClick(boolean enableClick) {
		this.enableClick = enableClick;
	}
	
	public void setContext(String context) {
		this.textView2 = (TextView) this.view.findViewById(android.R.id.text1) ;
		this.textView2.setText(context) ;
	}
	
	public void setContextColor(int color) {
		this.textView2 = (TextView) this.view.findViewById(android.R.id.text1) ;
		this.textView2.setTextColor(getResources().getColor(color)) ;
	}
	
	/**
	 * This setter and setOnGetBundleClickListener ignore null, so a listener, once set, cannot be
	 * cleared through them.
	 */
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
	
	public interface OnAnotherClickListener {
		public void onAnotherClick(View v) ;
	}
	
	public interface OnGetBundleClickListener {
		public Bundle onGetBundle() ;
	}
	
}
