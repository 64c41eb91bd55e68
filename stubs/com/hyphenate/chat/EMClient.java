// Stand-in for the Hyphenate SDK's EMClient. There is no chat server here: this in-memory stand-in keeps
// accounts, the signed-in user, conversations and groups in this process. login always succeeds.
// Incoming traffic is delivered through public stand-in methods (not in the real SDK):
//   EMClient.getInstance().contactManager().deliverInvitation(from, reason)       a friend invitation
//   EMClient.getInstance().chatManager().deliverTxtMessage(conversationId, from, text)  a text message
package com.hyphenate.chat;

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

    public static EMClient getInstance() {
        return instance;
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
                    currentUser = username;
                }
                callback.onSuccess();
            }
        }.start();
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        new Thread() {
            @Override
            public void run() {
                currentUser = null;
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
