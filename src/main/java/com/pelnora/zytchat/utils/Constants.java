/*
 * Shared integer and string constants: Handler message codes, push notification types, user role
 * codes, Intent request and result codes, Intent and Bundle extra keys, SharedPreferences keys,
 * adapter refresh modes and storage folder names. Senders and receivers must use the same
 * constant, because matching is by exact value.
 */
package com.pelnora.zytchat.utils;

/**
 * 常量定义
 */
public class Constants {

	/** 系统HANDLER事件 */
	public static final int HANDLE_MSG_SYSTEM_START = 0x0000;// 系统事件开始地址

	/**
	 * TimeAlbumActivity handles SUCC and FAILED the same way and only ends the pull-to-refresh
	 * animation for either; both come from the delayed message sent after a reload.
	 */
	public static final int HANDLE_MSG_REFRESH_SUCC = 0x3000;// 刷新成功

	public static final int HANDLE_MSG_REFRESH_FAILED = 0x3001;// 刷新失败

	/**
	 * Asks a screen to reload its list; TimeAlbumActivity sends it on start, on each pull and
	 * after deleting pictures.
	 */
	public static final int HANDLE_MSG_REFRESH_LIST = 0x3002;// 刷新列表数据，请求

	public static final int HANDLE_MSG_REFRESH = 0x3003;// 刷新列表动作

	public static final int HANDLE_MSG_UPDATE_DB_USERINFOS = 0x3004;// 更新数据库用户信息

	public static final int HANDLE_MSG_SET_JPUSH_ALIAS = 0x3005;// 更新极光推送别名

	/**
	 * System codes start at 0x3000, while screen-specific codes start at
	 * HANDLE_MSG_CUSTOMER_START, which is 0x2000, so TimeAlbumActivity's custom code equals
	 * 0x2000; new codes must stay unique within any one Handler's switch.
	 */
	public static final int HANDLE_MSG_NETWORK_DISCONNECT = 0x3006;//网络连接错误

	/** 消息推送类型 */
	public static final int NOTIFY_MSG_TYPE_SYSTEM = 0X7001;// 系统公告

	/**
	 * Push types run in order from 0x7001 to 0x7007; a new type needs a value none of them uses so
	 * a switch can tell them apart.
	 */
	public static final int NOTIFY_MSG_TYPE_COMMENT = 0X7002;// 老师评价推送

	public static final int NOTIFY_MSG_TYPE_KINDERGARTEN = 0X7003;// 幼儿园通知推送

	public static final int NOTIFY_MSG_TYPE_EVENT_NOTIFY = 0X7004;// 活动消息推送

	public static final int NOTIFY_MSG_TYPE_PARENT = 0X7005;// 非活动消息的所有消息通知

	public static final int NOTIFY_MSG_TYPE_STUDENT_BIRSDAY = 0X7006;// 学生生日提醒推送

	public static final int NOTIFY_MSG_TYPE_CLASS_NOTICE = 0X7007;// 中班长通知推送

	/** 用户角色 */
	// 用户角色 园长-0，老师-1，家长-2，中班长-3
	public static final String USER_ROLE_LEADER = "0";// 园长

	/**
	 * Roles are compared as strings, so this value is the text "1", not the integer 1.
	 */
	public static final String USER_ROLE_TEACHER = "1";// 老师

	public static final String USER_ROLE_PARENT = "2";// 家长

	public static final String USER_ROLE_CLASS_LEADER = "3";// 中班长

	/** 自定义HANDLER事件 */
	public static final int HANDLE_MSG_CUSTOMER_START = 0x2000;// 自定义事件功能开始地址

	/** INTENT请求码 */
	public final static int INTENT_SYSTEM_ALBUM_REQUEST_CODE = 0x5000;// 系统打开相册的请求码--返回缩略图

	/**
	 * Request codes use the 0x5000 block and result codes the 0x4000 block, so no request code
	 * here equals a result code.
	 */
	public final static int INTENT_SYSTEM_PHOTOGRAPH_REQUEST_CODE = 0x5001;// 系统打开拍照的请求码

	public final static int INTENT_SYSTEM_ALBUM_ORIGNAL_REQUEST_CODE = 0x5002;// 系统打开相册的请求码--返回原始图

	public final static int INTENT_SYSTEM_SELECT_ALBUM_REQUEST_CODE = 0x5003;// 系统打开相册选择的请求码

	/** INTENT返回码 */
	public final static int INTENT_RESULT_CMD_REQUEST_CODE = 0x4000;// 返回码请求码

	public final static int INTENT_RESULT_CMD_RESULT_CODE = 0x4001;// 返回码赋值码

	/** 返回码--关于活动 */
	public final static int INTENT_RESULT_PHOTO = 0x4002;// 返回选择照片码

	/**
	 * Each kind of result sent back (title, content, friends, group, friend names) has its own
	 * code from 0x4003 to 0x4007.
	 */
	public final static int INTENT_RESULT_CMD_RESULT_CODE_EVENT_TITLE = 0x4003;// 返回选择活动名字码

	public final static int INTENT_RESULT_CMD_RESULT_CODE_EVENT_CONTENT = 0x4004;// 返回选择活动内容码

	public final static int INTENT_RESULT_CMD_RESULT_CODE_EVENT_FRIENDS = 0x4005;// 返回选择活动人员码

	public final static int INTENT_RESULT_CMD_RESULT_CODE_CREATE_GROUPS = 0x4006;// 返回创建群码

	public final static int INTENT_RESULT_CMD_RESULT_CODE_EVENT_NAME = 0x4007;// 返回选择活动好友名字码

	/** INTENT传递KEY 数据 */
	// 标识符
	public static final String KEY_INTENT_STRING_EXTRAS = "string_data";

	public static final String KEY_INTENT_STRING_EDITTEXT_EXTRAS = "edittext_string_data";

	public static final String KEY_INTENT_STRING_FILTER_EXTRAS = "filter_string_data";

	public static final String KEY_INTENT_STRING_FILTER_EXTRAS_EX = "filter_string_data_ex";

	/**
	 * TimeAlbumActivity puts the tapped grid position under this key and a true flag under the
	 * boolean key.
	 */
	public static final String KEY_INTENT_INT_EXTRAS = "int_data";

	public static final String KEY_INTENT_BOOLEAN_EXTRAS = "boolean_data";

	public static final String KEY_INTENT_STRING_FUNCTION_EXTRAS = "string_function_data";

	/**
	 * Both serializable-data keys start with a space, so only code that uses these constants, and
	 * not a retyped "serializable_data", will find the stored object.
	 */
	public static final String KEY_INTENT_EXTRS_SERIALIZABLE_DATA_EX = " serializable_data_ex";

	// 用于对象传递
	public static final String KEY_INTENT_EXTRS_SERIALIZABLE_DATA = " serializable_data";

	/**
	 * Holds the tapped picture's URL when TimeAlbumActivity opens the preview.
	 */
	public static final String KEY_INTENT_DEFAULT_RESULT_EXTRAS = "default_extras";

	public static final String KEY_INTENT_USER_INFO = "user_info";

	public static final String KEY_INTENT_USER_NAME = "userName";

	public static final String KEY_INTENT_GROUP_ID = "groupId";

	public static final String KEY_INTENT_SESSION_ID = "userId";

	/** BUNDLE传递KEY 数据 */
	public static final String KEY_BUNDLE = "com.pelnora.zytchat.activity_bundle";

	/***
	 * SharedPreferences 参数定义
	 */
	// 软件启动状态
	public static final String KEY_SOFTWARE_STARTUP_STATUS = "com.pelnora.zytchat.software.startup.status";

	// 软件版本号
	public static final String KEY_SOFTWARE_VERSION = "com.pelnora.zytchat.software.version";

	// 软件快速查找老师或者家长标签1
	public static final String KEY_SOFTWARE_SEARCH_FRIEND_LABEL1 = "com.pelnora.zytchat.label1";

	// 软件快速查找老师或者家长标签2
	public static final String KEY_SOFTWARE_SEARCH_FRIEND_LABEL2 = "com.pelnora.zytchat.label2";

	// 软件快速查找老师或者家长标签3
	public static final String KEY_SOFTWARE_SEARCH_FRIEND_LABEL3 = "com.pelnora.zytchat.label3";

	// 用户登录密码及记住密码
	public static final String KEY_USER_LOGIN_NAME = "com.pelnora.zytchat.login_name";

	public static final String KEY_USER_LOGIN_PASSWORD = "com.pelnora.zytchat.login_password";

	// 老师评分参数
	public static final String KEY_TEACHER_SORE_TIMES = "com.pelnora.zytchat.teacher.sore.times";

	public static final String KEY_TEACHER_SORE_LASTDATE = "com.pelnora.zytchat.teacher.sore.lastdate";

	// 系统公告{类型附加ID};
	public static final String KEY_SYSTEM_MSG_ID = "com.pelnora.zytchat.system_msg_id";

	// 群消息屏蔽
	public static final String KEY_GROUP_MSG_BLOCK = "com.pelnora.zytchat.group_msg_block";

	// 启动页名称KEY参数
	public static final String KEY_START_ACTIVITY_TYPE = "com.pelnora.zytchat.start_activity_type";

	public static final String KEY_START_ACTIVITY_NAME = "com.pelnora.zytchat.activity_name";

	public static final String KEY_TITLE = "com.pelnora.zytchat.activity_title";

	// 相册或本地文件存储文件夹名字
	public static final String KEY_LOCAL_FOLDER_NAME = "local_folder_name";

	/**
	 * ADPTER 刷新数据,更新列表数据后，清楚原有数据
	 */
	public static final int CLEAR_LIST_AND_REFRESH = 0x6001;

	/***
	 * ADPTER 刷新数据,更新列表数据后，在原有基础上增添新数据
	 */
	public static final int ADD_LIST_AND_REFRESH = 0x6000;

	/***
	 * ADPTER 刷新数据,更新列表数据
	 */
	public static final int UPDATE_LIST_ADK_REFRESH = 0x6002;

	/** 路径操作 */
	public static final String TIME_ALBUM_DIR = "album";// 时光相册路径目录文件

	/**
	 * These are plain folder names without path separators; they name subfolders for release
	 * thumbnails, album and interaction thumbnails, and header thumbnails.
	 */
	public static final String TIME_RELEASE_THUMB_DIR = "release_thumb";// 发布文件缩略图

	public static final String TIME_ALBUM_THUMB_DIR = "album_thumb";// 时光相册和家校互动缩略图路径目录文件

	public static final String TIME_HEADER_THUMB_DIR = "header_thumb";// 头像缩略图文件

	/**
	 * Main folder name; like the names above, it carries no separator.
	 */
	public static final String MAIN_DIR = "zytchat";// 主目录
}
