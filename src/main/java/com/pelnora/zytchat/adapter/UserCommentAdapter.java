/*
 * Shows a list of PraiseInfo comments, each as "name:comment" with the name in bold next to the
 * commenter's avatar. Past six comments it shows only the first six plus a toggle row, or all of
 * them plus the toggle when extended. getCount decides whether the toggle exists, and getView and
 * isLastItem read that decision afterwards. Each row gets a fixed width derived from the screen. A
 * comment row takes its height from itemHeightList by position, and the toggle row takes a fixed
 * height. Tapping the toggle flips the extended flag and reports it through OnExtendListCallback.
 * The receiver must then redraw the list.
 */
package com.pelnora.zytchat.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.http.data.PraiseInfo;
import com.pelnora.zytchat.utils.Common;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserCommentAdapter extends BaseAdapter {

    /**
     * Number of comments shown while the list is collapsed. The toggle row sits at this position.
     */
    private final int MaxItems = 6;
    private boolean extendList = false;

    private int screenW = 0;
    /**
     * Width given to every row: the screen width minus the left margin and 8dp.
     */
    private int width = 0;
    /**
     * Height of the toggle row: 32dp converted to pixels, plus one pixel.
     */
    private int height = 0;
    private Context context = null;
    private Activity activity = null;
    private LayoutInflater inflater = null;
    private DisplayImageOptions options = null;
    private List<PraiseInfo> list = null;
    /**
     * Height for each comment row, indexed by position. It must cover every comment position that
     * is displayed.
     */
    private List<Integer> itemHeightList = null;
    /**
     * Parallel to list: entry i is the styled text for comment i.
     */
    private List<SpannableString> spannableStrings = null;

    private String comment_user_name = null;

    /**
     * Set by getCount when the list has more than MaxItems comments. getView and isLastItem use
     * it, so getCount must run before them.
     */
    private boolean needDispEndItems = false;

    /**
     * Receives the new extended state after a toggle tap. The adapter doesn't redraw itself, so
     * the receiver must refresh or notify.
     */
    public interface OnExtendListCallback {
        void onExtendList(boolean extendList);
    }

    private OnExtendListCallback onExtendListCallback = null;

    public UserCommentAdapter(Activity activity, Context context, int screenW, String comment_user_name,
                              List<PraiseInfo> list,
                              DisplayImageOptions options,
                              boolean extendList,
                              int marginLeftDp,
                              List<Integer> itemHeightList) {
        this.context = context;
        this.activity = activity;
        this.screenW = screenW;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.options = options;

        this.comment_user_name = comment_user_name;

        this.extendList = extendList;

        // marginLeftDp is the caller's left margin in dp, taken off the width together with a
        // fixed 8dp.
        this.width = (Common.getScreenWidth(activity) - Common.Dp2Px(activity, marginLeftDp) -
                Common.Dp2Px(activity, 8F)) / 1;
        this.height = Common.Dp2Px(activity, 32F) + 1;

        this.itemHeightList = itemHeightList;

        // Built from the constructor's list and rebuilt by refresh(), so getView finds one per
        // comment position.
        buildSpannableStrings();
    }

    /**
     * Same as the constructor above, but with the left margin fixed at 104dp.
     */
    public UserCommentAdapter(Activity activity, Context context, int screenW, String comment_user_name,
                              List<PraiseInfo> list,
                              DisplayImageOptions options,
                              boolean extendList,
                              List<Integer> itemHeightList) {
        this.context = context;
        this.activity = activity;
        this.screenW = screenW;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.options = options;

        this.comment_user_name = comment_user_name;

        this.extendList = extendList;

        this.width = (Common.getScreenWidth(activity) - Common.Dp2Px(activity, 104F) -
                Common.Dp2Px(activity, 8F)) / 1;
        this.height = Common.Dp2Px(activity, 32F) + 1;

        this.itemHeightList = itemHeightList;

        buildSpannableStrings();
    }

    /**
     * Changes only the flag. The caller must call notifyDataSetChanged for the row count to
     * follow.
     */
    public void setExtendList(boolean extendList) {
        this.extendList = extendList;
    }

    /**
     * One bold-named text per comment of list, in list order.
     */
    private void buildSpannableStrings() {
        this.spannableStrings = new ArrayList<>();
        if (list != null) {
            for (PraiseInfo praiseInfo : list) {
                String event_content = comment_user_name + ":" + praiseInfo.getComment();
                SpannableString msp = new SpannableString(event_content);
                // The bold span covers exactly the name. For example, name "Ann" and comment "hi"
                // give "Ann:hi" with characters 0–3 bold. comment_user_name must not be null,
                // because its length sets the span end.
                msp.setSpan(new StyleSpan(Typeface.BOLD), 0, comment_user_name.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //粗体显示

                this.spannableStrings.add(msp);
            }
        }
    }

    /**
     * The styled texts are rebuilt before the redraw, so they stay aligned with the new list.
     */
    public void refresh(List<PraiseInfo> list) {
        this.list = list;
        buildSpannableStrings();
        notifyDataSetChanged();
    }

    /**
     * Gives the same result as getView's toggle test, and so depends on getCount having set
     * needDispEndItems first.
     */
    public boolean isLastItem(int position) {
        if (needDispEndItems &&
                ((!this.extendList &&
                        position == MaxItems + 0) || (this.extendList &&
                        position == this.list.size() + 0))) {
            return true;
        }

        return false;
    }

    public int getItemWidth() {
        return this.width;
    }

    public int getItemHeight() {
        return this.height;
    }

    /**
     * The toggle row adds one to the count. For example, 10 comments collapsed give 7 rows, with
     * comments at 0–5 and the toggle at 6. Extended, they give 11 rows with the toggle at 10. With
     * 6 comments there are 6 rows and no toggle.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (this.list != null) {
            if (this.list.size() > MaxItems) {
                needDispEndItems = true;
                if (this.extendList) {
                    count = this.list.size() + 1;
                } else {
                    count = MaxItems + 1;
                }
            } else {
                needDispEndItems = false;
                count = this.list.size();
            }
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return this.list != null && position < this.list.size() ?
                this.list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Recycled rows keep their holder in the tag. New rows are inflated against parent without
        // being attached to it.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) this.context.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.zyt_user_comment_list_item, parent, false);

            viewHolder.img_comment_user_header = (ImageView) convertView.findViewById(R.id.img_comment_user_header);
            viewHolder.tv_comment_user_content = (TextView) convertView.findViewById(R.id.tv_comment_user_content);
            //展开/收起项
            viewHolder.layout_comment_last_item = (LinearLayout) convertView.findViewById(R.id.layout_last_item);
            viewHolder.tv_comment_last_item = (TextView) convertView.findViewById(R.id.tv_comment_last_item);
            viewHolder.view_line = convertView.findViewById(R.id.view_line);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (viewHolder == null) {
            return convertView;
        }

        boolean dispLastItem = false;
        // The toggle sits right after the last shown comment: position 6 when collapsed, or
        // list.size() when extended.
        if (needDispEndItems &&
                ((!this.extendList && position == MaxItems + 0) || (this.extendList && position == this.list.size() + 0))) {
            //展开/收起项
            viewHolder.tv_comment_user_content.setVisibility(View.GONE);
            viewHolder.img_comment_user_header.setVisibility(View.GONE);
            viewHolder.layout_comment_last_item.setVisibility(View.VISIBLE);

            if (this.extendList) {
                viewHolder.tv_comment_last_item.setText(context.getResources().getString(R.string.zyt_hide_list));
            } else {
                viewHolder.tv_comment_last_item.setText(context.getResources().getString(R.string.zyt_extend_list));
            }

            // The click handler is set again on every bind, so a recycled toggle row always calls
            // procExtendList.
            viewHolder.layout_comment_last_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    procExtendList();
                }
            });
            dispLastItem = true;
            viewHolder.view_line.setVisibility(View.GONE);
        } else {
            // Every visibility is reset here, because a recycled view may have been a toggle row
            // before.
            PraiseInfo praiseInfo = this.list.get(position);

            viewHolder.view_line.setVisibility(View.VISIBLE);
            viewHolder.tv_comment_user_content.setVisibility(View.VISIBLE);
            viewHolder.img_comment_user_header.setVisibility(View.VISIBLE);
            viewHolder.layout_comment_last_item.setVisibility(View.GONE);
            viewHolder.tv_comment_user_content.setText(this.spannableStrings.get(position));

            // The avatar URL is trimmed before loading, so it must not be null.
            ImageLoader.getInstance().displayImage(praiseInfo.getUserlogourl().trim(), viewHolder.img_comment_user_header,
                    this.options);
        }

        AbsListView.LayoutParams param;
        if (dispLastItem) {
            param = new AbsListView.LayoutParams(this.width, this.height);
        } else {
            // The toggle row gets the fixed height. A comment row gets its own entry, so
            // itemHeightList needs an element at this position.
            param = new AbsListView.LayoutParams(this.width, itemHeightList.get(position));
        }
        convertView.setLayoutParams(param);
        return convertView;
    }

    /**
     * Measures the pixel width of content as drawn with the TextView's paint, using the tight
     * bounds from getTextBounds.
     */
    private int getReleaseContentWidth(TextView textView, String content) {
        Rect rect = new Rect();
        TextPaint textPaint = textView.getPaint();
        textPaint.getTextBounds(content, 0, content.length(), rect);
        return rect.width();
    }

    /**
     * Flips the flag and notifies the callback if one is set. getCount picks up the new state on
     * the next redraw.
     */
    public void procExtendList() {
        this.extendList = !this.extendList;
        if (getOnExtendListCallback() != null) {
            getOnExtendListCallback().onExtendList(this.extendList);
        }
    }

    public OnExtendListCallback getOnExtendListCallback() {
        return onExtendListCallback;
    }

    public void setOnExtendListCallback(OnExtendListCallback onExtendListCallback) {
        this.onExtendListCallback = onExtendListCallback;
    }

    private class ViewHolder {
        private ImageView img_comment_user_header = null;
        private TextView tv_comment_user_content = null;
        //展开/收起项
        private LinearLayout layout_comment_last_item = null;
        private TextView tv_comment_last_item = null;
        private View view_line = null;
    }
}
