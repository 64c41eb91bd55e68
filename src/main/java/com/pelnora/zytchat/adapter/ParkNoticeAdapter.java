/*
 * Binds ParkNoticeDispData items to rows with a title, a formatted time and an unread dot, and
 * reuses row views through a ViewHolder tag. refesh swaps the backing list and redraws.
 */
package com.pelnora.zytchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.data.ParkNoticeDispData;
import com.pelnora.zytchat.utils.Common;

import java.util.List;

/**
 * 园区通知列表：标题、时间、未读红点
 */
public class ParkNoticeAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<ParkNoticeDispData> list = null;
    private DisplayImageOptions options;

    public ParkNoticeAdapter(Context context, List<ParkNoticeDispData> list, DisplayImageOptions options) {
        this.list = list;
        this.options = options;
        inflater = LayoutInflater.from(context);
    }

    public void refesh(List<ParkNoticeDispData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the list supplies default layout params instead of the
            // ones on the layout's root.
            view = inflater.inflate(R.layout.zyt_park_notice_list_item, null);
            viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.tv_timedate = (TextView) view.findViewById(R.id.tv_timedate);
            viewHolder.img_point = (ImageView) view.findViewById(R.id.img_point);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ParkNoticeDispData item = list.get(position);
        viewHolder.tv_content.setText(item.getTitle());
        // The stored dateTime is read with the yyyyMMddHHmmss pattern, matching the format noted
        // on ParkNoticeDispData, and whatever Common.formatDispTime returns is displayed.
        viewHolder.tv_timedate.setText(Common.formatDispTime(item.getDateTime(), "yyyyMMddHHmmss"));
        // The dot shows only for unread items and is set on every bind, so a recycled row does not
        // keep a stale dot.
        viewHolder.img_point.setVisibility(item.isReadStatus() ? View.GONE : View.VISIBLE);
        return view;
    }

    private class ViewHolder {
        private TextView tv_content;
        private TextView tv_timedate;
        private ImageView img_point;
    }
}
