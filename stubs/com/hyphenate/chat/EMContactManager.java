// Stand-in for the Hyphenate SDK's EMContactManager. deliverInvitation is a stand-in method (not in the real
// SDK): it delivers a friend invitation to the contact listener, as the chat service would.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;

public class EMContactManager {

    private EMContactListener contactListener;

    public void setContactListener(EMContactListener listener) {
        contactListener = listener;
    }

    /** 收到好友邀请：from 请求加当前用户为好友 */
    public void deliverInvitation(String from, String reason) {
        if (contactListener != null) {
            contactListener.onContactInvited(from, reason);
        }
    }
}
