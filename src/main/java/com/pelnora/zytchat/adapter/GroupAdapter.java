/*
 * Extends ArrayAdapter, so the superclass stores the groups while getCount adds the fixed rows on
 * top. Positions below EXTERNS draw fixed labels; later positions subtract EXTERNS to reach a
 * group. Any caller that maps a clicked position to a group must subtract getExterns in the same
 * way.
 */
package com.pelnora.zytchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMGroup;
import com.pelnora.zytchat.R;

import java.util.List;

/**
 * 群聊列表：前 3 行固定（0 标题、1 新建群聊、2 公开群），之后为群；getItem(i) 为第 i 个群
 */
public class GroupAdapter extends ArrayAdapter<EMGroup> {

    /**
     * Number of fixed rows ahead of the groups; getCount, getView and outside callers all offset
     * positions by it.
     */
    private static final int EXTERNS = 3;
    private LayoutInflater inflater;

    public GroupAdapter(Context context, int res, List<EMGroup> groups) {
        super(context, res, groups);
        inflater = LayoutInflater.from(context);
    }

    public int getExterns() {
        return EXTERNS;
    }

    @Override
    public int getCount() {
        // With no groups the list still has three rows.
        return super.getCount() + EXTERNS;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes ListView ask isEnabled for each row; without it the title row
        // would be treated as clickable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // 标题行不可点击
        return position != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.zyt_group_list_item, parent, false);
        }
        ImageView img_avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        // Visibility is set on every bind, because a recycled title row's hidden avatar would
        // otherwise stay hidden on a group row.
        img_avatar.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        if (position == 0) {
            tv_name.setText(R.string.zyt_my_groups);
        } else if (position == 1) {
            img_avatar.setImageResource(R.mipmap.zyt_group_add);
            tv_name.setText(R.string.The_new_group_chat);
        } else if (position == 2) {
            img_avatar.setImageResource(R.mipmap.zyt_groups);
            tv_name.setText(R.string.add_public_group_chat);
        } else {
            img_avatar.setImageResource(R.drawable.ease_group_icon);
            // For example, position 5 shows the group at index 2 of the underlying list.
            tv_name.setText(getItem(position - EXTERNS).getGroupName());
        }
        return convertView;
    }
}
