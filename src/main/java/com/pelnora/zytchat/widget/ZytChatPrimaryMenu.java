/*
 * Provides the chat input bar: a text box with a send button, an emoji toggle, a voice mode with a
 * press-to-speak area, and a rotating button that opens an outside path menu. Clicks and touches
 * become calls on the listener inherited from EaseChatPrimaryMenuBase, which toggles the emoji
 * panel and the voice button and receives sent text and voice touches. The flags openEmotinFace
 * and openVoiceMenu mirror whether those were toggled open, so the branches that open the text box
 * or the path menu first toggle them closed. menu_open_status records whether the path-menu button
 * has been rotated open.
 */
package com.pelnora.zytchat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hyphenate.easeui.widget.EaseChatPrimaryMenuBase;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.utils.MyAnimations;
import com.pelnora.zytchat.utils.ToastUtil;

public class ZytChatPrimaryMenu extends EaseChatPrimaryMenuBase implements View.OnClickListener{

    private Context context;

    private final int ARC_MENU_PHOTOGRAPH = 0;

    private final int ARC_MENU_VOICE = 1;

    private static final int[] ITEM_DRAWABLES = { R.mipmap.zyt_menu_photograpth, R.mipmap.zyt_menu_voice };

    private ImageView img_open_path_mennu;

    private FrameLayout layout_voice_operate;

    private Button btn_send;

    private Button btn_input;

    private ImageView img_face;

    private EditText et_message;

    private RelativeLayout layout_message;

    /**
     * True after openPathMenu has rotated the button open, and false after rotatePathMenuImg has
     * turned it back.
     */
    private boolean menu_open_status = false;

    private boolean openVoiceMenu = false;

    /**
     * Mirrors the emoji panel's state as toggled through the listener. It flips only when the
     * listener is present, so it stays in step with the calls actually made.
     */
    private boolean openEmotinFace = false;

    private OnArcMenuListener onArcMenuListener = null;

    private OnOpenPathMenuListener onOpenPathMenuListener = null;

    /**
     * Each constructor inflates the layout into this view first, because findView looks up
     * children that exist only after inflation, and setListener needs those views.
     */
    public ZytChatPrimaryMenu(Context context) {
        super(context);

        setLayout(context, null);
        findView();
        setListener();
    }

    public ZytChatPrimaryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayout(context, attrs);
        findView();
        setListener();
    }

    public ZytChatPrimaryMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setLayout(context, attrs);
        findView();
        setListener();
    }

    private void setLayout(Context context, AttributeSet attrs){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.zyt_widget_chat_primary_menu, this);
    }

    private void findView(){
        img_open_path_mennu = (ImageView) findViewById(R.id.img_open_path_mennu);

        layout_voice_operate = (FrameLayout) findViewById(R.id.layout_voice_operate);

        btn_send = (Button) findViewById(R.id.btn_send);

        btn_input = (Button) findViewById(R.id.btn_input);

        img_face = (ImageView) findViewById(R.id.img_face);

        et_message = (EditText) findViewById(R.id.et_message);

        // Focus goes to the text box as soon as the bar is built.
        et_message.requestFocus();

        layout_message = (RelativeLayout) findViewById(R.id.layout_message);

        layout_message.setBackgroundResource(R.drawable.zyt_shape_edit_bg1);
    }

    private void setListener(){
        img_open_path_mennu.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        btn_input.setOnClickListener(this);
        img_face.setOnClickListener(this);
        et_message.setOnClickListener(this);

        // Returning true claims every touch, including the down event, so the press-to-speak
        // handler keeps receiving the move and up events of the same gesture. Touches are consumed
        // even when no listener is set.
        layout_voice_operate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (listener != null) {
                    listener.onPressToSpeakBtnTouch(v, event);
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_send:
                layout_message.setBackgroundResource(R.drawable.zyt_shape_edit_bg1);
                // Only a fully empty box is refused; text made only of spaces is still sent.
                if (et_message.getText().length() == 0) {
                    ToastUtil.showToast("发送消息不可为空");
                    break;
                }
                sendMessage(et_message.getText().toString());
                break;
            // Any open emoji panel or voice state is toggled closed before the path menu opens, so
            // they are not left open behind it.
            case R.id.img_open_path_mennu:
                if (openEmotinFace && listener != null) {
                    // 隐藏表情选择框
                    listener.onToggleEmojiconClicked();
                    openEmotinFace = !openEmotinFace;
                }
                if (openVoiceMenu && listener != null){
                    listener.onToggleVoiceBtnClicked();
                    openVoiceMenu = openVoiceMenu ? false : true;
                }
                openPathMenu();
                break;
            // Returns from voice mode to text mode, reversing procPathMenuVoice.
            case R.id.btn_input:
                layout_voice_operate.setVisibility(GONE);
                btn_input.setVisibility(GONE);
                btn_send.setVisibility(VISIBLE);
                layout_message.setVisibility(VISIBLE);
                break;
            // Tapping the text box first closes the emoji panel and the voice state, then marks
            // the box active with the focused background; pressing send restores the plain
            // background.
            case R.id.et_message:
                if (openEmotinFace && listener != null) {
                    // 隐藏表情选择框
                    listener.onToggleEmojiconClicked();
                    openEmotinFace = !openEmotinFace;
                }
                if (openVoiceMenu && listener != null){
                    listener.onToggleVoiceBtnClicked();
                    openVoiceMenu = openVoiceMenu ? false : true;
                }
                layout_message.setBackgroundResource(R.drawable.zyt_shape_msg_layout_bg);
                if (listener != null){
                    listener.onEditTextClicked();
                }
                break;
            case R.id.img_face:
                openEmotionFace();
                break;
            default:
                break;
        }
    }

    /**
     * Switches the bar into voice mode: the text box and send button are hidden, and the input
     * button and press-to-speak area are shown.
     */
    public void procPathMenuVoice(){
        layout_message.setVisibility(GONE);
        btn_send.setVisibility(GONE);
        btn_input.setVisibility(VISIBLE);
        layout_voice_operate.setVisibility(VISIBLE);
    }

    public void procPathMenuVideo(){}

    public void procPathMenPhotgraph(){}

    /**
     * Plays the rotation from openPathMenu in reverse (45 to 0 instead of 0 to 45). The
     * conditional flip always leaves menu_open_status false.
     */
    public void rotatePathMenuImg(){
        img_open_path_mennu.startAnimation(MyAnimations.getRotateAnimation(45, 0, 200));
        if (menu_open_status)
            menu_open_status = !menu_open_status;
    }

    /**
     * Nothing happens, not even the rotation, unless an OnOpenPathMenuListener is set. With one
     * set, the listener is notified, the status becomes true and the button rotates.
     */
    private void openPathMenu(){
        if (getOnOpenPathMenuListener() != null){
            getOnOpenPathMenuListener().onOpenPathMenu();
            if (!menu_open_status)
                menu_open_status = !menu_open_status;
            img_open_path_mennu.startAnimation(MyAnimations.getRotateAnimation(0, 45, 200));
        }
    }

    private void openMenuVoice(){

    }

    private void openMenuVideo(){

    }

    /**
     * The message string is taken from the box before this call, so clearing the box here does not
     * lose it. With no listener, the text stays in the box and nothing is sent. The emoji panel is
     * closed before the listener receives the message.
     */
    private void sendMessage(String message){
        if (listener != null) {
            et_message.setText("");
            hideKeyboard();
            // 隐藏表情选择框
            if (openEmotinFace) {
                listener.onToggleEmojiconClicked();
                openEmotinFace = !openEmotinFace;
            }
            listener.onSendBtnClicked(message);
        }
    }

    /**
     * Flips the flag on each call, so two presses open and then close the panel.
     */
    private void openEmotionFace(){
        if (listener != null) {
            listener.onToggleEmojiconClicked();
            openEmotinFace = !openEmotinFace;
        }
    }

    @Override
    public void onEmojiconInputEvent(CharSequence emojiContent) {
        et_message.append(emojiContent);
    }

    /**
     * Sends a synthetic delete key to the text box, which removes the character before the cursor
     * as a soft-keyboard backspace would. Nothing is sent when the box is empty.
     */
    @Override
    public void onEmojiconDeleteEvent() {
        if (!TextUtils.isEmpty(et_message.getText())) {
            KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            et_message.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onExtendMenuContainerHide() {

    }

    public OnArcMenuListener getOnArcMenuListener() {
        return onArcMenuListener;
    }

    public void setOnArcMenuListener(OnArcMenuListener onArcMenuListener) {
        this.onArcMenuListener = onArcMenuListener;
    }

    public OnOpenPathMenuListener getOnOpenPathMenuListener() {
        return onOpenPathMenuListener;
    }

    public void setOnOpenPathMenuListener(OnOpenPathMenuListener onOpenPathMenuListener) {
        this.onOpenPathMenuListener = onOpenPathMenuListener;
    }

    public interface OnArcMenuListener{
        public void onItemClick(View v, int pos);
    }

    public interface OnOpenPathMenuListener{
        public void onOpenPathMenu();
        public void openVoiceMenu();
    }
}
