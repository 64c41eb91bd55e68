/*
 * Supplies square image cells for a four-column picker of images to publish. Position 0 always
 * shows a fixed album icon, and every later position loads a thumbnail through BitmapUtils from
 * the path string at that index, sized to the computed cell width. setDataSource swaps in a new
 * path list and redraws.
 */
package com.pelnora.zytchat.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.utils.BitmapUtils;
import com.pelnora.zytchat.utils.Common;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * 发布：图片选择
 */
public class ReleaseImgsAdapter extends BaseAdapter {
    private Context context = null;
    private ArrayList<String> list = null;
    private LayoutInflater inflater = null;
    private DisplayImageOptions options = null;
    private int width = 0;

    public ReleaseImgsAdapter(Activity activity, Context mContext, ArrayList<String> imagePathList, DisplayImageOptions options){
        this.context = mContext;
        this.list = imagePathList;
        this.options = options;
        // Cell side in pixels: the screen width minus two 16dp margins, split into four with
        // integer division. For example, if 16dp converts to 48px on a 1080px screen, the result
        // is (1080 - 48 - 48) / 4 = 246.
        this.width = (Common.getScreenWidth(activity) - Common.Dp2Px(activity, 16.0F) - Common.Dp2Px(activity, 16.0F))/4;
        this.inflater = LayoutInflater.from(mContext);
    }

    public void setDataSource(ArrayList<String> imagePathList){
        this.list = imagePathList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list != null ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;

        // A view without a holder tag is treated as new and inflated again.
        if(view != null && view.getTag() != null){
            holder = (ViewHolder) view.getTag();
        }else{
            view = inflater.inflate(R.layout.zyt_release_imgs_list_items,null);
            holder = new ViewHolder();
            holder.img_release_imgs_item = (ImageView) view.findViewById(R.id.img_release_imgs_item);
            view.setTag(holder);
        }

        if(holder != null){
            // Set on every bind, so each cell is width by width whatever size the inflated layout
            // declares.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(width, width);
            view.setLayoutParams(param);

            String url = list.get(i);

            // the first cell is the album entry
            if(i == 0){
                holder.img_release_imgs_item.setImageResource(R.mipmap.zyt_edit_status_album);
            }else{
                // Decodes the thumbnail at the cell size rather than the full image size.
                BitmapUtils.dispThumbImage(context, holder.img_release_imgs_item, options ,url, width, width);
            }
        }

        return view;
    }

    private class ViewHolder{
        private ImageView img_release_imgs_item = null;
    }
}
