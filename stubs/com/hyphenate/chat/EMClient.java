// Stand-in for the Hyphenate SDK's EMClient. There is no chat server here: this in-memory stand-in keeps
// accounts, conversations and groups in this process. login always succeeds. The signed-in user is kept in
// the app's storage (set up by init, as the SDK keeps it on the device) until logout.
// Incoming traffic is delivered through public stand-in methods (not in the real SDK):
//   EMClient.getInstance().contactManager().deliverInvitation(from, reason)       a friend invitation
//   EMClient.getInstance().chatManager().deliverTxtMessage(conversationId, from, text)  a text message
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMClient {

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();

    private final Map<String, String> accounts = new HashMap<String, String>();
    private volatile String currentUser;
    private SharedPreferences store;

    public static EMClient getInstance() {
        return instance;
    }

    /** 用应用的 context 初始化：取回上次登录且未登出的用户 */
    public synchronized void init(Context context, EMOptions options) {
        store = context.getSharedPreferences("hyphenate_stand_in", Context.MODE_PRIVATE);
        currentUser = store.getString("current_user", null);
    }

    private void keepCurrentUser(String user) {
        currentUser = user;
        if (store != null) {
            store.edit().putString("current_user", user).commit();
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    /** 注册账号，已存在时抛出 HyphenateException(203) */
    public synchronized void createAccount(String username, String pwd) throws HyphenateException {
        if (accounts.containsKey(username)) {
            throw new HyphenateException(203, "user already exist");
        }
        accounts.put(username, pwd);
    }

    /** 登录总是成功；回调在工作线程上，和 SDK 一样 */
    public void login(final String username, final String password, final EMCallBack callback) {
        new Thread() {
            @Override
            public void run() {
                synchronized (EMClient.this) {
                    if (!accounts.containsKey(username)) {
                        accounts.put(username, password);
                    }
                    keepCurrentUser(username);
                }
                callback.onSuccess();
            }
        }.start();
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        new Thread() {
            @Override
            public void run() {
                keepCurrentUser(null);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }.start();
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** 昵称只用于推送显示，这里没有推送，不保存 */
    public boolean updateCurrentUserNick(String nickname) {
        return true;
    }
}
