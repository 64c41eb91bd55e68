/*
 * Shows toasts through one shared Toast, so a new message replaces the text of the current one
 * instead of stacking another. init must run before showToast(int), because it pairs each network
 * error code with the string resource at the same index; without it every code finds no text. The
 * CharSequence and int variants use the application context with a short duration and show nothing
 * for empty text. The Context variants use the context they are given only on the first creation.
 */
package com.pelnora.zytchat.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelnora.zytchat.DemoApplication;
import com.pelnora.zytchat.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Toast工具类
 *
 */
public class ToastUtil {
	
	private static Toast mToast = null;
	/**
	 * Filled only by init; calling init again puts the same pairs again.
	 */
	private static Map<Integer, Integer> netErrorMsgMap = new HashMap<Integer, Integer>();
	/**
	 * Order matters: entry i here pairs with entry i of net_error_msg_id_array, so 2007 at index
	 * 12 maps to zyt_net_error_code_2007.
	 */
	private static int[] net_error_code = new int[] {
		1000, 1001, 1002, 1003, 1004, 1005, 1006,
		2000, 2001, 2002, 2003, 2004, 2007, 2008,
		3002, 3003, 3004, 3005, 3006, 3007, 3008, 3009, 3010, 3011, 3012,
		4001, 4002, 4003,
		5001,
		301022, 301003, 301004
	};
	
	private static int[] net_error_msg_id_array = new int[] {
		R.string.zyt_net_error_code_1000,
		R.string.zyt_net_error_code_1001,
		R.string.zyt_net_error_code_1002,
		R.string.zyt_net_error_code_1003,
		R.string.zyt_net_error_code_1004,
		R.string.zyt_net_error_code_1005,
		R.string.zyt_net_error_code_1006,
		
		R.string.zyt_net_error_code_2000,
		R.string.zyt_net_error_code_2001,
		R.string.zyt_net_error_code_2002,
		R.string.zyt_net_error_code_2003,
		R.string.zyt_net_error_code_2004,
		R.string.zyt_net_error_code_2007,
		R.string.zyt_net_error_code_2008,
		
		R.string.zyt_net_error_code_3002,
		R.string.zyt_net_error_code_3003,
		R.string.zyt_net_error_code_3004,
		R.string.zyt_net_error_code_3005,
		R.string.zyt_net_error_code_3006,
		R.string.zyt_net_error_code_3007,
		R.string.zyt_net_error_code_3008,
		R.string.zyt_net_error_code_3009,
		R.string.zyt_net_error_code_3010,
		R.string.zyt_net_error_code_3011,
		R.string.zyt_net_error_code_3012,
		
		R.string.zyt_net_error_code_4001,
		R.string.zyt_net_error_code_4002,
		R.string.zyt_net_error_code_4003,
		
		R.string.zyt_net_error_code_5001,
		
		R.string.zyt_net_error_code_301022,
		R.string.zyt_net_error_code_301003,
		R.string.zyt_net_error_code_301004
	};
	
	public static void init() {
		// The loop runs over the resource array's length, so both arrays must keep the same size.
		for ( int i = 0; i < net_error_msg_id_array.length ; i++ ) {
			netErrorMsgMap.put(net_error_code[i], net_error_msg_id_array[i]);
		}
	}
    public static void hideToast(Context ctx) {
        if (null != mToast) {
            mToast.cancel();
        }
    }
    
    public static void showToast(Context ctx, String text, int duration, int gravity) {
    	// The first call binds the Toast to the context passed then; later calls reuse it and
    	// change only text and duration.
    	if (null == mToast) {
    		mToast = Toast.makeText(ctx, text, duration);
    	} else {
    		mToast.setText(text);
    		mToast.setDuration(duration);
    	}
    	// Gravity stays on the shared Toast, so a later call to a variant without gravity keeps
    	// the last one set.
    	mToast.setGravity(gravity, 0, 0);
    	mToast.show();
    }
    
    public static void showToast(Context ctx, String text, int duration) {
    	if (null == mToast) {
    		mToast = Toast.makeText(ctx, text, duration);
    	} else {
    		mToast.setText(text);
    		mToast.setDuration(duration);
    	}
    	mToast.show();
    }

    /**
     * 弹出Toast消息
     * 
     * @param msg
     */
    public static void showToast(CharSequence msg) {
    	// Any exception from creating or showing is printed and swallowed, so the caller never
    	// sees it.
    	try {
	        if (!TextUtils.isEmpty(msg)) {
	            if (mToast == null) {
	                mToast = Toast.makeText(DemoApplication.getInstance(), msg, Toast.LENGTH_SHORT);
	            } else {
	                // Reusing the Toast keeps its earlier duration, which may be a long one set by
	                // a Context variant.
	                mToast.setText(msg);
	            }
	            mToast.show();
	        }
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * 弹出Toast消息
     * 
     * @param errCode
     */
    public static void showToast(int errCode) {
    	// A code that is not listed has no text, so nothing is shown for it.
    	Integer msgId = netErrorMsgMap.get(errCode);
    	// An unknown code gives a null msgId and so a null msg, which isEmpty treats as empty.
    	String msg = msgId == null ? null : DemoApplication.getInstance().getResources().getString(msgId);
    	try {
	        if (!TextUtils.isEmpty(msg)) {
	            if (mToast == null) {
	                mToast = Toast.makeText(DemoApplication.getInstance(), msg, Toast.LENGTH_SHORT);
	            } else {
	                mToast.setText(msg);
	            }
	            mToast.show();
	        }
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
}
