// Replacement for EaseUI's EaseEmojicon (EaseUI is not served): one emoticon of a group.
package com.hyphenate.easeui.domain;

/**
 * Unlike EaseUI's EaseEmojicon, this stub has no getters for the big icon, emoji text, identity
 * code or type, so those values are stored but never read back.
 */
public class EaseEmojicon {

    public enum Type { NORMAL, BIG_EXPRESSION }

    private int icon;
    private int bigIcon;
    private String emojiText;
    private String name;
    private String identityCode;
    private Type type;

    public EaseEmojicon(int icon, String emojiText, Type type) {
        this.icon = icon;
        this.emojiText = emojiText;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setBigIcon(int bigIcon) {
        this.bigIcon = bigIcon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }
}
