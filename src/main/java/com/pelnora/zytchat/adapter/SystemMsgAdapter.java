/*
 * Shows a list of system messages, each with its content text and a formatted time built from its
 * created value. The list is held by reference and refresh swaps it and redraws.
 */
package com.pelnora.zytchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.util.DateUtils;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.database.SystemMsg;

import java.util.Date;
import java.util.List;

/**
 * 系统消息列表
 */
public class SystemMsgAdapter extends BaseAdapter {
   private List<SystemMsg> systemMsgs = null;
    private LayoutInflater inflater;
    private Context context;


    public SystemMsgAdapter(Context context,List<SystemMsg> systemMsgs) {
        super();
        this.systemMsgs = systemMsgs;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

   /**
    * Replaces the list reference and redraws every row.
    */
   public void refresh(List<SystemMsg> systemMsgs){
        this.systemMsgs = systemMsgs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return systemMsgs != null ? systemMsgs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return systemMsgs != null ? systemMsgs.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Recycled views reuse their cached holder. The created field is parsed as a long and used as
     * epoch milliseconds for the Date. A non-numeric value makes Long.parseLong throw
     * NumberFormatException while the row is bound.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.zyt_system_infos_list_item, null);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            holder.tv_datetime = (TextView)view.findViewById(R.id.tv_datetime);
            view.setTag(holder);
        }else {
            holder = (ViewHolder)view.getTag();
        }
        if(holder != null){
            SystemMsg msg = systemMsgs.get(position);
            holder.tv_content.setText(msg.getContent());
            Date date = new Date(Long.parseLong(msg.getCreated()));
            holder.tv_datetime.setText(DateUtils.getTimestampString(date));
        }
        return view;
    }

    private class ViewHolder {
        private TextView tv_content;
        private TextView tv_datetime;
    }
}
