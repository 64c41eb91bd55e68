package com.pelnora.zytchat.ui;

/**
 * 新建群聊：即建群界面
 */
public class NewGroupActivity extends CreateGroupActivity {
}
