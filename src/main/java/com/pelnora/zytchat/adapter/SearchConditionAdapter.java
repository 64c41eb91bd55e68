/*
 * Lists the chosen label filters, one row per LabelInfo showing its label name. Tapping a row
 * reports its index to OnDelItemListener. The adapter removes nothing itself, so the row stays
 * until the listener changes the list and calls refresh.
 */
package com.pelnora.zytchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.http.data.LabelInfo;

import java.util.List;

/**
 * 已选的筛选条件：每个标签一个，点击即删除
 */
public class SearchConditionAdapter extends BaseAdapter {
    private List<LabelInfo> list;
    private LayoutInflater inflater;
    private OnDelItemListener onDelItemListener = null;

    public SearchConditionAdapter(Context context, List<LabelInfo> list) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    public void refresh(List<LabelInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.zyt_search_condition_list_item, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.tv_content)).setText(list.get(i).getLablename());
        // The listener is attached on every bind so that a recycled row reports its current index
        // i, not the one it was first created for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (onDelItemListener != null) {
                    onDelItemListener.onDelItem(i);
                }
            }
        });
        return view;
    }

    public void setOnDelItemListener(OnDelItemListener onDelItemListener) {
        this.onDelItemListener = onDelItemListener;
    }

    public interface OnDelItemListener {
        void onDelItem(int postion);
    }
}
