/*
 * Feeds a list view with request or notice rows whose layout and behaviour depend on the user type
 * fixed at construction. Types "1" and "3" get a row with an avatar, a name and an execute button,
 * and any other type gets a row with a completion status label. getView binds each
 * ParentRequestInfo and greys out rows whose remind time is not today. For the button types, a
 * click sets the item's state to "1", remembers its position and hands the item to the registered
 * OnProcParentRequest. The owner then calls replyRefresh with the outcome, which rolls a failed
 * item back to state "2" and clears the remembered position.
 */
package com.pelnora.zytchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.http.data.ParentRequestInfo;
import com.pelnora.zytchat.utils.Common;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

/**
 * 任课老师：显示老师主动放发的消息
 * 家长：显示给家长的通知事宜
 */
public class ParentRequestAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    private List<ParentRequestInfo> list = null;
    /**
     * Decides the layout of every row, and isExcuter calls equals on it, so it must not be null.
     */
    private String userType = "";//1-授课老师 2-家长 3-班主任
    private DisplayImageOptions options = null;
    /**
     * Position of the row whose button was last pressed, or -1 when nothing is pending; the click
     * handler sets it and replyRefresh clears it.
     */
    private int curReplyPostion = -1;

    public ParentRequestAdapter(Context mContext, List<ParentRequestInfo> list, String userType, DisplayImageOptions options){
        this.context = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.list = list;
        this.userType = userType;
        this.options = options;
    }

    /**
     * Swaps in the given list reference and redraws; a pending curReplyPostion is kept and will
     * then index into the new list.
     */
    public void refresh(List<ParentRequestInfo> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * A false reply means the callback's work failed, so the item marked "1" on click is set to
     * "2". The checks skip the rollback when no click is pending (-1) or the list has shrunk below
     * that position. The redraw and the reset of the position happen in both cases.
     */
    public void replyRefresh(boolean reply){
        if(!reply && curReplyPostion != -1 && curReplyPostion < list.size()){
            list.get(curReplyPostion).setState("2");
        }

        notifyDataSetChanged();
        this.curReplyPostion = -1;
    }

    @Override
    public int getCount() {
        return list != null?list.size():0;
    }

    @Override
    public Object getItem(int i) {
        return list != null && i < list.size()?list.get(i):null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;

        // userType never changes for an adapter, so a recycled view always carries the same layout
        // and holder fields as a fresh one would.
        if(view == null){
            holder = new ViewHolder();

            if(isExcuter(userType)){
                // Only this layout fills tv_name, img_header and btn_excute, and tv_status stays
                // null, so later code touches each group only under the same isExcuter check.
                view = inflater.inflate(R.layout.zyt_parent_request_list_item1,null);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                holder.img_header = (ImageView) view.findViewById(R.id.img_header);
                holder.btn_excute = (Button) view.findViewById(R.id.btn_excute);
            }else{
                view = inflater.inflate(R.layout.zyt_parent_request_list_item,null);
                holder.tv_status = (TextView) view.findViewById(R.id.tv_status);
            }

            holder.layout_half_trans = (LinearLayout) view.findViewById(R.id.layout_half_trans);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            holder.tv_timedate = (TextView) view.findViewById(R.id.tv_timedate);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        if(holder != null){
            ParentRequestInfo info = list.get(i);

            if(isExcuter(userType)){
                ImageLoader.getInstance().displayImage(info.getUserlogourl(),holder.img_header, options);
                // Falls back to getName when the user name is null or empty.
                if(info.getUsername() != null && info.getUsername().length() > 0){
                    holder.tv_name.setText(info.getUsername());
                }else{
                    holder.tv_name.setText(info.getName());
                }
            }else{
                // State "1" shows as completed; any other value, including the "2" set by
                // replyRefresh, shows as not completed. getState must not return null.
                if(info.getState().equals("1")){
                    holder.tv_status.setText(R.string.zyt_complete);
                }else{
                    holder.tv_status.setText(R.string.zyt_not_complete);
                }
            }

            if(info.getEventcontent() != null){
                holder.tv_content.setText(info.getEventcontent());
            }else{
                // Cleared rather than skipped, so a recycled row does not keep the previous item's
                // text.
                holder.tv_content.setText("");
            }

            if(info.getRemindtime() != null){
                // The remind time is a string in the yyyyMMddHHmmss pattern, both for display and
                // for the day test below.
                holder.tv_timedate.setText(Common.formatDispTime(info.getRemindtime(), "yyyyMMddHHmmss"));

                // On status rows, a day other than today turns all three texts grey. Today's rows
                // show the status in blue when done and red otherwise, with dark content and time.
                if(!isExcuter(userType)) {
                    if (!isCurDay(Common.converToDate(info.getRemindtime(), "yyyyMMddHHmmss"))) {
                        int colorId = context.getResources().getColor(R.color.zyt_invisible);
                        holder.tv_status.setTextColor(colorId);
                        holder.tv_content.setTextColor(colorId);
                        holder.tv_timedate.setTextColor(colorId);
                    } else {
                        if (info.getState().equals("1")) {
                            holder.tv_status.setTextColor(context.getResources().getColor(R.color.zyt_blue));
                        } else {
                            holder.tv_status.setTextColor(context.getResources().getColor(R.color.zyt_red));
                        }
                        holder.tv_content.setTextColor(context.getResources().getColor(R.color.zyt_dark_black));
                        holder.tv_timedate.setTextColor(context.getResources().getColor(R.color.zyt_dark_black));
                    }
                }else {
                    dispExcuteBtn(holder, info);
                }

                // Repeats the day test for both row kinds. On button rows, a day other than today
                // disables the button even if dispExcuteBtn just enabled it, and greys only the
                // content. Today's rows reset time and content to dark black, which undoes any
                // grey a recycled view carried.
                if (!isCurDay(Common.converToDate(info.getRemindtime(), "yyyyMMddHHmmss"))){
                    int colorId = context.getResources().getColor(R.color.zyt_invisible);
                    if(isExcuter(userType)){
                        holder.btn_excute.setClickable(false);
                        holder.btn_excute.setEnabled(false);
                        holder.tv_content.setTextColor(colorId);
                    }else{
                        holder.tv_status.setTextColor(colorId);
                        holder.tv_content.setTextColor(colorId);
                        holder.tv_timedate.setTextColor(colorId);
                    }
                }else {
                    holder.tv_timedate.setTextColor(context.getResources().getColor(R.color.zyt_dark_black));
                    holder.tv_content.setTextColor(context.getResources().getColor(R.color.zyt_dark_black));
                }
            }else{
                // Without a remind time, status rows are greyed entirely, button rows get their
                // button from the state and dark content, and the time text is blanked for both.
                if(!isExcuter(userType)) {
                    int colorId = context.getResources().getColor(R.color.zyt_invisible);
                    holder.tv_status.setTextColor(colorId);
                    holder.tv_content.setTextColor(colorId);
                    holder.tv_timedate.setTextColor(colorId);
                }else {
                    dispExcuteBtn(holder, info);
                    holder.tv_content.setTextColor(context.getResources().getColor(R.color.zyt_dark_black));
                }
                holder.tv_timedate.setText("");
            }

            if(isExcuter(userType)) {
                // Rebound on every bind, so the listener captures this row's current position
                // rather than the one the recycled view was first created for.
                procParentRequest(holder, i);
            }
        }

        return view;
    }

    private class ViewHolder{
        private LinearLayout layout_half_trans = null;
        private ImageView img_header = null;
        private TextView tv_content = null;
        private TextView tv_timedate = null;
        private TextView tv_status = null;
        private TextView tv_name = null;
        private Button btn_excute = null;
    }

    /**
     * Compares year, month and day of the given date with the current clock in the default time
     * zone; a null date counts as not today, so such rows are greyed or disabled.
     */
    private boolean isCurDay(Date date){
        boolean res = false;

        if(date != null){
            Date curDate = new Date();

            if(date.getYear() == curDate.getYear() &
                    date.getMonth() == curDate.getMonth() &
                    date.getDate() == curDate.getDate()){
                res = true;
            }
        }

        return res;
    }

    /**
     * Disables the button once the state is "1" so a handled request cannot be executed again.
     * Re-enables it otherwise, since the button may come disabled from a recycled row.
     */
    private void dispExcuteBtn(ViewHolder holder, ParentRequestInfo info) {
        if (info.getState().equals("1")) {
            holder.btn_excute.setClickable(false);
            holder.btn_excute.setEnabled(false);
            holder.btn_excute.setText(context.getResources().getString(R.string.zyt_have_excute));
        } else {
            holder.btn_excute.setClickable(true);
            holder.btn_excute.setEnabled(true);
            holder.btn_excute.setText(context.getResources().getString(R.string.zyt_excute));
        }
    }

    /**
     * "1" and "3" both take the button layout; a null userType would throw here.
     */
    private boolean isExcuter(String userType){
        return (userType.equals("1") || userType.equals("3")) ? true : false;// 1-任课老师 2-家长 3-班主任
    }

    private void procParentRequest(ViewHolder holder, final int postion){
        holder.btn_excute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback registered, a click does nothing and leaves the state
                // unchanged. The state is marked "1" before the callback runs, and replyRefresh
                // later decides whether it stays.
                if(getOnProcParentRequest() != null) {
                    if (list.get(postion) != null) {
                        curReplyPostion = postion;
                        list.get(postion).setState("1");
                        getOnProcParentRequest().onProcParentRequest(list.get(postion));
                    }
                }
            }
        });
    }

    /**
     * Receives each item whose button is pressed; it is set from outside through
     * setOnProcParentRequest.
     */
    private OnProcParentRequest onProcParentRequest = null;

    public OnProcParentRequest getOnProcParentRequest() {
        return onProcParentRequest;
    }

    public void setOnProcParentRequest(OnProcParentRequest onProcParentRequest) {
        this.onProcParentRequest = onProcParentRequest;
    }

    public interface OnProcParentRequest{
        public void onProcParentRequest(ParentRequestInfo info);
    }
}
