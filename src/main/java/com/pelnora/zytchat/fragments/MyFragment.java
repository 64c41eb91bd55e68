/*
 * Shows the signed-in user's avatar and name, and handles two network tasks: replacing the avatar
 * and checking for an app upgrade. For a new avatar, the camera or album result is saved as one
 * thumbnail file and uploaded on a worker thread. The returned image URL is then sent in a second
 * request, and on success the view reloads the new avatar. Worker threads and network callbacks
 * never touch views directly; they post message codes to the handler, which shows toasts, progress
 * dialogs and the reloaded image. findView uses glideRequest, so setContentView must run first,
 * and initHttpCallBack must run before any request uses callBack or setHeaderCallBack.
 */
package com.pelnora.zytchat.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.data.ShareData;
import com.pelnora.zytchat.http.HttpAssist;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.HttpURL;
import com.pelnora.zytchat.http.data.UpgradeInfo;
import com.pelnora.zytchat.http.data.User;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.SetUserLogoResponse;
import com.pelnora.zytchat.http.response.SynTerminalResponse;
import com.pelnora.zytchat.http.response.UploadResponse;
import com.pelnora.zytchat.ui.DetailInfoActivity;
import com.pelnora.zytchat.ui.OtherShareActivity;
import com.pelnora.zytchat.utils.BitmapUtils;
import com.pelnora.zytchat.utils.Common;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.DownloadAndUpgrade;
import com.pelnora.zytchat.utils.GlideCircleTransform;
import com.pelnora.zytchat.utils.Logger;
import com.pelnora.zytchat.utils.SPUtils;
import com.pelnora.zytchat.utils.UpLoadUtils;
import com.pelnora.zytchat.widget.ActionSheetDialog;
import com.pelnora.zytchat.widget.ActionSheetDialog.OnSheetItemClickListener;
import com.pelnora.zytchat.widget.IosAlertDialog;
import com.pelnora.zytchat.widget.MyLinearLayout;
import com.pelnora.zytchat.widget.PopupDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFragment extends BaseFragment implements OnClickListener {

    /**
     * Lets the host react to the title-bar buttons; operateType is 0 for the add button and 1 for
     * the search button.
     */
    public interface OnProcUserOperateCallback {
        void onProcUserOperate(int operateType);
    }

    /**
     * Message codes run from 0x2000 (show download progress) to 0x2006 (toggle upload dialog).
     * They share the handler's switch with Constants.HANDLE_MSG_REFRESH, so the values must stay
     * distinct from it or that switch will not compile.
     */
    private static final int CUSTOMER_HANDLER_MSG_SHOW_PROG = 0x2000;
    private static final int CUSTOMER_HANDLER_MSG_SET_PROG_PERCENT = CUSTOMER_HANDLER_MSG_SHOW_PROG + 1;
    private static final int CUSTOMER_HANDLER_MSG_HIDE_PROG = CUSTOMER_HANDLER_MSG_SHOW_PROG + 2;
    private static final int CUSTOMER_HANDLER_MSG_SHOW_SETUP_HEADER_EMPTY = CUSTOMER_HANDLER_MSG_SHOW_PROG + 3;
    private static final int CUSTOMER_HANDLER_MSG_SHOW_SETUP_HEADER_FAILED = CUSTOMER_HANDLER_MSG_SHOW_PROG + 4;
    private static final int CUSTOMER_HANDLER_MSG_UPLOAD_HEADER_RET = CUSTOMER_HANDLER_MSG_SHOW_PROG + 5;
    private static final int CUSTOMER_HANDLER_MSG_DISP_PROGRESS_DIALOG = CUSTOMER_HANDLER_MSG_SHOW_PROG + 6;


    private static final String TAG = MyFragment.class.getSimpleName();

    private TextView tv_title_name;
    private ImageView img_title_add;
    private ImageView img_title_search;
    private ImageView cimg_header;
    private Button btn_setup_header;
    private Button btn_detail_info;
    private TextView tv_name;
    /**
     * Receives the upgrade-query result; built in initHttpCallBack with the UPDATE_SOFTWARE
     * command so the shared listener can tell it apart from setHeaderCallBack.
     */
    private HttpCallback<SynTerminalResponse> callBack;
    private HttpCallback<SetUserLogoResponse> setHeaderCallBack;
    private MyLinearLayout softwareUpgrade;
    /**
     * Created in setContentView and bound to the hosting activity; later used both for the first
     * avatar load and for the reload after a successful change.
     */
    private RequestManager glideRequest;

    /**
     * Stays null until the host calls the setter; while null, taps on add and search do nothing.
     */
    private OnProcUserOperateCallback onProcUserOperateCallback = null;

    /**
     * Universal Image Loader options: the default user icon shows while loading, for an empty URI
     * and on failure, with memory and disk caching and a circular displayer.
     */
    private DisplayImageOptions options;

    /**
     * App version name captured when the upgrade query is sent; procUpgradeSucc and
     * procDownloadAppAndUpgrade compare the server's version against it.
     */
    private String version;

    @Override
    protected void setContentView(LayoutInflater inflater,
                                  ViewGroup container) {
        // Passing false keeps the inflated view detached; the container only supplies layout
        // parameters.
        rootView = inflater.inflate(R.layout.zyt_fragment_my, container, false);

        initDisplayImageOptions();

        // Must exist before findView runs, because findView loads the avatar through it.
        glideRequest = Glide.with(getActivity());
    }

    @Override
    protected void findView() {
        tv_title_name = (TextView) findViewByID(R.id.tv_title_name);
        img_title_add = (ImageView) findViewByID(R.id.img_title_add);
        img_title_search = (ImageView) findViewByID(R.id.img_title_search);
        btn_setup_header = (Button)findViewByID(R.id.btn_setup_header);
        btn_detail_info = (Button)findViewByID(R.id.btn_detail_info);
        cimg_header = (ImageView)findViewByID(R.id.cimg_header);
        tv_name = (TextView)findViewByID(R.id.tv_name);
        softwareUpgrade = (MyLinearLayout) findViewByID(R.id.layout_upgrade);
        // Without user info, the name is cleared and no avatar load starts, so the image view
        // keeps its layout default.
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {

            // DiskCacheStrategy.ALL keeps both the source and the transformed image; the default
            // icon covers loading and errors, and the result is center-cropped and then cut to a
            // circle.
            glideRequest.load(userInfo.getUserlogourl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.zyt_user_icon1)
                    .error(R.mipmap.zyt_user_icon1).centerCrop()
                    .transform(new GlideCircleTransform(getActivity()))
                    .into(cimg_header);

            // Falls back to the username only when name is null; an empty name shows as blank
            // here, whereas popupSignalInfoDlg also falls back when the name is empty.
            if (userInfo.getName() != null) {
                tv_name.setText(userInfo.getName());
            } else {
                tv_name.setText(userInfo.getUsername());
            }
        } else {
            tv_name.setText("");
        }

    }

    @Override
    protected void setListener() {
        btn_setup_header.setOnClickListener(this);
        btn_detail_info.setOnClickListener(this);
        // The listener goes on the child my_ll_child rather than on the upgrade layout itself, so
        // only taps on that child start the version check.
        softwareUpgrade.findViewById(R.id.my_ll_child).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                procUpgrade();
            }
        });

        img_title_add.setOnClickListener(this);
        img_title_search.setOnClickListener(this);
        cimg_header.setOnClickListener(this);
        // Tapping anywhere in the user-info block opens the card dialog instead of a direct
        // action.
        findViewByID(R.id.layout_user_info).setOnClickListener(this);
    }

    @Override
    protected void pulldown_refresh() {


    }

    @Override
    protected void pullup_refresh() {

    }

    @Override
    protected void initHttpCallBack() {
        // Both callbacks share onCallbackListener; the command id given here is what procSunc,
        // procFailed and procError switch on.
        callBack = new HttpCallback<SynTerminalResponse>(HttpCallbackCmd.UPDATE_SOFTWARE_CALLBACK_CMD, SynTerminalResponse.class);
        callBack.setOnCallbackListener(onCallbackListener);

        setHeaderCallBack = new HttpCallback<SetUserLogoResponse>(HttpCallbackCmd.SETUP_USER_LOGO_CALLBACK_CMD, SetUserLogoResponse.class);
        setHeaderCallBack.setOnCallbackListener(onCallbackListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.INTENT_SYSTEM_ALBUM_REQUEST_CODE:
                procAlbum(resultCode, data);
                break;
            case Constants.INTENT_SYSTEM_PHOTOGRAPH_REQUEST_CODE:
                procPhotoFinished(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The avatar image and the set-header button both open the same action sheet.
        switch (v.getId()) {
            case R.id.img_title_search:
                procSearchFriend();
                break;
            case R.id.img_title_add:
                procAddFriend();
                break;
            case R.id.cimg_header:
                procSetupHeader();
                break;
            case R.id.btn_setup_header:
                procSetupHeader();
                break;
            case R.id.btn_detail_info:
                procDetailInfo();
                break;
            case R.id.layout_user_info:// 名片: 打开自己的主页
                // 1 is passed as btnNums, the button count handed on to PopupDialog.showDialog.
                popupSignalInfoDlg(1);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a card with the user's display name and logo; confirm opens the user's own page and
     * cancel does nothing. The display name is the name when non-null and non-empty, else the
     * username; for example, a name of "" with username "alice" shows "alice". Nothing is shown
     * without user info.
     */
    private void popupSignalInfoDlg(int btnNums) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            PopupDialog popupDialog = new PopupDialog(getActivity(),
                    new PopupDialog.OnConfirmListener() {

                        @Override
                        public void onConfirmClick(View v) {
                            startSignalMainActivity();
                        }
                    }, new PopupDialog.OnCancelListener() {

                @Override
                public void onCancelClick(View v) {
                }
            });

            String dispName;
            if (userInfo.getName() == null || userInfo.getName().length() == 0) {
                dispName = userInfo.getUsername();
            } else {
                dispName = userInfo.getName();
            }

            popupDialog.showDialog(getString(R.string.zyt_signal_main_page),
                    getString(R.string.zyt_message),
                    dispName, userInfo.getUserlogourl(), btnNums);
        }
    }

    /**
     * Packs the user's data into a ShareData, with an empty activity id and release content and
     * the username as phone, and opens OtherShareActivity. The bundle keys, including the leading
     * space in the serializable key, must match exactly what the receiving activity reads.
     */
    private void startSignalMainActivity() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            ShareData shareData = new ShareData();
            shareData.setActivityId("");
            // Unlike the card dialog, this passes the raw name, which may be null or empty, with
            // no username fallback.
            shareData.setUserName(userInfo.getName()
            );
            shareData.setHeaderUrl(userInfo.getUserlogourl());
            shareData.setUsessionid(userInfo.getUsessionid());
            shareData.setPhone(userInfo.getUsername());
            shareData.setReleaseContent("");
            // The fixed value "2" and userId set to the session id are what the receiving activity
            // gets to identify whose page to show.
            bundle.putString("string_data", "2");
            bundle.putString("userId", userInfo.getUsessionid());
            bundle.putSerializable(" serializable_data", shareData);
            intent.putExtras(bundle);

            intent.setClass(getActivity(), OtherShareActivity.class);
            startActivity(intent);
        }
    }

    private void procAddFriend() {
        Logger.v(TAG, "procAddFriend");
        // Code 0 means add; the host decides what that does.
        if (getOnProcUserOperateCallback() != null) {
            getOnProcUserOperateCallback().onProcUserOperate(0);
        }
    }

    private void procSearchFriend() {
        Logger.v(TAG, "procSearchFriend");
        // Code 1 means search, paired with procAddFriend's 0.
        if (getOnProcUserOperateCallback() != null) {
            getOnProcUserOperateCallback().onProcUserOperate(1);
        }
    }

    public OnProcUserOperateCallback getOnProcUserOperateCallback() {
        return onProcUserOperateCallback;
    }

    public void setOnProcUserOperateCallback(OnProcUserOperateCallback onProcUserOperateCallback) {
        this.onProcUserOperateCallback = onProcUserOperateCallback;
    }

    public void refresh() {

    }

    /**
     * Builds the image options once per view creation; the default icon appears in all three
     * fallback slots so every state looks the same.
     */
    private void initDisplayImageOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zyt_user_icon1)
                .showImageForEmptyUri(R.mipmap.zyt_user_icon1)
                .showImageOnFail(R.mipmap.zyt_user_icon1).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .resetViewBeforeLoading(true).displayer(new CircleBitmapDisplayer())
                .build();
    }

    /**
     * 设置用户头像
     */
    private OnSheetItemClickListener onSheetItemClickListener = new OnSheetItemClickListener() {
        // Index 1 starts the camera and 2 the album. procSetupHeader adds the photo item first and
        // the album item second, so the two must stay in step if items are reordered.
        @Override
        public void onClick(int which) {
            Logger.e(TAG, "which = " + which);
            switch (which) {
                case 1:// 拍照
                    startPhotoActivity();
                    break;
                case 2:// 相册选择
                    startSystemAlbum();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Replaced on every "show" message and dismissed on a "hide" message; only the handler touches
     * it, via invisibleProgressDialog.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Holds the URL returned by the upload until the server confirms the change, then travels in
     * the refresh message so the view can reload it.
     */
    private String user_header_url = "";

    private void procSetupHeader() {
        // Both sheet items share onSheetItemClickListener, which tells them apart only by index.
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity())
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTitle(getResString(R.string.zyt_want_to_setup_header))
                .addSheetItem(getResString(R.string.zyt_photo),
                        ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener)
                .addSheetItem(getResString(R.string.zyt_select_album),
                        ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener);

        dialog.show();
    }

    /**
     * 打开系统相册选择
     */
    private void startSystemAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, Constants.INTENT_SYSTEM_ALBUM_REQUEST_CODE);
    }

    /**
     * 启动照相程序
     */
    private void startPhotoActivity() {
        // With no EXTRA_OUTPUT, the camera returns only a small bitmap in the "data" extra, which
        // procPhotoFinished reads.
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(camera, Constants.INTENT_SYSTEM_PHOTOGRAPH_REQUEST_CODE);
    }


    /**
     * Handles the camera result: it saves the returned bitmap as the shared thumbnail at quality
     * 100, then uploads that file on a new thread. Upload outcomes reach the handler as messages,
     * each followed by a hide-dialog message.
     */
    private void procPhotoFinished(int resultCode, Intent data) {
        Logger.e(TAG, "procPhotoFinished");
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");

            // Camera and album flows both write this one path, so each new pick overwrites the
            // last thumbnail.
            File file = new File(Common.getHeaderThumbDir(getActivity()) + "/thumb.jpg");

            // The old file is removed first so saveFile writes a fresh file rather than reusing
            // stale contents.
            if ((file != null) && (file.exists())) {// 如果文件已经存在的话
                file.delete();//先删除
            }

            try {
                // If saveFile returns false, no upload starts and no message is shown; only an
                // IOException triggers the failure toast.
                if (BitmapUtils.saveFile(bitmap, file, 100)) {
                    // Runs on a worker thread because the upload does network I/O, which the main
                    // thread cannot do.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Waits 150 ms before showing the dialog and starting the upload;
                                // an interrupt only cuts the wait short.
                                Thread.sleep(150);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Argument 1 asks the handler to show the upload dialog, since this
                            // thread cannot create one itself.
                            sendVisibleProgressMsg(0x1);
                            // Rebuilds the same path the file was saved to above.
                            String path = Common.getHeaderThumbDir(getActivity()) + "/thumb.jpg";
                            HttpAssist.uploadFile(new File(path),
                                    HttpURL.URL_UPLOADE_FILE_REQUEST,
                                    new HttpAssist.FileUpLoadCallBack() {
                                        @Override
                                        public void onResponse(String requestStr) {
                                            // The raw response is handed to the handler to parse.
                                            // It is queued before the hide message, so the parse
                                            // and the follow-up request start before the dialog is
                                            // dismissed.
                                            Message msg = new Message();
                                            msg.what = CUSTOMER_HANDLER_MSG_UPLOAD_HEADER_RET;
                                            msg.obj = requestStr;
                                            handler.sendMessage(msg);
                                            sendVisibleProgressMsg(0x0);
                                        }

                                        @Override
                                        public void onResponseFailed(String errCode) {
                                            // Both failure paths show the failure toast first and
                                            // then hide the dialog.
                                            handler.sendEmptyMessage(CUSTOMER_HANDLER_MSG_SHOW_SETUP_HEADER_FAILED);
                                            sendVisibleProgressMsg(0x0);
                                        }

                                        @Override
                                        public void onRespException(Exception e) {
                                            handler.sendEmptyMessage(CUSTOMER_HANDLER_MSG_SHOW_SETUP_HEADER_FAILED);
                                            sendVisibleProgressMsg(0x0);
                                        }
                                    });
                        }
                    }).start();
                }
            } catch (IOException e) {
                // Reached when saving the bitmap throws; no thread has started yet, so no dialog
                // needs hiding.
                e.printStackTrace();
                handler.sendEmptyMessage(CUSTOMER_HANDLER_MSG_SHOW_SETUP_HEADER_FAILED);
            }

        }

    }

    /**
     * Handles the album result: it resolves the picked URI to a file path and decodes it. The
     * bitmap is then scaled to a square of 96 dp converted to pixels, saved over the shared
     * thumbnail, and uploaded exactly as in procPhotoFinished.
     */
    private void procAlbum(int resultCode, Intent data) {
        Logger.e(TAG, "procAlbum");
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }

            Uri uri = data.getData();
            // The path is logged and decoded as a plain file, so the URI must resolve to a
            // readable local path.
            String imgPath = BitmapUtils.getImageAbsolutePath(getActivity(), uri);
            try {
                Logger.e(TAG, "path = " + imgPath);
                Bitmap bitmap = BitmapFactory.decodeFile(imgPath);

                // The side length is 96 dp turned into pixels by Common.Dp2Px, so the thumbnail's
                // pixel size depends on screen density.
                bitmap = BitmapUtils.centerSquareScaleBitmap(bitmap, Common.Dp2Px(getActivity(), 96));
                File file = new File(Common.getHeaderThumbDir(getActivity()) + "/thumb.jpg");
                if ((file != null) && (file.exists())) {// 如果文件已经存在的话
                    file.delete();//先删除
                }
                // Same rule as the camera flow: a false return skips the upload silently.
                boolean ret = BitmapUtils.saveFile(bitmap, file, 100);
                if (ret) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(150);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            sendVisibleProgressMsg(0x1);
                            String path = Common.getHeaderThumbDir(getActivity()) + "/thumb.jpg";
                            HttpAssist.uploadFile(new File(path),
                                    HttpURL.URL_UPLOADE_FILE_REQUEST,
                                    new HttpAssist.FileUpLoadCallBack() {
                                        @Override
                                        public void onResponse(String requestStr) {
                                            Message msg = new Message();
                                            msg.what = CUSTOMER_HANDLER_MSG_UPLOAD_HEADER_RET;
                                            msg.obj = requestStr;
                                            handler.sendMessage(msg);
                                            sendVisibleProgressMsg(0x0);
                                        }

                                        @Override
                                        public void onResponseFailed(String errCode) {
                                            handler.sendEmptyMessage(CUSTOMER_HANDLER_MSG_SHOW_SETUP_HEADER_FAILED);
                                            sendVisibleProgressMsg(0x0);
                                        }

                                        @Override
                                        public void onRespException(Exception e) {
                                            handler.sendEmptyMessage(CUSTOMER_HANDLER_MSG_SHOW_SETUP_HEADER_FAILED);
                                            sendVisibleProgressMsg(0x0);
                                        }
                                    });
                        }
                    }).start();
                }

            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(CUSTOMER_HANDLER_MSG_SHOW_SETUP_HEADER_FAILED);
            }
        }
    }

    /**
     * A value of 0 dismisses the dialog stored in progressDialog; any other value shows a new one
     * titled for upload and stores it. A hide is only meaningful after a show has stored a dialog,
     * and showing needs the fragment attached, since it uses getActivity.
     */
    private void invisibleProgressDialog(int visible) {
        if (visible == 0) {//已经在显示
            progressDialog.dismiss();
        } else {//未显示
            progressDialog = ProgressDialog.show(getActivity(),getActivity()
                    .getString(
                            R.string.zyt_upload_file),
                    getActivity().getResources()
                            .getString(R.string.zyt_uploading));
        }
    }

    /**
     * Safe to call from any thread: it only posts a message, with visible carried in arg1, for the
     * handler to act on.
     */
    private void sendVisibleProgressMsg(int visible) {
        Message msgex = new Message();
        msgex.what = CUSTOMER_HANDLER_MSG_DISP_PROGRESS_DIALOG;
        msgex.arg1 = visible;
        handler.sendMessage(msgex);
    }

    /**
     * Opens a GET connection with a 5-second connect timeout and returns the body stream only for
     * HTTP 200; any other status returns null. The caller owns the returned stream and must close
     * it.
     */
    private InputStream getNetImgInputStream(String uri) throws IOException {
        URL url = new URL(uri);
        HttpURLConnection connection = null;
        if (url != null) {
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            if (connection.getResponseCode() == 200) {
                return connection.getInputStream();
            }
        }

        return null;
    }

    /**
     * Uploads a bitmap's bytes through UpLoadUtils under a name built from
     * Common.formatToReleaeTime plus ".jpg", then parses the reply just as the handler does. A
     * null bitmap does nothing. An empty reply also does nothing, whereas the handler path shows
     * the failure toast for it.
     */
    private void postUpdateHeaderInfo(Bitmap bitmap) {
        if (bitmap != null) {
            UpLoadUtils.getInstance().upload(
                    getActivity(),
                    BitmapUtils.getInstance().getBitmapByte(bitmap),
                    HttpURL.URL_UPLOADE_FILE_REQUEST,
                    Common.formatToReleaeTime() + ".jpg",
                    new UpLoadUtils.FileUpLoadCallBack() {

                        @Override
                        public void onResponse(String requestStr) {
                            if (!TextUtils.isEmpty(requestStr)) {
                                Logger.e(TAG, "resp = " + requestStr);
                                UploadResponse response = JSON.parseObject(requestStr, UploadResponse.class);
                                if (response != null) {
                                    // "0000" is the success code; the new image URL is the first
                                    // entry of the response's bitmap list.
                                    if (TextUtils.equals("0000", response.getResult_code())) {
                                        String url = response.getBody().getBitmap_list().get(0).getBitmapurl();
                                        UserInfo userInfo = getUserInfo();
                                        if ((userInfo != null) && (url != null)) {
                                            user_header_url = url;
                                            try {
                                                // Waits 300 ms before the second request; an
                                                // interrupt only shortens the wait.
                                                Thread.sleep(300);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            // The second request tells the server to use the
                                            // uploaded URL as the avatar; its result comes back
                                            // through setHeaderCallBack to procSetUserHeaderSucc.
                                            HttpEngine.getInstance().setUserHeader(userInfo.getUsessionid(),
                                                    user_header_url, setHeaderCallBack);
                                        }
                                    } else {
                                        handler.sendEmptyMessage(CUSTOMER_HANDLER_MSG_SHOW_SETUP_HEADER_FAILED);
                                    }
                                } else {
                                    handler.sendEmptyMessage(CUSTOMER_HANDLER_MSG_SHOW_SETUP_HEADER_FAILED);
                                }
                            }
                        }

                        @Override
                        public void onResponseFailed(String errCode) {
                            // Any failure here is reported only through the handler's failure
                            // toast.
                            Logger.e(TAG, "errCode0000 = " + errCode);
                            handler.sendEmptyMessage(CUSTOMER_HANDLER_MSG_SHOW_SETUP_HEADER_FAILED);
                        }

                        @Override
                        public void onRespException(Exception e) {
                            Logger.e(TAG, "errCode1111 = " + e.getMessage());
                            handler.sendEmptyMessage(CUSTOMER_HANDLER_MSG_SHOW_SETUP_HEADER_FAILED);
                        }
                    });
        }

    }

    /**
     * Opens the detail screen for the signed-in user, taking the id from the User singleton's
     * login data rather than from getUserInfo.
     */
    private void procDetailInfo() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), DetailInfoActivity.class);
        intent.putExtra("userId", User.getInstance().getLoginData().getUserInfo().getUsessionid());
        startActivity(intent);
    }

    private void procUpgrade() {
        // Every tap on the upgrade row sends a fresh version query.
        postGetSoftwareVersion();
    }

    /**
     * Shared by both HttpCallback instances; each branch forwards the command id so the proc
     * methods can pick the matching reaction.
     */
    private HttpCallback.OnCallbackListener onCallbackListener = new HttpCallback.OnCallbackListener() {
        @Override
        public void onSuccess(int command, Object response) {
            procSunc(command, response);
        }

        @Override
        public void onFailure(int command) {
            procFailed(command);
        }

        @Override
        public boolean onError(int command, String errCode) {
            return procError(command, errCode);
        }
    };


    /**
     * Records the current version name before querying, so the reply is compared against the
     * version that was actually sent. Nothing is sent without user info.
     */
    private void postGetSoftwareVersion() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            version = Common.getAppVersionName(getActivity().getApplicationContext());
            HttpEngine.getInstance().softwareUpgrade(userInfo.getUsessionid(), version, callBack);
        }
    }

    /**
     * Builds the upgrade prompt from the server's version. If it differs from the local one, "##"
     * in the hint is replaced by it; for example, "New version ## found" with "2.1" becomes "New
     * version 2.1 found". Otherwise the up-to-date text is shown. The wait button does nothing,
     * and the confirm button starts the download.
     */
    private void procUpgradeSucc(SynTerminalResponse response) {
        if (response != null) {

            final UpgradeInfo upgradeInfo = response.getBody();

            String content;
            int sidContent;
            if (!upgradeInfo.getVersion().equals(version)) {
                sidContent = R.string.zyt_have_new_version_and_hint_upgrade;
                content = getResString(sidContent);
                content = content.replace("##", upgradeInfo.getVersion());
            } else {
                sidContent = R.string.zyt_current_version_is_newest;
                content = getResString(sidContent);
            }

            IosAlertDialog iosAlertDialog = new IosAlertDialog(getActivity()).builder()
                    .setTitle(getResString(R.string.zyt_upgrade_hint))
                    .setMsg(content)
                    .setPositiveButton(getResString(R.string.zyt_upgrade_waitting),
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).setNegativeButton(getResString(R.string.zyt_upgrade_confirm), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The prompt shows a confirm button even when versions match;
                            // procDownloadAppAndUpgrade repeats the comparison and does nothing in
                            // that case.
                            procDownloadAppAndUpgrade(upgradeInfo);
                        }
                    });
            iosAlertDialog.show();
        }
    }

    /**
     * Confirms the change with a toast, then posts the stored URL so the handler updates the
     * cached user info and reloads the avatar.
     */
    private void procSetUserHeaderSucc(SetUserLogoResponse response) {
        showToast(getResString(R.string.zyt_update_user_header_ok));
        Message msg = new Message();
        msg.what = Constants.HANDLE_MSG_REFRESH;
        msg.obj = user_header_url;
        handler.sendMessage(msg);
    }

    /**
     * Casts the response according to the command id; each callback was built with the matching
     * response class, so the casts line up.
     */
    private void procSunc(int command, Object response) {
        switch (command) {
            case HttpCallbackCmd.UPDATE_SOFTWARE_CALLBACK_CMD:
                procUpgradeSucc((SynTerminalResponse) response);
                break;
            case HttpCallbackCmd.SETUP_USER_LOGO_CALLBACK_CMD:
                procSetUserHeaderSucc((SetUserLogoResponse) response);
                break;
            default:
                break;
        }
    }

    /**
     * Only the two known commands get a toast; others are ignored.
     */
    private void procFailed(int command) {
        switch (command) {
            case HttpCallbackCmd.UPDATE_SOFTWARE_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_get_upgrade_info_failed));
                break;
            case HttpCallbackCmd.SETUP_USER_LOGO_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_setup_user_header_failed));
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the error was handled here and false for unknown commands, so the caller
     * can tell it was not handled. For the upgrade query, code "3014" gets its own alert, and any
     * other code gets the generic failure toast.
     */
    private boolean procError(int command, String errCode) {
        boolean isProc = true;
        switch (command) {
            case HttpCallbackCmd.UPDATE_SOFTWARE_CALLBACK_CMD:
                if (errCode.equals("3014")) {
                    IosAlertDialog iosAlertDialog = new IosAlertDialog(getActivity()).builder()
                            .setTitle(getResString(R.string.zyt_upgrade_hint))
                            .setMsg(getResString(R.string.zyt_net_error_code_3014))
                            .setPositiveButton(getResString(R.string.zyt_confirm),
                                    new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                    iosAlertDialog.show();
                } else {
                    showToast(getResString(R.string.zyt_get_upgrade_info_failed));
                }
                break;
            case HttpCallbackCmd.SETUP_USER_LOGO_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_setup_user_header_failed));
                break;
            default:
                isProc = false;
                break;
        }
        return isProc;
    }

    /**
     * Created with no Looper argument, so it runs on the Looper of the thread that built the
     * fragment; every view, dialog and toast update from worker threads and callbacks goes through
     * it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CUSTOMER_HANDLER_MSG_SHOW_PROG: {
                    // The download progress dialog is opened with the upgrade title when
                    // DownloadAndUpgrade reports the start of loading.
                    showProgress(getActivity(), getResString(R.string.zyt_upgrade_app), false, 0);
                    break;
                }
                case CUSTOMER_HANDLER_MSG_SET_PROG_PERCENT: {
                    // arg1 carries the percentage, so a progress of 42 displays as "42%".
                    setTvProgress(msg.arg1 + "%");
                    break;
                }
                case CUSTOMER_HANDLER_MSG_HIDE_PROG: {
                    dismissProgress();
                    break;
                }
                case CUSTOMER_HANDLER_MSG_SHOW_SETUP_HEADER_EMPTY: {
                    showToast("\u56fe\u7247\u5185\u5bb9\u4e3a\u7a7a");
                    break;
                }
                case CUSTOMER_HANDLER_MSG_SHOW_SETUP_HEADER_FAILED: {
                    showToast(getResString(R.string.zyt_setup_user_header_failed));
                    break;
                }
                case CUSTOMER_HANDLER_MSG_UPLOAD_HEADER_RET: {
                    // Same parsing as postUpdateHeaderInfo, except that an empty response here
                    // also shows the failure toast.
                    String resp = (String) msg.obj;
                    if (!TextUtils.isEmpty(resp)) {
                        Logger.e("Test", "resp = " + resp);
                        UploadResponse response = JSON.parseObject(resp, UploadResponse.class);
                        if (response != null) {
                            if (TextUtils.equals("0000", response.getResult_code())) {
                                String url = response.getBody().getBitmap_list().get(0).getBitmapurl();
                                UserInfo userInfo = getUserInfo();
                                if ((userInfo != null) && (url != null)) {
                                    user_header_url = url;
                                    try {
                                        // The 300 ms sleep blocks this handler's thread before the
                                        // second request is sent.
                                        Thread.sleep(300);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    HttpEngine.getInstance().setUserHeader(userInfo.getUsessionid(),
                                            user_header_url, setHeaderCallBack);
                                }
                            } else {
                                // Failures are re-posted as a message rather than shown directly,
                                // so the toast appears on a later pass of the loop.
                                handler.sendEmptyMessage(CUSTOMER_HANDLER_MSG_SHOW_SETUP_HEADER_FAILED);
                            }
                        } else {
                            handler.sendEmptyMessage(CUSTOMER_HANDLER_MSG_SHOW_SETUP_HEADER_FAILED);
                        }
                    } else {
                        handler.sendEmptyMessage(CUSTOMER_HANDLER_MSG_SHOW_SETUP_HEADER_FAILED);
                    }
                    break;
                }
                //使上传进度可见或者不可见
                case CUSTOMER_HANDLER_MSG_DISP_PROGRESS_DIALOG: {
                    // arg1 is 0 to hide and 1 to show, as sent by sendVisibleProgressMsg.
                    invisibleProgressDialog(msg.arg1);
                    break;
                }
                // 头像设置成功后显示新头像
                case Constants.HANDLE_MSG_REFRESH: {
                    // The trimmed URL is written into the cached user info before loading, so
                    // later screens that read getUserInfo see the new avatar URL.
                    if (null != msg.obj) {
                        String url = (String) msg.obj;
                        if (url != null) {
                            UserInfo userInfo = getUserInfo();
                            userInfo.setUserlogourl(url.trim());

                            // Unlike the first load in findView, no disk cache strategy is set
                            // here, so Glide's default applies to the new image.
                            glideRequest.load(userInfo.getUserlogourl())
                                    .placeholder(R.mipmap.zyt_user_icon1)
                                    .error(R.mipmap.zyt_user_icon1).centerCrop()
                                    .transform(new GlideCircleTransform(getActivity()))
                                    .into(cimg_header);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Acts only when the server's version differs from the recorded local one. It stores the new
     * version in shared preferences under a fixed key, installs a listener that turns loading
     * start, progress and end into handler messages, and then starts the download from the
     * server's URL.
     */
    private void procDownloadAppAndUpgrade(final UpgradeInfo upgradeInfo) {
        if (!upgradeInfo.getVersion().equals(version)) {
            SPUtils.put(getActivity(), "com.pelnora.zytchat.software.version",
                    upgradeInfo.getVersion());
            DownloadAndUpgrade downloadAndUpgrade = DownloadAndUpgrade.getInstance(getActivity());
            downloadAndUpgrade.setOnLoadingListener(new DownloadAndUpgrade.OnLoadingListener() {
                @Override
                public void onLoadingStart() {
                    Logger.e("tag", "onLoadingStart");
                    // The listener callbacks only post messages, so they can arrive on any thread
                    // without touching views.
                    handler.sendEmptyMessage(CUSTOMER_HANDLER_MSG_SHOW_PROG);
                }

                @Override
                public void onLoadingEnd() {
                    Logger.e("tag", "onLoadingEnd");
                    handler.sendEmptyMessage(CUSTOMER_HANDLER_MSG_HIDE_PROG);
                }

                @Override
                public void onLoadingProgress(int progress) {
                    Logger.e("tag", "onLoadingProgress" + progress);
                    Message msg = new Message();
                    msg.what = CUSTOMER_HANDLER_MSG_SET_PROG_PERCENT;
                    msg.arg1 = progress;
                    handler.sendMessage(msg);
                }
            });
            downloadAndUpgrade.startUpgradeApp(upgradeInfo.getUrl());
        }
    }
}
