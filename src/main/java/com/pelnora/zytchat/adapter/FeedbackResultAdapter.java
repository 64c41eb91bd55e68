/*
 * Lists FeedbackInfo entries, one row each, with a rounded avatar loaded through Glide, the
 * entry's name and a status text. The type fixed at construction selects both the row layout and
 * what the status shows: the entry's content for type 1, otherwise a blue or red state label. Rows
 * are reused through a ViewHolder tag, and refresh swaps in a new list and redraws.
 */
package com.pelnora.zytchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.http.data.FeedbackInfo;
import com.pelnora.zytchat.utils.GlideRoundTransform;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class FeedbackResultAdapter extends BaseAdapter {

    private Context context;
    /**
     * 1 selects the item1 layout and shows content; any other value uses the default layout and
     * shows the state. Since it is set only in the constructor, every recycled row has the same
     * layout.
     */
    int type = 0;
    private List<FeedbackInfo> list = null;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private RequestManager glideRequest;


    public FeedbackResultAdapter(Context context, List<FeedbackInfo> list, DisplayImageOptions options, int type) {
        this.context = context;
        this.list = list;
        this.options = options;
        this.type = type;
        inflater = LayoutInflater.from(context);
        // One Glide request manager tied to the context is created here and reused for every row's
        // avatar.
        glideRequest = Glide.with(context);
    }

    /**
     * Replaces the list reference; null gives zero rows.
     */
    public void refresh(List<FeedbackInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null when there is no list or i is past its end.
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
            if(type == 1) {
                convertView = inflater.inflate(R.layout.zyt_feedback_result_list_item1, null);
            } else {
                convertView = inflater.inflate(R.layout.zyt_feedback_result_list_item, null);
            }
            viewHolder.img_header = (ImageView) convertView.findViewById(R.id.img_header);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (viewHolder != null) {
            FeedbackInfo info = list.get(position);
            // The trimmed URL is cropped to the view and then rounded; the user icon shows while
            // loading and when the load fails.
            glideRequest.load(info.getUserlogourl().trim())
                    .placeholder(R.mipmap.zyt_user_icon)
                    .error(R.mipmap.zyt_user_icon)
                    .centerCrop()
                    .transform(new GlideRoundTransform(context))
                    .into(viewHolder.img_header);
            viewHolder.tv_name.setText(info.getName());

            if(type == 1) {
                viewHolder.tv_status.setText(info.getContent());
            } else {
                // A state of "1" shows the normal label in blue; any other state shows the
                // not-feedback label in red. Both branches set the color, so a recycled row never
                // keeps the wrong one.
                if (info.getState().equals("1")) {
                    viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.zyt_blue));
                    viewHolder.tv_status.setText(context.getResources().getString(R.string.zyt_normal));
                } else {
                    viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.zyt_red));
                    viewHolder.tv_status.setText(context.getResources().getString(R.string.zyt_not_feedback));
                }
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views; stored as the row's tag.
     */
    private class ViewHolder {
        private ImageView img_header;
        private TextView tv_name;
        private TextView tv_status;
    }

}
