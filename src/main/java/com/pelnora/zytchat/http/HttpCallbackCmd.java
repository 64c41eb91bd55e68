/*
 * Holds the integer command ids that callers give to HttpCallback, which passes the id back in
 * every OnCallbackListener call so one listener can tell which request answered. The ids are plain
 * constants; nothing here maps them to URLs or response classes. They are grouped by feature and
 * run in blocks with gaps between them: 1 to 9, 16 to 26, 32 to 43, 49 to 58 and 65 to 73.
 */
package com.pelnora.zytchat.http;

/**
 * Every value is distinct, so a listener comparing ids cannot confuse two requests, and a new
 * constant must not reuse one. SEND_TEACHER_CHVALUATION_CALLBACK_CMD is declared after the
 * constant with value 58, yet its own value 51 falls inside the 49 to 58 block, so declaration
 * order does not follow value order. All values are below 65536, so they fit in the low 16 bits
 * that the three-argument HttpCallback constructor keeps for the command.
 */
public class HttpCallbackCmd {

    /**
     * 登录的回调命令
     */
    public static final int LOGIN_CALLBACK_CMD = 1;

    /**
     * 修改密码回调命令
     */
    public static final int MODIFY_PASSWORD_CALLBACK_CMD = 2;

    /**
     * 获取班级信息命令的回调标识
     */
    public static final int GET_GROUP_INFO_CALLBACK_CMD = 3;

    /**
     * 获取系统通信录命令
     */
    public static final int GET_DEFAULT_SYSTEM_CONTACTS_CALLBACK_CMD = 4;

    /**
     * 添加好友回调命令
     */
    public static final int ADD_FRIEND_CALLBACK_CMD = 5;

    /**
     * 获取用户信息接口命令的回调标识
     */
    public static final int GET_USER_INFO_CALLBACK_CMD = 6;

    /**
     * 设置用户头像命令的回调标识
     */
    public static final int SETUP_USER_LOGO_CALLBACK_CMD = 7;

    /**
     * 发表话题的回调命令
     */
    public static final int SEND_TOPIC_CALLBACK_CMD = 8;

    /**
     * 获取园区信息命令的回调标识
     */
    public static final int GET_PARK_INFO_CALLBACK_CMD = 9;

    /**
     * 发表评论的回调命令
     */
    public static final int SEND_COMMENT_CALLBACK_CMD = 16;

    /**
     * 新闻点赞回调命令
     */
    public static final int NEWSLIKE_DING_CALLBACK_CMD = 17;

    /**
     * 评论回复的回调命令
     */
    public static final int COMMENT_REPLY_CALLBACK_CMD = 18;

    /**
     * 获取评论列表的回调命令
     */
    public static final int GET_COMMENT_LIST_CALLBACK_CMD = 19;

    /**
     * 意见反馈的回调命令
     */
    public static final int FEEDBACK_CALLBACK_CMD = 20;

    /**
     * 获取公告信息的回调命令
     */
    public static final int GET_NOTICE_INFO_CALLBACK_CMD = 21;

    /**
     * 获取软件升级信息的回调命令
     */
    public static final int UPDATE_SOFTWARE_CALLBACK_CMD = 22;

    /**
     * 上传文件的回调命令
     */
    public static final int UPLOADE_FILE_CALLBACK_CMD = 23;

    /**
     * 验证好友的回调命令
     */
    public static final int VALIDATION_FRIEND_CALLBACK_CMD = 24;

    /**
     * 更新用户信息的命令
     */
    public static final int UPDATE_USER_INFO_CALLBACK_CMD = 25;

    /**
     * 获取特色园区
     */
    public static final int GET_SPECIAL_PARK_INFO_CALLBACK_CMD = 26;

    /**
     * 上传JPush的Id到后台
     */
    public static final int UPDATE_JPUSH_ID_CALLBACK_CMD = 32;

    /** 园区 **/

    /** 农场种植的食物 */
    public static final int GET_FARM_RECIPSE_CALLBACK_CMD = 33;
    /** 获取考勤信息 */
    public static final int GET_ATTENDANCE_CALLBACK_CMD = 34;

    /** 获取考勤补信息 */
    public static final int GET_ATTENDANCE_INFO_CALLBACK_CMD = 35;

    /** 上传考勤结果 */
    public static final int SEND_ATTENDANCE_RESULT_CALLBACK_CMD = 36;

    /** 创建事件预警 */
    public static final int CREATED_EVENT_WARNING_CALLBACK_CMD = 37;

    /** 删除事件预警 */
    public static final int DELETE_EVENT_WARNING_CALLBACK_CMD = 38;

    /** 获取事件预警 */
    public static final int GET_EVENT_WARNING_CALLBACK_CMD = 39;

    /** 创建事件反馈 */
    public static final int CREATED_PARENT_SEVENT_CALLBACK_CMD = 40;

    /** 获取事件反馈 */
    public static final int GET_PARENT_SEVENT_CALLBACK_CMD = 41;

    /** 发送家长回执 */
    public static final int SEND_PARENTS_REPLY_CALLBACK_CMD = 42;

    /** 阅读园内新闻 */
    public static final int SEND_GARDEN_NOTICE_CALLBACK_CMD = 43;

    /** 新闻 **/

    /** 新闻 */
    public static final int GET_NOTICE_NEWS_CALLBACK_CMD = 49;
    /** 教师信息 */
    public static final int GET_TEACHER_INFO_CALLBACK_CMD = 50;

    /** 班级新闻 **/

    /** 发表班级新闻 */
    public static final int SEND_CLASS_ANNOUNCEMENT_CALLBACK_CMD = 52;
    /** 获取班级新闻 */
    public static final int GET_CLASS_ANNOUNCEMENT_CALLBACK_CMD = 53;
    /** 获取班级新闻详情 */
    public static final int GET_CLASS_ANNOUNCEMENT_INFO_CALLBACK_CMD = 54;

    /** 事件预警 */
    /** 事件预警的查询 */
    public static final int GET_EVENT_WARNING_INFO_CALLBACK_CMD = 55;

    /** 获取事件反馈 */
    public static final int GET_EVENT_FEEDBACK_CALLBACK_CMD = 56;

    /** 发表事件反馈 */
    public static final int SEND_EVENT_FEEDBACK_CALLBACK_CMD = 57;

    /** 获取事件预警属性 */
    public static final int GET_EVENT_OBJECT_CALLBACK_CMD = 58;

    /** 我的评价 */
    /** 发表教师评价 */
    public static final int SEND_TEACHER_CHVALUATION_CALLBACK_CMD = 51;

    /** 获取评价标签 */
    public static final int GET_EVENT_LABLE_CALLBACK_CMD = 65;

    /** 创建群 */
    public static final int CREATE_GROUP_CALLBACK_CMD = 66;
    /** 修改群名 */
    public static final int UPDATE_GROUP_NAME_CALLBACK_CMD = 67;
    /** 设置群名片 */
    public static final int EDITOR_GROUP_USER_CALLBACK_CMD = 68;
    /** 删除群 */
    public static final int URL_DELETE_GROUP_CALLBACK_CMD = 69;
    /** 获取班级老师的评价列表 */
    public static final int URL_GET_TEACHER_VALUATION_CALLBACK_CMD = 70;
    /** 获取园区的新闻列表 */
    public static final int URL_GET_GARDEN_NOTICE_CALLBACK_CMD = 71;
    /** 取消班级新闻 */
    public static final int CANCEL_CLASS_ANNOUNCEMENT_CALLBACK_CMD = 72;
    /** 教师获取点评阅读人列表 */
    public static final int GET_VALUATIONE_STATE_CALLBACK_CMD = 73;

}
