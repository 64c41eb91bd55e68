/*
 * Lets the user pick contacts or event participants, then either returns the picks to the caller
 * or, in CreateGroup mode, asks the server to create a group chat. The intent extras read in
 * setLayout decide in init which fragment fills layout_container: a SearchFriendResultFragment for
 * "layout_select_friends", otherwise a ContactsFragment. The label search area opens
 * SelectFriendActivity. A non-empty label result replaces the current fragment with a
 * label-filtered SearchFriendResultFragment seeded with the selections so far. fragement_type
 * records which fragment is shown, and onTvRight reads the selection from that fragment. The
 * global contacts checkbox flag is turned on in init and turned off on back, when a result is
 * returned and when a group request is sent.
 */
package com.pelnora.zytchat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMGroupManager;
import com.pelnora.zytchat.DemoApplication;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.fragments.ContactsFragment;
import com.pelnora.zytchat.fragments.SearchFriendResultFragment;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.EventInfo;
import com.pelnora.zytchat.http.data.GroupUserInfo;
import com.pelnora.zytchat.http.data.LabelInfo;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.CreateGroupResponse;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.SPUtils;
import com.pelnora.zytchat.widget.sortListView.SortModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择人界面
 * 识别类型参数在intent的string_data字段
 */
public class SelectPersionsActivity extends BaseActivity implements View.OnClickListener{
    private FrameLayout layout_container;               //内容容器
    private LinearLayout layout_label_search;                   //标签筛选区

    private ContactsFragment contactsFragment = null;
    private SearchFriendResultFragment searchFriendResultFragment = null;
    /**
     * Holds either "ContactsFragment" or "SearchFriendResultFragment" once init runs. onTvRight
     * uses it to choose which fragment's selection to return, and sends it back as string_data.
     */
    private String fragement_type = "";
    /**
     * Result code passed to setResult in onTvRight. It stays -1, the value of Activity.RESULT_OK,
     * unless string_data matches one of the two values recognised in setLayout.
     */
    private int startType = -1;
    private String intent_extras = "";                  //判断Intent所带过来的信息
    private String intent_function_extras = "";                  //功能类型选择
    private String intent_filter_ertras = "";           //过滤信息
    private String intent_filter_ertras_ex = "";           //过滤信息
    /**
     * Entries passed in by the caller. They are given to whichever fragment init creates, and
     * appended to the selection that is handed on after a label search.
     */
    private List<EventInfo> inputEventInfos = null;
    /**
     * Rebuilt on each label search click from the contacts selection plus inputEventInfos. It is
     * then given to the filtered fragment built in onActivityResult.
     */
    private List<EventInfo> haveSelectInputEventInfos = new ArrayList<EventInfo>();
    /**
     * Contacts the caller already chose. When this list is non-empty, the ContactsFragment starts
     * with them selected.
     */
    private ArrayList<SortModel> have_select_list = null;

    /**
     * Callback for the create-group request, built in initHttpCallBack and routed to
     * onCallbackListener.
     */
    private HttpCallback<CreateGroupResponse> callBack;

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_select_persons);

        //初次界面设置
        intent_extras = getIntent().getStringExtra("string_data");
        if(intent_extras != null) {
            // Both recognised values map to the same result code.
            if(intent_extras.equals("event_notify_persons")) {
                startType = Constants.INTENT_RESULT_CMD_RESULT_CODE_EVENT_FRIENDS;
            } else  if(intent_extras.equals("layout_select_friends")) {
                startType = Constants.INTENT_RESULT_CMD_RESULT_CODE_EVENT_FRIENDS;
            }
        }

        // This key starts with a space and must match the sender's key exactly. The same holds for
        // the other space-prefixed serializable keys in this class.
        inputEventInfos = (List<EventInfo>)getIntent().getExtras().getSerializable(" serializable_data");
        //获取功能标注
        intent_function_extras = getIntent().getStringExtra("string_function_data");

        intent_filter_ertras = getIntent().getStringExtra("filter_string_data");
        intent_filter_ertras_ex = getIntent().getStringExtra("filter_string_data_ex");
        have_select_list = (ArrayList<SortModel>)getIntent().getExtras().getSerializable(" serializable_data_ex");
    }

    @Override
    protected void findView() {
        layout_container = (FrameLayout)findViewById(R.id.layout_container);
        layout_label_search = (LinearLayout)findViewById(R.id.layout_label_search);
    }

    @Override
    protected void init() {
        setMiddleTitleVisible(View.GONE);
        setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_select_friend));
        setLeftBack(View.VISIBLE);
        setTvRightTitle(getResString(R.string.zyt_confirm));
        setTvRight(View.VISIBLE);

        // Label filtering is hidden for these two function types, so the label search path in
        // onClick cannot be reached from them.
        if((intent_function_extras !=null) &&
                (intent_function_extras.equals("InvisibleSearchLabel") || intent_function_extras.equals("CreateGroup"))) {
            layout_label_search.setVisibility(View.GONE);
        }

        // This global flag makes contact lists show checkboxes. It is reset in onBackClick, in the
        // result branch of onTvRight and in procCreateGroup.
        DemoApplication.getInstance().setContactsDispCheckbox(true);
        if(intent_extras != null && intent_extras.equals("layout_select_friends")) {
            // Filter type "2" switches the title to the event-object string.
            if(!TextUtils.isEmpty(intent_filter_ertras_ex) && intent_filter_ertras_ex.equals("2")) {
                setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_event_object));
            }

            searchFriendResultFragment = new SearchFriendResultFragment(getApplicationContext());
            searchFriendResultFragment.setEventInfoList(inputEventInfos);
            searchFriendResultFragment.setFilterExtras(intent_filter_ertras);
            searchFriendResultFragment.setQueriestype(intent_filter_ertras_ex);
            searchFriendResultFragment.setDispSelectedList(true);
            fragement_type = "SearchFriendResultFragment";
            getSupportFragmentManager().beginTransaction().add(R.id.layout_container, searchFriendResultFragment).commit();
        } else {
            contactsFragment = new ContactsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("string_data", SelectPersionsActivity.class.getSimpleName());
            // Defaults to false. It is read from the intent, with true as the default there, only
            // when a non-empty preselected list was passed.
            boolean prohibit_select_item_operate = false;
            contactsFragment.setArguments(bundle);
            if(have_select_list !=null && have_select_list.size() > 0) {         //使用传入的已选联系人
                contactsFragment.setSelect_friend_list(have_select_list);
                //获取是否禁止操作已选项
                prohibit_select_item_operate = getIntent().getBooleanExtra("PROHIBIT_SELECT_ITEM_OPERATE", true);
            }
            bundle.putBoolean("PROHIBIT_SELECT_ITEM_OPERATE",prohibit_select_item_operate);
            contactsFragment.setFilterExtras(intent_filter_ertras);
            contactsFragment.setSelectedPersonsList(inputEventInfos);
            fragement_type = "ContactsFragment";
            getSupportFragmentManager().beginTransaction().add(R.id.layout_container, contactsFragment).commit();
        }
    }

    @Override
    protected void setListener() {
        layout_label_search.setOnClickListener(this);
    }

    @Override
    public void initHttpCallBack() {
        callBack = new HttpCallback<>(HttpCallbackCmd.CREATE_GROUP_CALLBACK_CMD, CreateGroupResponse.class);
        callBack.setOnCallbackListener(onCallbackListener);
    }

    @Override
    public void networkConnct(boolean isConnnect) {

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.layout_label_search:
                // Starting from an empty list keeps repeated clicks from piling up duplicate
                // entries.
                if(haveSelectInputEventInfos.size() > 0) {
                    haveSelectInputEventInfos.clear();
                }
                // contactsFragment is null in layout_select_friends mode, so only inputEventInfos
                // are carried over in that case.
                List<SortModel>  sortModels = contactsFragment != null ? contactsFragment.getSelect_friend_list() : null;
                if(sortModels != null && sortModels.size() > 0) {
                    for(SortModel sortModel : sortModels) {
                        // Each chosen contact becomes an EventInfo marked selected, carrying its
                        // image URL, name and session id.
                        EventInfo eventInfo = new EventInfo();
                        eventInfo.setSelected(true);
                        eventInfo.setUserlogourl(sortModel.getImgUrl());
                        eventInfo.setName(sortModel.getName());
                        eventInfo.setUsessionid(sortModel.getSessionID());
                        haveSelectInputEventInfos.add(eventInfo);
                    }
                }

                if(inputEventInfos !=null && inputEventInfos.size() > 0) {
                    for (EventInfo eventInfo : inputEventInfos) {
                        haveSelectInputEventInfos.add(eventInfo);
                    }
                }
                startSelectFriendActivity();        //跳转到筛选界面
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case Constants.INTENT_RESULT_CMD_REQUEST_CODE:
                if(resultCode == Constants.INTENT_RESULT_CMD_RESULT_CODE) {
                    if(data != null) {
                        // The label area and the title change as soon as any data comes back, even
                        // when the label list below turns out empty.
                        layout_label_search.setVisibility(View.GONE);
                        setLeftTitle(getResString(R.string.zyt_search_result));
                        //更新值
                        List<LabelInfo> labelInfos = (List<LabelInfo>)data.getExtras().getSerializable(" serializable_data");
                        // An empty label list keeps the current fragment in place.
                        if(labelInfos.size()>0) {

                            //清空已保存的标签值
                            SPUtils.put(this, "com.pelnora.zytchat.label1", "");
                            SPUtils.put(this, "com.pelnora.zytchat.label2", "");
                            SPUtils.put(this, "com.pelnora.zytchat.label3", "");

                            //替换页面
                            getSupportFragmentManager().beginTransaction().remove(contactsFragment != null ? contactsFragment : searchFriendResultFragment).commit();

                            searchFriendResultFragment = new SearchFriendResultFragment(getApplicationContext(), labelInfos);
                            fragement_type = "SearchFriendResultFragment";
                            // Selected-list display is turned off here, and onTvRight returns this
                            // flag as boolean_data.
                            searchFriendResultFragment.setDispSelectedList(false);
                            searchFriendResultFragment.setEventInfoList(haveSelectInputEventInfos);
                            searchFriendResultFragment.setFilterExtras(intent_filter_ertras);
                            searchFriendResultFragment.setQueriestype(intent_filter_ertras_ex);
                            getSupportFragmentManager().beginTransaction().add(R.id.layout_container, searchFriendResultFragment).commit();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onTvLeft(View view) {
    }

    @Override
    public void onBackClick(View view) {
        DemoApplication.getInstance().setContactsDispCheckbox(false);
        super.onBackClick(view);
    }

    @Override
    public void onTvRight(View view) {
        // CreateGroup mode reads from contactsFragment, because init builds a ContactsFragment
        // unless string_data is layout_select_friends.
        if((intent_function_extras !=null) && intent_function_extras.equals("CreateGroup")) {
            List<SortModel>  sortModels = contactsFragment.getSelect_friend_list();
            EMGroupManager.EMGroupOptions options = new EMGroupManager.EMGroupOptions();

            UserInfo userInfo = getUserInfo();
            String groupName = userInfo.getName() + " ";
            for(SortModel sortModel : sortModels) {
                groupName += sortModel.getName() + " ";
            }

            // The name is the user's name followed by each selected name, each with a trailing
            // space. For example, "Tom" with "Ann" and "Bob" gives "Tom Ann Bob " (12 characters),
            // which is cut to "Tom Ann B...".
            if(groupName.length()>9) {
                groupName = groupName.substring(0, 9) + "...";
            }

            String desc = "";
            procCreateGroup(contactsFragment.getSelect_friend_list(), groupName, desc, options);
        }  else {
            DemoApplication.getInstance().setContactsDispCheckbox(false);
            Intent intent = new Intent();
            intent.putExtra("string_data", fragement_type);
            Bundle bundle = new Bundle();
            // The search fragment result also carries whether it showed the selected list. Both
            // branches put the selection under the same space-prefixed key.
            if(fragement_type.equals("SearchFriendResultFragment")) {
                intent.putExtra("boolean_data", searchFriendResultFragment.isDispSelectedList());
                bundle.putSerializable(" serializable_data", searchFriendResultFragment.getSelect_list());
            } else {
                bundle.putSerializable(" serializable_data", contactsFragment.getSelect_friend_list());
            }

            intent.putExtras(bundle);
            // Returns startType, not a fixed code, so the caller's result handling depends on the
            // string_data it sent.
            setResult(startType, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Empties and drops the list received from the intent when the activity is destroyed.
        if(have_select_list != null && have_select_list.size() > 0) {
            have_select_list.clear();
            have_select_list = null;
        }
        super.onDestroy();
    }

    //启动联系人选择界面
    private void startSelectFriendActivity() {
        Intent intent = new Intent();
        intent.setClass(this, SelectFriendActivity.class);
        // The result comes back in onActivityResult under this same request code.
        startActivityForResult(intent, Constants.INTENT_RESULT_CMD_REQUEST_CODE);
    }

    private void procCreateGroup(final List<SortModel> members, String group_name, String group_info, EMGroupManager.EMGroupOptions options) {
        // An empty selection only shows a toast. The checkbox flag and the confirm button stay as
        // they were.
        if (members.size() == 0) {
            showToast(getResString(R.string.zyt_create_group_object_should_not_null));
            return;
        }
        DemoApplication.getInstance().setContactsDispCheckbox(false);

        // Confirm stays disabled until one of the callback handlers re-enables it, so a second tap
        // cannot send a second request.
        setTvRightClickable(false);
        showProgressDlg(getResString(R.string.zyt_is_to_create_a_group_chat), "");

        postCreateGroupCmd(members, group_name);
    }

    private void postCreateGroupCmd(List<SortModel> list, String group_name) {
        UserInfo userInfo = getUserInfo();
        // Each member is sent by phone and session id. The request goes out only when user info
        // exists and at least one member is present.
        if(userInfo != null) {
            List<GroupUserInfo> groupUserInfos = new ArrayList<GroupUserInfo>();
            for(SortModel sortModel : list) {
                GroupUserInfo groupUserInfo = new GroupUserInfo();
                groupUserInfo.setPhone(sortModel.getPhone());
                groupUserInfo.setUsessionid(sortModel.getSessionID());
                groupUserInfos.add(groupUserInfo);
            }

            if(groupUserInfos.size() > 0) {
                HttpEngine.getInstance().createGroup(userInfo.getUsessionid(), group_name, groupUserInfos, callBack);
            }
        }
    }

    /**
     * Routes every HTTP result for the callback to procSucc, procFailed or procError.
     */
    private HttpCallback.OnCallbackListener onCallbackListener = new HttpCallback.OnCallbackListener() {
        @Override
        public void onSuccess(int command, Object resObj) {
            procSucc(command, resObj);
        }

        @Override
        public void onFailure(int command) {
            procFailed(command);
        }

        @Override
        public boolean onError(int command, String message) {
            return procError(command, message);
        }
    };

    /**
     * Every handler re-enables confirm first. Only the create-group command dismisses the dialog,
     * and on success the screen also closes.
     */
    private void procSucc(int command, Object resObj) {
        setTvRightClickable(true);
        switch(command) {
            case HttpCallbackCmd.CREATE_GROUP_CALLBACK_CMD:
                dismissProgressDlg();
                showToast(getResString(R.string.zyt_create_group_ok));
                finish();
                break;
        }
    }

    private void procFailed(int command) {
        setTvRightClickable(true);
        switch(command) {
            case HttpCallbackCmd.CREATE_GROUP_CALLBACK_CMD:
                dismissProgressDlg();
                showToast(getResString(R.string.zyt_create_group_failed));
                break;
        }
    }

    /**
     * Shows the failure toast and always returns false to the HttpCallback.
     */
    private boolean procError(int command, String message) {
        setTvRightClickable(true);
        switch(command) {
            case HttpCallbackCmd.CREATE_GROUP_CALLBACK_CMD:
                dismissProgressDlg();
                showToast(getResString(R.string.zyt_create_group_failed));
                break;
        }
        return false;
    }

}
