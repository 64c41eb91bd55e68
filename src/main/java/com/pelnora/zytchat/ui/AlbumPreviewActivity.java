/*
 * Shows a swipeable full-screen gallery of images, taken either from local album entries or from
 * network image URLs, chosen by a boolean extra. Each page looks up its bitmap in an in-memory map
 * of soft references. On a miss it reads the local file, or in network mode a JPEG in the disk
 * cache folder, and otherwise downloads the image on a worker thread. Worker threads pass their
 * results to the main-thread Handler, which fills the page, writes the disk cache, or saves a copy
 * into the user's album directory. Long-pressing a network image shows a save button, and paging
 * stays locked until that button is hidden again. findView relies on the lists and map that
 * setLayout prepares.
 */
package com.pelnora.zytchat.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.hyphenate.easeui.widget.photoview.EasePhotoView;
import com.hyphenate.easeui.widget.photoview.PhotoViewAttacher;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.AlbumAdapter;
import com.pelnora.zytchat.http.data.BitmapInfo;
import com.pelnora.zytchat.utils.BitmapUtils;
import com.pelnora.zytchat.utils.Common;
import com.pelnora.zytchat.utils.Logger;
import com.pelnora.zytchat.widget.HackyViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnClickListener so that clicks on the save button arrive in onClick.
 */
public class AlbumPreviewActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = AlbumPreviewActivity.class.getSimpleName();

    /**
     * Fixed at class load under external storage: <external>/pelnora/zytchat/img_cache. Disk-cache
     * reads and writes both use this folder.
     */
    public static final String DEFAULT_CACHE_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "pelnora" + File.separator + "zytchat"
            + File.separator + "img_cache";
    /**
     * Fade-in duration in milliseconds passed to getInAlphaAnimation, so each displayed image goes
     * from transparent to opaque over 2000 ms.
     */
    private static final int animotionTimer = 2000;
    /**
     * Message codes for mHandler: REFRESH carries a downloaded page bitmap, SAVEPIC carries a
     * bitmap to store in the album, and POPUP_SAVE_BTN asks for the save button to be shown.
     */
    private static final int HANDLE_MSG_CUSTOMER_MSG_REFRESH = 0x2000;
    private static final int HANDLE_MSG_CUSTOMER_MSG_SAVEPIC  = 0x2001;
    private static final int HANDLE_MSG_CUSTOMER_MSG_POPUP_SAVE_BTN = 0x2002;
    /**
     * True when pages come from local album entries, false for network URLs. It selects the list
     * read in setLayout, the adapter's count, the load path and whether pages get long-press and
     * tap listeners.
     */
    private boolean dispLocalList = false;
    private DisplayImageOptions options;
    private Button btn_collection;
    private HackyViewPager viewPager;
    private SamplePagerAdapter adapter;
    /**
     * Index of the shown page, used for the "n/total" title and as the index of the image that the
     * save button acts on.
     */
    private int curItem = 0;
    private ArrayList<AlbumAdapter.AlbumData> list = null;
    private ArrayList<BitmapInfo> bitmapInfos = null;
    private int totalItem = 0;
    /**
     * Shared holder whose thumb_url is written by the POPUP_SAVE_BTN message and read by onClick.
     * Only that field of this instance is used.
     */
    private DispPhotoView saveDispPhotoView = new DispPhotoView();
    /**
     * Keyed by URL or file path. A soft reference lets the garbage collector reclaim a bitmap
     * under memory pressure, and a cleared reference is then handled like a miss.
     */
    private Map<String, SoftReference<Bitmap>> caches;


    /**
     * Carries a page's views, its URL or target path, and a decoded bitmap from a worker thread to
     * mHandler through Message.obj.
     */
    private class DispPhotoView {
        EasePhotoView photoView;
        ProgressBar progressBar;
        String thumb_url;
        Bitmap bitmap;
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_album_preview);
        initDisplayImageOptions();

        // "boolean_data" picks the mode, "int_data" the starting page, and the serializable extra
        // holds the image list for the chosen mode.
        Bundle bundle = getIntent().getExtras();
        setDispLocalList(bundle.getBoolean("boolean_data"));
        if (isDispLocalList()) {
            curItem = bundle.getInt("int_data");
            list = (ArrayList<AlbumAdapter.AlbumData>)bundle.getSerializable(" serializable_data");
            totalItem = list.size();
        } else {
            curItem = bundle.getInt("int_data");
            bitmapInfos = (ArrayList<BitmapInfo>)bundle.getSerializable(" serializable_data");
            if ((bitmapInfos != null) && (bitmapInfos.size() > 0)) {
                for (BitmapInfo bitmapInfo : bitmapInfos) {
                    // Every "300_300/" segment is removed from the URL, so a URL ending in
                    // "/300_300/pic42" becomes one ending in "/pic42" before it is shown, cached
                    // or saved.
                    String url = bitmapInfo.getBitmapurl().replace("300_300/", "");
                    bitmapInfo.setBitmapurl(url);
                }
            }
            // The extras must supply a list in both modes, because size() is called on it without
            // a null check.
            totalItem = bitmapInfos.size();
        }
        // The map must exist before findView attaches the adapter, since instantiateItem reads it.
        caches = new HashMap<>();
    }

    @Override
    protected void findView() {
        btn_collection = (Button) this.findViewById(R.id.btn_collection);
        viewPager = (HackyViewPager)findViewById(R.id.hack_view_pager);
        // The adapter gets the same list objects as the activity, and each setter also sets
        // mChildCount to the list size.
        adapter = new SamplePagerAdapter(this);
        if (isDispLocalList()) {
            adapter.setDataSource(list);
        } else {
            adapter.setNetDataSource(bitmapInfos);
        }
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(curItem);
        // Runs after setCurrentItem. It resets mChildCount to getCount, so that many existing
        // pages answer POSITION_NONE and are rebuilt.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void init() {
        // With curItem 0 and five images the title reads "1/5".
        String disp = (curItem+1) + "/" + totalItem;
        setMiddleTitle(disp);
        setLeftBack(0);
    }

    @Override
    protected void setListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * This method will be invoked when the current page is scrolled
             *
             * @param position             Position index of the first page currently being displayed.
             *                             Page position+1 will be visible if positionOffset is nonzero.
             * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
             * @param positionOffsetPixels Value in pixels indicating the offset from position.
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            /**
             * This method will be invoked when a new page becomes selected. Animation is not
             * necessarily complete.
             *
             * @param position Position index of the new selected page.
             */
            @Override
            public void onPageSelected(int position) {
                Logger.e(TAG, "onPageSelected = " + position);
                // getCount returns the list size, so position is already below totalItem and the
                // modulo leaves it unchanged. For example, position 2 of 5 shows "3/5".
                curItem = position % totalItem;
                setMiddleTitle((curItem + 1) + "/" + totalItem);
            }

            /**
             * Called when the scroll state changes. Useful for discovering when the user
             * begins dragging, when the pager is automatically settling to the current page,
             * or when it is fully stopped/idle.
             *
             * @param state The new scroll state.
             * @see ViewPager#SCROLL_STATE_IDLE
             * @see ViewPager#SCROLL_STATE_DRAGGING
             * @see ViewPager#SCROLL_STATE_SETTLING
             */
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Only the save button is registered, and its clicks reach onClick.
        btn_collection.setOnClickListener(this);
    }

    @Override
    public void initHttpCallBack() {

    }

    @Override
    public void networkConnct(boolean isConnect) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_collection:{
                if(saveDispPhotoView != null) {
                    // Downloads the URL recorded by the last POPUP_SAVE_BTN. Paging is locked
                    // while the button is visible, so that URL is still the current page's. The
                    // result comes back as SAVEPIC.
                    getThumbPicThreadAndSave(saveDispPhotoView.thumb_url);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds one page per list entry. It keeps its own references to the lists, but getCount picks
     * between them by the activity's mode flag.
     */
    private class SamplePagerAdapter extends PagerAdapter {
        private Context context;
        private ArrayList<AlbumAdapter.AlbumData> list;
        private ArrayList<BitmapInfo> bitmapInfos;
        /**
         * Number of getItemPosition calls left that answer POSITION_NONE, so after a data change
         * the existing pages are destroyed and re-instantiated instead of kept.
         */
        private int mChildCount = 0;

        public SamplePagerAdapter(Context context) {
            this.context = context;
        }

        public void setDataSource(ArrayList<AlbumAdapter.AlbumData> list) {
            this.list = list;
            if (this.list != null) {
                mChildCount = this.list.size();
            }
        }

        public void setNetDataSource(ArrayList<BitmapInfo> bitmapInfos) {
            this.bitmapInfos = bitmapInfos;
            if (this.bitmapInfos != null) {
                mChildCount = this.bitmapInfos.size();
            }
        }

        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Example: after notifyDataSetChanged with three items, the first three calls return
            // POSITION_NONE and later calls fall back to PagerAdapter's default of
            // POSITION_UNCHANGED.
            if (mChildCount > 0) {
                mChildCount --;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem. isViewFromObject works because that page
            // view is itself the key object.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
        @Override
        public int getCount() {
            int count = 0;
            // The activity's mode flag decides which list counts, so a list set through the other
            // setter gives a count of zero.
            if (isDispLocalList()) {
                if (list != null) {
                    count = list.size();
                }
            } else {
                if (bitmapInfos != null) {
                    count = bitmapInfos.size();
                }
            }
            return count;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View view = LinearLayout.inflate(container.getContext(), R.layout.zyt_album_preview_list_item, null);
            EasePhotoView photoView = (EasePhotoView) view.findViewById(R.id.photo_view);
            // The page is added at full width and height before its image is loaded, so a
            // placeholder or progress bar shows while a download runs.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            String thumb_url;
            int num = 0;
            if (isDispLocalList()) {
                // Because getCount equals the list size, num equals position. An empty list yields
                // no pages, so the modulo never divides by zero here.
                num = position % list.size();
                thumb_url = list.get(num).getUrl();
            } else{
                num = position % bitmapInfos.size();
                thumb_url = bitmapInfos.get(num).getBitmapurl();
            }
            Logger.e(TAG, "url = " + thumb_url);
            // Local pages skip the listeners below, so they get neither the save button nor the
            // tap-to-hide behaviour.
            cacheImageAndDisplay(view, thumb_url, num);
            if (!isDispLocalList()) {
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The handler records the current page's URL before it shows the button,
                        // so the long press posts a message rather than showing the button
                        // directly.
                        mHandler.sendEmptyMessage(HANDLE_MSG_CUSTOMER_MSG_POPUP_SAVE_BTN);
                        return true;
                    }
                });
                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        // Undoes dispSaveBtn: it slides the button out and re-enables paging. Taps
                        // while the button is hidden do nothing here.
                        if (btn_collection.getVisibility() == View.VISIBLE) {
                            viewPager.setEnabled(true);
                            viewPager.setClickable(true);
                            btn_collection.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_to_bottom));
                            btn_collection.setVisibility(View.GONE);
                        }
                    }
                });
            }
            return view;
        }

        /**
         * 内存缓存，未命中时读本地文件或从网络下载
         */
        private void cacheImageAndDisplay(View view, String thumb_url, final int index) {
            // Lookup order is the memory map first. Local mode then decodes the whole file at the
            // path with no downscaling and shows a black shape on failure, without any download.
            // Network mode tries the disk cache file, then downloads on a worker thread with the
            // progress bar and black placeholder showing. Each successful synchronous load is put
            // in the map and faded in.
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progbar_loading);
            final EasePhotoView photoView = (EasePhotoView) view.findViewById(R.id.photo_view);

            // A key may still be present with a cleared reference. That entry is removed and the
            // image is reloaded exactly as on a full miss.
            if(caches.containsKey(thumb_url)) {
                SoftReference<Bitmap> rf = caches.get(thumb_url);
                Bitmap bitmap = rf.get();
                if (bitmap == null) {
                    caches.remove(thumb_url);
                    if (isDispLocalList()) {
                        Bitmap tmpBitmap = readLocalFile(thumb_url, true);
                        if (tmpBitmap != null) {
                            caches.put(thumb_url, new SoftReference<Bitmap>(tmpBitmap));
                            photoView.setImageBitmap(tmpBitmap);
                            photoView.startAnimation(getInAlphaAnimation(animotionTimer));
                        } else {
                            photoView.setImageDrawable(getResources().getDrawable(R.drawable.zyt_shape_black_bg));
                        }
                    } else {
                        // In network mode the disk file name is the text after the last '/' plus
                        // ".jpg", the name the download is saved under.
                        String fileName = thumb_url.substring(thumb_url.lastIndexOf('/') + 1) + ".jpg";
                        if (isFileExistInSD(fileName)) {
                            Bitmap tmpBitmap = readFile(fileName);
                            // If the cached file exists but decodes to null, the image is
                            // downloaded again. The REFRESH handler then leaves the disk file as
                            // it is, because a file with that name already exists.
                            if (tmpBitmap != null) {
                                caches.put(thumb_url, new SoftReference<Bitmap>(tmpBitmap));
                                photoView.setImageBitmap(tmpBitmap);
                                photoView.startAnimation(getInAlphaAnimation(animotionTimer));
                            } else {
                                progressBar.setVisibility(View.VISIBLE);
                                photoView.setImageDrawable(getResources().getDrawable(R.drawable.zyt_shape_black_bg));
                                getThumbPicThread(progressBar, photoView, thumb_url);
                            }
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            photoView.setImageDrawable(getResources().getDrawable(R.drawable.zyt_shape_black_bg));
                            getThumbPicThread(progressBar, photoView, thumb_url);
                        }
                    }
                } else {
                    photoView.setImageBitmap(bitmap);
                    photoView.startAnimation(getInAlphaAnimation(animotionTimer));
                }
            } else {
                // A full miss follows the same steps as the cleared-reference branch above.
                if (isDispLocalList()) {
                    Bitmap tmpBitmap = readLocalFile(thumb_url, true);
                    if (tmpBitmap != null) {
                        caches.put(thumb_url, new SoftReference<Bitmap>(tmpBitmap));
                        photoView.setImageBitmap(tmpBitmap);
                        photoView.startAnimation(getInAlphaAnimation(animotionTimer));
                    } else {
                        photoView.setImageDrawable(getResources().getDrawable(R.drawable.zyt_shape_black_bg));
                    }
                } else {
                    // For example, a URL ending in "/pic42" maps to the disk file "pic42.jpg" in
                    // DEFAULT_CACHE_FOLDER.
                    String fileName = thumb_url.substring(thumb_url.lastIndexOf('/') + 1) + ".jpg";
                    if (isFileExistInSD(fileName)) {
                        Bitmap tmpBitmap = readFile(fileName);
                        if (tmpBitmap != null) {
                            caches.put(thumb_url, new SoftReference<Bitmap>(tmpBitmap));
                            photoView.setImageBitmap(tmpBitmap);
                            photoView.startAnimation(getInAlphaAnimation(animotionTimer));
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            photoView.setImageDrawable(getResources().getDrawable(R.drawable.zyt_shape_black_bg));
                            getThumbPicThread(progressBar, photoView, thumb_url);
                        }
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        photoView.setImageDrawable(getResources().getDrawable(R.drawable.zyt_shape_black_bg));
                        getThumbPicThread(progressBar, photoView, thumb_url);
                    }
                }
            }
        }
    }

    /**
     * Created on the thread that constructs the activity, its main thread, so all view updates and
     * map writes from downloads happen there.
     */
    private final Handler mHandler = new Handler() {
        private String showInfo = "";

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // On success the bitmap is put in the map, written to the disk cache if the name
                // is not there yet, and shown with a fade. A failed disk write is only logged and
                // the image still appears. On failure just the progress bar is hidden, so the
                // black placeholder stays.
                case HANDLE_MSG_CUSTOMER_MSG_REFRESH: {
                    DispPhotoView dispPhotoView = (DispPhotoView) msg.obj;
                    if ((dispPhotoView != null) && (dispPhotoView.photoView != null) && (dispPhotoView.bitmap != null)) {
                        caches.put(dispPhotoView.thumb_url, new SoftReference<Bitmap>(dispPhotoView.bitmap));
                        dispPhotoView.progressBar.setVisibility(View.GONE);
                        try {
                            String fileName = dispPhotoView.thumb_url.substring(dispPhotoView.thumb_url.lastIndexOf('/') + 1) + ".jpg";
                            if (!isFileExistInSD(fileName)) {
                                saveFile(dispPhotoView.bitmap, fileName);
                            } else {
                                Logger.v(TAG, "File is exist!");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        dispPhotoView.photoView.setImageBitmap(dispPhotoView.bitmap);
                        dispPhotoView.photoView.startAnimation(getInAlphaAnimation(animotionTimer));
                    } else {
                        dispPhotoView.progressBar.setVisibility(View.GONE);
                    }
                    break;
                }
                case HANDLE_MSG_CUSTOMER_MSG_SAVEPIC: {
                    // Here thumb_url holds the target file path built in getThumbPicThreadAndSave,
                    // not a URL. If the download returned null nothing changes, so the button
                    // stays up and paging stays locked until the photo is tapped.
                    DispPhotoView dispPhotoView = (DispPhotoView)msg.obj;
                    if (dispPhotoView.bitmap != null) {
                        viewPager.setEnabled(true);
                        viewPager.setClickable(true);
                        btn_collection.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_to_bottom));
                        btn_collection.setVisibility(View.GONE);

                        File file = new File(dispPhotoView.thumb_url);
                        if (file != null) {
                            try {
                                // Saves at quality 90. Both a false result and an IOException show
                                // the failure toast.
                                if (BitmapUtils.saveFile(dispPhotoView.bitmap, file, 90)) {
                                    showToast(getResString(R.string.zyt_colletion_ok));
                                } else {
                                    showToast(getResString(R.string.zyt_colletion_failed));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                showToast(getResString(R.string.zyt_colletion_failed));
                            }
                        } else {
                            showToast(getResString(R.string.zyt_file_created_failed));
                        }
                    }
                    break;
                }
                case HANDLE_MSG_CUSTOMER_MSG_POPUP_SAVE_BTN: {
                    // Falls back to the first image if curItem is out of range. This reads
                    // bitmapInfos, which setLayout fills only in network mode.
                    if (curItem < totalItem) {
                        saveDispPhotoView.thumb_url = bitmapInfos.get(curItem).getBitmapurl();
                    } else {
                        saveDispPhotoView.thumb_url = bitmapInfos.get(0).getBitmapurl();
                    }
                    dispSaveBtn();
                    break;
                }
                default:
                    break;
            }
        }
    };

    public boolean isDispLocalList() {
        return dispLocalList;
    }

    public void setDispLocalList(boolean dispLocalList) {
        this.dispLocalList = dispLocalList;
    }

    /**
     * Opens a GET with a 5000 ms connect timeout and returns the body stream only on HTTP 200. Any
     * other status returns null, which getThumbPic treats as a failed load.
     */
    private InputStream getNetImgInputStream(String uri) throws IOException{
        InputStream inputStream = null;
        URL url = new URL(uri);
        if(url != null){
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setDoInput(true);
            if(httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                inputStream = httpURLConnection.getInputStream();
            }
        }
        return inputStream;
    }

    /**
     * Scales with a Matrix whose factors are the new size over the old one. For example, 400x300
     * to 200x150 gives 0.5 and 0.5. With the sizes getThumbPic passes, both factors are 1, so the
     * result keeps its dimensions.
     */
    private Bitmap zoomImage(Bitmap bgimage, double newWidth,
                             double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,(int) height, matrix, true);
        return bitmap;
    }

    /**
     * Does network I/O, so it runs only from the worker threads below. It decodes as RGB_565 at
     * two bytes per pixel with inSampleSize 2, halving each side: a 2000x1500 image decodes to
     * 1000x750. It returns null on a non-200 status, a failed decode or an IOException.
     */
    private Bitmap getThumbPic(String thumb_url) {
        InputStream is;
        String uri = thumb_url;
        try {
            is = getNetImgInputStream(uri);
            if(is != null){
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
                if (bitmap != null) {
                    bitmap = zoomImage(bitmap, bitmap.getWidth(), bitmap.getHeight());
                }
                is.close();
                return bitmap;
            }else {
                Logger.e(TAG, "get thumb pic url is null.");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Downloads the image afresh instead of using the map. It posts SAVEPIC even when the bitmap
     * is null, so the handler must check it.
     */
    private void getThumbPicThreadAndSave(final String thumb_url) {
        new Thread(){
            @Override
            public void run() {
                final DispPhotoView dispPhotoView = new DispPhotoView();
                // Target path is the album directory plus "/img_" plus the last URL segment, so
                // "/pic42" becomes ".../img_pic42" with no extension added.
                dispPhotoView.thumb_url = Common.getAlbumDir(getApplicationContext(), getUserInfo().getUsername()) +
                        "/img_" + thumb_url.substring(thumb_url.lastIndexOf('/') + 1);
                dispPhotoView.bitmap = getThumbPic(thumb_url);

                Message msg = new Message();
                msg.what = HANDLE_MSG_CUSTOMER_MSG_SAVEPIC;
                msg.obj = dispPhotoView;
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * The page's views travel with the bitmap, so the handler updates the page that asked for the
     * image.
     */
    private void getThumbPicThread(final ProgressBar progressBar, final EasePhotoView photoView, final String thumb_url) {
        new Thread(){
            @Override
            public void run() {
                Bitmap bitmap = getThumbPic(thumb_url);

                DispPhotoView dispPhotoView = new DispPhotoView();
                dispPhotoView.thumb_url = thumb_url;
                dispPhotoView.photoView = photoView;
                dispPhotoView.progressBar = progressBar;
                dispPhotoView.bitmap = bitmap;
                Message msg = new Message();
                msg.what = HANDLE_MSG_CUSTOMER_MSG_REFRESH;
                msg.obj = dispPhotoView;
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Checks existence only. Any exception is logged and treated as the file being absent, which
     * leads to a download.
     */
    private boolean isFileExistInSD(String fileName) {
        boolean flag = false;
        String path = DEFAULT_CACHE_FOLDER + File.separator + fileName;
        try {
            File f = new File(path);
            if (f.exists()) {
                flag = true;
            }
        } catch (Exception e) {
            Log.w(TAG, "Exception = " + e.toString());
        }
        return flag;
    }

    /**
     * Returns a new animation on each call, since one instance runs on one view at a time. It is
     * static, so it needs no activity instance.
     */
    public static AlphaAnimation getInAlphaAnimation(long durationMillis) {
        AlphaAnimation inAlphaAnimation = new AlphaAnimation(0, 1);
        inAlphaAnimation.setDuration(durationMillis);
        return inAlphaAnimation;
    }

    public Bitmap readLocalFile(String fullPath) {
        // Asks BitmapUtils for a thumbnail bounded by screenW and a 16:9 height. For example,
        // screenW 1080 gives 1080*9/16 = 607 after integer division.
        Bitmap bitmap = BitmapUtils.getImageThumbnail(fullPath, screenW, screenW*9/16);
        return bitmap;
    }

    public Bitmap readLocalFile(String fullPath, boolean orignal) {
        Bitmap bitmap;
        // The page adapter always passes true, which decodes the full file at native size.
        // BitmapFactory.decodeFile returns null if the file is missing or undecodable.
        if (orignal) {
            bitmap = BitmapFactory.decodeFile(fullPath);
        } else {
            bitmap = BitmapUtils.getImageThumbnail(fullPath, screenW, screenW*9/16);
        }
        return bitmap;
    }

    public Bitmap readFile(String fileName) {
        try {
            // Reads from the same folder that saveFile writes to. A null result sends the caller
            // to download the image again.
            String fullPath = DEFAULT_CACHE_FOLDER + File.separator + fileName;
            Bitmap bitmap = BitmapFactory.decodeFile(fullPath);
            if (bitmap != null) {
                return bitmap;
            }
        } catch (Exception e) {
            Log.w(TAG, "Exception = " + e.toString());
        }
        return null;
    }

    /**
     * Creates the folder and file if needed and writes JPEG at quality 80. FileOutputStream
     * truncates an existing file, and the finally block closes the stream even if compress throws.
     * IOExceptions propagate to the REFRESH handler, which logs them.
     */
    public void saveFile(Bitmap bm, String fileName) throws IOException {
        String subForder = DEFAULT_CACHE_FOLDER;
        File foder = new File(subForder);
        if (!foder.exists()) {
            foder.mkdirs();
        }
        File myCaptureFile = new File(subForder, fileName);
        if (!myCaptureFile.exists()) {
            myCaptureFile.createNewFile();
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(
                myCaptureFile));
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
    }

    /**
     * Paging is blocked while the save button is shown. The SAVEPIC handler or a tap that hides
     * the button turns it back on.
     */
    private void dispSaveBtn() {
        viewPager.setEnabled(false);
        viewPager.setClickable(false);
        btn_collection.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_from_bottom));
        btn_collection.setVisibility(View.VISIBLE);
    }

    private void initDisplayImageOptions() {
        // 使用DisplayImageOption.Builder()创建DisplayImageOptions
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.zyt_shape_black_bg) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.zyt_shape_black_bg) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.zyt_shape_black_bg) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
                .displayer(new RoundedBitmapDisplayer(0)) // 圆角半径为0
                .build(); // 构建完成
    }

    /**
     * Long press posts POPUP_SAVE_BTN while isPressLonging is false, and a confirmed single tap
     * closes the activity. The other callbacks return false without acting.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener{

        private Context mContext;
        private boolean isPressLonging = false;

        MyGestureListener(Context context){
            mContext = context;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Logger.e(TAG, "onSingleTapUp");
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Logger.e(TAG, "onLongPress");
            if (!isPressLonging) {
                mHandler.sendEmptyMessage(HANDLE_MSG_CUSTOMER_MSG_POPUP_SAVE_BTN);
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Logger.e(TAG, "onSingleTapConfirmed");
            // onSingleTapConfirmed fires only when the tap is not the start of a double tap, so
            // double taps do not close the preview.
            finish();
            return false;
        }
    }
}
