/*
 * Marks a chat user as a robot by subclassing EaseUser without adding state.
 */
package com.pelnora.zytchat.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username);
    }
}
