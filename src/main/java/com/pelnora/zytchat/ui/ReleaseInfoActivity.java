/*
 * Builds a post from text and up to nine local images and publishes it. onResume rebuilds the grid
 * from localFiles and takes the helper's checked items only when its result flag is set. onTvRight
 * copies the selection, uploads each file on a worker thread while collecting the returned bitmap
 * info, and posts the outcome to handler. On the UI thread, sendTopic then sends the post through
 * HttpEngine, and callBack either finishes the screen with a result code or re-enables the send
 * button. The shared LocalImageHelper's checked list and result flag are how onResume learns of a
 * new selection.
 */
package com.pelnora.zytchat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.ReleaseImgsAdapter;
import com.pelnora.zytchat.common.LocalImageHelper;
import com.pelnora.zytchat.common.LocalImageHelper.LocalFile;
import com.pelnora.zytchat.http.HttpAssist;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.HttpURL;
import com.pelnora.zytchat.http.data.BitmapInfo;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.SendTopicResponse;
import com.pelnora.zytchat.http.response.UploadResponse;
import com.pelnora.zytchat.utils.Common;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.widget.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表分享: 文字和最多9张图片, 图片逐张上传后发送; 成功返回16385
 */
public class ReleaseInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Checked only before opening the album, against the count of confirmed images.
     */
    private static final int MAX_UPLOAD_PIC = 9;
    private static final int REQUEST_CODE_ALBUM = 16384;
    private static final int REQUEST_CODE_PREVIEW = 16385;
    /**
     * The message codes the upload thread sends to handler: all files uploaded, or at least one
     * missing.
     */
    private static final int HANDLER_MSG_UPLOAD_OK = 0x2000;
    private static final int HANDLER_MSG_UPLOAD_FAILED = 0x2001;

    private EditText et_release_content;
    private MyGridView gridview_release_imgs;
    private ReleaseImgsAdapter adapter;
    private DisplayImageOptions options;

    //第0项为添加图片
    private ArrayList<String> imgPaths = new ArrayList<>();
    //确认过的已选图片
    private ArrayList<LocalFile> localFiles = new ArrayList<>();
    private LocalImageHelper localImageHelper;
    /**
     * Set from the trimmed text when sending; sendTopic reads it later on the UI thread.
     */
    private String content = "";
    private HttpCallback<SendTopicResponse> callBack;

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_release_info);
        // A RoundedBitmapDisplayer with radius 0 gives square corners; the default image is shown
        // while loading, on failure and for empty paths such as the add cell's "".
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zyt_default_image)
                .showImageForEmptyUri(R.mipmap.zyt_default_image)
                .showImageOnFail(R.mipmap.zyt_default_image)
                .cacheInMemory(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
        // Gets the shared helper ready and clears it before this screen uses its checked list.
        LocalImageHelper.init();
        localImageHelper = LocalImageHelper.getInstance();
        localImageHelper.clear();
    }

    @Override
    protected void findView() {
        et_release_content = (EditText) findViewById(R.id.et_release_content);
        gridview_release_imgs = (MyGridView) findViewById(R.id.gridview_release_imgs);
        adapter = new ReleaseImgsAdapter(this, getApplicationContext(), imgPaths, options);
        gridview_release_imgs.setAdapter(adapter);
    }

    @Override
    protected void init() {
        setMiddleTitleVisible(View.GONE);
        setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_release_info));
        setLeftBack(View.VISIBLE);
        setTvRightTitle(getResString(R.string.zyt_send_release));
        setTvRight(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        gridview_release_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is always the add-image cell, because onResume puts an empty path
                // first.
                if (position == 0) {
                    startAlbum();
                } else {
                    //预览和删除, 页码与列表顺序相反
                    Intent intent = new Intent(ReleaseInfoActivity.this, SelectPicturesActivity.class);
                    // Subtracts the add cell, so the first photo in the grid is index 0 for the
                    // preview screen.
                    intent.putExtra("int_data", position - 1);
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                }
            }
        });
    }

    @Override
    public void initHttpCallBack() {
        callBack = new HttpCallback<>(HttpCallbackCmd.SEND_TOPIC_CALLBACK_CMD, SendTopicResponse.class);
        callBack.setOnCallbackListener(new HttpCallback.OnCallbackListener() {
            @Override
            public void onSuccess(int command, Object response) {
                dismissProgress();
                showToast(getResString(R.string.zyt_release_info_success));
                // Reports success to the caller through the result code before closing.
                setResult(Constants.INTENT_RESULT_CMD_RESULT_CODE);
                finish();
            }

            @Override
            public void onFailure(int command) {
                procReleaseFailed();
            }

            @Override
            public boolean onError(int command, String errCode) {
                // Both failure callbacks go through procReleaseFailed, which re-enables the send
                // button so the user can retry.
                procReleaseFailed();
                return false;
            }
        });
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
        //选图界面确认后采用新的选择, 否则恢复原来的选择
        List<LocalFile> checkedItems = localImageHelper.getCheckedItems();
        // A confirmed result replaces localFiles with a copy; otherwise the helper's checked list
        // is reset to localFiles, which discards any unconfirmed change.
        if (localImageHelper.isResultOk()) {
            localFiles = new ArrayList<>(checkedItems);
            // Clearing the flag means a later resume with no new confirmation keeps this
            // selection.
            localImageHelper.setResultOk(false);
        } else {
            checkedItems.clear();
            checkedItems.addAll(localFiles);
        }
        imgPaths.clear();
        imgPaths.add("");
        // Newest first: a selection [a, b, c] gives imgPaths ["", c, b, a].
        for (int i = localFiles.size() - 1; i >= 0; i--) {
            imgPaths.add(localFiles.get(i).getPath());
        }
        adapter.setDataSource(imgPaths);
    }

    @Override
    public void onTvRight(View view) {
        content = et_release_content.getText().toString().trim();
        // Text alone or at least one image is enough; a post is rejected only when both are empty.
        if (TextUtils.isEmpty(content) && localFiles.size() == 0) {
            showToast(getResString(R.string.zyt_release_info_should_no_null));
            return;
        }
        // The send button stays disabled until success finishes the screen or procReleaseFailed
        // re-enables it, so a second tap can't start a duplicate post.
        setTvRightClickable(false);
        showProgress(this, getResString(R.string.zyt_uploading));
        // A snapshot, so a later reassignment of localFiles in onResume can't change what the
        // upload loop iterates.
        final List<LocalFile> files = new ArrayList<>(localFiles);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<BitmapInfo> bitmapInfos = new ArrayList<>();
                // Files are uploaded one by one in selection order; a response adds its bitmap
                // entries only when it parses, has result code "0000" and has a body.
                for (LocalFile localFile : files) {
                    HttpAssist.uploadFile(new File(localFile.getPath()), HttpURL.URL_UPLOADE_FILE_REQUEST,
                            new HttpAssist.FileUpLoadCallBack() {
                                @Override
                                public void onResponse(String body) {
                                    UploadResponse response = JSON.parseObject(body, UploadResponse.class);
                                    if (response != null && "0000".equals(response.getResult_code())
                                            && response.getBody() != null) {
                                        bitmapInfos.addAll(response.getBody().getBitmap_list());
                                    }
                                }

                                @Override
                                public void onResponseFailed(String errCode) {
                                }

                                @Override
                                public void onRespException(Exception e) {
                                }
                            });
                }
                Message msg = new Message();
                // Succeeds only when the entry count equals the file count: 3 files with one
                // failed upload give 2 entries and take the failure path, while a text-only post
                // has 0 and 0 and goes on to send.
                msg.what = bitmapInfos.size() == files.size() ? HANDLER_MSG_UPLOAD_OK : HANDLER_MSG_UPLOAD_FAILED;
                msg.obj = bitmapInfos;
                // Goes through handler so that sendTopic or procReleaseFailed runs on the thread
                // that created the handler rather than on this worker.
                handler.sendMessage(msg);
            }
        }).start();
    }

    private void startAlbum() {
        // Stops opening the album once nine images are confirmed; otherwise the current selection
        // goes to the picker in the bundle.
        if (localFiles.size() >= MAX_UPLOAD_PIC) {
            showToast(getResString(R.string.zyt_max_upload_9_pic));
            return;
        }
        Intent intent = new Intent(this, MutiSelectAlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(" serializable_data", localFiles);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * Requires a logged-in user; without one, the send is handled as a failure.
     */
    private void sendTopic(ArrayList<BitmapInfo> bitmapInfos) {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            procReleaseFailed();
            return;
        }
        // Uses the text-only overload when no images were uploaded.
        if (bitmapInfos.size() > 0) {
            HttpEngine.getInstance().sendTopicInfo(userInfo.getUsessionid(), content, bitmapInfos,
                    Common.formatToReleaeTime(), callBack);
        } else {
            HttpEngine.getInstance().sendTopicInfo(userInfo.getUsessionid(), content,
                    Common.formatToReleaeTime(), callBack);
        }
    }

    /**
     * The shared failure path for a missing user, a failed upload and an HTTP failure or error: it
     * hides the progress, re-enables the send button and shows a toast.
     */
    private void procReleaseFailed() {
        dismissProgress();
        setTvRightClickable(true);
        showToast(getResString(R.string.zyt_release_info_failed));
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MSG_UPLOAD_OK:
                    // msg.obj is the bitmap list the upload thread built.
                    sendTopic((ArrayList<BitmapInfo>) msg.obj);
                    break;
                case HANDLER_MSG_UPLOAD_FAILED:
                    procReleaseFailed();
                    break;
            }
        }
    };
}
