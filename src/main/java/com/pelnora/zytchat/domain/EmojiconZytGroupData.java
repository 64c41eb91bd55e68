/*
 * Builds one static emoji group of big-expression emojicons from three parallel tables, where the
 * name, small icon and big icon at the same index describe one emoji. createData runs once during
 * class initialization, and getData returns that same entity to every caller.
 */
package com.pelnora.zytchat.domain;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.pelnora.zytchat.R;

import java.util.Arrays;

public class EmojiconZytGroupData {
	/**
	 * Display names; index i pairs with icons[i] and bigIcons[i], so all three arrays must keep
	 * the same length and order.
	 */
	private static String[] names = {
		"不爽",
		"怀疑",
		"奸笑",
		"惊恐",
		"愤怒",
		"加油",
		"惊慌",
		"困",

		"冷汗",
		"流泪",
		"撇嘴",
		"钦慕",
		"流汗",
		"美味",
		"亲亲",
		"色",

		"叹气",
		"炫酷",
		"阴险",
		"阵亡",
		"微笑",
		"学霸",
		"折磨"
	};

	/**
	 * Its length drives the loop in createData, so entries past it in names or bigIcons are
	 * ignored, and a shorter names or bigIcons array throws ArrayIndexOutOfBoundsException.
	 */
	private static int[] icons = new int[]{
		R.mipmap.zyt_small_ee_11,
		R.mipmap.zyt_small_ee_13,
		R.mipmap.zyt_small_ee_10,
		R.mipmap.zyt_small_ee_5,
		R.mipmap.zyt_small_ee_12,
		R.mipmap.zyt_small_ee_16,
		R.mipmap.zyt_small_ee_17,
		R.mipmap.zyt_small_ee_9,

		R.mipmap.zyt_small_ee_18,
		R.mipmap.zyt_small_ee_6,
		R.mipmap.zyt_small_ee_19,
		R.mipmap.zyt_small_ee_3,
		R.mipmap.zyt_small_ee_8,
		R.mipmap.zyt_small_ee_4,
		R.mipmap.zyt_small_ee_20,
		R.mipmap.zyt_small_ee_14,

		R.mipmap.zyt_small_ee_15,
		R.mipmap.zyt_small_ee_7,
		R.mipmap.zyt_small_ee_2,
		R.mipmap.zyt_small_ee_23,
		R.mipmap.zyt_small_ee_1,
		R.mipmap.zyt_small_ee_21,
		R.mipmap.zyt_small_ee_22,
	};

	private static int[] bigIcons = new int[]{
		R.mipmap.zyt_ee_11,
		R.mipmap.zyt_ee_13,
		R.mipmap.zyt_ee_10,
		R.mipmap.zyt_ee_5,
		R.mipmap.zyt_ee_12,
		R.mipmap.zyt_ee_16,
		R.mipmap.zyt_ee_17,
		R.mipmap.zyt_ee_9,

		R.mipmap.zyt_ee_18,
		R.mipmap.zyt_ee_6,
		R.mipmap.zyt_ee_19,
		R.mipmap.zyt_ee_3,
		R.mipmap.zyt_ee_8,
		R.mipmap.zyt_ee_4,
		R.mipmap.zyt_ee_20,
		R.mipmap.zyt_ee_14,

		R.mipmap.zyt_ee_15,
		R.mipmap.zyt_ee_7,
		R.mipmap.zyt_ee_2,
		R.mipmap.zyt_ee_23,
		R.mipmap.zyt_ee_1,
		R.mipmap.zyt_ee_21,
		R.mipmap.zyt_ee_22,
	};
	

	/**
	 * Declared after the three tables because static initializers run in textual order and
	 * createData reads them.
	 */
	private static final EaseEmojiconGroupEntity DATA = createData();

	private static EaseEmojiconGroupEntity createData(){
	    EaseEmojiconGroupEntity emojiconGroupEntity = new EaseEmojiconGroupEntity();
		EaseEmojicon[] datas = new EaseEmojicon[icons.length];
		for(int i = 0; i < icons.length; i++){
		    datas[i] = new EaseEmojicon(icons[i], null, EaseEmojicon.Type.BIG_EXPRESSION);
			datas[i].setBigIcon(bigIcons[i]);
		    datas[i].setName(names[i]);
		    // Codes run from em2001 for i = 0 to em2023 for the 23rd entry.
		    datas[i].setIdentityCode("em" + (2000 + (1 + i)));
		}
		// Arrays.asList wraps the array as a fixed-size list, so adding to or removing from it
		// throws.
		emojiconGroupEntity.setEmojiconList(Arrays.asList(datas));
		emojiconGroupEntity.setIcon(R.mipmap.zyt_small_ee_1);
		emojiconGroupEntity.setType(EaseEmojicon.Type.BIG_EXPRESSION);
	    return emojiconGroupEntity;
	}

    public static EaseEmojiconGroupEntity getData(){
        return DATA;
    }
}
