/*
 * Shows a paged, pull-to-refresh list of parent requests fetched over HTTP for the signed-in user,
 * and sends a reply when the adapter reports one. Every fetch goes through the handler: startup,
 * both pull gestures, return from the send screen and the refresh broadcast each post a message
 * carrying a page number and a list status, and the handler then calls the engine. The shared page
 * and refreshListStatus fields are set before a request and read again in the callbacks to decide
 * whether rows are replaced or appended and whether a failed page is stepped back. Each fetch
 * result ends the pull spinner by posting a delayed message to the same handler.
 */
package com.pelnora.zytchat.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.ParentRequestAdapter;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.ParentRequestInfo;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.GetParentsEventResponse;
import com.pelnora.zytchat.http.response.SendParentsReplyResponse;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.PullListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ParentRequestActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = ParentRequestActivity.class.getSimpleName();

	/**
	 * Action of the broadcast that makes this screen reload from page 1; it is heard only while
	 * the receiver registered in init is registered.
	 */
	public static final String REFRESH_RECEIVED_ACTION = "com.pelnora.zytchat.REFRESH_RECEIVED_ACTION";
	
	private ParentRequestAdapter adapter;
	
	private DisplayImageOptions options;
	
	private HttpCallback<GetParentsEventResponse> callBack;
	
	private HttpCallback<SendParentsReplyResponse> replyCallBack;
	
	private PullToRefreshListView listView;
	
	/**
	 * One-based page number; reset to 1 for every clear-and-reload and raised by one on each pull
	 * up.
	 */
	private int page;

	/**
	 * Rows asked for per page, sent to the server as text.
	 */
	private int pageSize = 10;
	
	/**
	 * The same list object backs the adapter; procParentEventSucc changes it in place and then
	 * passes it back through refresh.
	 */
	private List<ParentRequestInfo> list = new ArrayList<ParentRequestInfo>();
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
	};
	
	private PullToRefreshBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// Pulling down starts over at page 1 and asks for the shown rows to be replaced.
			page = 1;
			sendGetParentRequestMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// Pulling up moves to the next page and appends its rows. The page number is raised
			// before the request is sent and stepped back if the request fails.
			page++;
			sendGetParentRequestMsg(page, Constants.ADD_LIST_AND_REFRESH);
		}

	};
	
	private HttpCallback.OnCallbackListener onCallbackListener = new HttpCallback.OnCallbackListener() {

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
			procError(command, errCode);
			return false;
		}
	};
	
	  /**
	   * Created as a field of the activity, so it runs on the thread that builds the activity;
	   * messages run one at a time in the order posted, which also orders fetch starts against
	   * spinner endings.
	   */
	  private Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	            case Constants.HANDLE_MSG_REFRESH_SUCC:
	            case Constants.HANDLE_MSG_REFRESH_FAILED:
	                refreshComplete();
	                break;
	            // arg1 carries the page and arg2 the list status, as packed by
	            // sendGetParentRequestMsg.
	            case GET_PARENT_REQUEST_INFO_MSG:
	            	getParentRequestInfo(msg.arg1, msg.arg2);
	            	break;
	            default:
	                break;
	            }
	        }
	  };

	  private RefreshReceiver refreshReceiver = null;
	  
	  /**
	   * Holds only the status of the most recently sent fetch; a response is merged by whatever
	   * value is here when it arrives.
	   */
	  private int refreshListStatus = Constants.ADD_LIST_AND_REFRESH;

	@Override
	protected void setLayout() {
		setContentView(R.layout.zyt_activity_parent_request);
		// Builds the image options that findView later hands to the adapter.
		initDisplayImageOptions();
	}

	@Override
	protected void findView() {
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		PullListView.initPullToRefreshListView(listView, onRefreshListener2);
		// BOTH enables pull down and pull up, so both callbacks of onRefreshListener2 can fire.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		UserInfo info = getUserInfo();
		// Without a signed-in user the adapter is given the role "2".
		if(info != null) {
			adapter = new ParentRequestAdapter(this, list, info.getRole(), options);
		} else {
			adapter = new ParentRequestAdapter(this, list, "2", options);
		}
		adapter.setOnProcParentRequest(new ParentRequestAdapter.OnProcParentRequest() {
			
			@Override
			public void onProcParentRequest(ParentRequestInfo info) {
				UserInfo userInfo = getUserInfo();
				// Without a user the reply is dropped with no message to the user.
				if(userInfo == null) {
					return ;
				}
				// The outcome arrives through replyCallBack, and procSucc, procFailed or procError
				// then tell the adapter through replyRefresh.
				HttpEngine.getInstance().sendParentReplyEvent(userInfo.getUsessionid(), info.getEventid(), null, replyCallBack);
			}
		});
		listView.setAdapter(adapter);
	}

	@Override
	protected void init() {
		setMiddleTitleVisible(View.GONE);
		setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_parent_request));
        setLeftBack(View.VISIBLE);
        UserInfo userInfo = getUserInfo();
    	// The add button appears only for role "2"; tapping it reaches onImgRight.
    	if(userInfo != null && userInfo.getRole().equals("2")) {
    		setImgRightView(R.drawable.zyt_selector_btn_add_bg);
        	setRight(View.VISIBLE);
    	}
    	// The receiver is registered before the first fetch is queued.
    	registerRefreshReceiver();
    	page = 1;
    	sendGetParentRequestMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
	}

	@Override
	protected void setListener() {
		listView.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void networkConnct(boolean isConnnect) {
		
	}

	@Override
	public void initHttpCallBack() {
		callBack = new HttpCallback<GetParentsEventResponse>(HttpCallbackCmd.GET_PARENT_SEVENT_CALLBACK_CMD, GetParentsEventResponse.class);
		callBack.setOnCallbackListener(onCallbackListener);
		
		replyCallBack = new HttpCallback<SendParentsReplyResponse>(HttpCallbackCmd.SEND_PARENTS_REPLY_CALLBACK_CMD, SendParentsReplyResponse.class);
		replyCallBack.setOnCallbackListener(onCallbackListener);
	}

	@Override
	public void onClick(View view) {

	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterRefreshReceiver();
    }
    
    @Override
    public void onImgRight(View view) {
    	Intent intent = new Intent();
        intent.setClass(this, SendParentReqActivity.class);
        startActivityForResult(intent, Constants.INTENT_RESULT_CMD_REQUEST_CODE);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	super.onActivityResult(requestCode, resultCode, intent);
    	
        switch (requestCode) {
        // Any return from the send screen reloads page 1, whatever the result code.
        case Constants.INTENT_RESULT_CMD_REQUEST_CODE:
        	page = 1;
        	sendGetParentRequestMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
        	break;
        default:
        	break;
        }
    }
    
    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (REFRESH_RECEIVED_ACTION.equals(intent.getAction())) {
            	page = 1;
            	sendGetParentRequestMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
            } 
        }
    }
    
    private void registerRefreshReceiver() {
        if (refreshReceiver == null) {
        	refreshReceiver = new RefreshReceiver();
            IntentFilter intentFilter = new IntentFilter();
            // Priority affects only ordered broadcasts, where a higher value is delivered earlier.
            intentFilter.setPriority(1000);
            intentFilter.addAction(REFRESH_RECEIVED_ACTION);
            registerReceiver(refreshReceiver, intentFilter);
        }
    }
    
    private void unregisterRefreshReceiver() {
    	// Unregisters only a receiver that registerRefreshReceiver created.
    	if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * The page argument shadows the field. The status is saved before the request so the callbacks
     * can read it; with no user nothing is sent and the spinner is ended as a failure without
     * changing the page.
     */
    private void getParentRequestInfo(int page, int refreshStatus) {
    	UserInfo info = getUserInfo();
    	if(info != null) {
    		setRefreshListStatus(refreshStatus);
    		HttpEngine.getInstance().getParentsEvent(info.getUsessionid(), String.valueOf(page), String.valueOf(pageSize), callBack);
    	} else {
    		sendRefreshComlete(false);
    	}
    }
    
    private void procSucc(int command, Object response) {
    	switch (command) {
    	case HttpCallbackCmd.GET_PARENT_SEVENT_CALLBACK_CMD:
			procParentEventSucc((GetParentsEventResponse) response);
			break;
    	case HttpCallbackCmd.SEND_PARENTS_REPLY_CALLBACK_CMD:
    		procParentRequestReplySucc((SendParentsReplyResponse) response);
    		break;
		default:
			break;
		}
	}
    
    private void procParentRequestReplySucc(SendParentsReplyResponse response) {
    	showToast(getResString(R.string.zyt_proc_parent_request_reply_ok));
    	adapter.replyRefresh(true);
    }
    
    /**
     * The status saved when the request was sent decides the merge: 24577 replaces the current
     * rows, and any other value appends this page after them.
     */
    private void procParentEventSucc(GetParentsEventResponse response) {
    	// A clear request empties the rows only when the reply succeeds, so a failed reload keeps
    	// the old rows on screen.
    	if (getRefreshListStatus() == Constants.CLEAR_LIST_AND_REFRESH && list.size() > 0) {
    		list.clear();
    	}
    	List<ParentRequestInfo> tmpList = response.getBody();
    	// A null or empty body adds nothing: a pull up on page 3 that returns no rows keeps the
    	// current rows and leaves page at 3, while a clear request leaves the list empty.
    	if(tmpList != null && tmpList.size() > 0) {
    		for (ParentRequestInfo info : tmpList) {
    			list.add(info);
			}
    	}
    	// The adapter is refreshed and the spinner ended even when no rows came back.
    	adapter.refresh(list);
    	sendRefreshComlete(true);
    }
	
	/**
	 * Only reply failures are reported to the user. A failed fetch, command 41, ends the
	 * pull spinner and steps a pulled-up page number back.
	 */
	private void procFailed(int command) {
		switch (command) {
		case HttpCallbackCmd.GET_PARENT_SEVENT_CALLBACK_CMD:
			// Example: a pull up from page 2 raises page to 3 before sending; if it fails, page
			// returns to 2 so the next pull asks for 3 again. A failed reload on page 1 leaves
			// page at 1.
			if (getRefreshListStatus() == Constants.ADD_LIST_AND_REFRESH && page > 1) {
				page--;
			}
			sendRefreshComlete(false);
			break;
    	case HttpCallbackCmd.SEND_PARENTS_REPLY_CALLBACK_CMD:
    		showToast(getResString(R.string.zyt_proc_parent_request_reply_failed));
    		adapter.replyRefresh(false);
    		break;
		default:
			break;
		}
	}
	
	/**
	 * Handles errors the same way procFailed handles failures, for both commands.
	 */
	private void procError(int command, String errCode) {
		switch (command) {
		case HttpCallbackCmd.GET_PARENT_SEVENT_CALLBACK_CMD:
			if (getRefreshListStatus() == Constants.ADD_LIST_AND_REFRESH && page > 1) {
				page--;
			}
			sendRefreshComlete(false);
			break;
		case HttpCallbackCmd.SEND_PARENTS_REPLY_CALLBACK_CMD:
			showToast(getResString(R.string.zyt_proc_parent_request_reply_failed));
    		adapter.replyRefresh(false);
			break;
		default:
			break;
		}
	}
	
    public int getRefreshListStatus() {
        return refreshListStatus;
    }

    public void setRefreshListStatus(int refreshListStatus) {
        this.refreshListStatus = refreshListStatus;
    }
    
    /**
     * Message code for a queued fetch; it shares a switch with the Constants refresh codes and so
     * must differ from them.
     */
    private static final int GET_PARENT_REQUEST_INFO_MSG = 12290;
    
    /**
     * Both outcomes post after 20 ms and end up in refreshComplete; the flag only chooses which
     * message code is used.
     */
    private void sendRefreshComlete(boolean bsucc) {
        if (bsucc) {
            handler.sendEmptyMessageDelayed(
            		Constants.HANDLE_MSG_REFRESH_SUCC,
                    20L);
        } else {
        	handler.sendEmptyMessageDelayed(
            		Constants.HANDLE_MSG_REFRESH_FAILED,
                    20L);
        }
    }
    
    private void refreshComplete() {
        // Guards against a refresh message arriving before findView has set the list view.
        if (listView != null) {
        	listView.onRefreshComplete();
        }
    }
    
    /**
     * Fetches are always posted rather than called directly, so each one starts from the handler
     * in posting order.
     */
    private void sendGetParentRequestMsg(int page, int cmd) {
    	Message msg = new Message();
        msg.what = GET_PARENT_REQUEST_INFO_MSG;
        msg.arg1 = page;
        msg.arg2 = cmd;
        handler.sendMessage(msg);
    }
	
    private void initDisplayImageOptions() {
        // The default avatar is shown while loading, for an empty URI and on failure; images are
        // cached in memory only and drawn with 5 px rounded corners.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zyt_user_default)
                .showImageForEmptyUri(R.mipmap.zyt_user_default)
                .showImageOnFail(R.mipmap.zyt_user_default)
                .cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(5))
                .build();
    }

}
