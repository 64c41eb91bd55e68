/*
 * Shows the images of one local folder in a grid and lets the user check up to MAX_SELECT_ITEM of
 * them, counting the helper's getCurrentSize toward that limit. The folder name arrives in the
 * intent. A Handler message starts a worker-thread load from LocalImageHelper, and the main thread
 * then hands the file list and the helper's checked list to the grid adapter. Tapping a cell opens
 * a full-screen ViewPager over the same files, and its checkbox edits the same checked list. Each
 * check change recomputes the count shown on both confirm labels. Confirming sets the helper's
 * result flag, asks ExitUtil to remove the folder list screen and finishes.
 */
package com.pelnora.zytchat.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.LocalAlbumViewPagerAdapter;
import com.pelnora.zytchat.adapter.LocalAlbumViewPagerAdapter.OnLocalAlbumViewPagerCallback;
import com.pelnora.zytchat.adapter.MutiSelectAlbumDetailAdapter;
import com.pelnora.zytchat.common.LocalImageHelper;
import com.pelnora.zytchat.common.LocalImageHelper.LocalFile;
import com.pelnora.zytchat.utils.ExitUtil;
import com.pelnora.zytchat.widget.AlbumViewPager;
import com.pelnora.zytchat.widget.MatrixImageView.OnSingleTapListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class MutiSelectAlbumDetailActivity extends BaseActivity implements
        OnClickListener, OnSingleTapListener {
    private GridView               gridView;
    private MutiSelectAlbumDetailAdapter adapter;

    private DisplayImageOptions options;

    private String                 dirName             = "";

    /**
     * Total shown on the confirm labels: checked items plus the helper's current size.
     */
    private int selectItems = 0;
    /**
     * The same list instance is given to the grid adapter in initListView; loads clear and refill
     * it in place rather than replacing it, so the adapter and currentLocalFilePaths see the new
     * files.
     */
    private List<LocalFile> localFilePaths = new ArrayList<LocalFile>();    
    /**
     * Set in init to the list LocalImageHelper returns; every check and uncheck on this screen
     * adds to or removes from that returned list.
     */
    private List<LocalFile> checkedItems = null;
    private LocalImageHelper localImageHelper = LocalImageHelper.getInstance();
        
    private LinearLayout           main_title;
    private LinearLayout           layout_main_content;
    private LinearLayout           layout_viewpager;
    private LinearLayout           layout_viewpager_title;
    
    private AlbumViewPager         viewpager_album;
    private LocalAlbumViewPagerAdapter localViewPagerAdapter;
    
    private TextView tv_left_viewpager;
    private TextView tv_right_viewpager;
    private CheckBox checkbox_select_viewpager;
    
    private static final int MAX_SELECT_ITEM = 9;
    
    /**
     * Files behind the ViewPager; set only after a load that found files, and indexed by page
     * position in onPageSelected.
     */
    private List<LocalFile> currentLocalFilePaths = null;
    
    /**
     * Without an initialised helper there is nothing to show, so the screen finishes at once and
     * returns true instead of the base result.
     */
    @Override
    public boolean onPreCreate(Bundle savedInstanceState) {
        if ( !LocalImageHelper.getInstance().isInited()) {
            finish();
            return true;
        }
        else {
            return super.onPreCreate(savedInstanceState);
        }
    }
    
    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_muti_select_ablum_detail);

        this.dirName = getIntent().getStringExtra("local_folder_name");
        
        initDisplayImageOptions();        
        
        localImageHelper = LocalImageHelper.getInstance();
    }

    @Override
    protected void findView() {
        main_title = (LinearLayout)findViewById(R.id.main_titile);
        layout_main_content    = (LinearLayout)findViewById(R.id.layout_main_content);
        layout_viewpager = (LinearLayout)findViewById(R.id.layout_viewpager);
        
        initListView();
                
        viewpager_album = (AlbumViewPager)findViewById(R.id.viewpager_album);
        layout_viewpager_title = (LinearLayout)findViewById(R.id.layout_viewpager_title);
        tv_left_viewpager = (TextView)findViewById(R.id.tv_left_viewpager);
        tv_right_viewpager = (TextView)findViewById(R.id.tv_right_viewpager);
        checkbox_select_viewpager = (CheckBox)findViewById(R.id.checkbox_select_viewpager);
    }

    @Override
    protected void init() {
        setMiddleTitleVisible(View.GONE);
        String dispName = "";
        if ( !TextUtils.isEmpty(dirName)) {
            dispName = dirName;
        }

        setLayoutLeftTitleVisible(View.VISIBLE, dispName);
        setLeftBack(View.VISIBLE);
        
        // Example: 2 checked items plus 1 from the helper gives selectItems 3 and a title of the
        // confirm text plus "(3/9)"; a total of 0 leaves the plain confirm text.
        checkedItems = localImageHelper.getCheckedItems();
        if ((checkedItems.size() + LocalImageHelper.getInstance().getCurrentSize()) > 0) {
            selectItems = checkedItems.size() + LocalImageHelper.getInstance().getCurrentSize();
        }
        
        if (selectItems > 0) {
            setTvRightTitle(getResString(R.string.zyt_confirm) + "(" + selectItems + "/" + MAX_SELECT_ITEM + ")");
        } else {
            setTvRightTitle(getResString(R.string.zyt_confirm));
        }
        setTvRight(View.VISIBLE);
        
        // The flag is reset here and set true only in onTvRight, so leaving by back keeps it
        // false.
        LocalImageHelper.getInstance().setResultOk(false);
        
        this.page = 1;        
        sendRefreshMsg(this.page, REFRESH_LIST_DOWN);
    }
    
    @Override
    protected void setListener() {
        adapter.setOnSelectItemCallback(onSelectItemCallback);
        
        viewpager_album.setOnPageChangeListener(onPageChangeListener);
        checkbox_select_viewpager.setOnCheckedChangeListener(onCheckedChangeListener);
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
     * The pager's own back button closes the pager and keeps this screen open; any other back
     * button goes to the base class.
     */
    @Override
    public void onBackClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_viewpager:     // 返回键
                procHideViewPager();
                break;
            default:
                super.onBackClick(v);
                break;
        }
    }

    /**
     * The title-bar confirm and the pager confirm end the selection in the same way.
     */
    @Override
    public void onTvRight(View v) {
        switch (v.getId()) {
            case R.id.tv_right:   
            case R.id.tv_right_viewpager:
                ExitUtil.getInstance().remove(MutiSelectAlbumActivity.class);
                LocalImageHelper.getInstance().setResultOk(true);
                finish();
                break;
            default:
                super.onTvRight(v);
                break;
        }
    }
    
    @Override
    public void onSingleTap() {
    }
    
    /**
     * Fades the pager title over 300 ms. When hiding, GONE is set right after the fade starts;
     * when showing, VISIBLE is set first so the view can be seen while it fades in.
     */
    private void procViewPagerLayoutTitleVisible() {        
        if (layout_viewpager_title.getVisibility() == View.VISIBLE) {
            AlphaAnimation aa = new AlphaAnimation(1.0f, 0f);
            aa.setDuration(300);
            layout_viewpager_title.startAnimation(aa);
            layout_viewpager_title.setVisibility(View.GONE);
        } else {
            layout_viewpager_title.setVisibility(View.VISIBLE);
            AlphaAnimation aa = new AlphaAnimation(0f, 1.0f);
            aa.setDuration(300);
            layout_viewpager_title.startAnimation(aa);
        }
    }
    
    /**
     * Each time the pager opens, a new adapter is built over currentLocalFilePaths.
     */
    private void procShowViewPager(int position) {
        setVisibleMainInterface(View.GONE);
        setVisibleViewPagerInterface(View.VISIBLE);
        
        localViewPagerAdapter = new LocalAlbumViewPagerAdapter(this, currentLocalFilePaths, options);
        viewpager_album.setAdapter(localViewPagerAdapter);        
        viewpager_album.setCurrentItem(position);
        // Called directly so the counter and checkbox are filled for the opening page even when
        // setCurrentItem reports no page change, as when the position is already current.
        onPageChangeListener.onPageSelected(position);
        
        // Drag start and stop tell AlbumViewPager whether a child is being dragged; a single tap
        // toggles the pager title.
        localViewPagerAdapter.setOnLocalAlbumViewPagerCallback(new OnLocalAlbumViewPagerCallback() {
            @Override
            public void startDrag() {
                viewpager_album.setChildIsBeingDragged(true);
            }
            
            @Override
            public void stopDrag() {
                viewpager_album.setChildIsBeingDragged(false);
            }
            
            @Override
            public void onSignalTap() {
                procViewPagerLayoutTitleVisible();
            }
        });
        
        startDispViewPagerLayout();
    }
    
    /**
     * Reloads the folder after the pager closes, so adapter.refresh runs again with the checked
     * list that the pager may have changed.
     */
    private void procHideViewPager() {
        setVisibleViewPagerInterface(View.GONE);
        setVisibleMainInterface(View.VISIBLE);
        
        startHideViewPagerLayout();
                
        this.page = 1;        
        sendRefreshMsg(this.page, REFRESH_LIST_DOWN);
    }
    
    private void startHideViewPagerLayout() {
        AnimationSet set = new AnimationSet(true);
        
        // The pivot is given in pixels at the layout's centre; the set shrinks the layout to 90%
        // and fades it out, both over 200 ms.
        ScaleAnimation scale = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, layout_viewpager.getWidth()/2, layout_viewpager.getHeight()/2) ;
        scale.setDuration(200);
        set.addAnimation(scale);
        
        AlphaAnimation aniAlpha = new AlphaAnimation(1.0f, 0.0f);        
        aniAlpha.setDuration(200);
        set.addAnimation(aniAlpha);
        
        layout_viewpager.startAnimation(set);
    }
    
    private void startDispViewPagerLayout() {
        AnimationSet set = new AnimationSet(true);
        
        // Grows from 90% to full size over 300 ms while alpha rises from 0.1 to 1 over 200 ms.
        ScaleAnimation scale = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1f, layout_viewpager.getWidth()/2, layout_viewpager.getHeight()/2) ;
        scale.setDuration(300);
        set.addAnimation(scale);
        
        AlphaAnimation aniAlpha = new AlphaAnimation(0.1f, 1.0f);
        aniAlpha.setDuration(200);
        set.addAnimation(aniAlpha);
        
        layout_viewpager.startAnimation(set);
    }
    
    private void setVisibleMainInterface(int visible) {
        main_title.setVisibility(visible);
        layout_main_content.setVisibility(visible);
    }
    
    private void setVisibleViewPagerInterface(int visible) {
        layout_viewpager.setVisibility(visible);
    }
    
    /**
     * A cell tap opens the pager at that cell's position, and a cell's check change goes through
     * the same procCheckboxSelect as the pager checkbox.
     */
    private MutiSelectAlbumDetailAdapter.OnSelectItemCallback onSelectItemCallback = new MutiSelectAlbumDetailAdapter.OnSelectItemCallback() {
        @Override
        public void showViewPager(final int postion) {
            procShowViewPager(postion);
        }

        @Override
        public void onCheckSelect(CompoundButton compoundButton, int position,
                boolean isCheck) {
            procCheckboxSelect(compoundButton, position, isCheck);
        }
    };
    
    private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {            
            
        }

        @Override
        public void onPageSelected(int position) {
            // Example: page index 4 of 12 files shows "5/12". The tag must be set before
            // setChecked, because setChecked can fire onCheckedChangeListener, which reads the tag
            // to find the file.
            if (localViewPagerAdapter != null) {
                String tvLeft = "" + (position + 1) + "/" + localViewPagerAdapter.getCount();
                tv_left_viewpager.setText(tvLeft);
                
                checkbox_select_viewpager.setTag(currentLocalFilePaths.get(position));
                checkbox_select_viewpager.setChecked(checkedItems.contains(currentLocalFilePaths.get(position)));
            } else {
                tv_left_viewpager.setText("0/0");
            }
        }
    };
    
    /**
     * Passes 0 as the position; procCheckboxSelect finds the file by the button's tag alone.
     */
    private OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {            
            procCheckboxSelect(buttonView, 0, isChecked);
        }        
    };
    
    /**
     * Acts on the file stored in the button's tag. A check is refused when the checked items plus
     * the helper's current size already reach 9 (for example 7 + 2): a toast is queued and the
     * button is unchecked again. Checking a file already in the list, or unchecking one not in it,
     * changes nothing, and the title is recomputed unless the check was refused.
     */
    private void procCheckboxSelect(CompoundButton compoundButton, int position, boolean isCheck) {
        if (isCheck) {
            if (!checkedItems.contains(compoundButton.getTag())) {
                if (checkedItems.size() + LocalImageHelper.getInstance().getCurrentSize() >= MAX_SELECT_ITEM) {
                    handler.sendEmptyMessage(HANDLER_MSG_DISP_MAX_SELECT_ITEM);    
                    // On the pager checkbox, this uncheck fires onCheckedChanged again with false;
                    // the file is not in the list, so nothing is removed and only the title is
                    // refreshed.
                    compoundButton.setChecked(false);
                    return;
                }

                checkedItems.add((LocalFile)compoundButton.getTag());
            }
        } else {
            if (checkedItems.contains(compoundButton.getTag())) {
                checkedItems.remove(compoundButton.getTag());
            }
        }
        
        dispTitleSelectItem();      
    }
    
    private int page = 1;
    private int page_size = 10;

    private final static int REFRESH_LIST_UP                   = 0x6000;
    private final static int REFRESH_LIST_DOWN                 = 0x6001;
    private final static int REFRESH_DONE_OVER                 = 0x3000;
    private final static int REFRESH_DONE_ERROR                = 0x3001;

    private int  refreshListStatus = REFRESH_LIST_UP;
        
    private final static int HANDLER_MSG_DATA                  = 0x3002;
    private final static int HANDLER_MSG_DISP_MAX_SELECT_ITEM  = 0x2000;
    private final static int HANDLER_MSG_DISP_TITLE_SELECT_ITEM  = 0x2001;
    
    /**
     * Rescans on a worker thread. If the folder yields no files, localFilePaths keeps its earlier
     * contents, and the UI step does nothing while that list is empty.
     */
    private void getPictureDatas(final int page, final int refreshListStatus) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                localImageHelper.initImage();
                List<LocalFile> tmpFolders = localImageHelper.getFolder(dirName);
                if ( null != tmpFolders && tmpFolders.size() > 0 ) {
                    if ( localFilePaths.size() > 0 ) {
                        localFilePaths.clear();
                    }
                    
                    localFilePaths.addAll(tmpFolders);
                }
                
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != localFilePaths && localFilePaths.size() > 0) {
                            // Aliases the loaded list, so the pager indexes exactly the files the
                            // grid shows.
                            currentLocalFilePaths = localFilePaths;                            
                            adapter.refresh(localFilePaths, checkedItems);                            

                            sendRefreshComlete(true);     
                            
                            dispTitleSelectItem();
                        }
                    }
                });                
            }            
        }).start();
     }
    
    /**
     * Recomputes the total and posts it in arg1, so the handler updates both confirm labels on the
     * main thread.
     */
    private void dispTitleSelectItem() {
        selectItems = checkedItems.size() + LocalImageHelper.getInstance().getCurrentSize();
        Message msg = new Message();
        msg.what = HANDLER_MSG_DISP_TITLE_SELECT_ITEM;
        msg.arg1 = selectItems;
        handler.sendMessage(msg);
    }

    private void sendRefreshComlete(boolean bsucc) {
        if (bsucc) {
            handler.sendEmptyMessageDelayed(REFRESH_DONE_OVER, 20);
        } else {
            handler.sendEmptyMessageDelayed(REFRESH_DONE_ERROR, 20);
        }
    }
    
    /**
     * Runs on the thread that built the activity and serves data loads, the limit toast and title
     * updates in queue order.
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
                case HANDLER_MSG_DISP_MAX_SELECT_ITEM:
                    // The resource text's "#" is replaced by the limit, so the toast names 9.
                    String tmpMaxselect = (getResString(R.string.zyt_max_select_pic)).replace("#", "" + MAX_SELECT_ITEM);
                    showToast(tmpMaxselect);
                    break;
                case HANDLER_MSG_DISP_TITLE_SELECT_ITEM:
                    // A positive count appends "(n/9)" to both confirm labels, for example
                    // "(4/9)"; zero shows the plain confirm text on both.
                    if (msg.arg1 > 0) {
                        String tmpSelect = getResString(R.string.zyt_confirm) + "("+ msg.arg1 + "/" + MAX_SELECT_ITEM + ")";
                        setTvRightTitle(tmpSelect);
                        tv_right_viewpager.setText(tmpSelect);
                    } else {
                        String tmpSelect = getResString(R.string.zyt_confirm);
                        setTvRightTitle(tmpSelect);
                        tv_right_viewpager.setText(tmpSelect);
                    }
                    
                    break;
                default:
                    break;
            }
        }
    };

    private void refreshComplete() {
                
    }
    
    public int getRefreshListStatus() {
        return refreshListStatus;
    }

    public void setRefreshListStatus(int refreshListStatus) {
        this.refreshListStatus = refreshListStatus;
    }
    
    private void sendRefreshMsg(int page, int type) {
        Message msg = new Message();
        msg.what = HANDLER_MSG_DATA;
        msg.arg1 = page;
        msg.arg2 = type;
        
        handler.sendMessage(msg);
    }
    
    private void initListView() {
        gridView = (GridView)findViewById(R.id.gridview);        
        
        // Receives localFilePaths itself, which getPictureDatas later refills in place.
        adapter = new MutiSelectAlbumDetailAdapter(this, localFilePaths, checkedItems, options);
        
        gridView.setAdapter(adapter);        
    }
    
    private void initDisplayImageOptions() {        
        // These options are given to both the grid adapter and the pager adapter: the default
        // image covers loading, an empty URI and failure, and the corner radius is 0.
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
