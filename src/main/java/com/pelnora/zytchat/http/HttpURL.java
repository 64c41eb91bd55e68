/*
 * Builds the full request addresses the client uses to call its server, by joining one shared base
 * address to a fixed path name for each call. The base comes from the JVM system property
 * zytchat.server when the class loads. Each URL_ field is computed once from that base during
 * static initialization, in declaration order. All fields are public, static and non-final, so
 * callers read them directly. If code later assigns a new HTTP_HOST_IP, the URL_ fields keep their
 * old values until mergeHostUrl runs, which recomputes every one of them from the current base.
 */
package com.pelnora.zytchat.http;

/**
 * Holds only static state and one static method, so nothing here needs an instance and every value
 * is shared across the whole process.
 */
public class HttpURL {

	/**
	 * Neither this field nor HTTP_PORT feeds into HTTP_HOST_IP. Changing them alone leaves every
	 * request address in this class as it was.
	 */
	public static String HTTP_IP = "203.0.113.24";
	public static String HTTP_PORT ="7080";
	/**
	 * Read once at class load through System.getProperty, which returns the second argument when
	 * the property is not set. Its text becomes the host part of every address, after the scheme
	 * and before the path, so it is expected to be a host with an optional colon and port, with no
	 * scheme and no slash.
	 */
	public static String HTTP_IP_PORT = System.getProperty("zytchat.server", "app.example");
	/**
	 * Must stay below HTTP_IP_PORT, because static fields initialize in textual order and a use by
	 * simple name before the declaration would not compile. The trailing slash lets each path name
	 * be appended with no separator. For example, a host value H and the name userloginreq give
	 * the http scheme, then H, then /userloginreq. Later requests take their host from this field
	 * only through mergeHostUrl; assigning HTTP_IP_PORT alone changes nothing here.
	 */
	public static String HTTP_HOST_IP = "http://" + HTTP_IP_PORT+"/";
	
	
	
	/**
	 * 登录请求的地址
	 */
	public static String LOGIN = "userloginreq";
	/**
	 * Every endpoint below follows this pattern. The short name is the path segment sent to the
	 * server, and the URL_ field is the base plus that name, fixed at class load. A new endpoint
	 * needs both fields here and a matching line in mergeHostUrl, or its address will not follow a
	 * change of base.
	 */
	public static String URL_LOGIN_REQUEST = HTTP_HOST_IP + LOGIN;
	
	
	/**
	 * 修改密码请求地址
	 */
	public static String MODIFY_PASSWORD = "setpasswdreq";
	public static String URL_MODIFY_PASSWORD_REQUEST = HTTP_HOST_IP + MODIFY_PASSWORD;

	
	/**
	 * 获取组织管理结构请求地址
	 */
	public static String GET_GROUP_INFO = "getgroupreq";
	public static String URL_GET_GROUP_INFO_REQUEST = HTTP_HOST_IP + GET_GROUP_INFO;
	
	/**
	 * 获取通讯录系统默认联系人的请求地址
	 */
	public static String GET_DEFAULT_SYSTEM_CONTACTS = "getcontactslistreq";
	public static String URL_GET_DEFAULT_SYSTEM_CONTACTS_REQUEST = HTTP_HOST_IP + GET_DEFAULT_SYSTEM_CONTACTS;
	
	
	/**
	 * 当前用户添加好友的请求地址
	 */
	public static String ADD_FRIEND = "addfriendsreq";
	public static String URL_ADD_FRIEND_REQUEST = HTTP_HOST_IP + ADD_FRIEND;
	
	
	/**
	 * 获取当前用户的详细信息
	 */
	public static String GET_USER_INFO = "getuserinforeq";
	public static String URL_GET_USER_INFO_REQUEST = HTTP_HOST_IP + GET_USER_INFO;
	
	
	/**
	 * 设置用户头像
	 */
	public static String SETUP_USER_LOGO = "setuserlogoreq";
	public static String URL_SETUP_USER_LOGO_REQUEST = HTTP_HOST_IP + SETUP_USER_LOGO;
	
	
	/**
	 * 发布状态
	 */
	public static String SEND_TOPIC = "sendtopicreq";
	public static String URL_SEND_TOPIC_REQUEST = HTTP_HOST_IP + SEND_TOPIC;
	
	
	/**
	 * 获取园区信息
	 */
	public static String GET_PARK_INFO = "getparkinforeq";
	public static String URL_GET_PARK_INFO_REQUEST = HTTP_HOST_IP + GET_PARK_INFO;
	
	
	/**
	 * 发送评论
	 */
	public static String SEND_COMMENT = "sendcommentreq";
	public static String URL_SEND_COMMENT_REQUEST = HTTP_HOST_IP + SEND_COMMENT;
	
	
	/**
	 * 新闻点赞
	 */
	public static String NEWSLIKE_DING = "newslikereq";
	public static String URL_NEWSLIKE_DING_REQUEST = HTTP_HOST_IP + NEWSLIKE_DING;
	
	
	/**
	 * 评论回复
	 */
	public static String COMMENT_REPLY = "commentreplyreq";
	public static String URL_COMMENT_REPLY_REQUEST = HTTP_HOST_IP + COMMENT_REPLY;
	
	
	/**
	 * 获取评论列表
	 */
	public static String GET_COMMENT_LIST = "getcommentreq";
	public static String URL_GET_COMMENT_LIST_REQUEST = HTTP_HOST_IP + GET_COMMENT_LIST;
	
	
	/**
	 * 意见反馈
	 */
	public static String FEEDBACK = "feedbackreq";
	public static String URL_FEEDBACK_REQUEST = HTTP_HOST_IP + FEEDBACK;
	
	/**
	 * 获取公告信息
	 */
	public static String GET_NOTICE_INFO = "getnoticenewsreq";
	/**
	 * Holds the same path text as GET_NOTICE_NEWS. As long as neither name field is reassigned,
	 * URL_GET_NOTICE_INFO_REQUEST and URL_GET_NOTICE_NEWS_REQUEST hold equal strings and reach the
	 * same server path.
	 */
	public static String URL_GET_NOTICE_INFO_REQUEST = HTTP_HOST_IP + GET_NOTICE_INFO;
	
	
	
	/**
	 * 系统更新请求地址
	 */
	public static String UPDATE_SOFTWARE = "synterminalreq";
	public static String URL_UPDATE_SOFTWARE_REQUEST = HTTP_HOST_IP + UPDATE_SOFTWARE;
	
	
	/**
	 * 上传文件
	 */
	public static String UPLOADE_FILE = "uploadreq";
	public static String URL_UPLOADE_FILE_REQUEST = HTTP_HOST_IP + UPLOADE_FILE;
	
	
	
	/**
	 * 获取验证信息
	 */
	public static String VALIDATION_FRIEND = "validationfriendsreq";
	public static String URL_VALIDATION_FRIEND_REQUEST = HTTP_HOST_IP + VALIDATION_FRIEND;
	
	
	/**
	 * 更新当前用户的详细信息
	 */
	public static String UPDATE_USER_INFO = "updateuserinforeq";
	public static String URL_UPDATE_USER_INFO_REQUEST = HTTP_HOST_IP + UPDATE_USER_INFO;
	
	
	/**
	 * 更新极光推送ID
	 */
	public static String UPDATE_JPUSH_ID = "updatejpushreq";
	public static String URL_UPDATE_JPUSH_ID_REQUEST = HTTP_HOST_IP + UPDATE_JPUSH_ID;
	
	
	/**
	 * 请求菜谱内容的地址
	 */
	public static String GET_FARM_RECIPSE = "getfarmrecipesreq";
	public static String URL_GET_FARM_RECIPSE_REQUEST = HTTP_HOST_IP + GET_FARM_RECIPSE;
	
	/**
	 * 获取考勤信息列表
	 */
	public static String GET_ATTENDANCE_RECIPSE = "getattendancetreq";
	public static String URL_GET_ATTENDANCE_RECIPSE_REQUEST = HTTP_HOST_IP + GET_ATTENDANCE_RECIPSE;
	
	
	/**
	 * 请求考勤信息结果的地址
	 */
	public static String GET_ATTENDANCE_INFO = "getattendancetinforeq";
	public static String URL_GET_ATTENDANCE_INFO_REQUEST = HTTP_HOST_IP + GET_ATTENDANCE_INFO;
	
	
	/**
	 * 发送考勤结果的请求地址
	 */
	public static String SEND_ATTENDANCE_RESULT = "sendattendancetresultreq";
	public static String URL_SEND_ATTENDANCE_RESULT_REQUEST = HTTP_HOST_IP + SEND_ATTENDANCE_RESULT;
	
	/**
	 * 时事预警创建和更新响应地址
	 */
	public static String CREATED_EVENT_WARNING = "sendeventwarningreq";
	public static String URL_CREATED_EVENT_WARNING_REQUEST = HTTP_HOST_IP + CREATED_EVENT_WARNING;
	
	
	/**
	 * 时事预警删除响应地址
	 */
	public static String DELETE_EVENT_WARNING = "deleteeventwarningreq";
	public static String URL_DELETE_EVENT_WARNING_REQUEST = HTTP_HOST_IP + DELETE_EVENT_WARNING;
	
	
	/**
	 * 获取时事预警列表请求响应地址
	 */
	public static String GET_EVENT_WARNING = "geteventwarningreq";
	public static String URL_GET_EVENT_WARNING_REQUEST = HTTP_HOST_IP + GET_EVENT_WARNING;
	
	
	/**
	 * 创建家园联系信息请求响应地址
	 */
	public static String CREATED_PARENT_EVENT = "sendparentseventreq";
	public static String URL_CREATED_PARENT_EVENT_REQUEST = HTTP_HOST_IP + CREATED_PARENT_EVENT;
	
	
	/**
	 * 获取家园联系列表
	 */
	public static String GET_PARENT_EVENT = "getparentseventreq";
	public static String URL_GET_PARENT_EVENT_REQUEST = HTTP_HOST_IP + GET_PARENT_EVENT;
	
	
	/**
	 * 家园联系回复发布接口
	 */
	public static String SEND_PARENTS_REPLY = "sendparentsreplyreq";
	public static String URL_SEND_PARENTS_REPLY_REQUEST = HTTP_HOST_IP + SEND_PARENTS_REPLY;
	
	
	/**
	 * 幼儿园公告创建和更新响应地址
	 */
	public static String SEND_GARDEN_NOTICE = "sendgardennoticereq";
	public static String URL_SEND_GARDEN_NOTICE_REQUEST = HTTP_HOST_IP + SEND_GARDEN_NOTICE;
	
	
	/**
	 * 获取幼儿园公告列表的地址
	 */
	public static String GET_NOTICE_NEWS = "getnoticenewsreq";
	/**
	 * Shares its path text with GET_NOTICE_INFO above, so the two URL fields differ only if one of
	 * the name fields is reassigned.
	 */
	public static String URL_GET_NOTICE_NEWS_REQUEST = HTTP_HOST_IP + GET_NOTICE_NEWS;
	
	
	/**
	 * 获取当前的老师的信息列表
	 */
	public static String GET_TEACHER_INFO = "getteacherinforeq";
	public static String URL_GET_TEACHER_INFO_REQUEST = HTTP_HOST_IP + GET_TEACHER_INFO;
	
	
	/**
	 * 老师评价请求的地址
	 */
	public static String SEND_TEACHER_CHVALUATION = "sendteachvaluationreq";
	public static String URL_SEND_TEACHER_CHVALUATION_REQUEST = HTTP_HOST_IP + SEND_TEACHER_CHVALUATION;
	
	
	/**
	 * 发布班级公告的地址
	 */
	public static String SEND_CLASS_ANNOUNCEMENT = "sendclassannouncementreq";
	public static String URL_SEND_CLASS_ANNOUNCEMENT_REQUEST = HTTP_HOST_IP + SEND_CLASS_ANNOUNCEMENT;
	
	
	/**
	 * 请求班级公告列表的地址
	 */
	public static String GET_CLASS_ANNOUNCEMENT = "getclassannouncementreq";
	public static String URL_GET_CLASS_ANNOUNCEMENT_REQUEST = HTTP_HOST_IP + GET_CLASS_ANNOUNCEMENT;
	
	
	
	/**
	 * 获取班级通知的具体内容
	 */
	public static String GET_CLASS_ANNOUNCEMENT_INFO = "getclassannouncementinforeq";
	public static String URL_GET_CLASS_ANNOUNCEMENT_INFO_REQUEST = HTTP_HOST_IP + GET_CLASS_ANNOUNCEMENT_INFO;
	
	
	
	/**
	 * 获取时事预警通知的详细内容
	 */
	public static String GET_EVENT_WARNING_INFO = "geteventwarnininforeq";
	public static String URL_GET_EVENT_WARNING_INFO_REQUEST = HTTP_HOST_IP + GET_EVENT_WARNING_INFO;
	
	
	/**
	 * 获取家长反馈情况
	 */
	public static String GET_EVENT_FEEDBACK = "geteventfeedbackreq";
	public static String URL_GET_EVENT_FEEDBACK_REQUEST = HTTP_HOST_IP + GET_EVENT_FEEDBACK;
	
	
	/**
	 * 发送家长反馈情况
	 */
	public static String SEND_EVENT_FEEDBACK = "sendeventfeedbackreq";
	public static String URL_SEND_EVENT_FEEDBACK_REQUEST = HTTP_HOST_IP + SEND_EVENT_FEEDBACK;
	
	
	/**
	 * 时事预警对象列表
	 */
	public static String GET_EVENT_OBJECT_RECIPSE = "geteventobjectreq";
	public static String URL_GET_EVENT_OBJECT_RECIPSE_REQUEST = HTTP_HOST_IP + GET_EVENT_OBJECT_RECIPSE;
	
	
	/**
	 * 时事预警标签关键字列表
	 */
	public static String GET_EVENT_LABLE_RECIPSE = "geteventlablereq";
	public static String URL_GET_EVENT_LABLE_RECIPSE_REQUEST = HTTP_HOST_IP + GET_EVENT_LABLE_RECIPSE;
	
	
	/**
	 * 创建班级的群组
	 */
	public static String CREATE_GROUP = "creategroupreq";
	public static String URL_CREATE_GROUP_REQUEST = HTTP_HOST_IP + CREATE_GROUP;
	
	
	/**
	 * 修改班级名称的请求
	 */
	public static String UPDATE_GROUP_NAME = "updategroupnamereq";
	public static String URL_UPDATE_GROUP_NAME_REQUEST = HTTP_HOST_IP + UPDATE_GROUP_NAME;
	
	
	/**
	 * 编辑班级人员
	 */
	public static String EDITOR_GROUP_USER = "editorgroupuserreq";
	public static String URL_EDITOR_GROUP_USER_REQUEST = HTTP_HOST_IP + EDITOR_GROUP_USER;
	
	
	/**
	 * 删除班级
	 */
	public static String DELETE_GROUP = "deletegroupreq";
	public static String URL_DELETE_GROUP_REQUEST = HTTP_HOST_IP + DELETE_GROUP;
	
	
	/**
	 * 老师评价列表
	 */
	public static String GET_TEACHER_VALUATION = "getteachervaluationreq";
	public static String URL_GET_TEACHER_VALUATION_REQUEST = HTTP_HOST_IP + GET_TEACHER_VALUATION;
	
	
	/**
	 * 幼儿园公告列表
	 */
	public static String GET_GARDEN_NOTICE = "getgardennoticereq";
	public static String URL_GET_GARDEN_NOTICE_REQUEST = HTTP_HOST_IP + GET_GARDEN_NOTICE;
	
	
	/**
	 * 撤销班级公告的请求
	 */
	public static String CANCEL_CLASS_ANNOUNCEMENT = "cancelclassannouncementreq";
	public static String URL_CANCEL_CLASS_ANNOUNCEMENT_REQUEST = HTTP_HOST_IP + CANCEL_CLASS_ANNOUNCEMENT;
	
	
	
	/**
	 * 获取评价的状态
	 */
	public static String GET_VALUATIONE_STATE = "getvaluationstatereq";
	/**
	 * Last endpoint declared; its matching line is also the last assignment in mergeHostUrl, and
	 * keeping both lists in the same order makes the pairing easy to check.
	 */
	public static String URL_GET_VALUATIONE_STATE_REQUEST = HTTP_HOST_IP + GET_VALUATIONE_STATE;
	
	
	
	
	
	
	
	/**
	 * 合并IP和URL
	 */
	public static void mergeHostUrl(){
		// Recomputes each URL_ field from the current HTTP_HOST_IP, with one assignment per
		// endpoint in declaration order, fifty in all. Call it after assigning a new HTTP_HOST_IP
		// and before sending any request, because no field here updates on its own. It also
		// rereads the short name fields, so a reassigned name is picked up too. Nothing is
		// checked: a null base turns into the text null at the start of every address, since
		// string concatenation in Java renders null that way.
		URL_LOGIN_REQUEST = HTTP_HOST_IP + LOGIN;
		URL_MODIFY_PASSWORD_REQUEST = HTTP_HOST_IP + MODIFY_PASSWORD;
		URL_GET_GROUP_INFO_REQUEST = HTTP_HOST_IP + GET_GROUP_INFO;
		URL_GET_DEFAULT_SYSTEM_CONTACTS_REQUEST = HTTP_HOST_IP + GET_DEFAULT_SYSTEM_CONTACTS;
		URL_ADD_FRIEND_REQUEST = HTTP_HOST_IP + ADD_FRIEND;
		URL_GET_USER_INFO_REQUEST = HTTP_HOST_IP + GET_USER_INFO;
		URL_SETUP_USER_LOGO_REQUEST = HTTP_HOST_IP + SETUP_USER_LOGO;
		
		
		// The blank lines above have no effect on behaviour. The remaining assignments run
		// straight through in the same order as the declarations, so a missing endpoint shows up
		// by comparing the two lists side by side.
		URL_SEND_TOPIC_REQUEST = HTTP_HOST_IP + SEND_TOPIC;
		URL_GET_PARK_INFO_REQUEST = HTTP_HOST_IP + GET_PARK_INFO;
		URL_SEND_COMMENT_REQUEST = HTTP_HOST_IP + SEND_COMMENT;
		URL_NEWSLIKE_DING_REQUEST = HTTP_HOST_IP + NEWSLIKE_DING;
		URL_COMMENT_REPLY_REQUEST = HTTP_HOST_IP + COMMENT_REPLY;
		URL_GET_COMMENT_LIST_REQUEST = HTTP_HOST_IP + GET_COMMENT_LIST;
		URL_FEEDBACK_REQUEST = HTTP_HOST_IP + FEEDBACK;
		// Produces the same string as the assignment for URL_GET_NOTICE_NEWS_REQUEST further down,
		// since both read the same path text.
		URL_GET_NOTICE_INFO_REQUEST = HTTP_HOST_IP + GET_NOTICE_INFO;
		URL_UPDATE_SOFTWARE_REQUEST = HTTP_HOST_IP + UPDATE_SOFTWARE;
		URL_UPLOADE_FILE_REQUEST = HTTP_HOST_IP + UPLOADE_FILE;
		URL_VALIDATION_FRIEND_REQUEST = HTTP_HOST_IP + VALIDATION_FRIEND;
		URL_UPDATE_USER_INFO_REQUEST = HTTP_HOST_IP + UPDATE_USER_INFO;
		URL_UPDATE_JPUSH_ID_REQUEST = HTTP_HOST_IP + UPDATE_JPUSH_ID;
		URL_GET_FARM_RECIPSE_REQUEST = HTTP_HOST_IP + GET_FARM_RECIPSE;
		URL_GET_ATTENDANCE_RECIPSE_REQUEST = HTTP_HOST_IP + GET_ATTENDANCE_RECIPSE;
		URL_GET_ATTENDANCE_INFO_REQUEST = HTTP_HOST_IP + GET_ATTENDANCE_INFO;
		URL_SEND_ATTENDANCE_RESULT_REQUEST = HTTP_HOST_IP + SEND_ATTENDANCE_RESULT;
		URL_CREATED_EVENT_WARNING_REQUEST = HTTP_HOST_IP + CREATED_EVENT_WARNING;
		URL_DELETE_EVENT_WARNING_REQUEST = HTTP_HOST_IP + DELETE_EVENT_WARNING;
		URL_GET_EVENT_WARNING_REQUEST = HTTP_HOST_IP + GET_EVENT_WARNING;
		URL_CREATED_PARENT_EVENT_REQUEST = HTTP_HOST_IP + CREATED_PARENT_EVENT;
		URL_GET_PARENT_EVENT_REQUEST = HTTP_HOST_IP + GET_PARENT_EVENT;
		URL_SEND_PARENTS_REPLY_REQUEST = HTTP_HOST_IP + SEND_PARENTS_REPLY;
		URL_SEND_GARDEN_NOTICE_REQUEST = HTTP_HOST_IP + SEND_GARDEN_NOTICE;
		// Matches the result for URL_GET_NOTICE_INFO_REQUEST above, because GET_NOTICE_NEWS and
		// GET_NOTICE_INFO hold the same path text.
		URL_GET_NOTICE_NEWS_REQUEST = HTTP_HOST_IP + GET_NOTICE_NEWS;
		URL_GET_TEACHER_INFO_REQUEST = HTTP_HOST_IP + GET_TEACHER_INFO;
		URL_SEND_TEACHER_CHVALUATION_REQUEST = HTTP_HOST_IP + SEND_TEACHER_CHVALUATION;
		URL_SEND_CLASS_ANNOUNCEMENT_REQUEST = HTTP_HOST_IP + SEND_CLASS_ANNOUNCEMENT;
		URL_GET_CLASS_ANNOUNCEMENT_REQUEST = HTTP_HOST_IP + GET_CLASS_ANNOUNCEMENT;
		URL_GET_CLASS_ANNOUNCEMENT_INFO_REQUEST = HTTP_HOST_IP + GET_CLASS_ANNOUNCEMENT_INFO;
		URL_GET_EVENT_WARNING_INFO_REQUEST = HTTP_HOST_IP + GET_EVENT_WARNING_INFO;
		URL_GET_EVENT_FEEDBACK_REQUEST = HTTP_HOST_IP + GET_EVENT_FEEDBACK;
		URL_SEND_EVENT_FEEDBACK_REQUEST = HTTP_HOST_IP + SEND_EVENT_FEEDBACK;
		URL_GET_EVENT_OBJECT_RECIPSE_REQUEST = HTTP_HOST_IP + GET_EVENT_OBJECT_RECIPSE;
		URL_GET_EVENT_LABLE_RECIPSE_REQUEST = HTTP_HOST_IP + GET_EVENT_LABLE_RECIPSE;
		URL_CREATE_GROUP_REQUEST = HTTP_HOST_IP + CREATE_GROUP;
		URL_UPDATE_GROUP_NAME_REQUEST = HTTP_HOST_IP + UPDATE_GROUP_NAME;
		URL_EDITOR_GROUP_USER_REQUEST = HTTP_HOST_IP + EDITOR_GROUP_USER;
		URL_DELETE_GROUP_REQUEST = HTTP_HOST_IP + DELETE_GROUP;
		URL_GET_TEACHER_VALUATION_REQUEST = HTTP_HOST_IP + GET_TEACHER_VALUATION;
		URL_GET_GARDEN_NOTICE_REQUEST = HTTP_HOST_IP + GET_GARDEN_NOTICE;
		URL_CANCEL_CLASS_ANNOUNCEMENT_REQUEST = HTTP_HOST_IP + CANCEL_CLASS_ANNOUNCEMENT;
		// Any endpoint added above also needs its assignment here. Without it, that one address
		// keeps the base read at class load after a host change, while all the others move to the
		// new host.
		URL_GET_VALUATIONE_STATE_REQUEST = HTTP_HOST_IP + GET_VALUATIONE_STATE;
	}
}
