/*
 * Handles the result of one xUtils string request. It shows an optional loading dialog at the
 * start and closes it at the end. It parses the JSON body with fastjson into the caller's response
 * class and reports to an OnCallbackListener, tagging each call with the command id given at
 * construction. A result code of "0000" leads to onSuccess; other codes, null responses and parse
 * failures go to onError; transport failures go to onFailure. Set the listener before the request
 * ends, because most paths use it without a null check.
 */
package com.pelnora.zytchat.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelnora.zytchat.DemoApplication;
import com.pelnora.zytchat.http.response.BaseResponse;
import com.pelnora.zytchat.utils.Logger;
import com.pelnora.zytchat.utils.ToastUtil;
import com.pelnora.zytchat.widget.LoadingDialog;

public class HttpCallback<T> extends RequestCallBack<String> {

    private static final String TAG = "HttpCallback";

    private OnCallbackListener onCallbackListener;
    private LoadingDialog proDialog;
    /**
     * Echoed back on every listener call so one listener can tell its requests apart.
     */
    private int command;
    private Class<T> responseClass;

    public HttpCallback(int command, Class<T> responseClass,LoadingDialog proDialog) {
        this(command,responseClass);
        this.proDialog = proDialog;
    }

    public HttpCallback(int command, Class<T> responseClass) {
        this.command = command;
        this.responseClass = responseClass;
    }

    public HttpCallback(int command, int type, Class<T> responseClass) {
        // Shift binds tighter than |, so the type fills the bits above 16 and the command the low
        // 16: type 2 and command 5 give 2 × 65536 + 5 = 131077. A command of 65536 or more would
        // spill into the type bits.
        this.command = type << 16 | command;
        this.responseClass = responseClass;
    }

    @Override
    public void onStart() {
        if (null != proDialog && !proDialog.isShowing()) {
            try {
                proDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        if (null != proDialog) {
            try {
                proDialog.cancel();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        onCallbackListener.onFailure(command);

        // The int exception code is compared as text. Codes 0 and 500 pick the two fixed messages;
        // any other code is shown, with the command id, only when DemoApplication.isDebug() is
        // true.
        if (TextUtils.equals("0", String.valueOf(e.getExceptionCode()))) {
            ToastUtil.showToast("网络不稳定");
            Logger.e("Test", "excption = " + e.getMessage().toString());
        } else if (TextUtils.equals("500", String.valueOf(e.getExceptionCode()))) {
            ToastUtil.showToast("网络繁忙");
        } else {
            if (DemoApplication.isDebug()) {
                ToastUtil.showToast("error:" + e.getExceptionCode() + " cmd = " + command + e.getMessage().toString());
            }

        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Object successData = null;
        try {
            if (null != proDialog) {
                proDialog.cancel();
            }

            if (responseInfo != null) {
                if (!TextUtils.isEmpty(responseInfo.result)) {
                    // This first parse only reads the result code and description. The cast throws
                    // if responseClass does not extend BaseResponse, and the catch block then
                    // passes the raw body to onError.
                    BaseResponse response = (BaseResponse) JSON.parseObject(responseInfo.result, responseClass);
                    if (response != null) {

                        if (TextUtils.equals("0000", response.getResult_code())) {

                            // On success the body is parsed a second time into a new object, which
                            // goes to the listener after the try block.
                            successData = JSON.parseObject(responseInfo.result, responseClass);
                        } else {
                            // A true return means the listener handled the code itself. On false
                            // the server's description is toasted, or else the code through
                            // ToastUtil's int overload.
                            if (onCallbackListener.onError(command, response.getResult_code())) {

                            } else {
                                if (!TextUtils.isEmpty(response.getResult_desc())) {
                                    ToastUtil.showToast(response.getResult_desc());
                                } else if (!TextUtils.isEmpty(response.getResult_code())) {
                                    // Integer.parseInt throws on a non-numeric code, which sends
                                    // the raw body to onError through the catch block.
                                    ToastUtil.showToast(Integer.parseInt(response.getResult_code()));
                                }
                            }

                        }

                    } else {
                        if (onCallbackListener.onError(command, "response is null")) {

                        } else {
                            ToastUtil.showToast("response is null");
                        }
                    }

                } else {
                    // An empty body only shows a toast; none of the listener's callbacks run.
                    ToastUtil.showToast("response is null");
                }

            } else {
                if (onCallbackListener.onError(command, "response is null")) {

                } else {
                    ToastUtil.showToast("response is null");
                }
            }
        } catch (Exception e) {
            if (null != responseInfo && null != responseInfo.result && responseInfo.result.length() > 0) {
                onCallbackListener.onError(command, responseInfo.result);
            }
            e.printStackTrace();
        }
        // onSuccess runs outside the try, so an exception thrown by the listener is not caught
        // here.
        if (successData != null) {
            onCallbackListener.onSuccess(command, successData);
        }
    }


    /**
     * 接口回调监听
     */
    public interface OnCallbackListener {

        /**
         * Returning true suppresses the default toast in HttpCallback.onSuccess.
         */
        public boolean onError(int commed, String data);

        public void onSuccess(int command, Object data);

        public void onFailure(int command);
    }

    public LoadingDialog getProDialog() {
        return proDialog;
    }

    public void setProDialog(LoadingDialog proDialog) {
        this.proDialog = proDialog;
    }

    public OnCallbackListener getOnCallbackListener() {
        return onCallbackListener;
    }

    public void setOnCallbackListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }
}
