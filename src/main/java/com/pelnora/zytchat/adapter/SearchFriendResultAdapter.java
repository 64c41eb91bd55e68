/*
 * Lists search results as rows with a name, an avatar and a selection checkbox, each backed by an
 * EventInfo. getView restores each checkbox from isSelected while the setCheckbox flag mutes the
 * change listener, so only user taps reach the registered OnSearchFriendListener with the new
 * checked value and the row's item. The adapter itself does not write the selection back into
 * EventInfo, so isSelected changes only if the listener's owner updates it.
 */
package com.pelnora.zytchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.http.data.EventInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 搜索联系人：搜索结果
 */
public class SearchFriendResultAdapter extends BaseAdapter {
    private Context context = null;
    private List<EventInfo> list = null;
    private LayoutInflater inflater = null;
    private DisplayImageOptions options = null;
    /**
     * One flag shared by all rows; it is true only while getView sets the restored checked state.
     */
    private boolean setCheckbox = false;

    public SearchFriendResultAdapter(Context mContext, List<EventInfo> list, DisplayImageOptions options){
        this.context = mContext;
        this.list = list;
        this.options = options;
        this.inflater = LayoutInflater.from(mContext);
    }

    public void refresh(List<EventInfo> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Out-of-range positions and a null list both give null instead of throwing.
        return list != null && i < list.size() ? list.get(i): null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;

        if(view == null){
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.zyt_search_friend_result_list_item, null);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.chkbox_select = (CheckBox) view.findViewById(R.id.chkbox_select);
            holder.img_header = (ImageView) view.findViewById(R.id.img_header);
            view.setTag(holder);

        }else{
            holder = (ViewHolder) view.getTag();
        }

        if(holder != null){
            EventInfo eventInfo = list.get(i);

            // A null name shows empty text, so a recycled row does not keep the previous name.
            if(eventInfo.getName() != null){
                holder.tv_name.setText(eventInfo.getName());
            }else{
                holder.tv_name.setText("");
            }

            // getUserlogourl must not be null, since trim is called on it.
            ImageLoader.getInstance().displayImage(eventInfo.getUserlogourl().trim(), holder.img_header, options);

            // Replaced on every bind, so a recycled checkbox reports the item at its current
            // position i. It is installed before the restore, so the restore reaches this
            // listener, and the flag then silences it.
            holder.chkbox_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(!setCheckbox) {
                        if (getOnSearchFriendListener() != null) {
                            // b is the new checked state after a user tap; the item is looked up
                            // again from the list at position i.
                            getOnSearchFriendListener().onAddItem(b, list.get(i));
                        }
                    }
                }
            });

            // suppress the listener while restoring the checked state
            setCheckbox = true;

            if(eventInfo.isSelected() == true){
                holder.chkbox_select.setChecked(true);
            }else{
                holder.chkbox_select.setChecked(false);
            }

            setCheckbox = false;
        }

        return view;
    }

    private class ViewHolder{
        private ImageView img_header = null;
        private TextView tv_name = null;
        private CheckBox chkbox_select = null;
    }

    /**
     * Receives each user selection change; with none set, taps still toggle the checkbox but
     * nothing is reported.
     */
    private OnSearchFriendListener onSearchFriendListener = null;

    public OnSearchFriendListener getOnSearchFriendListener() {
        return onSearchFriendListener;
    }

    public void setOnSearchFriendListener(OnSearchFriendListener onSearchFriendListener) {
        this.onSearchFriendListener = onSearchFriendListener;
    }

    public interface OnSearchFriendListener{
        void onAddItem(boolean isSelect, EventInfo eventInfo);
    }
}
