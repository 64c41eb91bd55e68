/*
 * Binds a list of PraiseInfo comment entries to list rows, one per entry, each showing an avatar,
 * the commenter's name and a colon in blue above the comment text, a formatted comment time and a
 * reply button. getView reuses recycled rows through a ViewHolder stored as the view's tag, so the
 * views are only looked up when a row is first inflated. refresh swaps in a new list and redraws.
 * The reply button reports its row's position and entry to the OnCommentReplyCallback installed
 * with setOnCommentReplyCallback.
 */
package com.pelnora.zytchat.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.database.DataHelper;
import com.pelnora.zytchat.database.DbUserInfo;
import com.pelnora.zytchat.http.data.PraiseInfo;
import com.pelnora.zytchat.http.data.User;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.utils.Common;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {
    private Context context;
    private List<PraiseInfo> list;
    private LayoutInflater inflater;

    private DisplayImageOptions options;
    private List<DbUserInfo> dbUserInfos;

    public CommentListAdapter(Context context, List<PraiseInfo> list, DisplayImageOptions options) {
        this.context = context;
        this.list = list;
        this.options = options;
        inflater = LayoutInflater.from(context);
        dbUserInfos = DataHelper.getInstance(context).getUserInfoList();
    }

    /**
     * Replaces the list reference rather than copying it; passing null is allowed and makes
     * getCount report zero rows.
     */
    public void refresh(List<PraiseInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null when there is no list or i is at or past its end, instead of throwing.
        return list != null && i < list.size() ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.zyt_view_comment_list_item, null);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tv_timedate = (TextView) convertView.findViewById(R.id.tv_timedate);
            viewHolder.img_header = (ImageView) convertView.findViewById(R.id.img_header);
            viewHolder.btn_comment_reply = (Button) convertView.findViewById(R.id.btn_comment_replay);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (viewHolder != null) {
            // The list is non-null here because getCount returns zero rows for a null list, so
            // getView is not asked for any position.
            final PraiseInfo praiseInfo = list.get(position);
            ImageLoader.getInstance().displayImage(praiseInfo.getUserlogourl(), viewHolder.img_header, options);
            String dispName;
            // Falls back to the phone number when the username is null or empty, so the name slot
            // is not blank.
            if (praiseInfo.getUsername() != null && praiseInfo.getUsername().length() > 0) {
                dispName = praiseInfo.getUsername();
            } else {
                dispName = praiseInfo.getPhone();
            }
            // For dispName "Amy" and comment "hi" this gives "Amy:\nhi", and the blue span from 0
            // to 4 covers exactly "Amy:".
            String desc = dispName + ":\n" + praiseInfo.getComment();
            SpannableString msp = new SpannableString(desc);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.zyt_blue));
            // Highlight the name and the following colon
            msp.setSpan(colorSpan, 0, dispName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tv_content.setText(msp);
            viewHolder.tv_timedate.setText(Common.dateToDispTime(praiseInfo.getCommenttime()));
            // The listener is set again on every bind so a recycled row reports its current
            // position and entry, not those of the row it was first built for.
            viewHolder.btn_comment_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback is read at click time, so one installed after the rows were
                    // bound still receives clicks; with none set the click does nothing.
                    if (getOnCommentReplyCallback() != null) {
                        getOnCommentReplyCallback().onCommentReply(view, position, praiseInfo);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the row's child views; it is stored as the row's tag and read back when the row is
     * recycled.
     */
    private class ViewHolder {
        private TextView tv_content;
        private TextView tv_timedate;

        private ImageView img_header;
        private Button btn_comment_reply;
    }


    /**
     * Returns null when no login data is available.
     */
    private UserInfo getCurUserInfo() {
        return User.getInstance().getLoginData() != null ? User.getInstance().getLoginData().getUserInfo() : null;
    }

    private OnCommentReplyCallback onCommentReplyCallback = null;
    /**
     * Receives the clicked button, the row position and the comment entry of that row.
     */
    public static interface OnCommentReplyCallback {
        void onCommentReply(View convertView, int position, PraiseInfo data);
    }

    public OnCommentReplyCallback getOnCommentReplyCallback() {
        return onCommentReplyCallback;
    }

    public void setOnCommentReplyCallback(OnCommentReplyCallback onCommentReplyCallback) {
        this.onCommentReplyCallback = onCommentReplyCallback;
    }
}
