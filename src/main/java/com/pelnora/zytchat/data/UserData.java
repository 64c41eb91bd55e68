package com.pelnora.zytchat.data;

import java.io.Serializable;

/**
 * 分类列表中的一项（Category 的条目）
 */
public class UserData implements Serializable {
}
