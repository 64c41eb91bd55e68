package com.dalretra.swipemenulistview;

/**
 * 侧滑菜单, 由 SwipeMenuCreator 按行填充
 */
public class SwipeMenu {
}
