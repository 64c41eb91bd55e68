/*
 * Lists the stored friend-request messages and lets the user add the sender as a friend or delete
 * a request. Every list load goes through the handler, which rebuilds inviteMessages from
 * InviteMessgeDao, refreshes the adapter and then posts a delayed refresh-complete message; init,
 * pull-down and deletion all queue HANDLE_MSG_REFRESH_LIST. Adding a friend chains a validation
 * call into an add call, and each successful add is recorded in excuInviteMessages. A long-press
 * stores the row in delItem for the action-sheet callback to delete. Leaving through the back key
 * or the back button prunes the stored requests on a new thread and then finishes.
 */
package com.pelnora.zytchat.ui;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.AddFriendRequestAdapter;
import com.pelnora.zytchat.db.InviteMessgeDao;
import com.pelnora.zytchat.domain.InviteMessage;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.AddFriendsResponse;
import com.pelnora.zytchat.http.response.ValidFriendsResponse;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.Logger;
import com.pelnora.zytchat.utils.PullListView;
import com.pelnora.zytchat.widget.ActionSheetDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public  class AddFriendRequestActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Rows shown by the adapter; this one instance is refilled on every reload, handed to
     * adapter.refresh, and indexed by the long-press handler.
     */
    private List<InviteMessage> inviteMessages = new ArrayList<>();
    /**
     * Requests whose add call succeeded on this screen; it is emptied in init and again after
     * clearDaoList has used it.
     */
    private List<InviteMessage> excuInviteMessages = new ArrayList<InviteMessage>();
    private int page = 1;
    private int page_size = 10;
    private AddFriendRequestAdapter adapter;

    /**
     * Shared listener that routes failures and errors from both requests, and successes from the
     * add request, by command to procSucc, procFailed and procError.
     */
    private HttpCallback.OnCallbackListener onCallbackListener = new HttpCallback.OnCallbackListener() {
        @Override
        public void onSuccess(int command, Object data) {
            procSucc(command,data);
        }

        @Override
        public void onFailure(int command) {
            procFailed(command);
        }

        @Override
        public boolean onError(int command, String message) {
            procError(command,message);
            return false;
        }
    };

    /**
     * Pull-down resets page to 1 and asks for a cleared reload, while pull-up advances page and
     * asks for an appended reload; both go through the handler.
     */
    private PullToRefreshBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            page = 1;//下拉刷新从第1页开始
            sendRefreshMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            page++;
            sendRefreshMsg(page, Constants.ADD_LIST_AND_REFRESH);
        }

    };

    private PullToRefreshListView listView;
    private DisplayImageOptions options;

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_add_friend_request);
        // options must be built before initListView passes it to the adapter, since the field
        // starts out null.
        initDisplayImageOptions();
    }

    @Override
    protected void findView() {

        initListView();

    }

    @Override
    protected void init() {
        setMiddleTitleVisible(View.GONE);
        setLayoutLeftTitleVisible(View.VISIBLE,getResString(R.string.zyt_friend_request));
        setLeftBack(View.VISIBLE);

        // Each run of init forgets requests accepted earlier, then queues the first load on the
        // handler instead of loading inline.
        if(excuInviteMessages.size() > 0){
            excuInviteMessages.clear();
        }

        page = 1;
        sendRefreshMsg(page, Constants.CLEAR_LIST_AND_REFRESH);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackClick(View view) {
        // The title-bar back button takes the same exit path as the back key, so stored requests
        // are pruned before the screen closes.
        procExitActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // The back key bypasses super.onKeyDown and exits through procExitActivity, returning
        // false; any other key gets the default handling.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                procExitActivity();
                break;

            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    private void procExitActivity(){

        // finish() is called on the new thread only after clearDaoList returns, so the screen
        // closes once its database deletes are done.
        new Thread(){
            @Override
            public void run() {
                clearDaoList();
                AddFriendRequestActivity.this.finish();
            }
        }.start();
    }

    /**
     * If the server added any request accepted here, pending entries (invited, applied, group
     * invitation) are deleted only for those senders, and entries with any other status are deleted
     * too. If it added none, only the non-pending entries are deleted, so unanswered or refused
     * requests survive the exit.
     */
    private synchronized void clearDaoList(){
        // Example: with sender A accepted here and stored entries A (applied), B (applied) and C
        // (any other status), the loop deletes A and C and keeps B.
        if(excuInviteMessages.size() > 0){
            InviteMessgeDao dao = new InviteMessgeDao(AddFriendRequestActivity.this);
            if(dao != null){
                List<InviteMessage> inviteMessageList = dao.getMessagesList();
                if(inviteMessageList != null){
                    for(InviteMessage msgExcu : excuInviteMessages){
                        for(InviteMessage msg : inviteMessageList){
                            if(msg.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED
                                    || msg.getStatus() == InviteMessage.InviteMesageStatus.BEAPPLYED
                                    || msg.getStatus() == InviteMessage.InviteMesageStatus.GROUPINVITATION){
                                if(msgExcu.getFrom().equals(msg.getFrom())){
                                    dao.deleteMessage(msg.getFrom());
                                }

                            } else {    // 除去以上状态的好友申请信息,一律删除数据库中的信息
                                dao.deleteMessage(msg.getFrom());
                            }
                        }
                    }

                }

            }
            // Emptied after use, so a later call takes the else branch unless new adds succeed.
            excuInviteMessages.clear();
        } else{// 删除状态不是被邀请、被申请或群邀请的请求
            InviteMessgeDao dao = new InviteMessgeDao(this);
            List<InviteMessage> inviteMessageList = dao.getMessagesList();
            for(InviteMessage msg : inviteMessageList){
                if(msg.getStatus() != InviteMessage.InviteMesageStatus.BEINVITEED
                        && msg.getStatus() != InviteMessage.InviteMesageStatus.BEAPPLYED
                        && msg.getStatus() != InviteMessage.InviteMesageStatus.GROUPINVITATION){
                    dao.deleteMessage(msg.getFrom());
                }
            }
        }
    }

    @Override
    public void initHttpCallBack() {
        // The numbers 5 and 24 are the command ids that procFailed and procError switch on to tell
        // add from validate; each request builds its own callback in postValideFriend and
        // postAddFriend.
    }

    @Override
    public void networkConnct(boolean isConnnect) {

    }

    private void initListView(){

        listView  = (PullToRefreshListView) findViewById(R.id.listView);
        PullListView.initPullToRefreshListView(listView, onRefreshListener2);
        // Only the pull-from-start mode is set, so refreshes come from onPullDownToRefresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The adapter gets the same inviteMessages instance that getAddFriendRequest clears and
        // refills.
        adapter = new AddFriendRequestAdapter(AddFriendRequestActivity.this,inviteMessages,options);
        listView.setAdapter(adapter);

        // Tapping a row's add control starts validation for that row's sender; the request is sent
        // only when the message and its sender are non-null.
        adapter.setOnAddFriendCallback(new AddFriendRequestAdapter.OnAddFriendCallback() {
            @Override
            public void onAddFriend(InviteMessage msg) {
                Logger.e("Test","phoneNum = " + msg.getFrom());
                if(msg != null && msg.getFrom() != null){
                    postValideFriend(msg);
                }

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Logger.e("Test","onItemClick");
            }

        });

        // The long-press listener is set on the inner ListView and shifts position down by one, so
        // position 3 selects inviteMessages index 2. It returns true, consuming the press, only
        // when a row was picked.
        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                boolean ret = false;
                int pos = position - 1;
                Logger.e("Test","onItemLongClick" + "pos = " + position + " size = " + inviteMessages.size());
                if(pos < inviteMessages.size()){
                    // delItem carries the chosen row to the sheet callback, which runs later when
                    // the user taps delete.
                    delItem = inviteMessages.get(pos);
                    openDelItemDlg();
                    ret = true;
                }
                return ret;
            }
        });
    }



    private void openDelItemDlg(){
        // The sheet is built non-cancelable, with a single delete item handled by
        // onSheetItemClickListener.
        ActionSheetDialog dialog = new ActionSheetDialog(AddFriendRequestActivity.this).builder().setCancelable(false).setCanceledOnTouchOutside(false)
                .setTitle(getResString(R.string.zyt_delete_invite_msg))
                .addSheetItem(getResString(R.string.zyt_delete), ActionSheetDialog.SheetItemColor.Blue,
                        onSheetItemClickListener
                );
        dialog.show();
    }

    private ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener = new ActionSheetDialog.OnSheetItemClickListener(){
        @Override
        public void onClick(int which) {
            // Only a which value of 1 deletes; any other value does nothing.
            switch (which) {
                case 1:
                    procRealDelOperate();
                    break;
            }
        }
    };

    /**
     * Set by the long-press listener and cleared after deletion; while it is null, the delete step
     * does nothing.
     */
    InviteMessage delItem = null;
    private void procRealDelOperate(){
        // The stored entry is removed by its sender's id and a reload is queued on the handler;
        // delItem is reset so that a repeated tap does nothing.
        if (delItem != null) {
            InviteMessgeDao dao = new InviteMessgeDao(this);
            dao.deleteMessage(delItem.getFrom());

            page = 0;
            Message msg = new Message();
            msg.what = Constants.HANDLE_MSG_REFRESH_LIST;
            msg.arg1 = page;
            handler.sendMessage(msg);

            delItem = null;
        }

    }

    /**
     * Passes a request's failures and errors to the shared listener; each request handles its own
     * success.
     */
    private abstract class RequestCallbackListener implements HttpCallback.OnCallbackListener {
        @Override
        public void onFailure(int command) {
            onCallbackListener.onFailure(command);
        }

        @Override
        public boolean onError(int command, String message) {
            return onCallbackListener.onError(command, message);
        }
    }

    /**
     * A successful validation is what triggers the actual add-friend request, so adding is always
     * a two-step exchange. Each validation request (command 24) and add request (command 5) has its
     * own callback, which carries its request along; failures and errors go to the shared listener.
     */
    private void postValideFriend(final InviteMessage msg){
        // When getUserInfo returns null, no request is sent and no message is shown.
        UserInfo userInfo = getUserInfo();
        if(userInfo != null){
            HttpCallback<ValidFriendsResponse> validCallBack = new HttpCallback<ValidFriendsResponse>(HttpCallbackCmd.VALIDATION_FRIEND_CALLBACK_CMD,ValidFriendsResponse.class);
            validCallBack.setOnCallbackListener(new RequestCallbackListener() {
                @Override
                public void onSuccess(int command, Object data) {
                    postAddFriend(msg);
                }
            });
            // The validation call sends the session id and the requester's id, with validCallBack
            // receiving the result.
            HttpEngine.getInstance().validationFriends(userInfo.getUsessionid(),msg.getFrom(),validCallBack);
        }
    }

    private void postAddFriend(final InviteMessage msg){
        UserInfo userInfo = getUserInfo();
        if(userInfo != null){
            // The add callback is tagged ADD_FRIEND_CALLBACK_CMD, the command that procSucc,
            // procFailed and procError switch on.
            HttpCallback<AddFriendsResponse> addCallBack = new HttpCallback<AddFriendsResponse>(HttpCallbackCmd.ADD_FRIEND_CALLBACK_CMD,AddFriendsResponse.class);
            addCallBack.setOnCallbackListener(new RequestCallbackListener() {
                @Override
                public void onSuccess(int command, Object data) {
                    // Only a request the server has added is inserted, at the front, so this list
                    // holds acted-on requests newest first. clearDaoList() uses it on exit.
                    excuInviteMessages.add(0,msg);
                    // Forwarding to the shared listener is what lets procSucc show the add-friend
                    // toast.
                    onCallbackListener.onSuccess(command, data);
                }
            });
            HttpEngine.getInstance().addFriend(userInfo.getUsessionid(),msg.getFrom(),addCallBack);
        }
    }



    /**
     * Created with the looper of the constructing thread, which for an activity field is the main
     * thread, so list reloads and refresh completion run on the UI thread. A reload message
     * carries the page in arg1 and the status in arg2.
     */
    private  Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case Constants.HANDLE_MSG_REFRESH_SUCC:
                case Constants.HANDLE_MSG_REFRESH_FAILED:
                    refreshComplete();
                    break;

                case Constants.HANDLE_MSG_REFRESH_LIST:
                    int page = msg.arg1;
                    int status = msg.arg2;
                    getAddFriendRequest(page,status);
                    break;
            }
        }
    };

    private int refreshListStatus = Constants.ADD_LIST_AND_REFRESH;

    public int getRefreshListStatus() {
        return refreshListStatus;
    }

    public void setRefreshListStatus(int refreshListStatus) {
        this.refreshListStatus = refreshListStatus;
    }

    private void sendRefreshComlete(boolean bsucc){
        if(bsucc){
            // Completion is posted 20 ms later rather than run directly, so onRefreshComplete runs
            // in a later handler message.
            handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_SUCC,20L);
        } else {
            handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_FAILED,20L);
        }
    }

    private void refreshComplete(){
        if(listView != null){
            listView.onRefreshComplete();
        }
    }

    private void getAddFriendRequest(int page,int status){
        // Every reload clears inviteMessages and refills it with all stored messages, so a null or
        // empty query leaves the list empty. The adapter is refreshed either way, and a success
        // completion is always sent.
        if(inviteMessages.size() > 0){
            inviteMessages.clear();
        }
        InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(this);
        List<InviteMessage> tmpInviteMessages = inviteMessgeDao.getMessagesList();

        if(tmpInviteMessages != null && tmpInviteMessages.size() > 0){
            inviteMessages.addAll(tmpInviteMessages);
        }
        adapter.refresh(inviteMessages);
        sendRefreshComlete(true);
    }

    private void sendRefreshMsg(int page,int status){
        Message msg = new Message();
        msg.what = Constants.HANDLE_MSG_REFRESH_LIST;
        msg.arg1 = page;
        msg.arg2 = status;
        handler.sendMessage(msg);

    }

    /**
     * Only the add command shows a toast here; a validation success never reaches this method
     * because its callback calls postAddFriend instead.
     */
    private void  procSucc(int command,Object response){
        switch (command){
            case HttpCallbackCmd.ADD_FRIEND_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_add_friend_ok));
                break;
        }
    }

    private void procFailed(int command){
        // Every failure stops the refresh indicator, even when it came from an add or validation
        // request rather than a reload.
        sendRefreshComlete(false);
        switch (command){
            case HttpCallbackCmd.ADD_FRIEND_CALLBACK_CMD:
            case HttpCallbackCmd.VALIDATION_FRIEND_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_add_friend_failed));
                break;
        }
    }

    private void procError(int command,String message){
        // Errors are handled the same way as failures, and the server's message text is not shown.
        sendRefreshComlete(false);
        switch (command){
            case HttpCallbackCmd.ADD_FRIEND_CALLBACK_CMD:
            case HttpCallbackCmd.VALIDATION_FRIEND_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_add_friend_failed));
                break;
        }
    }

    private void initDisplayImageOptions(){
        // Every load state shows the default user icon. Images are cached in memory and on disk,
        // EXIF orientation is applied and the view is reset before loading. A
        // RoundedBitmapDisplayer with radius 0 draws square corners.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zyt_user_icon) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.zyt_user_icon)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.zyt_user_icon)  // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)  // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位
               .displayer(new RoundedBitmapDisplayer(0)) // 是否设置为圆角，弧度为多少

                .build();// 构建完成

    }
}
