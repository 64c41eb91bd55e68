/*
 * Binds WarningInfo event reminders to list rows: avatar, creator name, creation time, title, a
 * multi-line list of reminder times, the event content with a bold prefix, and a half-transparent
 * overlay for expired events. procDispEventTimes builds one text line per EventTime, choosing a
 * weekly, monthly, four-character or general time format by which fields are set, and colors each
 * line red or dark black depending on Common.isInNMinutes with a 20 window. Every bind also
 * reports the row's expired flag to the OnSetExpiredStatusListener when one is set. refresh swaps
 * in a new list and redraws.
 */
package com.pelnora.zytchat.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.http.data.EventTime;
import com.pelnora.zytchat.http.data.WarningInfo;
import com.pelnora.zytchat.utils.Common;
import com.pelnora.zytchat.utils.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EventNotifyAdapter extends BaseAdapter {

    private Context context;
    private List<WarningInfo> list;
    private LayoutInflater inflater;
    private DisplayImageOptions options;

    public EventNotifyAdapter(Context context, List<WarningInfo> list, DisplayImageOptions options) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.options = options;
    }

    /**
     * Replaces the list reference; null gives an empty list view.
     */
    public void refresh(List<WarningInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list != null && i < list.size() ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.zyt_event_notify_list_item, null);
            viewHolder.img_header = (ImageView) convertView.findViewById(R.id.img_header);
            viewHolder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_event_title = (TextView) convertView.findViewById(R.id.tv_event_title);
            viewHolder.tv_event_hint_time = (TextView) convertView.findViewById(R.id.tv_event_hint_time);
            viewHolder.tv_event_content = (TextView) convertView.findViewById(R.id.tv_event_content);
            viewHolder.layout_half_trans = (LinearLayout) convertView.findViewById(R.id.layout_half_trans);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (viewHolder != null) {
            WarningInfo info = list.get(position);
            // Trims the avatar URL, and passes null through when there is none.
            ImageLoader.getInstance().displayImage(null != info.getUserlogourl() ? info.getUserlogourl().trim() : null, viewHolder.img_header, options);
            // The creation time is parsed with the pattern yyyyMMddHHmm before it is formatted for
            // display.
            viewHolder.tv_time.setText(Common.dateToDispTime(info.getCreatetime(), "yyyyMMddHHmm"));
            String name;
            // Uses the username when the display name is null or empty.
            if (info.getName() != null && info.getName().length() > 0) {
                name = info.getName();
            } else {
                name = info.getUsername();
            }
            viewHolder.tv_user_name.setText(name);
            viewHolder.tv_event_title.setText(info.getEventtitle());
            List<EventTime> eventTimes = info.getEventtimelist();
            // Fills tv_event_hint_time for this row's reminder times.
            procDispEventTimes(viewHolder, eventTimes);
            boolean dispHalfTrans = false;
            boolean expired = false;
            // Only an event state of exactly "1" marks the event expired; null or any other value
            // leaves it active.
            if (info.getEventstate() != null && info.getEventstate().equals("1")) {
                expired = true;
                dispHalfTrans = true;
            }
            // Both branches set the visibility so a recycled row does not keep the overlay of the
            // row it showed before.
            if (dispHalfTrans) {
                viewHolder.layout_half_trans.setVisibility(View.VISIBLE);
            } else {
                viewHolder.layout_half_trans.setVisibility(View.GONE);
            }
            // Called on each bind, so the listener can hear the same position many times as rows
            // scroll back into view.
            if (getOnSetExpiredStatusListener() != null) {
                getOnSetExpiredStatusListener().onSetExpiredStatus(position, expired);
            }

            // Prefixes the event content with the zyt_content string and bolds the first three
            // characters of the combined text.
            String content = context.getResources().getString(R.string.zyt_content) + info.getEventcontent();
            SpannableString msp = new SpannableString(content);
            msp.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tv_event_content.setText(msp);
        }
        return convertView;
    }

    /**
     * Clears the hint text first so that a recycled row with no reminder times shows nothing.
     * Returns true when the list is null or empty, or when every entry's status from isInNMinutes
     * is -1.
     */
    private boolean procDispEventTimes(ViewHolder viewHolder, List<EventTime> eventTimes) {
        boolean isCurPassed = true;
        viewHolder.tv_event_hint_time.setText("");
        if (eventTimes != null && eventTimes.size() > 0) {
            String text = "";
            // Weekday names from Monday at index 0 to Sunday at index 6.
            String[] weeks = new String[]{"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
            // dispType tells isInNMinutes which format the remind time uses: 1 weekly, 2 day of
            // month, 3 a four-character time, 0 anything else.
            int dispType = 0;
            int weekOrDay = 0;
            // Parallel arrays, one slot per entry, holding each line's text and color so span
            // ranges can be computed after the loop.
            String[] timeArray = new String[eventTimes.size()];
            int[] textColorArray = new int[eventTimes.size()];

            int index = 0;
            for (EventTime eventTime : eventTimes) {
                String text1 = "";
                // A non-empty week type takes priority over the month day and the remind time's
                // length.
                if (eventTime.getWeektype() != null && eventTime.getWeektype().length() != 0) {
                    dispType = 1;
                    try {
                        String week = eventTime.getWeektype().trim();
                        weekOrDay = Integer.parseInt(week);
                        // Clamp the week index into the range of the weeks array
                        int offset = weekOrDay - 1;
                        if (offset < 0) {
                            offset = 0;
                        } else if (offset > 6) {
                            offset = 6;
                        }
                        text1 = weeks[offset] + "  " + Common.formatTime(eventTime.getRemindtime(), "HHmm") + " \n";
                        text += text1;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Logger.e("NumberFormatException", " " + e.getMessage().toString());
                    }
                } else if ((eventTime.getMonthday() != null) && (eventTime.getMonthday().length() != 0)) {
                    // A non-empty month day is shown as its number followed by "号" and the remind
                    // time.
                    dispType = 2;
                    try {
                        String day = eventTime.getMonthday().trim();
                        weekOrDay = Integer.parseInt(day);
                        text1 = Common.outputDigit(weekOrDay) + "号  " + Common.formatTime(eventTime.getRemindtime(), "HHmm") + " \n";
                        text += text1;
                    } catch (NumberFormatException e) {
                        Logger.e("NumberFormatException", " " + e.getMessage().toString());
                        e.printStackTrace();
                    }
                } else if (eventTime.getRemindtime().length() == 4) {
                    dispType = 3;
                    text1 = Common.formatTimeByDay(eventTime.getRemindtime(), "HHmm") + " \n";
                    text += text1;
                } else {
                    // Any other remind time goes to formatDispEventHintTime2.
                    dispType = 0;
                    text1 = Common.formatDispEventHintTime2(eventTime.getRemindtime()) + " \n";
                    text += text1;
                }
                timeArray[index] = text1;
                // Status 1 colors the line red and anything else dark black; any status other than
                // -1 marks the set as not fully passed.
                int status = Common.isInNMinutes(eventTime.getRemindtime(), dispType, weekOrDay, 20);
                if(status == 1) {
                    textColorArray[index] = R.color.zyt_red;
                } else {
                    textColorArray[index] = R.color.zyt_dark_black;
                }
                index ++;
                if (status != -1) {
                    isCurPassed = false;
                }
            }
            // text is the concatenation of timeArray in order, so summing the line lengths gives
            // exact span bounds: lines of 10 and 12 characters get spans 0 to 10 and 10 to 22.
            SpannableString mspTime = new SpannableString(text);
            int start = 0;
            int end = 0;
            for(index = 0; index < textColorArray.length; index ++) {
                end += timeArray[index].length();
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(textColorArray[index]));
                mspTime.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start += timeArray[index].length();
            }
            viewHolder.tv_event_hint_time.setText(mspTime);
        }
        return isCurPassed;
    }

    /**
     * Caches the row's child views; stored as the row's tag.
     */
    private class ViewHolder {
        private ImageView img_header;
        private TextView tv_user_name;
        private TextView tv_time;
        private TextView tv_event_title;
        private TextView tv_event_hint_time;
        private TextView tv_event_content;
        private LinearLayout layout_half_trans;
    }

    private OnSetExpiredStatusListener onSetExpiredStatusListener = null;
    /**
     * Receives the row position and whether that event's state marks it expired.
     */
    public static interface OnSetExpiredStatusListener {
        void onSetExpiredStatus(int position, boolean expired);
    }

    public OnSetExpiredStatusListener getOnSetExpiredStatusListener() {
        return onSetExpiredStatusListener;
    }

    public void setOnSetExpiredStatusListener(OnSetExpiredStatusListener onSetExpiredStatusListener) {
        this.onSetExpiredStatusListener = onSetExpiredStatusListener;
    }

}
