/*
 * Runs a screen where a parent scores each teacher, or where any other user reads the valuations
 * other parents gave. Every network request starts as a message on one Handler, then goes through
 * HttpEngine with a callback; all three callbacks report back to one listener that dispatches by
 * command code. For parents, the rows in teacherSoreDatas and the valuationInfos to submit are
 * rebuilt together after each load, and adapter callbacks then edit valuationInfos. The confirm
 * button sends valuationInfos and closes the screen on success; a pull-down reloads the list.
 */
package com.pelnora.zytchat.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.TeacherSoreAdapter;
import com.pelnora.zytchat.data.TeacherSoreData;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.TeacherInfo;
import com.pelnora.zytchat.http.data.TeacherValuationInfo;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.data.ValuationInfo;
import com.pelnora.zytchat.http.response.GetTeacherInfoResponse;
import com.pelnora.zytchat.http.response.GetTeacherValuationResponse;
import com.pelnora.zytchat.http.response.SendTeacherValuationResponse;
import com.pelnora.zytchat.utils.Common;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.Logger;
import com.pelnora.zytchat.utils.PullListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 老师评分界面
 *
 */
public class TeacherSoreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message code that makes the handler submit the scores; it must differ from the Constants
     * refresh codes handled in the same switch.
     */
    private static final int HANDLER_MSG_COMMIT_TEACHER_SORE    = 0x2000;

    private static final String TAG                             = TeacherSoreActivity.class.getSimpleName();

    /**
     * Callback for the teacher list that parents score; its results reach procSucc under
     * GET_TEACHER_INFO_CALLBACK_CMD.
     */
    private HttpCallback<GetTeacherInfoResponse> callBack;
    private HttpCallback<SendTeacherValuationResponse> sendTeacherValuationCallback;
    private HttpCallback<GetTeacherValuationResponse> teacherValuationCallback;
    private TeacherSoreAdapter adapter;
    /**
     * Entries sent on submit, at most one per tusessionid; initValuationInfos rebuilds them after
     * each teacher-list load, and the adapter callbacks then edit or add to them.
     */
    private List<ValuationInfo> valuationInfos = new ArrayList<ValuationInfo>();
    /**
     * Read-only valuations shown to non-parent users; a full refresh clears them and a page result
     * is appended.
     */
    private List<TeacherValuationInfo> teacherValuationInfos = new ArrayList<TeacherValuationInfo>();
    /**
     * Editable rows shown to parents; this same list object is handed to the adapter, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<TeacherSoreData> teacherSoreDatas = new ArrayList<TeacherSoreData>();
    private PullToRefreshListView listView;
    private DisplayImageOptions options;
    // 页码
    private int page = 1;
    private int page_size = 10;

    /**
     * Shared by all three HttpCallbacks, so each handler below tells requests apart only by the
     * command code.
     */
    private HttpCallback.OnCallbackListener onCallbackListener           = new HttpCallback.OnCallbackListener()
    {
        @Override
        public void onSuccess(int command, Object response) {
            procSucc(command, response);
        }

        @Override
        public void onFailure(int command) {
            procFailed(command);
        }

        @Override
        public boolean onError(int command, String errCode) {
            return  procError(command, errCode);
        }
    };

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_teacher_sore);
        // The image options must exist before findView builds the adapter, which receives options
        // as a constructor argument.
        initDisplayImageOptions();
    }

    @Override
    protected void findView() {
        // Creates the adapter, so this must run before setListener, which registers its callback
        // on that adapter.
        initListView();
    }

    @Override
    protected void init() {
        this.setMiddleTitleVisible(View.GONE);
        this.setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_teacher_sore));
        this.setLeftBack(View.VISIBLE);

        this.setTvRightTitle(getResString(R.string.zyt_confirm));
        this.setTvRight(View.VISIBLE);

        page = 1;
        // The load goes through the handler, so it runs after this method returns rather than
        // inside it.
        sendRefreshMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
    }

    @Override
    protected void setListener() {
        // Edits reach valuationInfos only for a parent and a position the adapter still holds;
        // other calls are ignored.
        adapter.setOnTeacherSoreCallback(new TeacherSoreAdapter.OnTeacherSoreCallback()
        {
            @Override
            public void onTeacherSoreNum(int positon, int sore_num, int satisfaction_degree, String evaluate_content, boolean isParent) {
                // 家长评分
                if (isParent && positon < adapter.getCount())
                {
                    TeacherSoreData teacherSoreData = (TeacherSoreData)adapter.getItem(positon);
                    int itemIndex = isExsitItem(teacherSoreData);
                    // An existing entry only has its satisfaction type and score replaced; its
                    // content is kept.
                    if (itemIndex != -1)
                    {
                        ValuationInfo valuationInfo = valuationInfos.get(itemIndex);
                        // 更新ValuationInfo数据
                        valuationInfo.setType("" + satisfaction_degree);
                        valuationInfo.setScore("" + sore_num);
                }
                    else
                    {
                        // No entry yet for this teacher, so one is added, with empty content when
                        // the adapter passes null.
                        ValuationInfo valuationInfo = new ValuationInfo();
                        valuationInfo.setTusessionid(teacherSoreData.getTusessionid());
                        valuationInfo.setTeachername(teacherSoreData.getTeachername());
                        valuationInfo.setRole(teacherSoreData.getRole());
                        valuationInfo.setType("" + satisfaction_degree);
                        valuationInfo.setScore("" + sore_num);
                        if (evaluate_content == null)
                            valuationInfo.setValuationcontent("");
                        else
                            valuationInfo.setValuationcontent(evaluate_content);
                        valuationInfos.add(valuationInfo);
                    }
                }
            }

            @Override
            public void onTeacherSoreContent(int positon, String content, boolean isParent) {

                // Same lookup as for scores, but only the content changes on an existing entry.
                if (isParent && positon < adapter.getCount())
                {
                    TeacherSoreData teacherSoreData = (TeacherSoreData)adapter.getItem(positon);
                    int itemIndex = isExsitItem(teacherSoreData);
                    if (itemIndex != -1)
                    {
                        ValuationInfo valuationInfo = valuationInfos.get(itemIndex);
                        valuationInfo.setValuationcontent(content);
                    }
                    else
                    {
                        ValuationInfo valuationInfo = new ValuationInfo();
                        valuationInfo.setTusessionid(teacherSoreData.getTusessionid());
                        valuationInfo.setTeachername(teacherSoreData.getTeachername());
                        valuationInfo.setRole(teacherSoreData.getRole());
                        // A new entry takes type 5 and score 100, matching the default row score
                        // of 100, which the score-to-type rule also maps to 5.
                        valuationInfo.setType("5");
                        valuationInfo.setScore("100");
                        valuationInfo.setValuationcontent(content);
                        valuationInfos.add(valuationInfo);
                    }
                }
            }
        });
    }

    @Override
    public void initHttpCallBack() {
        // Each callback carries its command code and response class; that code is what procSucc,
        // procFailed and procError switch on.
        callBack = new HttpCallback<GetTeacherInfoResponse>(HttpCallbackCmd.GET_TEACHER_INFO_CALLBACK_CMD, GetTeacherInfoResponse.class);
        callBack.setOnCallbackListener(onCallbackListener);

        sendTeacherValuationCallback = new HttpCallback<SendTeacherValuationResponse>(HttpCallbackCmd.SEND_TEACHER_CHVALUATION_CALLBACK_CMD, SendTeacherValuationResponse.class);
        sendTeacherValuationCallback.setOnCallbackListener(onCallbackListener);

        teacherValuationCallback = new HttpCallback<>(HttpCallbackCmd.URL_GET_TEACHER_VALUATION_CALLBACK_CMD, GetTeacherValuationResponse.class);
        teacherValuationCallback.setOnCallbackListener(onCallbackListener);
    }

    @Override
    public void networkConnct(boolean isConnnect) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onTvRight(View v) {
        // Submitting is parent-only, and the button is disabled until procFailed or procError
        // re-enables it after a failed send.
        if (isParent())
        {
            handler.sendEmptyMessage(HANDLER_MSG_COMMIT_TEACHER_SORE);
            setTvRightClickable(false);
        }
    }

    /**
     * Returns the index of the first row whose tusessionid equals that of searchData, or -1 when
     * the list is null, empty, or has no match.
     */
    private int isExsitItem(List<TeacherSoreData> srcDatas, TeacherSoreData searchData) {
        int index = 0;
        if (srcDatas != null && srcDatas.size() > 0)
        {
             for (TeacherSoreData teacherSoreData : srcDatas)
            {
                if (teacherSoreData.getTusessionid().equals(searchData.getTusessionid()))
                {
                    return index;
                }
                index ++;
            }
        }
        return -1;
    }

    /**
     * Same search by tusessionid over valuationInfos; the result indexes that list, not the
     * adapter rows.
     */
    private int isExsitItem(TeacherSoreData teacherSoreData) {
        if (valuationInfos != null && valuationInfos.size() > 0)
        {
            int i = 0;
            for (ValuationInfo valuationInfo : valuationInfos)
            {
                if (valuationInfo.getTusessionid().equals(teacherSoreData.getTusessionid()))
                    return i;
                i++;
            }
        }
        return -1;
    }

    /**
     * No user counts as not a parent; a user whose role is null counts as a parent, and otherwise
     * only role "2" does.
     */
    private boolean isParent()
    {
        UserInfo userInfo = this.getUserInfo();
        if (userInfo == null)
            return false;
        return userInfo.getRole() == null? true : userInfo.getRole().equals("2");
    }

    /**
     * Written by each request before it is sent and read when a list response arrives, so only the
     * most recent request's status decides whether old rows are cleared.
     */
    private int refreshListStatus = Constants.ADD_LIST_AND_REFRESH;
    public int getRefreshListStatus() {
        return refreshListStatus;
    }
    public void setRefreshListStatus(int refreshListStatus) {
        this.refreshListStatus = refreshListStatus;
    }
    /**
     * Puts the page in arg1 and the clear-or-append status in arg2, which the handler passes on to
     * postGetTeacherSoreInfo.
     */
    private void sendRefreshMsg(int page, int status)
    {
        Message msg = new Message();
        msg.what = Constants.HANDLE_MSG_REFRESH_LIST;
        msg.arg1 = page;
        msg.arg2 = status;
        handler.sendMessage(msg);
    }

    /**
     * Empties valuationInfos and refills it with one entry per row, copying id, name, content,
     * score and role.
     */
    private void initValuationInfos(List<TeacherSoreData> teacherSoreDatas)
    {
        if (valuationInfos != null)
        {
            if (valuationInfos.size() > 0)
                valuationInfos.clear();
            if (teacherSoreDatas != null && teacherSoreDatas.size() > 0)
            {
                for (TeacherSoreData teacherSoreData : teacherSoreDatas)
                {
                    ValuationInfo item = new ValuationInfo();
                    item.setTusessionid(teacherSoreData.getTusessionid());
                    item.setTeachername(teacherSoreData.getTeachername());
                    item.setValuationcontent(teacherSoreData.getTeacher_sore_content());
                    item.setScore("" + teacherSoreData.getTeacher_sore());
                    item.setRole(teacherSoreData.getRole());
                    // 满意度同评分的档位: <=20为1, <=40为2 ... 其余为5
                    item.setType("" + Math.max(1, (teacherSoreData.getTeacher_sore() + 19) / 20));
                    // For example, a score of 45 gives (45 + 19) / 20 = 3, a score of 100 gives 5,
                    // and a score of 0 gives 19 / 20 = 0, which Math.max raises to 1.
                    valuationInfos.add(item);
                }
            }
        }
    }

    /**
     * Types 1 to 4 pick their own string, and any other number, 5 included, picks the fifth; a
     * non-numeric or null type logs and returns an empty string.
     */
    private String getValuationContentByType(String type) {
        String reString = "";
        int sID;
        try
        {
            switch (Integer.parseInt(type))
            {
                case 1:
                    sID = R.string.zyt_teacher_sore_statisfaction_1;
                    break;
                case 2:
                    sID = R.string.zyt_teacher_sore_statisfaction_2;
                    break;
                case 3:
                    sID = R.string.zyt_teacher_sore_statisfaction_3;
                    break;
                case 4:
                    sID = R.string.zyt_teacher_sore_statisfaction_4;
                    break;
                default:
                    sID = R.string.zyt_teacher_sore_statisfaction_5;
                    break;
            }
            reString = getResString(sID);
        }catch (NumberFormatException nfe)
        {
            Logger.e(TAG, nfe.getMessage() + "Integer.parseInt(valuationInfo.getType())");
        }
        return reString;
    }

    /**
     * With no user this returns at once, so nothing is sent.
     */
    private void postCommitTeacherSore()
    {
        UserInfo userInfo = this.getUserInfo();
        if (userInfo == null)
            return;
        if (valuationInfos.size() > 0) {
            for (ValuationInfo valuationInfo : valuationInfos) {
                // Every entry is stamped with the current time as yyyyMMddHHmmss just before
                // sending.
                valuationInfo.setValuationtime(Common.formatDateToTime(new Date(), "yyyyMMddHHmmss"));
            }
            HttpEngine.getInstance().sendTeacherValuation(userInfo.getUsessionid(), valuationInfos, sendTeacherValuationCallback);
        } else {
            // With nothing to send, the screen closes without a request.
            finish();
        }
    }

    /**
     * The request chosen depends on the role: parents load teachers to score, and other users load
     * existing valuations. The page argument is not used here.
     */
    private void postGetTeacherSoreInfo(int page, int refreshStatus)
    {
        UserInfo userInfo = this.getUserInfo();
        if (userInfo != null)
        {
            // Set before the request goes out, so the response handler knows whether to clear or
            // append.
            setRefreshListStatus(refreshStatus);
            String sid = userInfo.getUsessionid();
            if (sid != null) {
                if (isParent())
                {
                    HttpEngine.getInstance().getTeacherInfo(userInfo.getUsessionid(), callBack);
                }
                else
                {
                    HttpEngine.getInstance().getTeacherValuation(userInfo.getUsessionid(), teacherValuationCallback);
                }
            }
            else
            {
                showToast(getResString(R.string.session_id_is_null));
            }
        }
    }

    /**
     * A successful submit shows a toast and closes the screen; list responses go to their own
     * handlers.
     */
    private void procSucc(int command, Object response) {
        switch (command) {
            case HttpCallbackCmd.GET_TEACHER_INFO_CALLBACK_CMD:
                procGetTeacherInfoSucc((GetTeacherInfoResponse)response);
                break;
            case HttpCallbackCmd.SEND_TEACHER_CHVALUATION_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_send_teacher_evaluate_ok));
                finish();
                break;
            case HttpCallbackCmd.URL_GET_TEACHER_VALUATION_CALLBACK_CMD:
                procGetTeacherValuationSucc((GetTeacherValuationResponse)response);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the parent rows from the server list; on a full refresh, earlier rows are kept
     * aside so a teacher who reappears keeps its edits.
     */
    private void procGetTeacherInfoSucc(GetTeacherInfoResponse response) {
        List<TeacherSoreData> tmpSaveLastDatas = null;
        // Only a clear-and-refresh with rows present saves and clears; otherwise tmpSaveLastDatas
        // stays null and isExsitItem returns -1 for every teacher.
        if (getRefreshListStatus() == Constants.CLEAR_LIST_AND_REFRESH && teacherSoreDatas.size() > 0)
        {
            tmpSaveLastDatas = new ArrayList<TeacherSoreData>();
            tmpSaveLastDatas.addAll(teacherSoreDatas);
            teacherSoreDatas.clear();
        }
        List<TeacherInfo> tmpTeacherInfos = response.getBody();
        if (tmpTeacherInfos != null && tmpTeacherInfos.size() > 0)
        {
            // pos is the new row's index in this response, used as the key for the carried-over
            // draft.
            int pos = 0;
            for (TeacherInfo teacherInfo : tmpTeacherInfos)
            {
                TeacherSoreData teacherSoreData = new TeacherSoreData();
                teacherSoreData.setTeachername(teacherInfo.getTeachername());
                teacherSoreData.setTusessionid(teacherInfo.getTusessionid());
                teacherSoreData.setRole(teacherInfo.getRole());
                teacherSoreData.setUserlogourl(teacherInfo.getUserlogourl());

                // 默认为100分
                teacherSoreData.setTeacher_sore(100);
                teacherSoreData.setTeacher_sore_content("");

                // 生成编辑数据容器，保留上次的编辑内容
                Map<String, String> editData = new HashMap<String, String>();
                teacherSoreData.setEditData(editData);
                // Matched by tusessionid, so a teacher keeps their score and content even if the
                // server reorders the list.
                int findIndex = isExsitItem(tmpSaveLastDatas, teacherSoreData);
                if (findIndex != -1)
                {
                    // The earlier row's draft (kept under its own index) moves to this row's index.
                    teacherSoreData.setEditMapDataValue(tmpSaveLastDatas.get(findIndex).getEditMapDataValue(findIndex), pos);
                    // A matched teacher replaces the default of 100 and empty content with the
                    // earlier values.
                    teacherSoreData.setTeacher_sore(tmpSaveLastDatas.get(findIndex).getTeacher_sore());
                    teacherSoreData.setTeacher_sore_content(tmpSaveLastDatas.get(findIndex).getTeacher_sore_content());
                }
                teacherSoreDatas.add(teacherSoreData);
                pos++;
            }
            // The saved copy is needed only during this loop.
            if (tmpSaveLastDatas != null && tmpSaveLastDatas.size() > 0)
                tmpSaveLastDatas.clear();
        }
        // The valuation list is rebuilt from the rows, so it sends the scores and content shown.
        initValuationInfos(teacherSoreDatas);
        adapter.refresh(teacherSoreDatas);
        // Ends the pull-to-refresh spinner through the handler after a short delay.
        sendRefreshComlete(true);
    }

    /**
     * Shows other parents' valuations, then writes the summary into the right-hand title.
     */
    private void procGetTeacherValuationSucc(GetTeacherValuationResponse response) {
        // Clears only on a full refresh with items present; otherwise this page's content list is
        // appended.
        if (getRefreshListStatus() == Constants.CLEAR_LIST_AND_REFRESH && teacherValuationInfos.size() > 0) {
            teacherValuationInfos.clear();
        }
        // The summary string's first "#" becomes the average score and its second "#" the number
        // of parents, in that order.
        if (response.getContentlist() != null) {
            teacherValuationInfos.addAll(response.getContentlist());
        }
        // 平均分及评分家长数显示在标题右侧
        setTvRightTitle(getResString(R.string.zyt_teacher_valuation_summary)
                .replaceFirst("#", "" + response.getAvgscore()).replaceFirst("#", "" + response.getParentsnum()));
        adapter.refresh(teacherValuationInfos, false);
        sendRefreshComlete(true);
    }

    /**
     * Load failures end the spinner; a failed submit re-enables the confirm button so the user can
     * try again.
     */
    private void procFailed(int command) {
        switch (command) {
            case HttpCallbackCmd.GET_TEACHER_INFO_CALLBACK_CMD:
            case HttpCallbackCmd.URL_GET_TEACHER_VALUATION_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_get_evaluate_info_failed));
                sendRefreshComlete(false);
                break;
            case HttpCallbackCmd.SEND_TEACHER_CHVALUATION_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_send_teacher_evaluate_failed));
                setTvRightClickable(true);
                break;
            default:
                break;
        }
    }

    /**
     * Handles each command the same way procFailed does, and returns false for every command.
     */
    private boolean procError(int command, String errCode) {
        switch (command) {
            case HttpCallbackCmd.GET_TEACHER_INFO_CALLBACK_CMD:
            case HttpCallbackCmd.URL_GET_TEACHER_VALUATION_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_get_evaluate_info_failed));
                sendRefreshComlete(false);
                break;
            case HttpCallbackCmd.SEND_TEACHER_CHVALUATION_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_send_teacher_evaluate_failed));
                setTvRightClickable(true);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Success and failure both reach refreshComplete through the handler 20 ms later; only the
     * message code differs.
     */
    private void sendRefreshComlete(boolean bsucc) {
        if (bsucc) {
            handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_SUCC, 20L);
        } else {
            handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_FAILED, 20L);
        }
    }

    private void refreshComplete() {
        if (listView != null)
            listView.onRefreshComplete();
    }

    /**
     * The list and its adapter are chosen by role once, when the view is set up.
     */
    private void initListView() {
        listView = (PullToRefreshListView)findViewById(R.id.listView);
        PullListView.initPullToRefreshListView(listView, onRefreshListener2);
        // Only pull-down is enabled, so this setting lets only onPullDownToRefresh fire from the
        // list.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Parents get the editable rows along with valuationInfos; other users get the valuation
        // list through the four-argument constructor with false.
        if (isParent())
            adapter = new TeacherSoreAdapter(this, teacherSoreDatas, valuationInfos, options);
        else
            adapter = new TeacherSoreAdapter(this, teacherValuationInfos, options, false);
        listView.setAdapter(adapter);
    }

    /**
     * Pull-down resets to the first page and clears; pull-up advances the page and appends.
     */
    private PullToRefreshBase.OnRefreshListener2        onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            page = 1;
            sendRefreshMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            page += 1;
            sendRefreshMsg(page, Constants.ADD_LIST_AND_REFRESH);
        }
    };

    /**
     * Avatars use the same user icon while loading, for an empty URI and on failure, cached in
     * memory and on disk, and drawn with a corner radius of 0.
     */
    private void initDisplayImageOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zyt_user_icon)
                .showImageForEmptyUri(R.mipmap.zyt_user_icon)
                .showImageOnFail(R.mipmap.zyt_user_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
    }

    /**
     * Created with no looper argument, it handles messages on the thread that builds the activity,
     * so requests and list updates start there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MSG_COMMIT_TEACHER_SORE:
                    postCommitTeacherSore();
                    break;
                // The page and clear-or-append status come back out of arg1 and arg2 as
                // sendRefreshMsg set them.
                case Constants.HANDLE_MSG_REFRESH_LIST:
                    postGetTeacherSoreInfo(msg.arg1, msg.arg2);
                    break;
                // Both outcomes only stop the pull-to-refresh animation.
                case Constants.HANDLE_MSG_REFRESH_SUCC:
                case Constants.HANDLE_MSG_REFRESH_FAILED:
                    refreshComplete();
                    break;
                default:
                    break;
            }
        }
    };
}
