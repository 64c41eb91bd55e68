// Replacement for EaseUI's EaseEmojiconGroupEntity (EaseUI is not served): a group of emoticons.
package com.hyphenate.easeui.domain;

import java.util.List;

public class EaseEmojiconGroupEntity {

    private List<EaseEmojicon> emojiconList;
    private EaseEmojicon.Type type;
    private int icon;

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }

    public void setEmojiconList(List<EaseEmojicon> emojiconList) {
        this.emojiconList = emojiconList;
    }

    public void setType(EaseEmojicon.Type type) {
        this.type = type;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
