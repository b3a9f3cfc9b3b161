/*
 * Provides a fragment base class that sends POST, PUT and GET calls with OkGo to
 * UrlConstant.BaseUrl, attaches the stored token header, shows a non-cancelable loading dialog
 * while a request runs, and routes the reply. Each request method first rejects an empty path,
 * null params or a null callback, then builds the request. On success it checks the body: an empty
 * body or an HTML page stops early. A parsed BaseBean code of 501, 601 or 602 sends the user to
 * another activity and calls BaseActivity.exit(), and any other code hands the raw body to
 * RequestCallbackData.onSuccess. onCreate must run before any request, because it creates gson,
 * mapParam and the loading dialog they use.
 */
package com.example.registrytool.custom.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.dialog.BaseDialog;
import com.example.registrytool.custom.dialog.BottomDialogCenter;
import com.example.registrytool.login.DisbandCommunityActivity;
import com.example.registrytool.login.LoginWeChatActivity;
import com.example.registrytool.login.RegisteredIdentityActivity;
import com.example.registrytool.okgo.UrlConstant;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class ProgressBaseFragment extends BaseFragment {
    protected final static String TAG = "ProgressBaseFragment";

    /**
     * Built once in onCreate from R.layout.dialog_progress; showDialog and dismissDialog check for
     * null and isShowing, so overlapping requests show it once rather than stacking it.
     */
    private AlertDialog loadingDialog;
    /**
     * Dialog slot for subclasses; here only canCleDialog touches it, dismissing it and clearing
     * the reference.
     */
    protected BaseDialog mDialog;

    /**
     * Serializes the POST body; with complex map key serialization, non-string map keys are
     * written as key and value arrays instead of their toString text.
     */
    protected Gson gson;
    /**
     * Scratch parameter map created in onCreate; every onSuccess handler below clears it, so
     * anything put here before a request is gone after the reply and must be refilled for the next
     * call.
     */
    protected Map<String, Object> mapParam = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapParam = new HashMap<String, Object>();
        Log.e(TAG, "map size==" + mapParam.size());

        gson = new GsonBuilder().enableComplexMapKeySerialization().create();

        View layout = getLayoutInflater().inflate(R.layout.dialog_progress, null);

        // Not cancelable, so a back press or a touch outside does not close it while a request
        // runs; showDialog sets this again each time it shows the dialog.
        loadingDialog = new AlertDialog.Builder(mContext, R.style.ProgressDialog).setView(layout).setCancelable(false).create();
        // Dismissing calls dismissDialog again; by then isShowing is false, so the check in
        // dismissDialog keeps it from posting another dismiss.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissDialog();
            }
        });
    }

    @Override
    public View initView() {
        return null;
    }

    public void showDialog() {
        // Shows the dialog only if it exists and is not already up, so a second request started
        // while one runs does not show it twice.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // The dismiss is posted 300 * 1 + 200 = 500 ms later, so the dialog stays up briefly
            // after the reply. The isShowing check runs now, not when the Runnable runs, and the
            // try block logs any exception dismiss throws at that later time.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 300 * 1 + 200);
        }
    }

    public void canCleDialog() {
        // Does nothing when mDialog is null or not showing; otherwise it closes the dialog and
        // drops the reference, so later checks see null.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * post请求
     *
     * @param requestUrl   请求路径
     * @param params       请求参数
     * @param isShowDialog 是否显示进度框
     */
    protected void requestPostToken(String requestUrl, final Map<String, Object> params, final boolean isShowDialog, RequestCallbackData callback) {
        // Returns silently when the path is empty, params is null or callback is null, so the
        // caller then gets no onStart, onFinish or any other callback.
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }
        if (params == null) {
            return;
        }
        if (callback == null) {
            return;
        }

        Log.e(TAG, "post map size==" + params.size());
        // requestUrl is joined to UrlConstant.BaseUrl by plain concatenation with no separator
        // added; for example, a base ending in a slash plus user/info gives one URL.
        String url = UrlConstant.BaseUrl + requestUrl;
        PostRequest<String> request = OkGo.post(url);
        // Sends the value saved under TOKEN as the token header, or an empty string when none is
        // stored, as after a 501 reply has cleared it.
        request.headers("token", (String) SPUtil.getData(mContext, "TOKEN", ""));
        // The params go as a JSON body built by gson; PUT and GET instead add each entry as a
        // request parameter.
        request.upJson(gson.toJson(params));
        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "onStart");
                // OkGo calls onStart before sending; the loading dialog is shown only when
                // isShowDialog is set.
                if (isShowDialog) {
                    showDialog();
                }
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                // OkGo calls onFinish after onSuccess or onError, so the dialog is dismissed on
                // both paths and callback.onFinish is the last call a caller receives.
                super.onFinish();
                Log.e(TAG, "onFinish:");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                // On a transport error the user sees the network toast before callback.onError
                // runs; callback.onSuccess is not called.
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启!");
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(final Response<String> response) {
                // Cleared on every reply that reaches onSuccess, even when the body turns out
                // empty or is an error page.
                if (mapParam != null) {
                    mapParam.clear();
                }

                // An empty body ends here without callback.onSuccess; the caller only gets
                // onFinish.
                if (TextUtils.isEmpty(response.body())) {
                    return;
                }

                final String jsonData = response.body();
                // Dismissed here whether or not isShowDialog is set; dismissDialog does nothing if
                // the dialog is not showing.
                dismissDialog();

                //error<!DOCTYPE html>
                if (jsonData.contains("DOCTYPE html")) {
                    // A body containing DOCTYPE html is treated as an HTML error page, and its raw
                    // text is shown in a toast instead of being parsed.
                    ToastUtil.showToast(mContext, jsonData);
                    return;
                }

                // Parsed with fastjson only to read the code; the caller gets the full body
                // string, not this bean.
                final BaseBean bean = JSON.parseObject(jsonData, BaseBean.class);

                // On 501 the method clears the stored token and login data and shows the server
                // msg rendered as HTML. A tap opens LoginWeChatActivity and calls
                // BaseActivity.exit(); callback.onSuccess is not called.
                if (bean.getCode() == 501) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    // bottomDialogCenter is a shared field, so the click listener dismisses
                    // whichever notice was created last.
                    bottomDialogCenter = new BottomDialogCenter();
                    bottomDialogCenter.onNoticeDialog(mContext, "温馨提示", Html.fromHtml(bean.getMsg()), "我知道了").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            enterActivity(LoginWeChatActivity.class);
                            BaseActivity.exit();
                        }
                    });
                } else if (bean.getCode() == 601) {
                    bottomDialogCenter = new BottomDialogCenter();
                    // On 601 the district name is read from the cached loginBean JSON; if no bean
                    // is cached, the name stays empty. Unlike 501, the stored token and login data
                    // are kept.
                    LoginBean.DataBean dataBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    String districtName = "";
                    if (dataBean != null) {
                        districtName = dataBean.getAdmin().getDistrictName();
                    }
                    // The district name is wrapped in a font tag so that Html.fromHtml colours it;
                    // an empty name leaves an empty coloured span.
                    String msg = "您已从<font color='#319BD5'>" + districtName + "</font>小区离开";
                    bottomDialogCenter.onNoticeDialogFalse(mContext, "温馨提示", Html.fromHtml(msg), "我知道了").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            // A tap opens RegisteredIdentityActivity and calls
                            // BaseActivity.exit(), without passing the body to the caller.
                            enterActivity(RegisteredIdentityActivity.class);
                            BaseActivity.exit();
                        }
                    });
                } else if (bean.getCode() == 602) {
                    // On 602 the method opens DisbandCommunityActivity at once, with no notice
                    // dialog and no callback.onSuccess.
                    enterActivity(DisbandCommunityActivity.class);
                    BaseActivity.exit();
                } else {
                    // Only codes other than 501, 601 and 602 reach the caller, as the raw body
                    // string.
                    callback.onSuccess(response.body());
                }
            }
        });
    }

    /**
     * put请求
     *
     * @param requestUrl   请求路径
     * @param params       请求参数
     * @param isShowDialog 是否显示进度框
     */
    protected void requestPut(String requestUrl, final Map<String, Object> params, final boolean isShowDialog, RequestCallbackData callback) {
        // Uses the same guards as requestPostToken: an empty path, null params or a null callback
        // returns with no request sent and no callback made.
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }
        if (params == null) {
            return;
        }
        if (callback == null) {
            return;
        }

        Log.e(TAG, "post map size==" + params.size());
        String url = UrlConstant.BaseUrl + requestUrl;
        PutRequest<String> request = OkGo.put(url);
        request.headers("token", (String) SPUtil.getData(mContext, "TOKEN", ""));
        // Each entry becomes a request parameter: File values are uploaded as files and String
        // values are sent as text, while values of any other type, such as numbers, are not sent.
        for (java.util.Map.Entry<String, Object> entry : params.entrySet()) {
            final String key = entry.getKey();
            if (entry.getValue() instanceof File) {
                final File value = (File) entry.getValue();
                request.params(key, value);
                Log.e(TAG, "请求参数：" + "\t" + "key=" + key + "\t" + "value=" + value.getPath());
            } else if (entry.getValue() instanceof String) {
                final String value = (String) entry.getValue();
                request.params(key, value);
                Log.e(TAG, "请求参数：" + "\t" + "key=" + key + "\t" + "value=" + value);
            }
        }
        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (isShowDialog) {
                    showDialog();
                }
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                // Dismisses in onError as well as in onFinish, so both may post a delayed dismiss;
                // dismissing a dialog that is already closed has no effect.
                if (isShowDialog) {
                    dismissDialog();
                }
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(final Response<String> response) {
                // The dialog is dismissed here only when isShowDialog is set, unlike the POST
                // handler, which always calls dismissDialog.
                if (isShowDialog) {
                    dismissDialog();
                }

                if (mapParam != null) {
                    mapParam.clear();
                }

                // Unlike POST, an empty body here shows the network toast before returning.
                if (TextUtils.isEmpty(response.body())) {
                    ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                    return;
                }

                final String result = response.body();
                //error<!DOCTYPE html>
                if (result.contains("DOCTYPE html")) {
                    // An HTML error page shows a fixed message here, where POST and GET show the
                    // page text itself.
                    ToastUtil.showToast(mContext, "网络连接失败，请联系网络服务商");
                    return;
                }

                final BaseBean bean = JSON.parseObject(result, BaseBean.class);
                // Codes 501, 601 and 602 are handled exactly as in requestPostToken.
                if (bean.getCode() == 501) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    bottomDialogCenter = new BottomDialogCenter();
                    bottomDialogCenter.onNoticeDialog(mContext, "温馨提示", Html.fromHtml(bean.getMsg()), "我知道了").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            enterActivity(LoginWeChatActivity.class);
                            BaseActivity.exit();
                        }
                    });
                } else if (bean.getCode() == 601) {
                    bottomDialogCenter = new BottomDialogCenter();
                    LoginBean.DataBean dataBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    String districtName = "";
                    if (dataBean != null) {
                        districtName = dataBean.getAdmin().getDistrictName();
                    }
                    String msg = "您已从<font color='#319BD5'>" + districtName + "</font>小区离开";
                    bottomDialogCenter.onNoticeDialogFalse(mContext, "温馨提示", Html.fromHtml(msg), "我知道了").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            enterActivity(RegisteredIdentityActivity.class);
                            BaseActivity.exit();
                        }
                    });
                } else if (bean.getCode() == 602) {
                    enterActivity(DisbandCommunityActivity.class);
                    BaseActivity.exit();
                } else {
                    // A JSONException thrown from the caller's onSuccess, for example while
                    // parsing the body with fastjson, is caught and logged here instead of
                    // escaping the OkGo callback.
                    try {
                        callback.onSuccess(response.body());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * get请求
     *
     * @param requestUrl   请求路径
     * @param params       请求参数
     * @param isShowDialog 是否显示进度框
     */
    protected void requestGet(String requestUrl, final Map<String, Object> params, final boolean isShowDialog, RequestCallbackData callback) {
        // Uses the same silent guards as the other two request methods.
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }
        if (params == null) {
            return;
        }
        if (callback == null) {
            return;
        }

        Log.e(TAG, "post map size==" + params.size());
        String url = UrlConstant.BaseUrl + requestUrl;
        GetRequest<String> request = OkGo.get(url);
        request.headers("token", (String) SPUtil.getData(mContext, "TOKEN", ""));
        // Filters entries the same way as PUT, except that a File is sent as its String.valueOf
        // text, which is its path, because GET parameters go into the query string rather than an
        // upload body.
        for (java.util.Map.Entry<String, Object> entry : params.entrySet()) {
            final String key = entry.getKey();
            if (entry.getValue() instanceof File) {
                final File value = (File) entry.getValue();
                request.params(key, String.valueOf(value));
                Log.e(TAG, "请求参数：" + "\t" + "key=" + key + "\t" + "value=" + value.getPath());
            } else if (entry.getValue() instanceof String) {
                final String value = (String) entry.getValue();
                request.params(key, value);
                Log.e(TAG, "请求参数：" + "\t" + "key=" + key + "\t" + "value=" + value);
            }
        }
        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "onStart");
                if (isShowDialog) {
                    showDialog();
                }
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.e(TAG, "onFinish:");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                // Unlike PUT, onError leaves dismissing the dialog to onFinish.
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(final Response<String> response) {
                // Dismisses only when isShowDialog is set; onFinish then posts a second dismiss,
                // which has no effect on a closed dialog.
                if (isShowDialog) {
                    dismissDialog();
                }
                if (mapParam != null) {
                    mapParam.clear();
                }
                // An empty body shows the network toast, as in PUT, and the caller gets only
                // onFinish.
                if (TextUtils.isEmpty(response.body())) {
                    ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                    return;
                }
                final String jsonData = response.body();
                //error<!DOCTYPE html>
                if (jsonData.contains("DOCTYPE html")) {
                    ToastUtil.showToast(mContext, jsonData);
                    return;
                }

                final BaseBean bean = JSON.parseObject(jsonData, BaseBean.class);
                // Codes 501, 601 and 602 are handled the same way as in the other two methods; any
                // other code reaches the caller with the raw body inside the same JSONException
                // guard as PUT.
                if (bean.getCode() == 501) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    bottomDialogCenter = new BottomDialogCenter();
                    bottomDialogCenter.onNoticeDialog(mContext, "温馨提示", Html.fromHtml(bean.getMsg()), "我知道了").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            enterActivity(LoginWeChatActivity.class);
                            BaseActivity.exit();
                        }
                    });
                } else if (bean.getCode() == 601) {
                    bottomDialogCenter = new BottomDialogCenter();
                    LoginBean.DataBean dataBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    String districtName = "";
                    if (dataBean != null) {
                        districtName = dataBean.getAdmin().getDistrictName();
                    }
                    String msg = "您已从<font color='#319BD5'>" + districtName + "</font>小区离开";
                    bottomDialogCenter.onNoticeDialogFalse(mContext, "温馨提示", Html.fromHtml(msg), "我知道了").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            enterActivity(RegisteredIdentityActivity.class);
                            BaseActivity.exit();
                        }
                    });
                } else if (bean.getCode() == 602) {
                    enterActivity(DisbandCommunityActivity.class);
                    BaseActivity.exit();
                } else {
                    try {
                        callback.onSuccess(response.body());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The callback type every request method here takes; onStart and onFinish bracket the request,
     * and onSuccess receives the raw body for any code other than 501, 601 or 602.
     */
    public interface RequestCallbackData {
        void onStart();
        void onFinish();
        void onError();
        void onSuccess(String data);
    }

    /**
     * Has the same four methods as RequestCallbackData; no request method in this class accepts
     * it.
     */
    public interface RequestCallbackNoData {
        void onStart();
        void onFinish();
        void onError();
        void onSuccess(String data);
    }

    /**
     * Splits a success into code, describe and data strings; no request method in this class calls
     * it.
     */
    public interface RequestCallback {
        void onStart();
        void onFinish();
        void onError();
        void onSuccess(String code, String describe, String data);
    }

    /**
     * Has the same four methods as RequestCallback; no request method in this class accepts it.
     */
    public interface RequestCallbackFailure {
        void onStart();
        void onFinish();
        void onError();
        void onSuccess(String code, String describe, String data);
    }
}
