/*
 * Shows labels as a multi-select list in which each row is a checkbox plus a text styled as a
 * chip. The adapter stores no checked state: on each bind it asks the listener's onItemIsChecked
 * for the label id, and on each user toggle it restyles the text and reports through onItemSelect,
 * so the listener owns the selection. The checkbox_not_call_back flag mutes the change handler
 * while getView applies the restored state. Without a listener, neither the restore nor the
 * styling happens, and toggles only change the checkbox itself.
 */
package com.pelnora.zytchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.http.data.LabelInfo;

import java.util.List;

//简单的多选列表
public class SelectItemAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    private List<LabelInfo> list = null;

    public SelectItemAdapter(Context mContext, List<LabelInfo> list){
        this.list = list;
        this.context = mContext;
        this.inflater = LayoutInflater.from(context);
    }

    public void refresh(List<LabelInfo> list){
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list != null && i < list.size() ? list.get(i) : null;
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
            view = inflater.inflate(R.layout.zyt_select_item_list_item, null);
            holder.checkbox_select = (CheckBox) view.findViewById(R.id.chkbox_select);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        if(holder != null){
            // A null label name shows "lab" plus the position, so index 2 shows "lab2".
            String data = list.get(i).getLablename();

            if(data != null){
                holder.tv_content.setText(data);
            }else{
                holder.tv_content.setText("lab" + i);
            }

            // Checked rows get the focused shape with white text, and unchecked rows get the
            // unfocused shape with blue text. The toggle handler below applies the same pair of
            // styles, so the two must change together.
            if(getListener() != null){
                boolean res = getListener().onItemIsChecked(list.get(i).getLableid());
                // suppress the listener while restoring the checked state
                checkbox_not_call_back = true;
                holder.checkbox_select.setChecked(res);
                checkbox_not_call_back = false;
                if(res){
                    holder.tv_content.setBackgroundResource(R.drawable.zyt_shape_select_item_chkbox_fcs);
                    holder.tv_content.setTextColor(context.getResources().getColor(R.color.zyt_white));
                }else{
                    holder.tv_content.setBackgroundResource(R.drawable.zyt_shape_select_item_chkbox_ufcs);
                    holder.tv_content.setTextColor(context.getResources().getColor(R.color.zyt_blue));
                }
            }

            // A final copy lets the anonymous listener reach this row's views.
            final ViewHolder viewHolder = holder;

            // Attached after the restore, so on a recycled view the restore's setChecked reaches
            // the listener from the previous bind, and the flag keeps it from reporting that
            // earlier row's item.
            viewHolder.checkbox_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(!checkbox_not_call_back) {
                        if (getListener() != null) {
                            if(b){
                                viewHolder.tv_content.setBackgroundResource(R.drawable.zyt_shape_select_item_chkbox_fcs);
                                viewHolder.tv_content.setTextColor(context.getResources().getColor(R.color.zyt_white));
                            }else{
                                viewHolder.tv_content.setBackgroundResource(R.drawable.zyt_shape_select_item_chkbox_ufcs);
                                viewHolder.tv_content.setTextColor(context.getResources().getColor(R.color.zyt_blue));
                            }

                            // Reports the item at the position captured at bind time, along with
                            // the new checked state.
                            getListener().onItemSelect(compoundButton, b, list.get(i));
                        }
                    }
                }
            });
        }

        return view;
    }

    /**
     * True only around the programmatic setChecked in getView; it is shared by every row.
     */
    private boolean checkbox_not_call_back = false;

    private class ViewHolder{
        private CheckBox checkbox_select = null;
        private TextView tv_content = null;
    }

    private OnItemCheckSelectListener listener = null;

    public OnItemCheckSelectListener getListener() {
        return listener;
    }

    public void setListener(OnItemCheckSelectListener listener) {
        this.listener = listener;
    }

    /**
     * onItemIsChecked answers from the caller's own selection by label id, and onItemSelect
     * receives each user toggle, so the two must agree for rows to redraw correctly.
     */
    public interface OnItemCheckSelectListener{
        public void onItemSelect(CompoundButton compoundButton, boolean isChecked, LabelInfo info);

        public boolean onItemIsChecked(String lableId);
    }
}
