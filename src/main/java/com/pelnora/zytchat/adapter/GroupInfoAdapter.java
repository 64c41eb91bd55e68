/*
 * Shows group members as cells, one per UserInfo, and when dispAddAndSub is on adds two control
 * cells after them: a subtract icon at position list.size() and an add icon at list.size() + 1,
 * both hidden unless isLeader is set. Member cells show a name cut to nine characters, an avatar
 * loaded through Glide, and a delete marker while delete mode is on for members the callback does
 * not report as group owner. Tapping the marker hands that member to OnItemSelectCallback. refresh
 * toggles delete mode and redraws, and setDataSource swaps the member list.
 */
package com.pelnora.zytchat.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.http.data.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class GroupInfoAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<UserInfo> list;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    
    /**
     * Delete mode: while true, non-owner member cells show the delete marker.
     */
    private boolean dispSubIcons = false;
    /**
     * Adds the two control cells to getCount; the setter does not redraw, so a refresh or
     * setDataSource call must follow for the change to show.
     */
    private boolean dispAddAndSub = false;
    /**
     * Set once in the constructor; when false the control cells are still counted but their icons
     * are hidden.
     */
    private boolean isLeader = false;

    public GroupInfoAdapter(Activity mainActivity, Context context, ArrayList<UserInfo> list, DisplayImageOptions options, boolean isLeader) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.options = options;
        this.isLeader = isLeader;
    }

    /**
     * Turns delete mode on or off and redraws every cell.
     */
    public void refresh(boolean isDelEmployee) {
        setDispSubIcons(isDelEmployee);
        notifyDataSetChanged();
    }

    public boolean isDispAddAndSub() {
        return dispAddAndSub;
    }

    public void setDispAddAndSub(boolean dispAddAndSub) {
        this.dispAddAndSub = dispAddAndSub;
    }

    public boolean isDispSubIcons() {
        return dispSubIcons;
    }

    public void setDispSubIcons(boolean dispSubIcons) {
        this.dispSubIcons = dispSubIcons;
    }
    
    /**
     * Replaces the member list reference and redraws.
     */
    public void setDataSource(ArrayList<UserInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        // With five members and the control cells on this returns 7, and positions 5 and 6 are the
        // subtract and add cells.
        return list != null ? (isDispAddAndSub() ? list.size() + 2 : list.size()) : 0;
    }

    @Override
    public Object getItem(int i) {
        // Control cell positions are at or past the list's end, so they get null.
        return list != null && i < list.size() ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // The passed convertView is reused, and a new one is inflated only when there is none.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.zyt_group_info_list_item, null);
            viewHolder.img_user_header = (ImageView) convertView.findViewById(R.id.img_user_header);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.img_delete_mode = (ImageView) convertView.findViewById(R.id.img_delete_mode);
            viewHolder.img_add_sub = (ImageView) convertView.findViewById(R.id.img_add_sub);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (viewHolder != null) {
            int totalCount = list.size();
            // Control cells hide the avatar, delete marker and name because a recycled view may
            // have shown a member before.
            if(position == totalCount) {
                viewHolder.img_user_header.setVisibility(View.GONE);
                viewHolder.img_add_sub.setVisibility(View.VISIBLE);
                viewHolder.img_add_sub.setImageResource(R.mipmap.zyt_group_sub);
                viewHolder.img_delete_mode.setVisibility(View.GONE);
                viewHolder.tv_name.setText("");
                if(!isLeader) {
                    viewHolder.img_add_sub.setVisibility(View.GONE);
                }
            } else if(position == totalCount + 1) {
                viewHolder.img_user_header.setVisibility(View.GONE);
                viewHolder.img_add_sub.setVisibility(View.VISIBLE);
                viewHolder.img_add_sub.setImageResource(R.mipmap.zyt_group_add);
                viewHolder.img_delete_mode.setVisibility(View.GONE);
                viewHolder.tv_name.setText("");
                if(!isLeader) {
                    viewHolder.img_add_sub.setVisibility(View.GONE);
                }
            } else {
                // A member cell restores the avatar and hides the control icon, undoing what a
                // control cell may have set on this recycled view.
                viewHolder.img_add_sub.setVisibility(View.GONE);
                viewHolder.img_user_header.setVisibility(View.VISIBLE);
                UserInfo data = list.get(position);
                if (data != null) {
                    String name = data.getName();
                    // A name of eleven characters keeps its first nine followed by "..."; names of
                    // nine characters or fewer are shown whole.
                    if (name != null && name.length() > 9) {
                        name = name.substring(0, 9);
                        name = name + "...";
                    }
                    if (name != null)
                        viewHolder.tv_name.setText(name);
                    else
                        viewHolder.tv_name.setText("");

                    // With a null URL a null load replaces whatever the image view showed before.
                    Glide.with(context)
                            .load(data.getUserlogourl() != null ? data.getUserlogourl().trim() : null)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .error(R.drawable.zyt_shape_light_gray)
                            .placeholder(R.drawable.zyt_shape_light_gray)
                            .into(viewHolder.img_user_header);

                    // Without a callback isGroupOwer returns false, so in delete mode every member
                    // cell then shows the marker.
                    if (isDispSubIcons() && !isGroupOwer(data)) {
                        viewHolder.img_delete_mode.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.img_delete_mode.setVisibility(View.GONE);
                    }
                }
                // The click looks up list.get(position) when the marker is tapped, so it reads the
                // list current at that moment.
                final View finalConvertView = convertView;
                viewHolder.img_delete_mode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(getOnItemSelectCallback() != null) {
                            getOnItemSelectCallback().onItemClick(finalConvertView, list.get(position));
                        }
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Caches the cell's child views; stored as the cell's tag.
     */
    private class ViewHolder {
        private ImageView img_user_header;
        private TextView tv_name;
        private ImageView img_delete_mode;
        private ImageView img_add_sub;
    }

    /**
     * Delegates the owner check to the callback, returning false when none is set.
     */
    private boolean isGroupOwer(UserInfo userInfo) {
        return getOnItemSelectCallback() != null ? getOnItemSelectCallback().isGroupOwer(userInfo) : false;
    }

    private OnItemSelectCallback onItemSelectCallback = null;
    /**
     * isGroupOwer decides which members can be marked for deletion, and onItemClick receives the
     * tapped member's cell and data.
     */
    public static interface OnItemSelectCallback {
        boolean isGroupOwer(UserInfo userInfo);
        void onItemClick(View convertView, UserInfo data);
    }

    public OnItemSelectCallback getOnItemSelectCallback() {
        return onItemSelectCallback;
    }

    public void setOnItemSelectCallback(OnItemSelectCallback onItemSelectCallback) {
        this.onItemSelectCallback = onItemSelectCallback;
    }
}
