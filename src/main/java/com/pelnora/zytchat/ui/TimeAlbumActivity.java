/*
 * Shows the current user's locally stored album pictures in a pull-to-refresh grid, opens a tapped
 * picture in AlbumPreviewActivity, and offers an edit mode for deleting selected pictures. Every
 * load goes through the Handler. A REFRESH_LIST message rebuilds albumDatas from the user's album
 * directory and pushes it into the adapter. A delayed REFRESH_SUCC message then stops the refresh
 * indicator. The right title button first enters edit mode and then deletes the selected files,
 * while back leaves edit mode before it closes the screen. albumDatas is the list handed to the
 * adapter and scanned by the selection check and the delete loop.
 */
package com.pelnora.zytchat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.AlbumAdapter;
import com.pelnora.zytchat.adapter.AlbumAdapter.AlbumData;
import com.pelnora.zytchat.utils.BitmapUtils;
import com.pelnora.zytchat.utils.Common;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.PullListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

/***
 * 时光相册
 */
public class TimeAlbumActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = TimeAlbumActivity.class.getSimpleName();

	/** 发送HANDLER常量参数 */
	private static final int HANDLER_MSG_CUSTOMER_GET_ALBUM_DATAS = Constants.HANDLE_MSG_CUSTOMER_START;

	private PullToRefreshGridView pull_grid_list_album;

	private GridView gridView_alblum;

	private AlbumAdapter adapter;

	/**
	 * Page counter moved by the pull gestures and sent with each reload request; it starts at 0
	 * and the shown code never lowers it below 0.
	 */
	private int page;

	private DisplayImageOptions options;

	/**
	 * Backing list for the grid; it is cleared and refilled on every reload, and each item's
	 * select flag decides what gets deleted.
	 */
	private ArrayList<AlbumData> albumDatas = new ArrayList<AlbumData>();

	/**
	 * True while the grid shows selection state; the right title then reads delete instead of
	 * edit.
	 */
	private boolean edit_mode = false;

	@Override
	protected void setLayout() {
		setContentView(R.layout.zyt_activity_time_album);
		// The options must exist before findView passes them to the AlbumAdapter constructor.
		initDisplayImageOptions();
	}

	@Override
	protected void findView() {
		// 初始化列表
		pull_grid_list_album = (PullToRefreshGridView) findViewById(R.id.pull_grid_list_album);
		gridView_alblum = pull_grid_list_album.getRefreshableView();

		PullListView.initPullToRefreshListView(pull_grid_list_album, onRefreshListener);
		adapter = new AlbumAdapter(getApplicationContext(), this, albumDatas, options);
		pull_grid_list_album.setAdapter(adapter);
		// Queues the first load instead of loading inline, so it runs after this method has
		// returned.
		Message msg = new Message();
		msg.what = Constants.HANDLE_MSG_REFRESH_LIST;
		msg.arg1 = page;
		handler.sendMessage(msg);
	}

	@Override
	protected void init() {
		setMiddleTitleVisible(View.GONE);
		setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_time_album));
		setLeftBack(View.VISIBLE);
		setTvRightTitle(getResString(R.string.zyt_edit));
		setTvRight(View.VISIBLE);
	}

	@Override
	protected void setListener() {
		pull_grid_list_album.setOnItemClickListener(onItemClickListener);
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

	/***
	 * 图片点击监听事件
	 */
	private OnItemClickListener onItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The preview receives the whole data list plus the tapped item's URL, a true flag and
			// its position; tapping the third item sends position 2.
			AlbumData albumData = (AlbumData) adapter.getItem(position);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable(Constants.KEY_INTENT_EXTRS_SERIALIZABLE_DATA, adapter.getDataList());
			bundle.putSerializable(Constants.KEY_INTENT_DEFAULT_RESULT_EXTRAS, albumData.getUrl());
			bundle.putBoolean(Constants.KEY_INTENT_BOOLEAN_EXTRAS, true);
			bundle.putInt(Constants.KEY_INTENT_INT_EXTRAS, position);
			intent.putExtras(bundle);
			intent.setClass(TimeAlbumActivity.this, AlbumPreviewActivity.class);
			startActivity(intent);
		}
	};

	/***
	 * <P>
	 * 下拉刷新和上拉加载监听事件
	 * </P>
	 * <P>
	 * 1. 下拉刷新时页码加1，并重新加载数据
	 * </P>
	 * <P>
	 * 2. 上拉加载时页码大于0则减1，并重新加载数据
	 * </P>
	 */
	private OnRefreshListener2<GridView> onRefreshListener = new OnRefreshListener2<GridView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			// Pull-down raises the page, for example from 0 to 1, then queues a reload carrying
			// the new value in arg1.
			page++;
			Message msg = new Message();
			msg.what = Constants.HANDLE_MSG_REFRESH_LIST;
			msg.arg1 = page;
			handler.sendMessage(msg);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			// The guard keeps the page at 0 or more: from 1 it drops to 0, from 0 it stays 0, and
			// a reload is queued either way.
			if (page > 0)
				page--;
			Message msg = new Message();
			msg.what = Constants.HANDLE_MSG_REFRESH_LIST;
			msg.arg1 = page;
			handler.sendMessage(msg);
		}
	};

	/***
	 * HANDLER消息事件
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// SUCC and FAILED share one path, so either result only stops the refresh indicator;
			// REFRESH_LIST reads the page field, not msg.arg1.
			switch (msg.what) {
			case Constants.HANDLE_MSG_REFRESH_SUCC:
			case Constants.HANDLE_MSG_REFRESH_FAILED:
				refreshComplete();
				break;
			case Constants.HANDLE_MSG_REFRESH_LIST:
				getTimeAlbumDatas(page);
				break;
			}
		}
	};

	@Override
	public void onBackClick(View view) {
		// In edit mode, back only exits edit mode and redraws the grid without selection; a second
		// back closes the screen.
		if (edit_mode) {
			edit_mode = false;
			adapter.refresh(albumDatas, edit_mode);
			setTvRightTitle(getResString(R.string.zyt_edit));
		} else {
			super.onBackClick(view);
		}
	}

	@Override
	public void onTvRight(View view) {
		if (edit_mode) {
			// Deleting with nothing selected only shows a toast and leaves edit mode on.
			if (!isSelected()) {
				showToast(getResString(R.string.zyt_please_select_delete_picture));
			} else {
				for (AlbumData albumData : albumDatas) {
					if (albumData.isSelect_flag()) {
						String url = albumData.getUrl();
						// A thumbnail is deleted only when its picture file exists. For
						// /x/album/a.jpg the removed thumbnail is img_a.jpg inside the user's
						// album thumb directory.
						if (Common.isFileExist(url)) {
							Common.deleteFile(url);
							// 删除缩略图
							String small_name = url.substring(url.lastIndexOf('/') + 1);
							small_name = "img_" + small_name;
							String small_url = Common.getAlbumThumbDir(getApplicationContext(), getUserInfo().getUsername()) + "/"
									+ small_name;
							Common.deleteFile(small_url);
						}
					}
				}
				// After deleting, the list is rebuilt from disk so removed files drop out; edit
				// mode stays on.
				Message msg = new Message();
				msg.what = Constants.HANDLE_MSG_REFRESH_LIST;
				msg.arg1 = page;
				handler.sendMessage(msg);
			}
		} else {
			edit_mode = true;
			adapter.refresh(albumDatas, edit_mode);
			setTvRightTitle(getResString(R.string.zyt_delete));
		}
	}

	private boolean isSelected() {
		boolean isSelect = false;
		// Returns true at the first selected item; an empty list or one with nothing selected
		// gives false.
		if (albumDatas.size() != 0) {
			for (AlbumData albumData : albumDatas) {
				if (albumData.isSelect_flag()) {
					return true;
				}
			}
		}
		return isSelect;
	}

	/***
	 * 刷新刷新动作完成
	 */
	private void refreshComplete() {
		// The null check covers a completion message that arrives when the view was never found.
		if (pull_grid_list_album != null)
			pull_grid_list_album.onRefreshComplete();
	}

	/***
	 * 延迟发送结束刷新消息
	 * 
	 * @param bsucc
	 */
	private void sendRefreshComlete(boolean bsucc) {
		if (bsucc) {
			// The 20 ms delay makes the completion run as a later message than the reload that
			// sent it.
			handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_SUCC, 20);
		} else {
			handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_FAILED, 20);
		}
	}

	/**
	 * 获取时光相册数据
	 * 
	 * @param page
	 */
	private void getTimeAlbumDatas(int page) {
		// Rebuilds the whole list from the user's album directory each time, assigning ids 0, 1, 2
		// in the order BitmapUtils returns the paths.
		if (albumDatas.size() > 0) {
			albumDatas.clear();
		}
		int index = 0;
		String dir_name = Common.getAlbumDir(getApplicationContext(), getUserInfo().getUsername());
		ArrayList<String> list = BitmapUtils.getLocalPicList(getApplicationContext(), dir_name);
		for (String str : list) {
			AlbumData albumData = new AlbumData();
			albumData.setItemId(index++);
			albumData.setUrl(str);
			String prefix = str.substring(0, 7);
			String prefix_up = prefix.toUpperCase();
			if (prefix_up.equals("HTTP://")) {
				albumData.setUrl_prefix("");
			} else {
				albumData.setUrl_prefix("file://");
			}
			albumData.setSelect_flag(false);
			albumDatas.add(albumData);
		}
		// The adapter is null only if this runs before findView creates it.
		if (adapter != null) {
			adapter.refresh(albumDatas);
		}
		sendRefreshComlete(true);
	}

	/***
	 * 初始化图片加载选项
	 */
	private void initDisplayImageOptions() {
		// One placeholder is used while loading, for an empty URI and on failure. Images are
		// cached in memory and on disk, follow EXIF orientation and are drawn with 5-pixel rounded
		// corners.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.zyt_user_icon1) // resource
																									// or
																									// drawable
				.showImageForEmptyUri(R.mipmap.zyt_user_icon1) // resource or
																// drawable
				.showImageOnFail(R.mipmap.zyt_user_icon1) // resource or drawable
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(5))
				.build();
	}
}
