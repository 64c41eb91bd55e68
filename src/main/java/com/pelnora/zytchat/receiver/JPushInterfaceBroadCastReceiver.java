/*
 * Receives JPush broadcasts and turns notification intents into local records or screen launches.
 * onReceive sorts intents by action. When a notification arrives, procRecevicMsg parses its JSON
 * extra into a JpushResponse, maps the numeric type onto a Constants value and saves the alert
 * text through DataHelper in the table for that type. When a notification is tapped,
 * procOpenNotifyMsg uses the same mapping to start an activity. After each save, one of the
 * sendRefreshMsg overloads broadcasts a refresh action if a matching activity is in the
 * foreground. The system message id counter in SharedPreferences is the only state kept from one
 * push to the next.
 */
package com.pelnora.zytchat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.pelnora.zytchat.DemoApplication;
import com.pelnora.zytchat.database.DataHelper;
import com.pelnora.zytchat.database.EventNoticeMsg;
import com.pelnora.zytchat.database.FeedbackMsg;
import com.pelnora.zytchat.database.ParentRequestNotifyMsg;
import com.pelnora.zytchat.database.ParkNoticeMsg;
import com.pelnora.zytchat.database.ReceClassNotifyMsg;
import com.pelnora.zytchat.database.SystemMsg;
import com.pelnora.zytchat.http.response.JpushResponse;
import com.pelnora.zytchat.ui.ClassNotifyInfoActivity;
import com.pelnora.zytchat.ui.EventNotifyActivity;
import com.pelnora.zytchat.ui.EventNotifyDetailActivity;
import com.pelnora.zytchat.ui.MainActivity;
import com.pelnora.zytchat.ui.ParentRequestActivity;
import com.pelnora.zytchat.ui.ParkNoticeActivity;
import com.pelnora.zytchat.ui.ShareActivity;
import com.pelnora.zytchat.ui.SystemInfoActivity;
import com.pelnora.zytchat.ui.SystemInfoDetailActivity;
import com.pelnora.zytchat.utils.Common;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.Logger;
import com.pelnora.zytchat.utils.SPUtils;
import com.pelnora.zytchat.utils.ToastUtil;

import java.util.Date;
import java.util.List;

/**
 * 自定义接收器
 */
public class JPushInterfaceBroadCastReceiver extends BroadcastReceiver {
	private static final String TAG = "JPushInterface";
	private static String mReciverMsg = "null";
	/**
	 * Only two actions lead to work. ACTION_NOTIFICATION_RECEIVED saves the message and
	 * ACTION_NOTIFICATION_OPENED opens a screen. The registration-id action, the custom-message
	 * action and any other action are only logged.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Logger.v(TAG, "onReceive - " + intent.getAction());
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())){
			Logger.e(TAG, "ACTION_REGISTRATION_ID");
		}else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Logger.e(TAG, "ACTION_MESSAGE_RECEIVED");
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Logger.e(TAG, "ACTION_NOTIFICATION_RECEIVED");
			procRecevicMsg(context,bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Logger.e(TAG, "ACTION_NOTIFICATION_OPENED");
			procOpenNotifyMsg(context,bundle);
		} else {
			Logger.e(TAG, "Unhandled intent - " + intent.getAction());
		}
	}
	/**
	 * Handles a tap on a notification. It reads the alert text and the JSON extra and starts the
	 * screen that matches the push type. The saving of the message was already done in
	 * procRecevicMsg when the notification arrived.
	 */
	private void procOpenNotifyMsg(Context context,Bundle bundle){
		String alertmsg = bundle.getString(JPushInterface.EXTRA_ALERT);
		String extrmsg = bundle.getString(JPushInterface.EXTRA_EXTRA);

		// A missing or empty extra returns without any action. A payload that parses to null or
		// has no type shows a toast, but only in debug builds.
		if(null != extrmsg && extrmsg.length() > 0) {
			JpushResponse jpush = JSON.parseObject(extrmsg, JpushResponse.class);
			if (null != jpush && null != jpush.getType()) {
				if(alertmsg == null){
					alertmsg = "";
				}
				// push types are offset by a fixed base of 28672
				int infotype = Integer.parseInt(jpush.getType()) + 28672;
				// The switch compares the string type plus the base against the Constants values.
				// For example, type "3" becomes 28675. A type that is not numeric makes
				// Integer.parseInt throw NumberFormatException, and nothing in this class catches
				// it.
				switch (infotype) {
					// System and birthday pushes both open the system detail screen. Comment and
					// class-notice types reach the default branch, so tapping them opens nothing
					// here.
					case Constants.NOTIFY_MSG_TYPE_SYSTEM:
					case Constants.NOTIFY_MSG_TYPE_STUDENT_BIRSDAY: {
						openSystemDetailInfo(context,jpush,alertmsg);
					}
					break;
					case Constants.NOTIFY_MSG_TYPE_PARENT: {
						openParentNotifyInfo(context,jpush,alertmsg);
					}
					break;
					case Constants.NOTIFY_MSG_TYPE_KINDERGARTEN: {
						openParkNotifyInfo(context,jpush,alertmsg);
					}
					break;
					case Constants.NOTIFY_MSG_TYPE_EVENT_NOTIFY: {
						openEventNotifyInfo(context,jpush,alertmsg);
					}
					break;
					default:
						break;
				}
			} else {
				if (DemoApplication.isDebug()) ToastUtil.showToast("通知消息json数据有误");
			}
		}
	}
	/**
	 * Handles a notification's arrival. It parses the payload the same way procOpenNotifyMsg does,
	 * then sends it to the handler for its type. Each handler saves a record and may broadcast a
	 * refresh.
	 */
	private void procRecevicMsg(Context context,Bundle bundle) {
		String alertmsg = bundle.getString(JPushInterface.EXTRA_ALERT);
		String titlemsg = bundle.getString(JPushInterface.EXTRA_TITLE);
		String extrmsg = bundle.getString(JPushInterface.EXTRA_EXTRA);
		Logger.e("JpushRecevier","extrmsg = "+ extrmsg + " alterMsg = " + alertmsg + " titlemsg = " + titlemsg);

		if(null != extrmsg && extrmsg.length() > 0) {
			JpushResponse jpush = JSON.parseObject(extrmsg, JpushResponse.class);
			if (null != jpush && null != jpush.getType()) {
				// A null alert becomes an empty string, so the stored title and content are never
				// null.
				if(alertmsg == null){
					alertmsg = "";
				}
				// push types are offset by a fixed base of 28672
				int infotype = Integer.parseInt(jpush.getType()) + 28672;
				// Each of the seven known types goes to its own handler. An unrecognized type is
				// neither stored nor broadcast.
				switch (infotype) {
					case Constants.NOTIFY_MSG_TYPE_SYSTEM: {
						procSystemNotify(context, jpush, alertmsg);
					}
					break;
					case Constants.NOTIFY_MSG_TYPE_STUDENT_BIRSDAY: {
						procStudentBirsdayHintNotify(context, jpush, alertmsg);
					}
					break;
					case Constants.NOTIFY_MSG_TYPE_PARENT: {
						procParentNotify(context, jpush, alertmsg);
					}
					break;
					case Constants.NOTIFY_MSG_TYPE_KINDERGARTEN: {
						procKindergartenNotify(context, jpush, alertmsg);
					}
					break;
					case Constants.NOTIFY_MSG_TYPE_COMMENT: {
						procCommentNotify(context, jpush, alertmsg);
					}
					break;
					case Constants.NOTIFY_MSG_TYPE_CLASS_NOTICE: {
						procClassNotify(context, jpush, alertmsg);
					}
					break;
					case Constants.NOTIFY_MSG_TYPE_EVENT_NOTIFY: {
						procEventNotify(context, jpush, alertmsg);
					}
					break;
					default:
						break;
				}
			} else {
				if (DemoApplication.isDebug()) ToastUtil.showToast("通知消息json数据有误");
			}
		}
	}
	/**
	 * This method and the three open methods below share one pattern. Each starts its activity
	 * with FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a
	 * non-activity Context such as a receiver's. Each passes the alert text under "string_data".
	 */
	private void openEventNotifyInfo(Context context,JpushResponse jpush,String alertMsg){
		Logger.e(TAG,"openEventNotifyInfo");
		Intent mainintent = new Intent();
		mainintent.setClass(context, EventNotifyActivity.class);
		mainintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mainintent.putExtra("string_data", alertMsg);
		context.startActivity(mainintent);
	}
	private void openParkNotifyInfo(Context context,JpushResponse jpush,String alertMsg){
		Logger.e(TAG,"openParkNotifyInfo");
		Intent mainintent = new Intent();
		mainintent.setClass(context, ParkNoticeActivity.class);
		mainintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mainintent.putExtra("string_data", alertMsg);
		context.startActivity(mainintent);
	}
	private void openParentNotifyInfo(Context context,JpushResponse jpush,String alertMsg){
		Logger.e(TAG,"openParentNotifyInfo");
		Intent mainintent = new Intent();
		mainintent.setClass(context, ParentRequestActivity.class);
		mainintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mainintent.putExtra("string_data", alertMsg);
		context.startActivity(mainintent);
	}
	private void openSystemDetailInfo(Context context,JpushResponse jpush,String alertMsg){
		Logger.e(TAG,"openSystemDetailInfo");
		Intent mainintent = new Intent();
		mainintent.setClass(context, SystemInfoDetailActivity.class);
		mainintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mainintent.putExtra("string_data", alertMsg);
		context.startActivity(mainintent);
	}
	/**
	 * Saves the alert as a SystemMsg whose id comes from a counter kept in SharedPreferences. The
	 * counter starts at "1" when nothing has been stored yet. Title and content both hold the
	 * alert text. The created field is the current epoch time in milliseconds, and status is "0".
	 */
	private void procSystemNotify(Context context,JpushResponse jpush,String alertMsg){
		String sid = (String) SPUtils.get(context, "com.pelnora.zytchat.system_msg_id", "1");
		long id = Long.parseLong(sid);
		SystemMsg sysMsg = new SystemMsg();
		sysMsg.setId(""+id);
		sysMsg.setTitle(alertMsg);
		sysMsg.setContent(alertMsg);
		Date date = new Date();
		sysMsg.setCreated(""+date.getTime());
		sysMsg.setType(""+jpush.getType());
		sysMsg.setStatus("0");
		// If a row with this id already exists it is overwritten; otherwise a new row is added.
		// This keeps one row per counter value.
		if(DataHelper.getInstance(context).HaveSystemMsg(""+id)){
			DataHelper.getInstance(context).updateSystemMsg(sysMsg,""+id);
		}else {
			DataHelper.getInstance(context).addSystemInfo(sysMsg);
		}
		// The counter is advanced only after the save. Example: a stored "5" saves the message
		// under id "5" and then stores "6".
		id++;
		sid = ""+id;
		SPUtils.put(context, "com.pelnora.zytchat.system_msg_id", sid);
		// The refresh goes through the application context, not the receiver's context, as it does
		// in the other handlers.
		sendRefreshMsg(DemoApplication.getInstance().getApplicationContext(),jpush.getType());
	}
	/**
	 * Saves a FeedbackMsg keyed by the push's noticeid. If the push has no noticeid, one is made
	 * from the count of feedback rows already stored.
	 */
	private void procCommentNotify(Context context,JpushResponse jpush,String alertMsg){
		Logger.v(TAG,"procCommentNotify");
		List<FeedbackMsg> list = DataHelper.getInstance(context).getFeedbackMsgList();
		String indexid = jpush.getNoticeid();
		// Example: with 3 stored rows the new id is "index4". With none stored, or a null list, it
		// is "index1".
		if(indexid == null) {
			if (list == null  || list.size() == 0) {
				indexid = "index1";
			} else {
				indexid = "index" + (list.size() + 1);
			}
			// The made-up id is written back into jpush, so the next line and the save key both
			// read it from there.
			jpush.setNoticeid(indexid);
		}
		FeedbackMsg feedData = new FeedbackMsg();
		feedData.setNoticeid(jpush.getNoticeid());
		feedData.setContent(alertMsg);
		feedData.setTitle(alertMsg);
		feedData.setStatus("0");
		Date date = new Date();
		feedData.setCreated(""+date.getTime());
		DataHelper.getInstance(context).saveFeedbackMsg(feedData,feedData.getNoticeid());
		sendRefreshMsg(DemoApplication.getInstance().getApplicationContext(),jpush.getType());
	}
	/**
	 * Saves a ParkNoticeMsg keyed by the push's noticeid. The alert text serves as both title and
	 * content, status is "0" and the created field is the current time in milliseconds. The
	 * parent-request and class-notice handlers below follow the same pattern, each with its own
	 * record type and save method.
	 */
	private void procKindergartenNotify(Context context,JpushResponse jpush,String alertMsg){
		Logger.v(TAG,"procKindergartenNotify");
		ParkNoticeMsg parkNotice = new ParkNoticeMsg();
		parkNotice.setNoticeid(jpush.getNoticeid());
		parkNotice.setContent(alertMsg);
		parkNotice.setTitle(alertMsg);
		parkNotice.setStatus("0");
		Date date = new Date();
		parkNotice.setCreated(""+date.getTime());
		DataHelper.getInstance(context).saveParkNoticeMsg(parkNotice,parkNotice.getNoticeid());
		sendRefreshMsg(DemoApplication.getInstance().getApplicationContext(),jpush.getType());
	}
	private void procParentNotify(Context context,JpushResponse jpush,String alertMsg){
		Logger.v(TAG,"procParentNotify");
		ParentRequestNotifyMsg parentNotice = new ParentRequestNotifyMsg();
		parentNotice.setNoticeid(jpush.getNoticeid());
		parentNotice.setContent(alertMsg);
		parentNotice.setTitle(alertMsg);
		parentNotice.setStatus("0");
		Date date = new Date();
		parentNotice.setCreated(""+date.getTime());
		DataHelper.getInstance(context).saveParentRequestNotifyMsg(parentNotice,parentNotice.getNoticeid());
		sendRefreshMsg(DemoApplication.getInstance().getApplicationContext(),jpush.getType());
	}
	/**
	 * Birthday pushes reuse the system path, so they use the same id counter and table. The stored
	 * type string still tells the two apart.
	 */
	private void procStudentBirsdayHintNotify(Context context,JpushResponse jpush,String alertMsg){
		Logger.v(TAG,"procStudentBirsdayHintNotify");
		procSystemNotify(context, jpush, alertMsg);
	}
	private void procClassNotify(Context context,JpushResponse jpush,String alertMsg){
		Logger.v(TAG,"procClassNotify");
		ReceClassNotifyMsg classNotify = new ReceClassNotifyMsg();
		classNotify.setNoticeid(jpush.getNoticeid());
		classNotify.setContent(alertMsg);
		classNotify.setTitle(alertMsg);
		classNotify.setStatus("0");
		Date date = new Date();
		classNotify.setCreated(""+date.getTime());
		DataHelper.getInstance(context).saveReceClassNotifyMsg(classNotify,classNotify.getNoticeid());
		sendRefreshMsg(DemoApplication.getInstance().getApplicationContext(),jpush.getType());
	}
	/**
	 * Saves an EventNoticeMsg. The push's noticeid becomes the event id, and remindtime becomes
	 * the push time.
	 */
	private void procEventNotify(Context context,JpushResponse jpush,String alertMsg){
		Logger.v(TAG,"procEventNotify");
		EventNoticeMsg eventNotice = new EventNoticeMsg();
		eventNotice.setEventid(jpush.getNoticeid());
		eventNotice.setPushtime(jpush.getRemindtime());
		eventNotice.setContent(alertMsg);
		eventNotice.setTitle(alertMsg);
		eventNotice.setStatus("0");
		Date date = new Date();
		eventNotice.setCreated(""+date.getTime());
		DataHelper.getInstance(context).saveEventNoticeMsg(eventNotice,eventNotice.getEventid());
		// The event handler calls the overload that takes the whole JpushResponse, so the refresh
		// broadcast can carry the payload.
		sendRefreshMsg(DemoApplication.getInstance().getApplicationContext(),jpush);
	}

    /**
     * Acts only for type "4". It checks EventNotifyActivity, then MainActivity, then
     * EventNotifyDetailActivity, and sends one broadcast to the first of these in the foreground.
     */
    private void sendRefreshMsg(Context context,JpushResponse jpush) {
		if (jpush.getType().equals("4")) {
			if (Common.isForeground(context, EventNotifyActivity.class.getSimpleName())) {
				Logger.e(TAG, "Send msg to EventNotifyActivity");
				Intent msgIntent = new Intent("com.pelnora.zytchat.REFRESH_RECEIVED_ACTION");
				Bundle b = new Bundle();
				// The extra key is the literal shown, leading space included. A reader has to use
				// exactly this string to get the payload back.
				b.putSerializable(" serializable_data", jpush);// put JpushResponse Serializable
				msgIntent.putExtras(b);
				context.sendBroadcast(msgIntent);
			} else if (Common.isForeground(context, MainActivity.class.getSimpleName())) {
				Logger.e(TAG, "Send msg to MainActivity");
				Intent msgIntent = new Intent("com.pelnora.zytchat.REFRESH_RECEIVED_ACTION");
				context.sendBroadcast(msgIntent);
			} else if (Common.isForeground(context, EventNotifyDetailActivity.class.getSimpleName())) {
				Logger.e(TAG, "Send msg to EventNotifyDetailActivity");
				Intent msgIntent = new Intent("com.pelnora.zytchat.REFRESH_RECEIVED_ACTION");
				Bundle b = new Bundle();
				b.putSerializable(" serializable_data", jpush);// put JpushResponse Serializable
				msgIntent.putExtras(b);
				context.sendBroadcast(msgIntent);
			}
		}
	}
	/**
	 * Checks foreground activities in the order written. The first match decides whether a
	 * broadcast goes out, and activities later in the chain are not checked. MainActivity gets a
	 * refresh for any type. Each other screen gets one only for the type string it shows; for
	 * example, ParkNoticeActivity gets "3".
	 */
	private void sendRefreshMsg(Context context,String types) {
		if (Common.isForeground(context, MainActivity.class.getSimpleName())) {
			Logger.e(TAG, "Send msg to MainActivity");
			Intent msgIntent = new Intent("com.pelnora.zytchat.REFRESH_RECEIVED_ACTION");
			context.sendBroadcast(msgIntent);
		}else if(Common.isForeground(context, ShareActivity.class.getSimpleName())){
			if(types.equals("2")) {
				Logger.e(TAG, "Send msg to ShareActivity");
				Intent msgIntent = new Intent("com.pelnora.zytchat.REFRESH_RECEIVED_ACTION");
				context.sendBroadcast(msgIntent);
			}
		}else if(Common.isForeground(context, EventNotifyActivity.class.getSimpleName())){
			if(types.equals("4")) {
				Logger.e(TAG, "Send msg to EventNotifyActivity");
				Intent msgIntent = new Intent("com.pelnora.zytchat.REFRESH_RECEIVED_ACTION");
				context.sendBroadcast(msgIntent);
			}
		}else if(Common.isForeground(context, EventNotifyDetailActivity.class.getSimpleName())){
			if(types.equals("4")) {
				Logger.e(TAG, "Send msg to EventNotifyDetailActivity");
				Intent msgIntent = new Intent("com.pelnora.zytchat.REFRESH_RECEIVED_ACTION");
				context.sendBroadcast(msgIntent);
			}
		}else if(Common.isForeground(context, ClassNotifyInfoActivity.class.getSimpleName())){
			if(types.equals("7")) {
				Logger.e(TAG, "Send msg to ClassNotifyInfoActivity");
				Intent msgIntent = new Intent("com.pelnora.zytchat.REFRESH_RECEIVED_ACTION");
				context.sendBroadcast(msgIntent);
			}
		}else if(Common.isForeground(context, SystemInfoActivity.class.getSimpleName())){
			// The system list refreshes for both "1" and "6", since system and birthday pushes
			// share the same storage.
			if(types.equals("1") || types.equals("6")) {
				Logger.e(TAG, "Send msg to SystemInfoActivity");
				Intent msgIntent = new Intent("com.pelnora.zytchat.REFRESH_RECEIVED_ACTION");
				context.sendBroadcast(msgIntent);
			}
		}else if(Common.isForeground(context, ParkNoticeActivity.class.getSimpleName())){
			if(types.equals("3")) {
				Logger.e(TAG, "Send msg to ParkNoticeActivity");
				Intent msgIntent = new Intent("com.pelnora.zytchat.REFRESH_RECEIVED_ACTION");
				context.sendBroadcast(msgIntent);
			}
		}else if(Common.isForeground(context, ParentRequestActivity.class.getSimpleName())){
			if(types.equals("5")) {
				Logger.e(TAG, "Send msg to ParentRequestActivity");
				Intent msgIntent = new Intent("com.pelnora.zytchat.REFRESH_RECEIVED_ACTION");
				context.sendBroadcast(msgIntent);
			}
		}
	}
}
