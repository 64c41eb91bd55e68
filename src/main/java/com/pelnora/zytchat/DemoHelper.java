/*
 * Wraps the Hyphenate chat client in a lazily created singleton and keeps the current chat user
 * name. init must run first: it stores the application context, initializes EMClient, closes the
 * local database and registers a contact listener. That listener stores each incoming friend
 * invitation through InviteMessgeDao as a BEINVITEED message, after deleting earlier ones from the
 * same sender. The user name is cached in a field and mirrored to the private "saveInfo"
 * preferences, so getCurrentUsernName can recover it after a restart. logout closes the database
 * before logging out of the chat client.
 */
package com.pelnora.zytchat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.pelnora.zytchat.db.DemoDBManager;
import com.pelnora.zytchat.db.InviteMessgeDao;
import com.pelnora.zytchat.domain.InviteMessage;
import com.pelnora.zytchat.http.data.LoginData;
import com.pelnora.zytchat.http.data.User;

/**
 * 聊天助手: 初始化聊天客户端, 收到的好友邀请写入 InviteMessgeDao, 当前聊天用户名存在 SharedPreferences
 */
public class DemoHelper {

    private static final String PREF_NAME = "saveInfo";
    private static final String KEY_CURRENT_USER = "SHARED_KEY_CURRENTUSER_USERNAME";

    /**
     * Created on first getInstance call and then shared by every caller.
     */
    private static DemoHelper instance = null;

    /**
     * Set only by init; getPreferences and the invitation listener dereference it, so both need
     * init to have run first.
     */
    private Context appContext;

    /**
     * In-memory copy of the stored user name; null means it has not been read from preferences
     * yet.
     */
    private String username;

    private UserProfileManager userProManager = new UserProfileManager();

    /**
     * Synchronized so two threads racing on the first call cannot each create an instance.
     */
    public synchronized static DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        EMClient.getInstance().init(appContext, new EMOptions());
        // 库在首次使用时按当前用户打开
        DemoDBManager.getInstance().closeDB();
        EMClient.getInstance().contactManager().setContactListener(new EMContactListener() {
            @Override
            public void onContactInvited(String username, String reason) {
                InviteMessgeDao dao = new InviteMessgeDao(appContext);
                // 同一人的旧邀请只留最新一条
                dao.deleteMessage(username);
                InviteMessage msg = new InviteMessage();
                msg.setFrom(username);
                msg.setTime(System.currentTimeMillis());
                msg.setReason(reason);
                msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
                dao.saveMessage(msg);
            }
        });
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /** callback 可为 null */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        DemoDBManager.getInstance().closeDB();
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }

    public void setCurrentUserName(String username) {
        this.username = username;
        // The field is updated before the asynchronous apply, so a read straight after this call
        // returns the new name without waiting for the disk write.
        getPreferences().edit().putString(KEY_CURRENT_USER, username).apply();
    }

    public String getCurrentUsernName() {
        // A null cache triggers one preference read; if nothing was stored the result stays null
        // and the next call reads preferences again.
        if (username == null) {
            username = getPreferences().getString(KEY_CURRENT_USER, null);
        }
        return username;
    }

    public UserProfileManager getUserProfileManager() {
        return userProManager;
    }

    private SharedPreferences getPreferences() {
        return appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 当前用户资料, 取自后台的登录应答
     */
    public static class UserProfileManager {

        /** 用登录用户的姓名更新聊天昵称 */
        public void asyncGetCurrentUserInfo() {
            LoginData loginData = User.getInstance().getLoginData();
            // Each step of the chain is checked, so a missing login response, user info or name
            // leaves the chat nickname unchanged.
            if (loginData != null && loginData.getUserInfo() != null
                    && loginData.getUserInfo().getName() != null) {
                EMClient.getInstance().updateCurrentUserNick(loginData.getUserInfo().getName());
            }
        }
    }
}
