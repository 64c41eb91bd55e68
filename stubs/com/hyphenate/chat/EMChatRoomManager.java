// Stand-in for the Hyphenate SDK's EMChatRoomManager: the stand-in has no chat rooms, so none is found.
package com.hyphenate.chat;

public class EMChatRoomManager {

    public EMChatRoom getChatRoom(String roomId) {
        return null;
    }
}
