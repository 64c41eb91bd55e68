/*
 * Shows each local image folder as one row with a cover, the folder name and its image count.
 * refresh copies the map's keys into names, and that copy fixes the row order and count. With a
 * LinkedHashMap, such as the one LocalImageHelper builds, the order is insertion order. getView
 * reads the folder map again by name, so names and folders must come from the same refresh.
 */
package com.pelnora.zytchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.common.LocalImageHelper.LocalFile;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 本地相册文件夹列表: 封面、文件夹名、图片数
 */
public class FolderAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private Map<String, List<LocalFile>> folders;
    private List<String> names = new ArrayList<>();

    public FolderAdapter(Context context, Map<String, List<LocalFile>> folders, DisplayImageOptions options) {
        this.inflater = LayoutInflater.from(context);
        this.options = options;
        refresh(folders);
    }

    public void refresh(Map<String, List<LocalFile>> folders) {
        this.folders = folders;
        // A null map gives zero rows, so getView never runs and the null folders field is never
        // read.
        names = folders != null ? new ArrayList<>(folders.keySet()) : new ArrayList<String>();
        notifyDataSetChanged();
    }

    /**
     * Returns the live names list, so index i here names the folder shown at row i.
     */
    public List<String> getDataList() {
        return names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.zyt_folder_list_item, null);
            holder = new ViewHolder();
            holder.img_folder = (ImageView) convertView.findViewById(R.id.img_folder);
            holder.tv_folder_name = (TextView) convertView.findViewById(R.id.tv_folder_name);
            holder.tv_folder_num = (TextView) convertView.findViewById(R.id.tv_folder_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name = names.get(position);
        // The first file is used as the cover, so each folder needs at least one file.
        // LocalImageHelper creates a folder only at the moment it adds a file to it.
        List<LocalFile> files = folders.get(name);
        holder.tv_folder_name.setText(name);
        // Concatenating with an empty string turns the count into text; passing the int alone
        // would make TextView treat it as a resource id.
        holder.tv_folder_num.setText("" + files.size());
        ImageLoader.getInstance().displayImage(files.get(0).getThumbnailUri(), holder.img_folder, options);
        return convertView;
    }

    private class ViewHolder {
        ImageView img_folder;
        TextView tv_folder_name;
        TextView tv_folder_num;
    }
}
