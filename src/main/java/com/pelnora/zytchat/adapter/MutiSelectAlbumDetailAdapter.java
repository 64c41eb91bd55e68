/*
 * Backs a list of local image thumbnails, each with a checkbox for multi-select. Rows are recycled
 * through a ViewHolder stored as the row's tag. Each bind loads the thumbnail through the
 * Universal Image Loader singleton, records the bound position in the holder, and checks the box
 * when the file appears in checkedItems. Checkbox changes and thumbnail taps go to an optional
 * OnSelectItemCallback with the row's position, and refresh replaces both lists before redrawing.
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

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.common.LocalImageHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Function:多选图片详情列表
 *
 */
public class MutiSelectAlbumDetailAdapter extends BaseAdapter {
    private Context context;
    private List<LocalImageHelper.LocalFile> paths;
    private List<LocalImageHelper.LocalFile> checkedItems;
    private LayoutInflater inflater;
    private DisplayImageOptions options;

    public MutiSelectAlbumDetailAdapter(Context context, List<LocalImageHelper.LocalFile> paths,
                                        List<LocalImageHelper.LocalFile> checkedItems, DisplayImageOptions options) {
        this.context = context;
        this.paths = paths;
        this.options = options;
        this.checkedItems = checkedItems;
        inflater = LayoutInflater.from(context);
    }

    public void refresh(List<LocalImageHelper.LocalFile> paths, List<LocalImageHelper.LocalFile> checkedItems) {
        this.paths = paths;
        this.checkedItems = checkedItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (paths != null) ? paths.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        // Returns null for a null list or for a position at or past the end.
        return (paths != null && pos < paths.size()) ? paths.get(pos) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private OnSelectItemCallback onSelectItemCallback = null;

    public OnSelectItemCallback getOnSelectItemCallback() {
        return onSelectItemCallback;
    }

    public void setOnSelectItemCallback(OnSelectItemCallback onSelectItemCallback) {
        this.onSelectItemCallback = onSelectItemCallback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view without a ViewHolder tag is treated like no view and inflated anew.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.zyt_muti_alblum_detail_list_item, null);
            holder.img_header = (ImageView) convertView.findViewById(R.id.img_header);
            holder.checkbox_select = (CheckBox) convertView.findViewById(R.id.checkbox_select);
            // The listener is attached once per inflated row and reads the holder's position when
            // it fires. After recycling, it reports the row's current position instead of the one
            // the row was created for.
            final ViewHolder boundHolder = holder;
            holder.checkbox_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (getOnSelectItemCallback() != null) {
                        getOnSelectItemCallback().onCheckSelect(buttonView, boundHolder.position, isChecked);
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {
            ImageView img_header = holder.img_header;
            // Binding happens only for positions inside the current list.
            if (position < paths.size()) {
                LocalImageHelper.LocalFile path = paths.get(position);
                ImageLoader.getInstance().displayImage(path.getThumbnailUri(), holder.img_header, options);

                holder.checkbox_select.setTag(path);
                // The position must be stored before setChecked, because setChecked fires the
                // listener when the state changes and that listener reports holder.position. For
                // example, a row moving from position 3 (checked) to 7 (unchecked) reports 7 with
                // false.
                holder.position = position;
                holder.checkbox_select.setChecked(checkedItems != null && checkedItems.contains(path));

                // A new click listener is set on each bind, replacing the old one and capturing
                // this call's position.
                holder.img_header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getOnSelectItemCallback() != null) {
                            getOnSelectItemCallback().showViewPager(position);
                        }
                    }
                });
            }
        }


        return convertView;
    }

    private class ViewHolder {
        ImageView img_header;
        CheckBox checkbox_select;
        /**
         * The last position bound to this row, kept current for the checkbox listener.
         */
        int position;
    }

    /**
     * onCheckSelect receives the changed checkbox, its row position and the new state;
     * showViewPager receives the tapped position.
     */
    public interface OnSelectItemCallback {
        void onCheckSelect(CompoundButton buttonView, int position, boolean isChecked);

        void showViewPager(int pos);
    }
}
