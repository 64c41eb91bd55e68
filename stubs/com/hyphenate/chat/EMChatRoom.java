// Stand-in for the Hyphenate SDK's EMChatRoom (the stand-in has no chat rooms).
package com.hyphenate.chat;

public class EMChatRoom {

    private String name;

    public String getName() {
        return name;
    }
}
