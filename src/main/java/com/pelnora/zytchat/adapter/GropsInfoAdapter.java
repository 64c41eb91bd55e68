/*
 * Lists groups from the server. Each row shows the same bundled group icon and the group name
 * followed by its member count in parentheses.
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
import com.pelnora.zytchat.http.data.GroupInfo;

import java.util.List;

/**
 * 服务器上的群组列表：群名及人数
 */
public class GropsInfoAdapter extends BaseAdapter {
    private List<GroupInfo> list;
    private LayoutInflater inflater;
    private DisplayImageOptions options;

    public GropsInfoAdapter(Context context, List<GroupInfo> list, DisplayImageOptions options) {
        this.list = list;
        this.options = options;
        inflater = LayoutInflater.from(context);
    }

    public void refresh(List<GroupInfo> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent and false gives the row the list's layout params without
            // attaching it. There is no holder, so child views are looked up again on every bind.
            convertView = inflater.inflate(R.layout.zyt_group_list_item, parent, false);
        }
        GroupInfo groupInfo = list.get(position);
        ((ImageView) convertView.findViewById(R.id.img_avatar)).setImageResource(R.mipmap.zyt_groups);
        // A null name becomes empty, so a nameless group with three members reads "(3)"; a null
        // member list leaves the name with no count.
        String name = groupInfo.getGroupname() == null ? "" : groupInfo.getGroupname();
        if (groupInfo.getUserinfo_list() != null) {
            name += "(" + groupInfo.getUserinfo_list().size() + ")";
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(name);
        return convertView;
    }
}
