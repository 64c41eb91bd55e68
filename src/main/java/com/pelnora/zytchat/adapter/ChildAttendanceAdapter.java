/*
 * Binds attendance summary rows and, when isLeader is false, opens a full-screen popup where
 * absent students with no reason can each be given one. A checked row expands to show names from
 * the single adapter-wide studentInfos list. The popup fills userSelectStudents and the wheel
 * labels in step. A radio group, a text box and confirm/cancel buttons then edit shared fields:
 * weel_select_index, select_other_reason and the staged localStudents. Confirm hands localStudents
 * to the detail listener, and confirm, cancel and dismiss all reset those fields for the next
 * popup.
 */
package com.pelnora.zytchat.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.http.data.AttendanceInfo;
import com.pelnora.zytchat.http.data.StudentInfo;
import com.pelnora.zytchat.widget.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.pelnora.zytchat.widget.aigestudio.wheelpicker.widget.WeelListPicker;

import java.util.ArrayList;
import java.util.List;

//出勤列表适配器
public class ChildAttendanceAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context = null;
    /**
     * Picks the row mode. True lists every student with a reason and hides the feedback button;
     * false lists only students with no reason and shows the button.
     */
    private boolean isLeader;
    private List<AttendanceInfo> list = null;
    /**
     * One list shared by every row rather than one per row, so each checked row shows the same
     * names and the feedback button is enabled or disabled alike on all rows.
     */
    private List<StudentInfo> studentInfos = null;

    /////////////////////////////////////////////////////////////////////
    private RadioGroup rgp;
    /**
     * Rebound by procRatioBtn each time a popup opens, so the wheel and radio listeners always act
     * on the popup shown last.
     */
    RadioButton rbtn0,rbtn1,rbtn2,rbtn3;
    /**
     * Wheel position, and so position in userSelectStudents, of the student being edited; reset to
     * 0 on confirm, cancel and dismiss to match setCurrentListItem(0).
     */
    private int weel_select_index = 0; //滚动条选中的项序号
    /**
     * Stays true from picking rbtn3 until another reason is picked or the typed reason is
     * committed, either on the next wheel selection or on confirm.
     */
    private boolean select_other_reason = false; //是否选择了 "其他原因"
    /**
     * Shown only while rbtn3 is picked; its text reaches a staged entry only when the wheel moves
     * on or confirm is pressed.
     */
    private EditText edit_not_arrived_reason;
    /**
     * At most one entry per student number, each keeping the wheel index it was first staged at.
     */
    private List<LocalStudentInfo> localStudents = new ArrayList<>();
    /**
     * Same order as the wheel labels, so wheel position i is userSelectStudents.get(i); cleared
     * and refilled, never replaced, when a popup opens.
     */
    private List<StudentInfo> userSelectStudents = new ArrayList<>();
    /////////////////////////////////////////////////////////////////////

    private OnListItemClickListener onListItemClickListener= null;
    private OnAttendanceDetailBtnListener onAttendanceDetailBtnListener = null;

    /**
     * Keeps the caller's list object itself; studentInfos stays null until refresh(list,
     * studentInfos), so a checked row shows no names before that.
     */
    public ChildAttendanceAdapter(Context context , List<AttendanceInfo> list , boolean isLeader){
        this.context = context;
        this.list = list;
        this.isLeader = isLeader;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Replaces only the rows; the previous studentInfos is kept and still shown under any checked
     * row.
     */
    public void refresh(List<AttendanceInfo> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public void refresh(List<AttendanceInfo> list ,List<StudentInfo>studentInfos ){
        this.list = list;
        this.studentInfos = studentInfos;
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
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A view is inflated and its ViewHolder stored in the tag only when none is recycled;
        // otherwise the cached holder is reused.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.zyt_view_child_attendance_list_item, null);
            viewHolder.layout_list_item = (LinearLayout) view.findViewById(R.id.layout_list_item);

            viewHolder.tv_class = (TextView) view.findViewById(R.id.tv_class);
            viewHolder.tv_have_arrived = (TextView) view.findViewById(R.id.tv_have_arrived);
            viewHolder.tv_arrived = (TextView) view.findViewById(R.id.tv_arrived);
            viewHolder.tv_attendance = (TextView) view.findViewById(R.id.tv_attendance);
            viewHolder.layout_list_students = (LinearLayout) view.findViewById(R.id.layout_list_students);
            viewHolder.tv_not_arrived_students = (TextView) view.findViewById(R.id.tv_not_arrived_students);
            viewHolder.layout_result_feedback = (RelativeLayout) view.findViewById(R.id.layout_result_feedback);
            viewHolder.btn_feedback_result = (Button) view.findViewById(R.id.btn_feedback_result);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        if(viewHolder != null){

            final AttendanceInfo info = list.get(position);

            // Every text is set in both branches so a recycled view never keeps the previous row's
            // values; an empty class name shows the zyt_total string.
            if(TextUtils.isEmpty(info.getClassname())){
                viewHolder.tv_class.setText(context.getResources().getString(R.string.zyt_total));
            }else{
                viewHolder.tv_class.setText(info.getClassname().trim());
            }

            if(!TextUtils.isEmpty(info.getShouldnum())){
                viewHolder.tv_arrived.setText(info.getShouldnum().trim());
            }else{
                viewHolder.tv_arrived.setText("");
            }

            if(!TextUtils.isEmpty(info.getRealnum())){
                viewHolder.tv_have_arrived.setText(info.getRealnum().trim());
            }else{
                viewHolder.tv_have_arrived.setText("");
            }

            if(!TextUtils.isEmpty(info.getAttendancerate())){
                viewHolder.tv_attendance.setText(info.getAttendancerate().trim());
            }else{
                viewHolder.tv_attendance.setText("");
            }

            //是否选中
            if (info.isChecked()) {
                // The else branch restores the transparent background and hides the block, so a
                // recycled view does not stay expanded.
                viewHolder.layout_list_item.setBackgroundResource(R.drawable.zyt_shape_attendance_list_item_fcs);
                viewHolder.layout_list_students.setVisibility(View.VISIBLE);
                String disp = "";
                if(!isLeader){
                    disp = "未到:";
                }
                if(studentInfos != null){
                    for(StudentInfo item : studentInfos){
                        // One line per student as name : reason, with a fixed default reason when
                        // notwhy is empty.
                        if(isLeader){
                            if(!TextUtils.isEmpty(item.getNotwhy())){
                                disp += item.getStudentname()+" : " + item.getNotwhy() +"\n";
                            }else{
                                disp += item.getStudentname()+" : 家里有事\n";
                            }
                        }else{
                            if(TextUtils.isEmpty(item.getNotwhy())){ //老师只显示未请假的
                                disp += item.getStudentname()+",";
                            }
                        }
                    }
                }

                //去掉最后一个逗号
                if(!isLeader){
                    // Drops the trailing comma: names A and B give 未到:A,B, with the last comma at
                    // index 7, which leaves 未到:A,B. With no names there is no comma, lastindex is
                    // -1 and only the prefix remains.
                    int lastindex = disp.lastIndexOf(',');

                    if(lastindex > 1){
                        disp = disp.substring(0,lastindex);
                    }
                }
                viewHolder.tv_not_arrived_students.setText(disp);
            } else {
                viewHolder.layout_list_item.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                viewHolder.layout_list_students.setVisibility(View.GONE);
            }

            if(isLeader){
                viewHolder.layout_result_feedback.setVisibility(View.GONE);
            }else{
                viewHolder.layout_result_feedback.setVisibility(View.VISIBLE);
            }

            //获取当前考勤的是否有未到，设置反馈按钮
            boolean enable_feedback_result = false;
            // Enabled when at least one student has no reason. A null or empty list leaves it
            // disabled, so the click below never casts a null list.
            if(studentInfos != null && studentInfos.size() > 0){
                for(StudentInfo studentInfo : studentInfos){
                    if(TextUtils.isEmpty(studentInfo.getNotwhy())){
                        enable_feedback_result = true;
                        break;
                    }
                }
            }
            viewHolder.btn_feedback_result.setClickable(enable_feedback_result);
            viewHolder.btn_feedback_result.setEnabled(enable_feedback_result);

            final View viewParent = view;
            viewHolder.btn_feedback_result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast requires studentInfos to be an ArrayList; the popup gets the
                    // adapter-wide list, not one tied to this row.
                    startAttendanceFeedbackResult( viewParent ,(ArrayList<StudentInfo>)studentInfos);
                }
            });

            // The adapter only reads isChecked, so a row expands only after the data is updated
            // and refresh is called.
            viewHolder.layout_list_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getOnListItemClickListener() != null){
                        getOnListItemClickListener().onItemClick(view,position);
                    }
                }
            });
        }



        return view;
    }

    /**
     * Offers only students with a non-empty name and no reason. It wires the wheel listener, then
     * binds the radio group, the text box and the buttons before showing the popup. The listeners
     * read rgp and edit_not_arrived_reason, so this binding must come before any user input.
     */
    private void startAttendanceFeedbackResult(View viewParent , ArrayList<StudentInfo> studentInfos ){

        View add_frnd_view = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.zyt_view_attendance_detail, null);
        final PopupWindow window = new PopupWindow(add_frnd_view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true); // 点击空白处时，隐藏掉pop窗口
        window.setOutsideTouchable(true);
        // Runs on every dismissal, including those from confirm and cancel, so the next popup
        // starts at position 0 with nothing staged.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                weel_select_index = 0;
                select_other_reason = false;
                localStudents.clear();
            }
        });
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw); //背景半透明


        LinearLayout layout_weel_list = (LinearLayout)add_frnd_view.findViewById(R.id.layout_weel_list);

        List<String> datas = new ArrayList<String>();

        if(userSelectStudents.size() > 0){
            userSelectStudents.clear();
        }

        for(StudentInfo studentInfo : studentInfos){
            String name = studentInfo.getStudentname();
            if(!TextUtils.isEmpty(name)){
                if(TextUtils.isEmpty(studentInfo.getNotwhy())){

                    // Shortens only the label: a 9-character name becomes its first 3 characters
                    // plus ..., and a 4-character name stays whole. userSelectStudents keeps the
                    // full record.
                    if(name.length() > 4){
                        name = name.substring(0,3)+"...";
                    }

                    datas.add(name);
                    userSelectStudents.add(studentInfo);
                }
            }
        }

        WeelListPicker hori_weel_list = new WeelListPicker(context, datas);
        hori_weel_list.setPadding(0,0,0,0);
        hori_weel_list.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        hori_weel_list.setItemCount(datas.size());
        hori_weel_list.setOrientation(0); //水平滚动
        hori_weel_list.setTextColor(context.getResources().getColor(R.color.white));
        hori_weel_list.setCurrentTextColor(context.getResources().getColor(R.color.white));
        hori_weel_list.setItemSpace(context.getResources().getDimensionPixelSize(R.dimen.distance_48_dp)); //每项的距离
        hori_weel_list.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.txt_18_sp));//设置文本大小

        hori_weel_list.setCurrentListItem(0);//默认选中第一项
        hori_weel_list.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float scrollOffsetY, float scrollOffsetX) {
            }

            @Override
            public void onWheelSelected(int position, String data) {
                // Cleared while weel_select_index is still the previous student: the RadioGroup
                // reports the cleared button, which stages that student's own reason again.
                //取消原来选中项
                for(int i = 0; i < rgp.getChildCount();i++){
                    RadioButton rbtn = (RadioButton)rgp.getChildAt(i);
                    if(rbtn.isChecked()){
                        rbtn.setChecked(false);
                    }
                }
                // Commits the typed reason to the entry staged at the old position, which is why
                // it runs before weel_select_index moves on. An empty text leaves the rbtn3 label
                // as that student's reason.
                if(select_other_reason){
                    String new_reason = edit_not_arrived_reason.getText().toString();
                    if(!TextUtils.isEmpty(new_reason)){

                        for(LocalStudentInfo localStudentInfo : localStudents){
                            if(localStudentInfo.getIndex() == weel_select_index){
                                localStudentInfo.getStudentInfo().setNotwhy(new_reason);
                                break;
                            }
                        }
                    }
                    select_other_reason = false;
                }

                // The box is cleared and hidden for the new student and comes back only if rbtn3
                // is picked again.
                weel_select_index = position;
                edit_not_arrived_reason.setText("");
                edit_not_arrived_reason.setVisibility(View.GONE);

            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }
        });

        layout_weel_list.addView(hori_weel_list);

        //初始化按钮
        procRatioBtn(add_frnd_view ,userSelectStudents);

        //初始化编辑框
        procEditText(add_frnd_view,userSelectStudents);

        //初始化确定，取消
        procButton(add_frnd_view,window,userSelectStudents);

        window.showAtLocation(viewParent, Gravity.CENTER, 0, 0);


    }

    /**
     * Each change copies the picked label into a new StudentInfo with the current student's name
     * and number. If an entry with that number is already staged, it is overwritten in place and
     * keeps its original index; otherwise a new entry is appended. Picking twice for one student
     * leaves one entry with the last reason.
     */
    private void procRatioBtn(View viewParent ,List<StudentInfo> userSelectStudents){
        rgp = (RadioGroup)viewParent.findViewById(R.id.rgp_reason);
        rbtn0 = (RadioButton)viewParent.findViewById(R.id.rbtn0);
        rbtn1 = (RadioButton)viewParent.findViewById(R.id.rbtn1);
        rbtn2 = (RadioButton)viewParent.findViewById(R.id.rbtn2);
        rbtn3 = (RadioButton)viewParent.findViewById(R.id.rbtn3);

        rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                String user_select = "";
                // Reset on every change so only rbtn3 leaves it true; any other id, such as -1
                // from a cleared group, returns with nothing staged.
                select_other_reason = false;
                switch (i){
                    case R.id.rbtn0:
                        user_select = rbtn0.getText().toString();
                        break;
                    case R.id.rbtn1:
                        user_select = rbtn1.getText().toString();
                        break;
                    case R.id.rbtn2:
                        user_select = rbtn2.getText().toString();
                        break;
                    case R.id.rbtn3:
                        user_select = rbtn3.getText().toString();
                        //选择了“其他原因”
                        select_other_reason =true;
                        edit_not_arrived_reason.setVisibility(View.VISIBLE);
                        break;
                    default: //选中项被清除
                        return;
                }

                StudentInfo tmpStudentInfo = new StudentInfo();
                tmpStudentInfo.setNotwhy(user_select);
                // weel_select_index is used directly as a position, so this needs at least one
                // student in the wheel.
                tmpStudentInfo.setStudentname(userSelectStudents.get(weel_select_index).getStudentname());
                tmpStudentInfo.setStudentno(userSelectStudents.get(weel_select_index).getStudentno());

                LocalStudentInfo localStudentInfo = new LocalStudentInfo();
                localStudentInfo.setIndex(weel_select_index);
                localStudentInfo.setStudentInfo(tmpStudentInfo);

                if(localStudents.size() > 0){
                    boolean exsit = false;
                    int index = 0;
                    for(LocalStudentInfo info : localStudents){
                        // equals is called on the staged number, so staged entries need a non-null
                        // student number.
                        if(info.getStudentInfo().getStudentno().equals(tmpStudentInfo.getStudentno())){
                            exsit = true;
                            break;
                        }
                        index++;
                    }
                    if(exsit){ //如果学生存在，则替换原来的选项
                        localStudents.get(index).setStudentInfo(tmpStudentInfo);
                    }else{
                        localStudents.add(localStudentInfo);
                    }
                }else{
                    localStudents.add(localStudentInfo);
                }
            }
        });
    }

    private void procEditText(View viewParent ,List<StudentInfo> userSelectStudents){
        edit_not_arrived_reason = (EditText)viewParent.findViewById(R.id.edit_not_arrived_reason);
    }
    /**
     * Cancel discards every staged reason. Confirm first commits a typed reason the same way a
     * wheel move does, then passes localStudents on. With no listener set, confirm acts like
     * cancel.
     */
    private void procButton(View viewParent , final PopupWindow window ,List<StudentInfo> userSelectStudents){
        Button btn_cancel = (Button)viewParent.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button)viewParent.findViewById(R.id.btn_confirm);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
                weel_select_index = 0; //选择第一个
                if(localStudents.size() > 0){
                    localStudents.clear();
                }

            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if(getOnAttendanceDetailBtnListener() != null){

                    if(select_other_reason){
                        String new_reason = edit_not_arrived_reason.getText().toString();
                        if(!TextUtils.isEmpty(new_reason)){

                            for(LocalStudentInfo localStudentInfo : localStudents){
                                if(localStudentInfo.getIndex() == weel_select_index){
                                    localStudentInfo.getStudentInfo().setNotwhy(new_reason);
                                    break;
                                }
                            }
                        }
                        select_other_reason = false;
                    }
                    // The listener receives the adapter's own list, which is cleared by dismiss
                    // and below as soon as this call returns, so it must copy any entries it
                    // keeps.
                    getOnAttendanceDetailBtnListener().onConfirm(view,localStudents);
                }

                window.dismiss();
                weel_select_index = 0; //选择第一个
                if(localStudents.size() > 0){
                    localStudents.clear();
                }
            }
        });
    }
    private class ViewHolder{
        private LinearLayout layout_list_item;
        private TextView tv_class;
        private TextView tv_have_arrived;
        private TextView tv_arrived;
        private TextView tv_attendance;
        private LinearLayout layout_list_students;
        private TextView tv_not_arrived_students; //未到学生
        private RelativeLayout layout_result_feedback;
        private Button btn_feedback_result; //反馈结果
    }

    public interface OnListItemClickListener
    {
        void onItemClick(View view ,int position);
    }

    public interface OnAttendanceDetailBtnListener
    {
        /**
         * Each entry holds a new StudentInfo with only name, number and reason, plus the wheel
         * index it was picked at.
         */
        void onConfirm(View view ,List<LocalStudentInfo> list);
    }

    /**
     * index is the wheel position, and so the position in userSelectStudents; studentInfo is a
     * fresh object, not the student's original record.
     */
    public class LocalStudentInfo{
        int index;
        StudentInfo studentInfo;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public StudentInfo getStudentInfo() {
            return studentInfo;
        }

        public void setStudentInfo(StudentInfo studentInfo) {
            this.studentInfo = studentInfo;
        }


    }

    public OnListItemClickListener getOnListItemClickListener() {
        return onListItemClickListener;
    }

    public void setOnListItemClickListener(OnListItemClickListener onListItemClickListener) {
        this.onListItemClickListener = onListItemClickListener;
    }

    public OnAttendanceDetailBtnListener getOnAttendanceDetailBtnListener() {
        return onAttendanceDetailBtnListener;
    }

    public void setOnAttendanceDetailBtnListener(OnAttendanceDetailBtnListener onAttendanceDetailBtnListener) {
        this.onAttendanceDetailBtnListener = onAttendanceDetailBtnListener;
    }

}
