/*
 * Renders one list row per teacher, with a round avatar, a name, a 0–100 score slider, a
 * satisfaction label and an evaluation edit box, or in the other mode only one comment per row.
 * getView builds a fresh row and fills it from the mode's list. Only then does it attach a text
 * watcher and a seek listener, which write edits back into teacherSoreDatas. Those listeners
 * report each change through OnTeacherSoreCallback. The listeners find their row through the
 * EditText tag and the captured position, and focused_edit_ctrl_index carries keyboard focus
 * across row rebuilds.
 */
package com.pelnora.zytchat.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.data.TeacherSoreData;
import com.pelnora.zytchat.http.data.TeacherValuationInfo;
import com.pelnora.zytchat.http.data.ValuationInfo;
import com.pelnora.zytchat.utils.GlideCircleTransform;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * Row adapter for teacher scores with two modes fixed by the constructor: parent mode reads
 * teacherSoreDatas, the other mode reads teacherValuationInfos. Only parent mode fills the score
 * views and writes edits back; the other mode shows one comment a row.
 */
public class TeacherSoreAdapter extends BaseAdapter {

    /**
     * Set only by the constructors. It decides which list getCount and getItem read and which fill
     * method getView runs.
     */
    private boolean isParent = true;

    private Context context = null;
    private List<TeacherSoreData> teacherSoreDatas = null;
    private List<ValuationInfo> valuationInfos = null;
    private List<TeacherValuationInfo> teacherValuationInfos = null;
    private LayoutInflater inflater = null;
    private DisplayImageOptions options = null;
    private RequestManager glideRequest = null;

    /**
     * Position of the row whose edit box was last tapped, or -1 when none has been tapped. Rebuilt
     * rows give focus back only to that row.
     */
    private int focused_edit_ctrl_index = -1;

    /**
     * In onTeacherSoreNum, statisLevel is 1 to 5, derived from score in steps of 20. Both methods
     * get the current edit text and the adapter's mode flag.
     */
    public interface OnTeacherSoreCallback {
        public void onTeacherSoreNum(int index, int score, int statisLevel, String evaluate_content, boolean isParentViewNum);
        public void onTeacherSoreContent(int index, String evaluate_content, boolean isParentViewNum);
    }
    private OnTeacherSoreCallback onTeacherSoreCallback = null;


    /**
     * Selects the non-parent mode. teacherSoreDatas stays null, so rows must be read only through
     * procDispTeacherValuationInfo.
     */
    public TeacherSoreAdapter(Context context, List<TeacherValuationInfo> teacherValuationInfos,
            DisplayImageOptions options, boolean isParentViewNum) {
        this.context = context;
        this.teacherValuationInfos = teacherValuationInfos;
        this.options = options;
        this.isParent = false;
        this.inflater = LayoutInflater.from(context);
        this.glideRequest = Glide.with(context);
    }

    /**
     * Selects parent mode, where rows come from teacherSoreDatas and score and text edits are
     * written back into those objects.
     */
    public TeacherSoreAdapter(Context context, List<TeacherSoreData> teacherSoreDatas,
            List<ValuationInfo> valuationInfos, DisplayImageOptions options) {
        this.context = context;
        this.teacherSoreDatas = teacherSoreDatas;
        this.valuationInfos = valuationInfos;
        this.options = options;
        this.isParent = true;
        this.inflater = LayoutInflater.from(context);
        this.glideRequest = Glide.with(context);
    }

    /**
     * Replaces the parent-mode list and redraws. Rows are rebuilt, so the scores and texts are
     * shown again from the new objects.
     */
    public void refresh(List<TeacherSoreData> teacherSoreDatas) {
        this.teacherSoreDatas = teacherSoreDatas;
        notifyDataSetChanged();
    }

    /**
     * Replaces only the non-parent list. The boolean does not change the mode.
     */
    public void refresh(List<TeacherValuationInfo> teacherValuationInfos, boolean isParentViewNum) {
        this.teacherValuationInfos = teacherValuationInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (this.isParent) {
            return teacherSoreDatas != null ? teacherSoreDatas.size() : 0;
        } else {
            return teacherValuationInfos != null ? teacherValuationInfos.size() : 0;
        }
    }

    /**
     * Returns null for a position past the end, or when the active list is null.
     */
    @Override
    public Object getItem(int position) {
        if (this.isParent) {
            return teacherSoreDatas != null && position < teacherSoreDatas.size() ?
                    teacherSoreDatas.get(position) : null;
        } else {
            return teacherValuationInfos != null && position < teacherValuationInfos.size() ?
                    teacherValuationInfos.get(position) : null;
        }
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // A new row is inflated on every call and convertView is ignored, so each call also
        // creates a new holder and new listeners.
        convertView = inflater.inflate(R.layout.zyt_view_teacher_sore_list_item, null);

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.img_header = (ImageView) convertView.findViewById(R.id.img_header);
        viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        viewHolder.tv_work_years = (TextView) convertView.findViewById(R.id.tv_work_years);
        viewHolder.tv_statisfaction_degree = (TextView) convertView.findViewById(R.id.tv_satisfaction_degree);
        viewHolder.tv_teacher_sore_num = (TextView) convertView.findViewById(R.id.tv_teacher_sore_num);
        viewHolder.seekbar_teacher_sore = (SeekBar) convertView.findViewById(R.id.seekbar_teacher_sore);
        viewHolder.et_evaluate_content = (EditText) convertView.findViewById(R.id.et_evaluate_content);

        // The position tag is how MyTextWatcher and the touch listener later find the row's data
        // index.
        viewHolder.et_evaluate_content.setTag(position);
        convertView.setTag(viewHolder);

        if ((viewHolder = (ViewHolder) convertView.getTag()) == null) {
            return convertView;
        }

        if (this.isParent) {
            procDispTeacherInfo(viewHolder, position);
        } else {
            procDispTeacherValuationInfo(viewHolder, position);
        }

        // Listeners are attached after the fill. This keeps the fill's setText and setProgress
        // from firing the watcher or seek listener and writing back into the data or the callback.
        onListener(viewHolder, position);

        return convertView;
    }

    private void onListener(ViewHolder viewHolder, final int position) {
        viewHolder.et_evaluate_content.addTextChangedListener(new MyTextWatcher(viewHolder));

        //设置老师评分的拖动监听器
        viewHolder.seekbar_teacher_sore.setOnSeekBarChangeListener(new MySeekBarChangeListener(viewHolder, position));
    }

    private void procDispTeacherInfo(ViewHolder viewHolder, int position) {
        TeacherSoreData teacherSoreData = this.teacherSoreDatas.get(position);

        // Loads the avatar from the URL and keeps it in the disk cache. The placeholder icon shows
        // while loading and on error, and the image is cropped to a circle.
        this.glideRequest.load(teacherSoreData.getUserlogourl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.zyt_user_icon1)
                .error(R.mipmap.zyt_user_icon1)
                .centerCrop()
                .transform(new GlideCircleTransform(this.context))
                .into(viewHolder.img_header);

        //老师名称
        viewHolder.tv_name.setText(teacherSoreData.getTeachername());

        //老师评分
        viewHolder.tv_teacher_sore_num.setText("" + teacherSoreData.getTeacher_sore());
        viewHolder.seekbar_teacher_sore.setProgress(teacherSoreData.getTeacher_sore());

        // Picks the label in bands of 20. For example, a score of 20 gives statisfaction_1, 55
        // gives statisfaction_3 and 81 gives statisfaction_5, the same bands the slider listener
        // uses.
        int sID = R.string.zyt_teacher_sore_statisfaction_1;
        if (teacherSoreData.getTeacher_sore() <= 20) {
            sID = R.string.zyt_teacher_sore_statisfaction_1;
        } else if (teacherSoreData.getTeacher_sore() <= 40) {
            sID = R.string.zyt_teacher_sore_statisfaction_2;
        } else if (teacherSoreData.getTeacher_sore() <= 60) {
            sID = R.string.zyt_teacher_sore_statisfaction_3;
        } else if (teacherSoreData.getTeacher_sore() <= 80) {
            sID = R.string.zyt_teacher_sore_statisfaction_4;
        } else {
            sID = R.string.zyt_teacher_sore_statisfaction_5;
        }
        viewHolder.tv_statisfaction_degree.setText(context.getResources().getString(sID));

        viewHolder.et_evaluate_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking keeps only the action code, so the pointer-index bits don't stop the
                // comparison. Lifting the finger records this row as the focused one.
                if ((event.getAction() & MotionEvent.ACTION_MASK)== MotionEvent.ACTION_UP) {
                    focused_edit_ctrl_index = (Integer) v.getTag();
                } else if ((event.getAction() & MotionEvent.ACTION_MASK)== MotionEvent.ACTION_MOVE) {
                    // While the finger moves, the parent list is told not to take the gesture, so
                    // the drag stays in the edit box. Returning false lets the EditText handle the
                    // event as usual.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        teacherSoreData.getEditMapDataValue(position);
        // An empty or null stored comment clears the box, because the fresh row would otherwise
        // show only the layout's default text.
        if (!TextUtils.isEmpty(teacherSoreData.getTeacher_sore_content())) {
            viewHolder.et_evaluate_content.setText(teacherSoreData.getTeacher_sore_content());
        } else {
            viewHolder.et_evaluate_content.setText("");
        }
        // Only the row that was last tapped takes focus back. For example, after typing in row 3
        // and a redraw, row 3 requests focus and the other rows stay unfocused.
        viewHolder.et_evaluate_content.clearFocus();
        if (focused_edit_ctrl_index != -1 && focused_edit_ctrl_index == position) {
            viewHolder.et_evaluate_content.requestFocus();
        }
    }

    /**
     * Comment-only mode reuses the row layout. The name view shows the comment text, and the
     * slider and edit box are hidden, so their listeners never get user input.
     */
    private void procDispTeacherValuationInfo(ViewHolder viewHolder, int position) {
        TeacherValuationInfo teacherValuationInfo = this.teacherValuationInfos.get(position);
        // 老师查看: 每行一条家长评语
        viewHolder.tv_name.setText(teacherValuationInfo.getValuationcontent());
        viewHolder.seekbar_teacher_sore.setVisibility(View.GONE);
        viewHolder.et_evaluate_content.setVisibility(View.GONE);
    }

    private class MyTextWatcher implements TextWatcher {

        private ViewHolder holder;

        public MyTextWatcher(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //得到编辑框的字符串
            String evaluate_content =s.toString();
            // The index comes from the EditText tag set in getView, not from a captured position.
            int index = (Integer) holder.et_evaluate_content.getTag();
            TeacherSoreData teacherSoreData = teacherSoreDatas.get(index);

            // Stores the text through setEditMapDataValue, using "" for an empty box.
            if (!TextUtils.isEmpty(evaluate_content)) {
                teacherSoreData.setEditMapDataValue(evaluate_content, index);
            } else {
                teacherSoreData.setEditMapDataValue("", index);
            }

            // Without a registered callback, the text is not copied into teacher_sore_content. The
            // index check stops an edit from a row left from a longer list from writing past the
            // end.
            if (getOnTeacherSoreCallback() != null) {
                if (index < teacherSoreDatas.size()) {
                    teacherSoreDatas.get(index).setTeacher_sore_content(evaluate_content);
                }
                getOnTeacherSoreCallback().onTeacherSoreContent(index, evaluate_content, isParent);
            }
        }
    };

    private class MySeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        private ViewHolder holder;
        private int position;

        public MySeekBarChangeListener(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Maps progress in bands of 20. For example, progress 35 gives level 2 with
            // statisfaction_2, and 90 gives level 5 with statisfaction_5.
            int statisfactionLevel = 1;
            int sID = R.string.zyt_teacher_sore_statisfaction_1;
            if (progress <= 20) {
                statisfactionLevel = 1;
                sID = R.string.zyt_teacher_sore_statisfaction_1;
            } else if (progress <= 40){
                statisfactionLevel = 2;
                sID = R.string.zyt_teacher_sore_statisfaction_2;
            } else if (progress <= 60){
                statisfactionLevel = 3;
                sID = R.string.zyt_teacher_sore_statisfaction_3;
            } else if (progress <= 80){
                statisfactionLevel = 4;
                sID = R.string.zyt_teacher_sore_statisfaction_4;
            } else {
                statisfactionLevel = 5;
                sID = R.string.zyt_teacher_sore_statisfaction_5;
            }
            // The hint uses coarser bands: 0–40 gives hint_1, 41–60 gives hint_2 and above 60
            // gives hint_3. So progress 35 shows hint_1 and 75 shows hint_3.
            int sEtHintID = R.string.zyt_evaluate_hint_1;
            if (progress <= 40){
                sEtHintID = R.string.zyt_evaluate_hint_1;
            } else if (progress <= 60){
                sEtHintID = R.string.zyt_evaluate_hint_2;
            } else {
                sEtHintID = R.string.zyt_evaluate_hint_3;
            }
            this.holder.et_evaluate_content.setHint(context.getResources().getString(sEtHintID));
            this.holder.tv_statisfaction_degree.setText(context.getResources().getString(sID));
            this.holder.tv_teacher_sore_num.setText("" + progress);
            // The row's current text goes with the score, so the callback gets both values in one
            // call.
            String evaluate_content = this.holder.et_evaluate_content.getText().toString();
            // The labels update on every change. The score is stored in teacherSoreDatas and
            // reported only when a callback is registered and the position is still inside the
            // list.
            if (getOnTeacherSoreCallback() != null) {
                if (this.position < teacherSoreDatas.size()) {
                    teacherSoreDatas.get(this.position).setTeacher_sore(progress);
                }
                getOnTeacherSoreCallback().onTeacherSoreNum(this.position, progress, statisfactionLevel, evaluate_content, isParent);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    public OnTeacherSoreCallback getOnTeacherSoreCallback() {
        return onTeacherSoreCallback;
    }

    public void setOnTeacherSoreCallback(OnTeacherSoreCallback onTeacherSoreCallback) {
        this.onTeacherSoreCallback = onTeacherSoreCallback;
    }

    /**
     * Holds the views of one row. A new one is made per getView call and stored as the row's tag.
     */
    private class ViewHolder {
        private ImageView img_header = null;
        private TextView tv_name = null;
        private TextView tv_work_years = null;
        private TextView tv_statisfaction_degree = null;
        private TextView tv_teacher_sore_num = null;
        private SeekBar seekbar_teacher_sore = null;
        private EditText et_evaluate_content = null;
    }
}
