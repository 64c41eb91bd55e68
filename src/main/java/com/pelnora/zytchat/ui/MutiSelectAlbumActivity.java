/*
 * Lists the device's local image folders so the user can pick one folder to select images from. A
 * Handler message carrying a page number and a refresh type starts a worker thread that asks
 * LocalImageHelper to scan images. A main-thread callback then feeds the helper's folder map into
 * FolderAdapter, stops the spinner and swaps the progress block for the list. Tapping a folder
 * opens MutiSelectAlbumDetailActivity with that folder's name and the already checked files this
 * screen received in its own extras.
 */
package com.pelnora.zytchat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.FolderAdapter;
import com.pelnora.zytchat.common.LocalImageHelper;
import com.pelnora.zytchat.common.LocalImageHelper.LocalFile;
import com.pelnora.zytchat.utils.PullListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MutiSelectAlbumActivity extends BaseActivity implements
        OnClickListener {
    private static final String TAG = MutiSelectAlbumActivity.class.getSimpleName(); 
    
    private PullToRefreshListView  listView;
    
    private LinearLayout           layout_progerss;
    private ImageView              img_progress;

    private FolderAdapter          adapter;    
    /**
     * Folder name mapped to its files; it is null until the first load finishes, and initListView
     * builds the adapter with this null value.
     */
    private Map<String, List<LocalFile>> folders = null;
    /**
     * Files already checked, read from the launching intent and forwarded as is to the detail
     * screen; the cast when forwarding requires this to be an ArrayList.
     */
    private List<LocalFile>              checkItems = null;

    private DisplayImageOptions options;
    
    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_muti_select_album);
        
        // The key must match the one used when forwarding in setListener, character for character;
        // if the intent carries no extras, getExtras() returns null and this line throws.
        checkItems = (List<LocalFile>)getIntent().getExtras().getSerializable(" serializable_data");
        
        initDisplayImageOptions();
        
        // The detail screen finishes at once if it finds the helper not initialised, so this must
        // run before any folder can be opened.
        if ( !LocalImageHelper.getInstance().isInited() ) {
            LocalImageHelper.init();
        }
    }

    @Override
    protected void findView() {
        layout_progerss = (LinearLayout)findViewById(R.id.layout_progerss);
        img_progress    = (ImageView)findViewById(R.id.img_progerss);
        
        initListView();
    }

    @Override
    protected void init() {
        setMiddleTitleVisible(View.GONE);
        setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_select_album));
        setLeftBack(View.VISIBLE);
        
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.zyt_progress_rotate);        
        img_progress.startAnimation(animation);
        
        // The first load goes through the handler queue rather than a direct call, so it runs
        // after the current setup step returns.
        this.page = 1;        
        sendRefreshMsg(this.page, REFRESH_LIST_DOWN);
    }
    
    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                    int position, long id) {
                // The reported position is one higher than the adapter index: a tap reported at 1
                // opens the folder at index 0, and the bounds check drops taps past the end of the
                // data.
                position -= 1;                                
                if ( (null != adapter.getDataList() 
                        && position < adapter.getDataList().size())) {
                    Intent intent = new Intent(MutiSelectAlbumActivity.this, MutiSelectAlbumDetailActivity.class);
                    intent.putExtra("local_folder_name", (String)adapter.getItem(position));                    
                    
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(" serializable_data", (ArrayList<LocalFile>)checkItems);
                    intent.putExtras(bundle);
                    
                    // With FORWARD_RESULT, the detail screen's result goes to whatever started
                    // this screen for a result, not back here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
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
    public void onClick(View view) {
        
    }
    
    /**
     * Scans on a worker thread and changes views only inside runOnUiThread, because Android allows
     * view changes only on the main thread.
     */
    private void getPictureDatas(final int page, final int refreshListStatus) {
        new Thread (new Runnable() {
            @Override
            public void run() {
                LocalImageHelper.getInstance().initImage();                
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The scan can finish after the activity is gone; returning here keeps
                        // destroyed views from being updated.
                        if ( isActivityDestory()) {
                            return;
                        }
                        
                        folders = LocalImageHelper.getInstance().getFolderMap();
                                                
                        adapter.refresh(folders);                    
                        
                        img_progress.clearAnimation();                    
                        // Completion is posted 20 ms later through the handler, which then calls
                        // onRefreshComplete on the list.
                        sendRefreshComlete(true);
                        
                        ((View)img_progress.getParent()).setVisibility(View.GONE);
                        
                        listView.setVisibility(View.VISIBLE);
                    }
                });                
            }            
        }).start();
     }

    /**
     * Both outcomes reach refreshComplete through the handler; only the message code differs.
     */
    private void sendRefreshComlete(boolean bsucc) {
        if (bsucc) {
            handler.sendEmptyMessageDelayed(REFRESH_DONE_OVER, 20);
        } else {
            handler.sendEmptyMessageDelayed(REFRESH_DONE_ERROR, 20);
        }
    }
    
    private void refreshComplete() {
        if (listView != null) {
            this.listView.onRefreshComplete();
        }
    }

    private int page = 1;
    private int page_size = 10;

    /**
     * A pull down resets to page 1 and a pull up advances the page, and both reuse the same load
     * path; initListView sets Mode.DISABLED, so the list offers no pull gesture.
     */
    private OnRefreshListener2 onRefreshListener2 = new OnRefreshListener2(){
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            page = 1;
            sendRefreshMsg(page, REFRESH_LIST_DOWN);
        }
        
        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            page++;        
            sendRefreshMsg(page,REFRESH_LIST_UP);
        }
    };
    
    public int getRefreshListStatus() {
        return refreshListStatus;
    }

    public void setRefreshListStatus(int refreshListStatus) {
        this.refreshListStatus = refreshListStatus;
    }

    /**
     * The LIST codes travel in arg2 of a data request, and the DONE codes are sent as the
     * message's what to end a refresh.
     */
    private final static int REFRESH_LIST_UP                   = 0x6000;
    private final static int REFRESH_LIST_DOWN                 = 0x6001;
    private final static int REFRESH_DONE_OVER                 = 0x3000;
    private final static int REFRESH_DONE_ERROR                = 0x3001;

    private int  refreshListStatus = REFRESH_LIST_UP;
    
    private final static int HANDLER_MSG_DATA                  = 0x3002;
    
    private void sendRefreshMsg(int page, int type) {
        Message msg = new Message();
        msg.what = HANDLER_MSG_DATA;
        msg.arg1 = page;
        msg.arg2 = type;
        
        handler.sendMessage(msg);
    }
    
    /**
     * Created with the no-argument constructor while the activity is built, so it processes data
     * requests and refresh completion in queue order on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_DONE_OVER:
                case REFRESH_DONE_ERROR:
                    refreshComplete();
                    break;
                case HANDLER_MSG_DATA:    
                    getPictureDatas(msg.arg1, msg.arg2);
                    break;
                default:
                    break;
            }
        }
    };
    
    private void initListView() {
        listView = (PullToRefreshListView)findViewById(R.id.listView);
        
        PullListView.initPullToRefreshListView(listView, onRefreshListener2);

        // Mode.DISABLED turns off both pull directions, so the listener attached just above
        // receives no pull events.
        listView.setMode(Mode.DISABLED);   // 下拉刷新功能
        
        adapter = new FolderAdapter(this, folders, options);
        listView.setAdapter(adapter);
    }
    
    private void initDisplayImageOptions() {        
        // One options object serves every folder thumbnail: the default image covers loading, an
        // empty URI and failure, and RoundedBitmapDisplayer(0) applies a zero corner radius.
        options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.zyt_default_image)            // 设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.zyt_default_image)          // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.zyt_default_image)               // 设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true)                                       // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)                                         // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)
            .resetViewBeforeLoading(true)
            .displayer(new RoundedBitmapDisplayer(0))
            .build();
    }
}
