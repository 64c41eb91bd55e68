/*
 * Shows the images currently checked in LocalImageHelper in a swipeable pager, starting at the
 * position passed as int_data, with an "n/total" title. The delete button removes the current
 * image and refreshes the pager through a Handler message. When no images remain, or on back, it
 * marks LocalImageHelper's result as ok and finishes with INTENT_RESULT_CMD_RESULT_CODE. A single
 * tap on an image fades the title bar in or out. curItem is the shared position: onPageSelected
 * updates it, and onImgRight and getPictureDatas read it.
 */
package com.pelnora.zytchat.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.LocalAlbumViewPagerAdapter;
import com.pelnora.zytchat.common.LocalImageHelper;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.widget.AlbumViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 本地图片浏览查看
 */
public class SelectPicturesActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Current pager position, kept in step with the pager by onPageSelected.
     */
    private int curItem = 0;
    private AlbumViewPager viewpager_album;
    private LocalAlbumViewPagerAdapter adapter;
    /**
     * List taken from getCheckedItems(). onImgRight removes entries from it, and the adapter is
     * refreshed with it.
     */
    private List<LocalImageHelper.LocalFile> localFiles;
    private DisplayImageOptions options;
    private int page = 1;
    private int page_size = 10;

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_select_pictures);
        initDisplayImageOptions();
        localFiles = LocalImageHelper.getInstance().getCheckedItems();
        curItem = getIntent().getIntExtra("int_data", 0);
    }

    @Override
    protected void findView() {
        viewpager_album = (AlbumViewPager)findViewById(R.id.viewpager_album);
        // The adapter needs options, so initDisplayImageOptions must run in setLayout before this
        // line.
        adapter = new LocalAlbumViewPagerAdapter(this, localFiles, options, true);
        viewpager_album.setAdapter(adapter);
    }

    @Override
    protected void init() {
        setMiddleTitleVisible(View.GONE);
        String cur_str = "0/0";
        if(localFiles !=null && localFiles.size() > 0) {
            // For example, opening at int_data 2 with 5 images makes the title read "3/5".
            cur_str = (curItem+1) + "/" + localFiles.size();

        }
        setLayoutLeftTitleVisible(View.VISIBLE, cur_str);
        setLeftBack(View.VISIBLE);
        setImgRightView(R.mipmap.zyt_ic_delete);
        setRight(View.VISIBLE);
        viewpager_album.setCurrentItem(curItem);
        page = 1;
        // The refresh is posted to the handler, so getPictureDatas runs after init has returned.
        sendRefreshMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
    }

    @Override
    protected void setListener() {
        viewpager_album.setOnPageChangeListener(onPageChangeListener);
        // Reports to the pager when an image's content starts and stops being dragged. A single
        // tap toggles the title bar.
        adapter.setOnLocalAlbumViewPagerCallback(new LocalAlbumViewPagerAdapter.OnLocalAlbumViewPagerCallback() {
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

    @Override
    public void onBackClick(View view) {
        // Back and deleting the last image leave the same way: the result is flagged in
        // LocalImageHelper and an empty intent is returned with INTENT_RESULT_CMD_RESULT_CODE.
        LocalImageHelper.getInstance().setResultOk(true);
        Intent intent = new Intent();
        setResult(Constants.INTENT_RESULT_CMD_RESULT_CODE, intent);
        finish();
    }

    @Override
    public void onImgRight(View view) {
        if(localFiles !=null && curItem < localFiles.size()) {
            // The removed index counts from the end of the list. With 3 images, curItem 0 removes
            // element 2 and curItem 2 removes element 0.
            localFiles.remove(localFiles.size() -1 - curItem);
        }
        // Remaining images are redrawn starting from page 1, and an emptied list closes the
        // screen.
        if(localFiles.size() > 0) {
            page = 1;
            sendRefreshMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
        } else {
            LocalImageHelper.getInstance().setResultOk(true);
            Intent intent = new Intent();
            setResult(Constants.INTENT_RESULT_CMD_RESULT_CODE, intent);
            finish();
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            String cur_str = "0/0";
            if(adapter !=null) {
                cur_str = (i+1) + "/" + adapter.getCount();
            }
            curItem = i;
            setLayoutLeftTitleVisible(View.VISIBLE, cur_str);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    private void procViewPagerLayoutTitleVisible() {
        if(layout_title.getVisibility() == View.VISIBLE) {
            //渐变展示启动效果
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(300);//设置动画持续时间
            layout_title.startAnimation(animation);
            layout_title.setVisibility(View.GONE);
        } else {
            // The title is made visible before the fade-in starts so that the animation is drawn.
            layout_title.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(300);//设置动画持续时间
            layout_title.startAnimation(animation);
        }
    }


    private void getPictureDatas(int page, int refreshListStatus) {
        String cur_str = "0/0";
        if(adapter !=null) {
            // Clamps curItem after the last image was deleted. Viewing position 2 of 3, a delete
            // leaves 2 images, so curItem becomes 1.
            if((localFiles.size() > 0) && (curItem == localFiles.size())){
                curItem = localFiles.size() -1;
            }
            cur_str = (curItem+1) + "/" + adapter.getCount();
            adapter.refresh(localFiles);
            // Posts a refresh-complete message 20 ms later; the handler passes it to
            // refreshComplete.
            sendRefreshComlete(true);
            viewpager_album.setCurrentItem(curItem);
        }
        setLayoutLeftTitleVisible(View.VISIBLE, cur_str);
    }

    /**
     * Created along with the activity, so its messages are handled on the main thread.
     * REFRESH_LIST messages carry the page in arg1 and the list status in arg2.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.HANDLE_MSG_REFRESH_SUCC:
                case Constants.HANDLE_MSG_REFRESH_FAILED:
                    refreshComplete();
                    break;
                case Constants.HANDLE_MSG_REFRESH_LIST:
                    getPictureDatas(msg.arg1, msg.arg2);
                    break;
            }
        };
    };

    /**
     * Starts as ADD_LIST_AND_REFRESH and changes only through setRefreshListStatus.
     */
    private int refreshListStatus = Constants.ADD_LIST_AND_REFRESH;

    private void sendRefreshComlete(boolean bsucc) {
        if(bsucc) {
            handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_SUCC, 20);
        } else {
            handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_FAILED, 20);
        }
    }

    private void refreshComplete() {

    }

    public int getRefreshListStatus() {
        return refreshListStatus;
    }

    public void setRefreshListStatus(int refreshListStatus) {
        this.refreshListStatus = refreshListStatus;
    }

    /**
     * Queues the page and status as a REFRESH_LIST message so that getPictureDatas runs from the
     * handler.
     */
    private void sendRefreshMsg(int page, int status) {
        Message msg = new Message();
        msg.what = Constants.HANDLE_MSG_REFRESH_LIST;
        msg.arg1 = page;
        msg.arg2 = status;
        handler.sendMessage(msg);
    }

    private void initDisplayImageOptions() {
        // Built once in setLayout and handed to LocalAlbumViewPagerAdapter in findView.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zyt_default_image) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.zyt_default_image) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.zyt_default_image) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(0)) // 不设置成圆角图片
                .build(); // 构建完成
    }
}
