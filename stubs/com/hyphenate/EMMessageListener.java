// Stand-in for the Hyphenate SDK's EMMessageListener: told of messages the service delivers
// (see EMChatManager.deliverTxtMessage).
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);
}
