/*
 * Shows the groups known to the Hyphenate chat client and routes taps to creating a group,
 * browsing public groups, or opening a group chat. findView fills the list from
 * groupManager().getAllGroups(), and refresh fills it the same way. A swipe first fetches joined
 * groups from the server on a background thread, then posts a message so refresh runs on handler's
 * thread. onResume also posts a refresh, and every handled message stops the swipe spinner first.
 */
package com.pelnora.zytchat.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.GroupAdapter;
import com.pelnora.zytchat.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:群聊消息列表界面</br>
 */
public class GroupsMsgActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = GroupsMsgActivity.class.getSimpleName();
	private ListView groupListView;
	/**
	 * The list handed to each GroupAdapter; refresh clears and refills it before building a new
	 * adapter.
	 */
	protected List<EMGroup> grouplist = new ArrayList<EMGroup>();
	private GroupAdapter groupAdapter;
	/**
	 * Set in setLayout and cleared in onDestroy.
	 */
	public static GroupsMsgActivity instance;
	private SwipeRefreshLayout swipeRefreshLayout;
	private View progressBar;

	@Override
	protected void setLayout() {
		setContentView(R.layout.zyt_activity_groups_msg);
		instance = this;
	}

	@Override
	protected void findView() {
		groupListView = (ListView) findViewById(R.id.list);
		// show group list
		List<EMGroup> list = EMClient.getInstance().groupManager().getAllGroups();
		if (list != null)
			grouplist.addAll(list);
		// The 1 and this list are the same arguments refresh uses when it rebuilds the adapter.
		groupAdapter = new GroupAdapter(this, 1, grouplist);

		groupListView.setAdapter(groupAdapter);

		swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_layout);
		swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
				R.color.holo_orange_light, R.color.holo_red_light);
	}

	@Override
	protected void init() {
		setMiddleTitleVisible(View.GONE);
		setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_groups));
		setLeftBack(View.VISIBLE);
	}

	@Override
	protected void setListener() {
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The server call blocks, so it runs on a new thread and reports back through
				// handler, whose handleMessage touches the views.
				new Thread() {
					@Override
					public void run() {
						try {
							EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
							// On success a refresh message is posted, which rebuilds the list from
							// getAllGroups.
							handler.sendEmptyMessage(Constants.HANDLE_MSG_REFRESH);
						} catch (HyphenateException e) {
							e.printStackTrace();
							// Failure posts a message that shows a toast, and handleMessage still
							// stops the spinner.
							handler.sendEmptyMessage(Constants.HANDLE_MSG_REFRESH_FAILED);
						}
					}
				}.start();
			}
		});
		
		groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position为 1 是新建群聊、2 是公开群，其余为群聊
				if (position == 1) {
					// 新建群聊
					startActivityForResult(new Intent(GroupsMsgActivity.this, NewGroupActivity.class), 0);
				} else if (position == 2) {
					// 公开群聊
					startActivityForResult(new Intent(GroupsMsgActivity.this, PublicGroupsActivity.class), 0);
				}else {
					Intent intent = new Intent(GroupsMsgActivity.this, ChatActivity.class);
					// chatType 2：群聊
					intent.putExtra("chatType", 2);
					// Group rows come after the adapter's extra rows, so getExterns() is
					// subtracted from the position before looking up the group.
					intent.putExtra("userId",
							groupAdapter.getItem(position-groupAdapter.getExterns()).getGroupId());
					startActivityForResult(intent, 0);
				}
			}
		});
	}

	@Override
	public void initHttpCallBack() {

	}

	@Override
	public void networkConnct(boolean isConnnect) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the list each time the screen returns, for example after the activities started
		// from a tap.
		handler.sendEmptyMessage(Constants.HANDLE_MSG_REFRESH);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Stops the swipe spinner for every message, including the one onResume posts without
			// a swipe.
			swipeRefreshLayout.setRefreshing(false);
			switch (msg.what) {
				case Constants.HANDLE_MSG_REFRESH:
					refresh();
					break;
				case Constants.HANDLE_MSG_REFRESH_FAILED:
					Toast.makeText(GroupsMsgActivity.this,R.string.Failed_to_get_group_chat_information, Toast.LENGTH_LONG).show();
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
	
	private void refresh() {
		if (grouplist.size()>0) {
			grouplist.clear();
		}
		// show group list
		List<EMGroup> list = EMClient.getInstance().groupManager().getAllGroups();
		// A null result leaves grouplist empty and keeps the current adapter.
		if (list != null) {
			grouplist.addAll(list);
			// A new adapter is set each time over the same grouplist object.
			groupAdapter = new GroupAdapter(this, 1, grouplist);
			groupListView.setAdapter(groupAdapter);
			groupAdapter.notifyDataSetChanged();
		}
	}
}
