/*
 * Renders class notification rows: each row shows the title and a time built from the created
 * field, while its other views depend on isTeacherLeader. Leaders see an approval status text and
 * a cancel button while approvalstatus is neither 1 nor 2. Other users see a canceled label or a
 * dot driven by status. Tapping the cancel button only forwards the row's ClassNotifyMsg to
 * OnClassNotifyCallBack, since the adapter changes no data itself.
 */
package com.pelnora.zytchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.database.ClassNotifyMsg;
import com.pelnora.zytchat.utils.Common;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Date;
import java.util.List;

public class ClassNotifyAdapter  extends BaseAdapter{

    private LayoutInflater inflater = null;
    private Context context = null;
    private List<ClassNotifyMsg> list = null;
    private DisplayImageOptions options;
    private boolean isTeacherLeader = false;

    private OnClassNotifyCallBack onClassNotifyCallBack = null;

    public ClassNotifyAdapter(Context context ,List<ClassNotifyMsg> list ,DisplayImageOptions options,boolean isTeacherLeader){
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.options = options;
        this.isTeacherLeader = isTeacherLeader;
    }


    public void refresh(List<ClassNotifyMsg> list){
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (list != null && position < list.size()) ? list
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A view is inflated only when none is recycled, and its holder travels in the view's tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.zyt_class_notice_list_item, null);
            viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.img_point = (ImageView) view.findViewById(R.id.img_point);
            viewHolder.tv_timedate = (TextView) view.findViewById(R.id.tv_timedate);
            viewHolder.tv_notify_status = (TextView) view.findViewById(R.id.tv_notify_status);
            viewHolder.btn_cancel_classnotify = (Button) view.findViewById(R.id.btn_cancel_classnotify);


            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        if(viewHolder != null){
            final ClassNotifyMsg classNotifyMsg = list.get(position);
            viewHolder.tv_content.setText(classNotifyMsg.getTitle());

            // created must be a decimal count of epoch milliseconds, or Long.parseLong throws. The
            // Date passes through Common.formatToReleaeTime with pattern yyyyMMddHHmmss, and that
            // result, with the same pattern, through Common.formatDispTime.
            String sendTime = Common.formatToReleaeTime(new Date(Long.parseLong(classNotifyMsg.getCreated())), "yyyyMMddHHmmss");
            viewHolder.tv_timedate.setText(Common.formatDispTime(sendTime,"yyyyMMddHHmmss"));

            // Leader rows always show the status text and hide the dot; approvalstatus must be
            // non-null here since equals is called on it.
            if(isTeacherLeader){
                viewHolder.img_point.setVisibility(View.GONE);
                viewHolder.tv_notify_status.setVisibility(View.VISIBLE);
                if(classNotifyMsg.getApprovalstatus().equals("1")){
                    viewHolder.btn_cancel_classnotify.setVisibility(View.GONE);
                    viewHolder.tv_notify_status.setText(context.getString(R.string.zyt_appoverd));
                }else if(classNotifyMsg.getApprovalstatus().equals("2")){
                    viewHolder.btn_cancel_classnotify.setVisibility(View.GONE);
                    viewHolder.tv_notify_status.setText(context.getString(R.string.zyt_rejected));
                }else{
                    viewHolder.btn_cancel_classnotify.setVisibility(View.VISIBLE);
                    viewHolder.tv_notify_status.setText(context.getString(R.string.zyt_not_appoverd));
                }


                // Checked after approval so it wins. For example, approvalstatus 0 with state 2
                // first shows the button and the not-approved text, then hides the button and
                // shows the canceled text.
                if(classNotifyMsg.getState().equals("2")){ //已撤销
                    viewHolder.btn_cancel_classnotify.setVisibility(View.GONE);
                    viewHolder.tv_notify_status.setText(context.getString(R.string.zyt_has_cancel));
                }

            }else{
                // Non-leaders never get the cancel button, and a canceled notice shows its label
                // in place of the dot. status is read only when state is not 2, and the dot
                // appears only when status is 0.
                viewHolder.btn_cancel_classnotify.setVisibility(View.GONE);

                if(classNotifyMsg.getState().equals("2")){ //已撤销
                    viewHolder.img_point.setVisibility(View.GONE);
                    viewHolder.tv_notify_status.setVisibility(View.VISIBLE);
                    viewHolder.tv_notify_status.setText(context.getString(R.string.zyt_has_cancel));
                }else{
                    viewHolder.tv_notify_status.setVisibility(View.GONE);

                    if(classNotifyMsg.getStatus().equals("0")){
                        viewHolder.img_point.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.img_point.setVisibility(View.GONE);
                    }

                }

            }

            // Set on every bind so a recycled button reports the message of the row now shown.
            viewHolder.btn_cancel_classnotify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getOnClassNotifyCallBack() != null){
                        getOnClassNotifyCallBack().onCancelNotify(classNotifyMsg);
                    }
                }
            });
        }



        return view;
    }

    /**
     * Every path in getView sets all three visibilities, so recycled rows carry none from earlier
     * rows.
     */
    private class ViewHolder{
        private TextView tv_content;
        private ImageView img_point;
        private TextView tv_timedate;
        private TextView tv_notify_status;
        private Button btn_cancel_classnotify;

    }

    public OnClassNotifyCallBack getOnClassNotifyCallBack() {
        return onClassNotifyCallBack;
    }

    public void setOnClassNotifyCallBack(OnClassNotifyCallBack onClassNotifyCallBack) {
        this.onClassNotifyCallBack = onClassNotifyCallBack;
    }

    public interface OnClassNotifyCallBack{
        void onCancelNotify(ClassNotifyMsg classNotifyMsg);
    }
}
