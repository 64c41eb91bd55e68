// Replacement for EaseUI's EaseChatPrimaryMenuBase, early shape (EaseUI is not served): the base of a chat
// input bar (ZytChatPrimaryMenu) that reports to an EaseChatPrimaryMenuListener.
package com.hyphenate.easeui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

public abstract class EaseChatPrimaryMenuBase extends RelativeLayout {

    protected EaseChatPrimaryMenuListener listener;

    public EaseChatPrimaryMenuBase(Context context) {
        super(context);
    }

    public EaseChatPrimaryMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EaseChatPrimaryMenuBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setChatPrimaryMenuListener(EaseChatPrimaryMenuListener listener) {
        this.listener = listener;
    }

    /** 隐藏软键盘 */
    public void hideKeyboard() {
        // Does nothing when the view's context is not an Activity. EaseUI's own menu base casts
        // its context to Activity when it is built, so it fails there instead.
        if (getContext() instanceof Activity) {
            View focus = ((Activity) getContext()).getCurrentFocus();
            if (focus != null) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /** 表情输入 */
    public abstract void onEmojiconInputEvent(CharSequence emojiContent);

    /** 表情删除 */
    public abstract void onEmojiconDeleteEvent();

    /** 扩展菜单收起 */
    public abstract void onExtendMenuContainerHide();

    public interface EaseChatPrimaryMenuListener {

        void onSendBtnClicked(String content);

        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);

        void onToggleVoiceBtnClicked();

        void onToggleEmojiconClicked();

        void onEditTextClicked();
    }
}
