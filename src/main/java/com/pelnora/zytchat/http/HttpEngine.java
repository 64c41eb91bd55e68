/*
 * Builds the app's JSON requests to its API server and sends them as POST calls. Each public
 * request method puts its arguments into a request-specific body object inside a new BaseRequest
 * and passes it to sendHttpRequest with a message name and URL from HttpURL. sendHttpRequest
 * stamps the message name, serializes the whole request with fastjson and queues a POST on
 * HttpThread, which reports back through the caller's RequestCallBack. The constructor sets up an
 * xUtils HttpUtils client with timeouts, a thread pool and a retry rule, and only sendCommand
 * sends through that client directly. Some methods choose between body constructors when an
 * optional argument is null, and getEventObject works out a label count and combination before it
 * builds its body.
 */
package com.pelnora.zytchat.http;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelnora.zytchat.http.baseparam.BaseParams;
import com.pelnora.zytchat.http.data.BitmapInfo;
import com.pelnora.zytchat.http.data.EventInfo;
import com.pelnora.zytchat.http.data.EventTime;
import com.pelnora.zytchat.http.data.GroupUserInfo;
import com.pelnora.zytchat.http.data.StudentInfo;
import com.pelnora.zytchat.http.data.ValuationInfo;
import com.pelnora.zytchat.http.userparam.AddFriendBody;
import com.pelnora.zytchat.http.userparam.BaseRequest;
import com.pelnora.zytchat.http.userparam.CancelClassNotifyBody;
import com.pelnora.zytchat.http.userparam.CommentReplyBody;
import com.pelnora.zytchat.http.userparam.CreateEventWarningBody;
import com.pelnora.zytchat.http.userparam.CreateGroupBody;
import com.pelnora.zytchat.http.userparam.CreateParentEventBody;
import com.pelnora.zytchat.http.userparam.DeleteEventWarningBody;
import com.pelnora.zytchat.http.userparam.DeleteGroupBody;
import com.pelnora.zytchat.http.userparam.EditorGroupUserBody;
import com.pelnora.zytchat.http.userparam.FeedbackBody;
import com.pelnora.zytchat.http.userparam.GetAttendancetBody;
import com.pelnora.zytchat.http.userparam.GetAttendancetInfoBody;
import com.pelnora.zytchat.http.userparam.GetClassAnnouncementBody;
import com.pelnora.zytchat.http.userparam.GetClassAnnouncementInfoBody;
import com.pelnora.zytchat.http.userparam.GetCommentBody;
import com.pelnora.zytchat.http.userparam.GetContactsListBody;
import com.pelnora.zytchat.http.userparam.GetEventFeedbackBody;
import com.pelnora.zytchat.http.userparam.GetEventLableBody;
import com.pelnora.zytchat.http.userparam.GetEventObjectBody;
import com.pelnora.zytchat.http.userparam.GetEventWarninInfoBody;
import com.pelnora.zytchat.http.userparam.GetEventWarningBody;
import com.pelnora.zytchat.http.userparam.GetFarmRecipesBody;
import com.pelnora.zytchat.http.userparam.GetGardenNoticeBody;
import com.pelnora.zytchat.http.userparam.GetGroupInfoBoday;
import com.pelnora.zytchat.http.userparam.GetNoticeNewsBody;
import com.pelnora.zytchat.http.userparam.GetParentsEventBody;
import com.pelnora.zytchat.http.userparam.GetParkInfoBody;
import com.pelnora.zytchat.http.userparam.GetTeacherInfoBody;
import com.pelnora.zytchat.http.userparam.GetTeacherValuationBody;
import com.pelnora.zytchat.http.userparam.GetUserInfoBody;
import com.pelnora.zytchat.http.userparam.GetValuationStateBody;
import com.pelnora.zytchat.http.userparam.LoginBody;
import com.pelnora.zytchat.http.userparam.ModifyPasswordBody;
import com.pelnora.zytchat.http.userparam.NewsLikeBody;
import com.pelnora.zytchat.http.userparam.SendAttendancetResultBody;
import com.pelnora.zytchat.http.userparam.SendClassAnnouncementBody;
import com.pelnora.zytchat.http.userparam.SendEventFeedbackBody;
import com.pelnora.zytchat.http.userparam.SendGardenNoticeBody;
import com.pelnora.zytchat.http.userparam.SendParentsReplyBody;
import com.pelnora.zytchat.http.userparam.SendTeacherValuationBody;
import com.pelnora.zytchat.http.userparam.SendTopicBody;
import com.pelnora.zytchat.http.userparam.SetCommentBody;
import com.pelnora.zytchat.http.userparam.SetUserHeaderBody;
import com.pelnora.zytchat.http.userparam.SoftwareUpgradeBody;
import com.pelnora.zytchat.http.userparam.UpdateGroupNameBody;
import com.pelnora.zytchat.http.userparam.UpdateJpushBody;
import com.pelnora.zytchat.http.userparam.UpdateUserInfoBody;
import com.pelnora.zytchat.http.userparam.ValidationFriendBody;
import com.pelnora.zytchat.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

public class HttpEngine {
	private static final String TAG = HttpEngine.class.getSimpleName();

	private static final int TIME_OUT = 15000; // 超时时间
	/**
	 * Client built and configured in the constructor; sendCommand is the only method that sends
	 * through it, while the request methods queue their work on HttpThread instead.
	 */
	private HttpUtils http;

	/**
	 * Holder for the lazily created shared instance that getInstance returns.
	 */
	private static HttpEngine engine = null;

	/**
	 * Creates the engine on the first call and returns that same object afterwards; because the
	 * constructor is public, new HttpEngine() still makes separate engines, each with its own
	 * HttpUtils client.
	 */
	public static HttpEngine getInstance(){
		if(engine == null){
			engine = new HttpEngine();
		}
		return engine;
	}

	public HttpEngine(){
		http = new HttpUtils(HttpURL.HTTP_IP_PORT);	//ip和端口号
		//设置缓存大小
		http.configHttpCacheSize(1024*1024);

		//设置http请求的线程池数量
		http.configRequestThreadPoolSize(5);

		//设置连接超时时间
		http.configTimeout(TIME_OUT);

		//设置套接字读取超时时间
		http.configSoTimeout(TIME_OUT);

		//配置http请求重试次数
		http.configRequestRetryCount(2);

		((DefaultHttpClient) http.getHttpClient()).setHttpRequestRetryHandler(new HttpRequestRetryHandler() {

			// Setting a handler on DefaultHttpClient replaces any handler set on it before, so
			// this method alone decides whether a failed execution is tried again.
			@Override
			public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
				boolean retry = false;
				// executionCount is the number of executions made so far, so retries stop once it
				// reaches 5: after the 4th failure the count is 4 and the request runs again, and
				// after the 5th failure the count is 5 and it does not. Other IOExceptions, such
				// as socket timeouts, are never retried.
				if (executionCount < 5) {
					if (exception instanceof NoHttpResponseException) {
						Logger.e(TAG, "NoHttpResponseException");
						retry = true;
					} else if (exception instanceof ClientProtocolException) {
						Logger.e(TAG, "ClientProtocolException");
						retry = true;
					}
				}
				// false tells the client to give up and pass the exception on, which then reaches
				// the caller as a failed request.
				return retry;
			}
		});

	}

	/*
	 * 登录
	 */
	public void login(String userName, String password, RequestCallBack<String> callBack){
		// Every request method begins with a fresh BaseRequest, so no body or message name carries
		// over between calls.
		BaseRequest params = new BaseRequest();
		params.setBody(new LoginBody(userName, password));
		Log.e("Test", "time = " + System.currentTimeMillis());
		sendHttpRequest(params, HttpURL.LOGIN, HttpURL.URL_LOGIN_REQUEST, callBack);
	}

	/*
	 * 获取默认系统联系人
	 */
	public void getContactsList(String userSessionId, String contactsType,RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		// contactsType goes into the body unchanged; the server decides which contacts it stands
		// for.
		params.setBody(new GetContactsListBody(userSessionId,contactsType));
		sendHttpRequest(params, HttpURL.GET_DEFAULT_SYSTEM_CONTACTS, HttpURL.URL_GET_DEFAULT_SYSTEM_CONTACTS_REQUEST, callBack);
	}

	/*
	 * 获取群信息
	 */
	public void getGroupInfo(String usessionid, String groupid, RequestCallBack<String> callBack){
		// Only a null groupid picks the single-argument body; an empty string still goes through
		// the two-argument form with groupid set.
		BaseRequest params = new BaseRequest();
		// 如果groupid为空，则获取默认群信息
		if(groupid == null){
			params.setBody(new GetGroupInfoBoday(usessionid));
		}
		else{
			params.setBody(new GetGroupInfoBoday(usessionid,groupid));
		}
		sendHttpRequest(params, HttpURL.GET_GROUP_INFO, HttpURL.URL_GET_GROUP_INFO_REQUEST, callBack);
	}

	/*
	 * 获取用户信息
	 */
	public void getUserInfo(String usessionid, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new GetUserInfoBody(usessionid));
		sendHttpRequest(params, HttpURL.GET_USER_INFO, HttpURL.URL_GET_USER_INFO_REQUEST, callBack);
	}

	/*
	 * 修改用户信息
	 */
	public void updateUserInfo(String usessionid, String address, String postcode, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new UpdateUserInfoBody(usessionid, address, postcode));
		sendHttpRequest(params, HttpURL.UPDATE_USER_INFO, HttpURL.URL_UPDATE_USER_INFO_REQUEST, callBack);
	}

	/*
	 * 修改密码
	 */
	public void modifyPassword(String usessionid, String oldpasswd, String newpasswd, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new ModifyPasswordBody(usessionid, oldpasswd, newpasswd));
		sendHttpRequest(params, HttpURL.MODIFY_PASSWORD, HttpURL.URL_MODIFY_PASSWORD_REQUEST, callBack);
	}

	/*
	 * 添加好友
	 */
	public void addFriend(String usessionid, String fusername, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new AddFriendBody(usessionid, fusername));
		sendHttpRequest(params, HttpURL.ADD_FRIEND, HttpURL.URL_ADD_FRIEND_REQUEST, callBack);
	}

	/*
	 * 设置用户头像
	 */
	public void setUserHeader(String usessionid,String userlogourl, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new SetUserHeaderBody(usessionid, userlogourl));
		sendHttpRequest(params, HttpURL.SETUP_USER_LOGO, HttpURL.URL_SETUP_USER_LOGO_REQUEST, callBack);
	}

	/*
	 * 发送公园点滴（带图）
	 */
	public void sendTopicInfo(String usessionid, String content, List<BitmapInfo> bitmapUrls,String contenttime, RequestCallBack<String> callBack){
		// Same message name and URL as the overload without images; only the body differs, because
		// it also carries the list of BitmapInfo entries.
		BaseRequest params = new BaseRequest();
		params.setBody(new SendTopicBody(usessionid, content, bitmapUrls ,contenttime));
		sendHttpRequest(params, HttpURL.SEND_TOPIC, HttpURL.URL_SEND_TOPIC_REQUEST, callBack);
	}

	/*
	 * 发送公园点滴（无图）
	 */
	public void sendTopicInfo(String usessionid, String content,String contenttime, RequestCallBack<String> callBack){
		// Builds the body without an image list, for posts that carry text and a time only.
		BaseRequest params = new BaseRequest();
		params.setBody(new SendTopicBody(usessionid, content, contenttime));
		sendHttpRequest(params, HttpURL.SEND_TOPIC, HttpURL.URL_SEND_TOPIC_REQUEST, callBack);
	}

	/*
	 * 获取个人信息流
	 */
	public void getParkinfo(String usessionid, String activitytype,String fusessionid, int page_no, int page_size ,RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		// page_no and page_size are ints here and are placed into the body as given; nothing here
		// checks their range.
		params.setBody(new GetParkInfoBody(usessionid, activitytype, fusessionid, page_no, page_size));
		sendHttpRequest(params, HttpURL.GET_PARK_INFO, HttpURL.URL_GET_PARK_INFO_REQUEST, callBack);
	}

	/**
	 * Same endpoint as the overload above, but the body also carries activityid to narrow the
	 * query to one activity.
	 */
	public void getParkinfo(String usessionid, String activitytype,String fusessionid, int page_no, int page_size ,String activityid,RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new GetParkInfoBody(usessionid, activitytype, fusessionid, page_no, page_size,activityid));
		sendHttpRequest(params, HttpURL.GET_PARK_INFO, HttpURL.URL_GET_PARK_INFO_REQUEST, callBack);
	}

	/*
	 * 评论
	 */
	public void sendComment(String usessionid, String activityId, String comment,String commenttime, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new SetCommentBody(usessionid, activityId, comment, commenttime));
		sendHttpRequest(params, HttpURL.SEND_COMMENT, HttpURL.URL_SEND_COMMENT_REQUEST, callBack);
	}

	/*
	 * 点赞
	 */
	public void newsLike(String usessionid, String activityId, String commenttime,RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new NewsLikeBody(usessionid, activityId, commenttime));
		sendHttpRequest(params, HttpURL.NEWSLIKE_DING, HttpURL.URL_NEWSLIKE_DING_REQUEST, callBack);
	}

	/*
	 * 回复评论
	 */
	public void commentReply(String usessionid, String formpassportid, String activityId, String replyid, String comment, String replytime,RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new CommentReplyBody(usessionid, formpassportid, activityId, replyid, comment, replytime));
		sendHttpRequest(params, HttpURL.COMMENT_REPLY, HttpURL.URL_COMMENT_REPLY_REQUEST, callBack);
	}

	/*
	 * 获取评论信息列表
	 */
	public void getComment(String usessionid, String activityId,String type,String isread, int page_no, int page_size, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		// A null activityId selects the body form without an activity, so the list is not limited
		// to one item; any non-null value, including an empty string, uses the form that includes
		// it.
		if(activityId == null){
			params.setBody(new GetCommentBody(usessionid, type, isread, page_no, page_size));
		}
		else{
			params.setBody(new GetCommentBody(usessionid, activityId, type, isread, page_no, page_size));
		}
		sendHttpRequest(params, HttpURL.GET_COMMENT_LIST, HttpURL.URL_GET_COMMENT_LIST_REQUEST, callBack);
	}

	/*
	 * 意见反馈
	 */
	public void feedBack(String usessionid, String feedbacktext, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new FeedbackBody(usessionid, feedbacktext));
		sendHttpRequest(params, HttpURL.FEEDBACK, HttpURL.URL_FEEDBACK_REQUEST, callBack);
	}

	/*
	 * 获取通知消息
	 */
	public void getNoticeNews(String usessionid, String noticename,String noticeid, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		// Uses the same body type as getNoticeNewsInfo but sends a different message name and URL,
		// so the two calls reach separate server operations.
		params.setBody(new GetNoticeNewsBody(usessionid, noticename, noticeid));
		sendHttpRequest(params, HttpURL.GET_NOTICE_INFO, HttpURL.URL_GET_NOTICE_INFO_REQUEST, callBack);
	}

	/*
	 * 软件更新
	 */
	public void softwareUpgrade(String usessionid, String version, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new SoftwareUpgradeBody(usessionid, version));
		sendHttpRequest(params, HttpURL.UPDATE_SOFTWARE, HttpURL.URL_UPDATE_SOFTWARE_REQUEST, callBack);
	}

	/*
	 * 上传文件（未实现）
	 */
	public void uploadFile(Context context, String usessionid,ArrayList<File> filePaths,RequestCallBack<String> callBack){
	}

	/*
	 * 验证好友
	 */
	public void validationFriends(String usessionid, String fusername, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new ValidationFriendBody(usessionid, fusername));
		sendHttpRequest(params, HttpURL.VALIDATION_FRIEND, HttpURL.URL_VALIDATION_FRIEND_REQUEST, callBack);
	}

	/*
	 * 推送ID更新
	 */
	public void updateJpush(String usessionid, String registrationid, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new UpdateJpushBody(usessionid, registrationid));
		sendHttpRequest(params, HttpURL.UPDATE_JPUSH_ID, HttpURL.URL_UPDATE_JPUSH_ID_REQUEST, callBack);
	}

	/*
	 * 获取农场食谱
	 */
	public void getFarmRecipes(String usessionid, String recipesdate, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		// recipesdate is passed through as a string, so the caller must supply it in whatever
		// format the server expects; nothing here parses or formats it.
		params.setBody(new GetFarmRecipesBody(usessionid, recipesdate));
		sendHttpRequest(params, HttpURL.GET_FARM_RECIPSE, HttpURL.URL_GET_FARM_RECIPSE_REQUEST, callBack);
	}

	/*
	 * 获取班级考勤
	 */
	public void getAttendance(String usessionid, String attendancetdate,String type, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		// A null type leaves type out of the body; any other value, including an empty string, is
		// sent as given.
		if(type == null){
			params.setBody(new GetAttendancetBody(usessionid, attendancetdate));
		}
		else{
			params.setBody(new GetAttendancetBody(usessionid, attendancetdate,type));
		}
		sendHttpRequest(params, HttpURL.GET_ATTENDANCE_RECIPSE, HttpURL.URL_GET_ATTENDANCE_RECIPSE_REQUEST, callBack);
	}

	/*
	 * 获取人员考勤
	 */
	public void getAttendancetInfo(String usessionid, String attendancetdate, String classid,String type, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		if(type == null){
			// The body constructor takes classid first and usessionid third, the reverse of this
			// method's parameter order, so keep the order as written when editing either side.
			params.setBody(new GetAttendancetInfoBody(classid, attendancetdate, usessionid));
		}
		else{
			params.setBody(new GetAttendancetInfoBody(classid, attendancetdate, usessionid, type));
		}
		sendHttpRequest(params, HttpURL.GET_ATTENDANCE_INFO, HttpURL.URL_GET_ATTENDANCE_INFO_REQUEST, callBack);
	}

	/*
	 * 发送班级考勤信息
	 */
	public void sendAttendancetResult(String usessionid, List<StudentInfo> studentlist, String attendancetdate, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		// The student list is serialized to JSON inside sendHttpRequest before this call returns,
		// so changing the list afterwards does not change the request already queued.
		params.setBody(new SendAttendancetResultBody(usessionid, studentlist, attendancetdate));
		sendHttpRequest(params, HttpURL.SEND_ATTENDANCE_RESULT, HttpURL.URL_SEND_ATTENDANCE_RESULT_REQUEST, callBack);
	}

	/*
	 * 定时提醒
	 */
	public void createEventWarning(String usessionid, String eventtitle, String eventcontent,String cycletype, String noticetype,List<EventInfo> eventInfoList,List<EventTime> eventTimeList, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		// Both lists are written into the JSON body by fastjson, so their element classes decide
		// which fields the server receives.
		params.setBody(new CreateEventWarningBody(usessionid, eventtitle, eventcontent, cycletype, noticetype,eventInfoList,eventTimeList));
		sendHttpRequest(params, HttpURL.CREATED_EVENT_WARNING, HttpURL.URL_CREATED_EVENT_WARNING_REQUEST, callBack);
	}

	/*
	 * 删除定时提醒
	 */
	public void deleteEventWarning(String usessionid, String eventid, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new DeleteEventWarningBody(usessionid, eventid));
		sendHttpRequest(params, HttpURL.DELETE_EVENT_WARNING, HttpURL.URL_DELETE_EVENT_WARNING_REQUEST, callBack);
	}

	/*
	 * 获取定时提醒信息
	 */
	public void getEventWarning(String usessionid, String type,String state, int page_no, int page_size, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		// Four cases come from two optional arguments. Neither set gives a body with only paging.
		// Type only adds the type. State only passes an empty string in the type position so the
		// state lands in its own slot. Both set sends both.
		if(state == null){
			if(type == null){
				params.setBody(new GetEventWarningBody(usessionid,page_no,page_size));
			}
			else{
				params.setBody(new GetEventWarningBody(usessionid,type,page_no,page_size));
			}
		}
		else{
			if(type == null){
				// The empty string fills the type position so the five-argument constructor can be
				// used when only state is given.
				params.setBody(new GetEventWarningBody(usessionid,"",state,page_no,page_size));
			}
			else{
				params.setBody(new GetEventWarningBody(usessionid,type,state,page_no,page_size));
			}
		}
		sendHttpRequest(params, HttpURL.GET_EVENT_WARNING, HttpURL.URL_GET_EVENT_WARNING_REQUEST, callBack);
	}

	/*
	 * 创建家园事件
	 */
	public void createdParentEvent(String usessionid, String eventcontent, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new CreateParentEventBody(usessionid, eventcontent));
		sendHttpRequest(params, HttpURL.CREATED_PARENT_EVENT, HttpURL.URL_CREATED_PARENT_EVENT_REQUEST, callBack);
	}

	/*
	 * 获取家园事件
	 */
	public void getParentsEvent(String usessionid, String page_no,String page_size, RequestCallBack<String> callBack){
		// Paging arrives here as strings, unlike getParkinfo and getGardenNotice, which take ints;
		// the values are passed on unchanged.
		BaseRequest params = new BaseRequest();
		params.setBody(new GetParentsEventBody(usessionid, page_no, page_size));
		sendHttpRequest(params, HttpURL.GET_PARENT_EVENT, HttpURL.URL_GET_PARENT_EVENT_REQUEST, callBack);
	}

	/*
	 * 回复家园事件
	 */
	public void sendParentReplyEvent(String usessionid, String eventid,String replycontent, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		// A null replycontent builds a body with only the session and event id; any non-null text,
		// including an empty string, is sent as the reply content.
		if(replycontent == null){
			params.setBody(new SendParentsReplyBody(usessionid, eventid));
		}
		else{
			params.setBody(new SendParentsReplyBody(usessionid, eventid, replycontent));
		}
		sendHttpRequest(params, HttpURL.SEND_PARENTS_REPLY, HttpURL.URL_SEND_PARENTS_REPLY_REQUEST, callBack);
	}

	/*
	 * 推送幼儿园通知
	 */
	public void sendGardenNotice(String usessionid, String noticetitle, String noticecontent,String type, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new SendGardenNoticeBody(usessionid, noticetitle, noticecontent, type));
		sendHttpRequest(params, HttpURL.SEND_GARDEN_NOTICE, HttpURL.URL_SEND_GARDEN_NOTICE_REQUEST, callBack);
	}

	/*
	 * 获取系统消息
	 */
	public void getNoticeNewsInfo(String usessionid, String noticename, String noticeid, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		// Same body as getNoticeNews but with a different message name and URL.
		params.setBody(new GetNoticeNewsBody(usessionid, noticename, noticeid));
		sendHttpRequest(params, HttpURL.GET_NOTICE_NEWS, HttpURL.URL_GET_NOTICE_NEWS_REQUEST, callBack);
	}

	/*
	 * 获取老师信息
	 */
	public void getTeacherInfo(String usessionid, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new GetTeacherInfoBody(usessionid));
		sendHttpRequest(params, HttpURL.GET_TEACHER_INFO, HttpURL.URL_GET_TEACHER_INFO_REQUEST, callBack);
	}

	/*
	 * 发送家长对老师的评价
	 */
	public void sendTeacherValuation(String usessionid, List<ValuationInfo> valuationlist, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		// Each ValuationInfo in the list is serialized into the body when the request is sent.
		params.setBody(new SendTeacherValuationBody(usessionid, valuationlist));
		sendHttpRequest(params, HttpURL.SEND_TEACHER_CHVALUATION, HttpURL.URL_SEND_TEACHER_CHVALUATION_REQUEST, callBack);
	}

	/*
	 * 发送班级通知
	 */
	public void sendClassAnnouncement(String usessionid, String content, String title, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new SendClassAnnouncementBody(usessionid, content, title));
		sendHttpRequest(params, HttpURL.SEND_CLASS_ANNOUNCEMENT, HttpURL.URL_SEND_CLASS_ANNOUNCEMENT_REQUEST, callBack);
	}

	/*
	 * 获取班级通知
	 */
	public void getClassAnnouncement(String usessionid, String page_no,String page_size, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		// page_no and page_size are strings here and go straight into the body.
		params.setBody(new GetClassAnnouncementBody(usessionid, page_no, page_size));
		sendHttpRequest(params, HttpURL.GET_CLASS_ANNOUNCEMENT, HttpURL.URL_GET_CLASS_ANNOUNCEMENT_REQUEST, callBack);
	}

	/*
	 * 获取单个班级通知信息
	 */
	public void getClassAnnouncementInfo(String usessionid, String announcementid, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new GetClassAnnouncementInfoBody(usessionid, announcementid));
		sendHttpRequest(params, HttpURL.GET_CLASS_ANNOUNCEMENT_INFO, HttpURL.URL_GET_CLASS_ANNOUNCEMENT_INFO_REQUEST, callBack);
	}

	/*
	 * 获取单个定时提醒事件信息
	 */
	public void getEventWarninInfo(String usessionid, String eventid, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new GetEventWarninInfoBody(usessionid, eventid));
		sendHttpRequest(params, HttpURL.GET_EVENT_WARNING_INFO, HttpURL.URL_GET_EVENT_WARNING_INFO_REQUEST, callBack);
	}

	/*
	 * 获取定时提醒反馈
	 */
	public void getEventFeedback(String usessionid, String feedbackid, String remindtime,String type ,String eventid, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new GetEventFeedbackBody(usessionid, feedbackid, remindtime, type, eventid));
		// All five values go into the body as given, including any that are null.
		sendHttpRequest(params, HttpURL.GET_EVENT_FEEDBACK, HttpURL.URL_GET_EVENT_FEEDBACK_REQUEST, callBack);
	}

	/*
	 * 回应定时提醒事件
	 */
	public void sendEventFeedback(String usessionid, String eventid, String name, String content, String state,String remindtime ,RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new SendEventFeedbackBody(usessionid, eventid, name, content, state, remindtime));
		sendHttpRequest(params, HttpURL.SEND_EVENT_FEEDBACK, HttpURL.URL_SEND_EVENT_FEEDBACK_REQUEST, callBack);
	}

	/*
	 * 获取可添加的对象
	 */
	public void getEventObject(String usessionid, String label1, String label2,String label3, int page_no, int page_size ,String queriestype ,RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		// funtype is a bitmask of the filled labels, with bit 1 for label1, bit 2 for label2 and
		// bit 4 for label3. It starts at 0, so each else branch just leaves its bit clear. A null
		// label throws NullPointerException at length(), so callers must pass an empty string for
		// a label they do not use.
		int funtype = 0;
		if(label1.length() > 0){
			funtype |= 1;
		}
		else{
			funtype &= ~1;
		}
		if(label2.length() > 0){
			funtype |= 2;
		}
		else{
			funtype &= ~2;
		}
		if(label3.length() > 0){
			funtype |= 4;
		}
		else{
			funtype &= ~4;
		}
		int method = 1;		//已填写标签的个数
		int type = 1;		//已填写标签的组合

		// Cases 1 to 7 cover every non-empty combination. For example, label2 and label3 filled
		// gives 2|4 = 6, which means method 2 (two labels) and type 3 (the second and third
		// slots). Only label1 filled gives 1, which means method 1 and type 1.
		switch (funtype) {
		case 1:
			method = 1;
			type = 1;
			break;
		case 2:
			method = 1;
			type = 2;
			break;
		case 4:
			method = 1;
			type = 3;
			break;
		case 3:
			method = 2;
			type = 1;
			break;
		case 5:
			method = 2;
			type = 2;
			break;
		case 6:
			method = 2;
			type = 3;
			break;
		case 7:
			method = 3;
			type = 1;
			break;
		// Only funtype 0, meaning all three labels empty, reaches this branch; the method returns
		// without sending anything, so callBack is never called.
		default:
			return;
		}
		// With all three labels filled, the body carries them in their own slots and has no type
		// value.
		if(method == 3){
			params.setBody(new GetEventObjectBody(usessionid, label1, label2, label3, page_no, page_size ,queriestype));
		}
		else if(method == 2){
			// The two filled labels are packed into label1 and label2, and type records which
			// slots they came from. Type 3 (slots 2 and 3) moves both up one place. Type 2 (slots
			// 1 and 3) moves label3 into label2. Type 1 (slots 1 and 2) needs no move. For
			// example, label2 "A" and label3 "B" are sent as "A", "B" with type 3.
			if(type == 3)
			{
				label1 = label2;
				label2 = label3;
			}
			else if(type == 2){
				label2 = label3;
			}
			params.setBody(new GetEventObjectBody(usessionid, label1, label2, type, page_no, page_size ,queriestype));
		}
		else{
			// The single filled label is moved into label1, and type (1, 2 or 3) tells the server
			// which slot it came from. For example, only label3 "C" is sent as label1 "C" with
			// type 3.
			if(type == 3){
				label1 = label3;
			}
			else if(type == 2){
				label1 = label2;
			}
			params.setBody(new GetEventObjectBody(usessionid, label1, type, page_no, page_size ,queriestype));
		}
		sendHttpRequest(params, HttpURL.GET_EVENT_OBJECT_RECIPSE, HttpURL.URL_GET_EVENT_OBJECT_RECIPSE_REQUEST, callBack);
	}

	/*
	 * 获取定时提醒事件标签
	 */
	public void getEventLable(String usessionid, String type, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new GetEventLableBody(usessionid, type));
		sendHttpRequest(params, HttpURL.GET_EVENT_LABLE_RECIPSE, HttpURL.URL_GET_EVENT_LABLE_RECIPSE_REQUEST, callBack);
	}

	/*
	 * 创建群
	 */
	public void createGroup(String usessionid,String groupname,List<GroupUserInfo> userlist, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		// userlist is serialized as part of the body, so its GroupUserInfo fields decide the
		// member data the server gets.
		params.setBody(new CreateGroupBody(usessionid, groupname, userlist));
		sendHttpRequest(params, HttpURL.CREATE_GROUP, HttpURL.URL_CREATE_GROUP_REQUEST, callBack);
	}

	/*
	 * 修改群名
	 */
	public void updateGroupName(String usessionid,String groupid,String groupname, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new UpdateGroupNameBody(usessionid, groupid, groupname));
		sendHttpRequest(params, HttpURL.UPDATE_GROUP_NAME, HttpURL.URL_UPDATE_GROUP_NAME_REQUEST, callBack);
	}

	/*
	 * 编辑群用户
	 */
	public void editorGroupUser(String usessionid,String type,String groupid,List<GroupUserInfo> userlist, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		// type is passed through unchanged with the member list and group id; the server decides
		// what it means for the edit.
		params.setBody(new EditorGroupUserBody(usessionid, type, groupid, userlist));
		sendHttpRequest(params, HttpURL.EDITOR_GROUP_USER, HttpURL.URL_EDITOR_GROUP_USER_REQUEST, callBack);
	}

	/*
	 * 删除群
	 */
	public void deleteGroup(String usessionid, String groupid, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new DeleteGroupBody(usessionid, groupid));
		sendHttpRequest(params, HttpURL.DELETE_GROUP, HttpURL.URL_DELETE_GROUP_REQUEST, callBack);
	}

	/*
	 * 获取老师评价
	 */
	public void getTeacherValuation(String usessionid, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new GetTeacherValuationBody(usessionid));
		sendHttpRequest(params, HttpURL.GET_TEACHER_VALUATION, HttpURL.URL_GET_TEACHER_VALUATION_REQUEST, callBack);
	}

	/*
	 * 获取园内通知
	 */
	public void getGardenNotice(String usessionid, int page_no, int page_size, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		// page_no and page_size are ints here, unlike the string paging used by getParentsEvent
		// and getClassAnnouncement.
		params.setBody(new GetGardenNoticeBody(usessionid, page_no, page_size));
		sendHttpRequest(params, HttpURL.GET_GARDEN_NOTICE, HttpURL.URL_GET_GARDEN_NOTICE_REQUEST, callBack);
	}

	/*
	 * 删除班级通知
	 */
	public void cancelClassNotify(String usessionid, String announcementid, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new CancelClassNotifyBody(usessionid, announcementid));
		sendHttpRequest(params, HttpURL.CANCEL_CLASS_ANNOUNCEMENT, HttpURL.URL_CANCEL_CLASS_ANNOUNCEMENT_REQUEST, callBack);
	}

	/*
	 * 获取评价状态
	 */
	public void getValuationState(String usessionid, RequestCallBack<String> callBack){
		BaseRequest params = new BaseRequest();
		params.setBody(new GetValuationStateBody(usessionid));
		sendHttpRequest(params, HttpURL.GET_VALUATIONE_STATE, HttpURL.URL_GET_VALUATIONE_STATE_REQUEST, callBack);
	}

	/** 网络请求 */
	private synchronized boolean sendHttpRequest(BaseRequest data, String msgname, String url, RequestCallBack<String> callBack){
		// Declared synchronized, so calls from different threads on the same engine build and
		// queue their requests one at a time.
		try {
			// The message name has to be set before serialization so that it appears in the JSON;
			// setting it afterwards would send a request without it.
			data.setMsgname(msgname);
			// 请求体含密码和会话id，不写入日志
			Logger.e(TAG, "url = "+ url + " msgname = "+msgname);
			// BaseParams gets the URL and a JSON copy of the request, and the step below attaches
			// the same JSON as the POST body.
			BaseParams param = new BaseParams(url, JSON.toJSONString(data));
			// The JSON string is encoded as UTF-8 bytes, so non-ASCII text such as comments and
			// names keeps its characters on the wire.
			StringEntity entity = new StringEntity(JSON.toJSONString(data), "UTF-8");
			entity.setContentEncoding("UTF-8");
			entity.setContentType("application/json");
			param.setBodyEntity(entity);
			// Queuing is handed to HttpThread, so this method returns without waiting for the
			// network; the result later reaches callBack.
			HttpThread.getInstance().pushHttpData(HttpRequest.HttpMethod.POST, url, param, callBack);
		}
		catch (java.nio.charset.UnsupportedCharsetException e) { // httpcore 4.4 throws this instead of UnsupportedEncodingException
			e.printStackTrace();
			// false means nothing was queued, so callBack is never called for this request.
			return false;
		}
		// true only means the request was handed to HttpThread, not that the server accepted it.
		return true;
	}

	/**
	 * Sends the caller's method, URL and params straight through the configured HttpUtils client,
	 * skipping the BaseRequest wrapping, the JSON body and the HttpThread queue; the response goes
	 * directly to callBack.
	 */
	public void sendCommand(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack){
		if(http !=null){
			http.send(method, url, params, callBack);
		}
	}
}
