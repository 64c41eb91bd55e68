/*
 * Application subclass that starts the app's shared services once per process and keeps
 * cross-screen state on a static singleton. onCreate first records the instance and context, then
 * starts the toast helper and the HTTP thread, initialises the chat helper, JPush, Bugly and the
 * stored user list, configures Universal Image Loader, and finally starts the network detection
 * timer. onTerminate stops the network detector and the HTTP thread. Other code reaches the user
 * list, the network detector and several boolean flags through getInstance(), which returns null
 * until onCreate has run.
 */
package com.pelnora.zytchat;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.pelnora.zytchat.database.DataHelper;
import com.pelnora.zytchat.database.DbUserInfo;
import com.pelnora.zytchat.http.HttpThread;
import com.pelnora.zytchat.utils.Logger;
import com.pelnora.zytchat.utils.NetDectectUtils;
import com.pelnora.zytchat.utils.ToastUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DemoApplication extends Application {
    private static final String TAG = DemoApplication.class.getSimpleName();

    /**
     * Static context set in onCreate, so it is null before the application object is created.
     */
    public static Context applicationContext;
    private static DemoApplication instance;
    // login user name
    public final String PREF_USERNAME = "username";

    public static String currentUserNick = "";
    /**
     * Process-wide flag that only isDebug and setDebug touch; it starts false on each launch.
     */
    private static boolean debug = false;



    /**
     * Filled by initDataHelper; getDbUserInfos returns this same list object, so edits made by
     * callers change the shared copy.
     */
    private ArrayList<DbUserInfo> dbUserInfos = new ArrayList<DbUserInfo>();

    private boolean contactsDispCheckbox = false;



    /**
     * Null until onCreate assigns the NetDectectUtils singleton; the setter can replace it later.
     */
    private NetDectectUtils netDectectUtils = null;

    /**
     * Plain flags kept on the singleton so any screen can set or read them; nothing in this class
     * acts on them.
     */
    private boolean updateParkinfo = false;

    private boolean uploadData = false;

    

    public boolean isUpdateParkinfo() {
        return updateParkinfo;
    }

    public void setUpdateParkinfo(boolean updateParkinfo) {
        this.updateParkinfo = updateParkinfo;
    }


    public NetDectectUtils getNetDectectUtils() {
        return netDectectUtils;
    }

    public void setNetDectectUtils(NetDectectUtils netDectectUtils) {
        this.netDectectUtils = netDectectUtils;
    }

    public boolean isUploadData() {
        return uploadData;
    }

    public void setUploadData(boolean uploadData) {
        this.uploadData = uploadData;
    }

    private void initBugly() {
        /**
         * 建议在测试阶段建议设置成true，发布时设置为false。
		 */
        CrashReport.initCrashReport(this,"YOUR_BUGLY_APP_ID",true);
    }

    @Override
    public void onTerminate() {
        // Undoes the network detection and HTTP thread that onCreate started.
        NetDectectUtils.getInstance(getApplicationContext()).uninit();
        /** 终止 HTTP 线程  **/
        HttpThread.getInstance().exitHttpThread();
        super.onTerminate();
    }

    @Override
    public void onCreate() {
        MultiDex.install(this);
        super.onCreate();

        // Assigned before any helper is initialised, so getInstance() and applicationContext are
        // already set while the calls below run.
        applicationContext = this;
        instance = this;

        /***   Toast 工具类初始化      ***/
        ToastUtil.init();

        /***   http 通信线程启动      ***/
        HttpThread.getInstance().startHttpThread();

        JPushInterface.onPause(this);
        DemoHelper.getInstance().init(applicationContext);


        JPushInterface.setDebugMode(false); 	// 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     		// 初始化 JPush

        // Read straight after JPush init and only logged here.
        String push_token = JPushInterface.getRegistrationID(this);
        Logger.v(TAG, "Get jpush RegistrationID = " + push_token);

        /***   bugly 启动      ***/
        initBugly();

        /***   db  启动      ***/
        initDataHelper();

        /***   imageLoader 初始化   ***/
        initImageLoader(getApplicationContext());

        /***   network 初始化   ***/
        netDectectUtils = NetDectectUtils.getInstance(getApplicationContext());
        // The detection timer starts last, after the database and image loader are ready.
        netDectectUtils.initDetectTimer();

    }


    /**
     * Replaces the list's contents instead of reassigning the field, so references already handed
     * out by getDbUserInfos see the new rows.
     */
    private void initDataHelper() {
        List<DbUserInfo> list = null;
        list = DataHelper.getInstance(getApplicationContext()).getUserInfoList();

        if (dbUserInfos.size() > 0) {
            dbUserInfos.clear();
        }

        // Expects getUserInfoList() to return a non-null list, since addAll reads it.
        dbUserInfos.addAll(list);
    }


    /**
     *  获取内存缓存路径
     * */
    public String getCachePath(){
        File dir;

        // Uses the external cache directory when storage is mounted, otherwise the internal cache;
        // the directory is created if missing and its path is returned either way.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            dir = getExternalCacheDir();
        }else{
            dir = getCacheDir();
        }
        if(!dir.exists()){
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static DemoApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded from the earliest
        // point of start-up.
        MultiDex.install(this);
    }


    public ArrayList<DbUserInfo> getDbUserInfos() {
        return dbUserInfos;
    }

    public boolean isContactsDispCheckbox() {
        return contactsDispCheckbox;
    }

    public void setContactsDispCheckbox(boolean contactsDispCheckbox) {
        this.contactsDispCheckbox = contactsDispCheckbox;
    }

    /**
     * Returns true if the path exists or mkdirs manages to create it with its parents, and false
     * only when it is missing and creation fails, so a call can create the directory as a side
     * effect.
     */
    public boolean isFolderExists(String strFolder)
    {
        File file = new File(strFolder);
        if (file.exists()) {
            return true;
        }
        else {
            if (file.mkdirs()) {
                return true;
            }
            else
                return false;
        }
    }



    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debugMode) {
        debug = debugMode;
    }




    /*****          universal image loader      *****/
    public void initImageLoader(Context context){
        //判断图像缓存目录是否存在 ，若存在设置到配置文件中。
        File cacheHeadIconDir = null;
        String SdCardPath = "/mnt/sdcard";
        String HEAD_PICTURE_PATH = "/zyt/cache";
        String PhoneCache;

        // The external path "/mnt/sdcard/zyt/cache" is tried only when storage is mounted; if it
        // cannot be used, the app files directory plus "/zyt/cache" is tried; if both fail,
        // cacheHeadIconDir stays null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            PhoneCache = SdCardPath + HEAD_PICTURE_PATH;

            if (true == isFolderExists(PhoneCache)) {
                cacheHeadIconDir =  new File(PhoneCache);
            }

        }
        if (cacheHeadIconDir == null) {
            PhoneCache = getApplicationContext().getFilesDir().getPath()+ HEAD_PICTURE_PATH;
            if (true == isFolderExists(PhoneCache)) {
                cacheHeadIconDir = new File(PhoneCache);
            }
        }

        ImageLoaderConfiguration config ;
        // With a directory, images are cached on disk there and decoded up to 2160x3840 in memory;
        // the memory cache holds 20*1024*1024 = 20,971,520 bytes, five threads load images, LIFO
        // serves the newest requests first, and downloads use 5000 ms connect and 10000 ms read
        // timeouts.
        if (cacheHeadIconDir != null) {
            config=  new  ImageLoaderConfiguration.Builder(context)
                    .memoryCacheExtraOptions(2160, 3840)
                    .threadPoolSize(5)
                    .threadPriority(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache( new  UsingFreqLimitedMemoryCache( 20 * 1024 *  1024))  //20M
                    .memoryCacheSize( 20 * 1024 *  1024)  //20M
                    .diskCacheSize( 200 * 1024 * 1024)  //200M
                    .diskCache( new UnlimitedDiskCache(cacheHeadIconDir))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .imageDownloader( new  BaseImageDownloader(context,  5  *  1000,  10  *  1000))
                    .build();

        }else {
            // Without a directory, no disk cache is configured and the in-memory decode size is
            // capped at 1080x1920; the other settings match the branch above.
            config=  new  ImageLoaderConfiguration.Builder(context)
                    .memoryCacheExtraOptions(1080, 1920)
                    .threadPoolSize(5)
                    .threadPriority(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache( new  UsingFreqLimitedMemoryCache(20 * 1024 *  1024))  //20M
                    .memoryCacheSize( 20 *  1024 *  1024)  //20M
                    .diskCacheSize( 200 * 1024 * 1024)  //200M
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .imageDownloader( new  BaseImageDownloader(context,  5  *  1000,  10  *  1000))
                    .build();
        }

        // The ImageLoader singleton has to be configured before images are displayed through it,
        // which is why this runs during onCreate.
        ImageLoader.getInstance().init(config);

    }

}
