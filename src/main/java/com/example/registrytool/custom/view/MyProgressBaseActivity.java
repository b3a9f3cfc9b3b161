/*
 * Base activity that wraps OkGo HTTP calls with one shared loading dialog and one shared way of
 * handling the server's JSON reply. Each request method checks its arguments, builds the URL from
 * UrlConstant.BaseUrl, copies only the File and String values out of the given map, and adds the
 * saved token header (requestPostLogin does not). It then runs the request asynchronously with a
 * StringCallback, which shows the dialog on start and hides it when the request finishes. On
 * success, an empty body, an HTML page or unparseable JSON ends in a toast, and the codes 501, 602
 * and (in most methods) 601 send the user to another screen. Only replies that pass all of these
 * checks reach the caller's onSuccess, with the raw body.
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
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;

/**
 * Subclasses call the protected request methods and supply a RequestCallbackData; every request
 * shows and hides the same loadingDialog instance owned here.
 */
public class MyProgressBaseActivity extends BaseActivity {
    /**
     * Static and final with this class's simple name, so subclasses that use it log under
     * "MyProgressBaseActivity", not under their own name.
     */
    protected static final String TAG = MyProgressBaseActivity.class.getSimpleName();
    /**
     * 提交服务器的map
     */
    protected Map<String, Object> mapParam = null;

    /**
     * Created in onCreate like mapParam, but the success handlers here never clear it, so its
     * entries stay until a subclass removes them.
     */
    protected Map<String, Object> mapParamPhone = null;
    /**
     * Built in onCreate with complex map key serialization, so Gson writes maps with non-string
     * keys as arrays of key/value pairs instead of using the keys' toString; the request code here
     * parses replies with fastjson, not with this instance.
     */
    protected Gson gson;
    /**
     * 请求超时时长 单位毫秒 60s
     */
    public static final int CONNECT_TIMEOUT = 60 * 1000;
    /**
     * 写入超时时长 单位毫秒 60s
     */
    public static final int WRITE_TIMEOUT = 60 * 1000;
    /**
     * 读取超时时长 单位毫秒 60s
     */
    public static final int READ_TIMEOUT = 60 * 1000;
    /**
     * Dialog owned by subclasses; canCleDialog is the only code here that reads or clears it.
     */
    protected BaseDialog mDialog;
    //        显示网络请求，进度条Dialog
    private AlertDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class runs first, before the maps and dialogs are built here.
        super.onCreate(savedInstanceState);
        // Both maps are null until this line runs, so a request called earlier with mapParam as
        // its map returns at the null check without firing any callback.
        this.mapParam = new HashMap<>();
        this.mapParamPhone = new HashMap<>();
        Log.e(TAG, "map size==" + mapParam.size());
        gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        // A null root means any layout params on the root of dialog_progress are ignored; the
        // AlertDialog supplies its own.
        View view = this.getLayoutInflater().inflate(R.layout.dialog_progress, null);
        // Made non-cancelable so the back key cannot hide the spinner while a request is still
        // running.
        loadingDialog = new AlertDialog.Builder(this, R.style.ProgressDialog).setView(view).setCancelable(false).create();
        // Every dismissal, including the delayed one started by dismissDialog, passes through this
        // listener.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Calls dismissDialog, which only schedules work if it still finds the dialog
                // showing.
                dismissDialog();
            }
        });
    }

    public void showDialog() {
        // Nothing happens if the dialog is already up, so overlapping requests share one visible
        // spinner instead of stacking dialogs; a null mContext also blocks showing.
        if (loadingDialog != null && !loadingDialog.isShowing() && mContext != null) {
            // Non-cancelable is set again on each show, keeping the back key locked even if other
            // code changed the flag.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to a finished
        // activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * mDialog is dismissed and set to null only while it is showing; a hidden mDialog keeps its
     * reference and can be shown again.
     */
    public void canCleDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
        }
    }

    /**
     * Only schedules a dismiss if the dialog is showing at call time; if it is already hidden, the
     * call does nothing.
     */
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // new Handler() binds to the calling thread's looper, so callers need one, as the UI
            // thread has. The 500 ms delay keeps the spinner on screen briefly even for a very
            // fast reply.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Any exception from the late dismiss, such as one thrown after the activity
                    // has gone, is printed and ignored. Two scheduled dismissals, one from
                    // onSuccess and one from onFinish, cause no harm, because dismissing a hidden
                    // dialog does nothing.
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        }
    }

    /**
     * Sends a PUT to BaseUrl plus url. An empty url, a null map or a null callback makes it return
     * at once, and then no callback method is ever called.
     */
    protected void requestPut(String url, Map<String, Object> map, boolean isShowDialog, RequestCallbackData callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (map == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        Log.e(TAG, "post map size==" + map.size());
        // The relative url is appended as is, with no separator added; for example, "user/edit"
        // becomes BaseUrl + "user/edit", so the slash must come from one side or the other.
        PutRequest request = OkGo.put(UrlConstant.BaseUrl + url);
        // Sends the token saved under "TOKEN", or an empty string if none was saved, so a
        // logged-out user still sends the header, with no value.
        request.headers("token", (String) SPUtil.getData(mContext, "TOKEN", ""));
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            // Only File and String values become parameters; any other type, such as an Integer 5
            // under "id", is skipped without a message, so callers must put String.valueOf(5)
            // instead.
            if (entry.getValue() instanceof File) {
                File value = (File) entry.getValue();
                // Added as a file parameter under the same key, so the file goes with the request
                // instead of being sent as its path text.
                request.params(key, value);
                Log.e(TAG, "请求参数：\tkey=" + key + "\tvalue=" + value.getPath());
            } else if (entry.getValue() instanceof String) {
                String value = (String) entry.getValue();
                request.params(key, value);
                Log.e(TAG, "请求参数：\tkey=" + key + "\tvalue=" + value);
            }
        }
        // execute runs the request asynchronously; the callbacks below run later, after this
        // method has returned.
        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The dialog is shown only when the caller asked for it, but the caller's onStart
                // is always called.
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
                // This dismisses the dialog whether the request succeeded or failed, so it also
                // covers any handler below that returns early.
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onFinish();
                }

            }

            @Override
            public void onError(Response<String> response) {
                // Any error OkGo reports ends in the same no-network toast, whatever the real
                // cause, followed by the caller's onError.
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                // Hidden here as well as in onFinish; as dismissDialog's comments explain, a
                // second dismiss does no harm.
                if (isShowDialog) {
                    dismissDialog();
                }
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is hidden first, so the notice dialogs for codes 501 and 601 below do
                // not appear under the spinner.
                if (isShowDialog) {
                    dismissDialog();
                }
                // Clears the activity-wide mapParam, whichever map was passed in; the request
                // already holds its parameters, so a caller that fills mapParam starts the next
                // request with an empty map.
                if (mapParam != null) {
                    mapParam.clear();
                }
                // An empty body shows the network toast and stops; neither onSuccess nor onError
                // reaches the caller for it.
                if (TextUtils.isEmpty(response.body())) {
                    ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                    return;
                }
                String body = response.body();
                // A body that contains "DOCTYPE html" is an HTML page, not the JSON reply, so it
                // is reported as a connection failure instead of being parsed.
                if (body.contains("DOCTYPE html")) {
                    ToastUtil.showToast(mContext, "网络连接失败，请联系网络服务商");
                    return;
                }
                // parseBaseBean has already shown a toast when it returns null, so nothing more is
                // done here.
                BaseBean baseBean = parseBaseBean(body);
                if (baseBean == null) return;
                // Code 501 clears the saved token and login data first, so requests made while the
                // notice is open already send an empty token.
                if (baseBean.getCode() == 501) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    bottomDialogCenter = new BottomDialogCenter();
                    // The server's msg is rendered as HTML in the notice. Pressing the button
                    // closes the notice, opens LoginWeChatActivity and calls exit().
                    bottomDialogCenter.onNoticeDialog(mContext, "温馨提示", Html.fromHtml(baseBean.getMsg()), "我知道了").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            enterActivity(LoginWeChatActivity.class);
                            exit();
                        }
                    });
                    return;
                }
                // Code 601 builds its message from the district name in the cached login data; if
                // nothing is cached, the colored part is empty and the rest of the sentence still
                // shows.
                if (baseBean.getCode() == 601) {
                    bottomDialogCenter = new BottomDialogCenter();
                    LoginBean.DataBean dataBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    String districtName = "";
                    if (dataBean != null) {
                        districtName = dataBean.getAdmin().getDistrictName();
                    }
                    // The district name is wrapped in a font tag so that Html.fromHtml shows it in
                    // blue within the fixed sentence.
                    String msg = "您已从" + "<font color='#319BD5'>" + districtName + "</font>" + "小区离开";
                    bottomDialogCenter.onNoticeDialogFalse(mContext, "温馨提示", Html.fromHtml(msg), "我知道了").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            enterActivity(RegisteredIdentityActivity.class);
                            exit();
                        }
                    });
                    return;
                }
                // Code 602 opens DisbandCommunityActivity at once, without a notice, and leaves
                // this screen through exit().
                if (baseBean.getCode() == 602) {
                    enterActivity(DisbandCommunityActivity.class);
                    exit();
                    return;
                }
                // Any other code passes the raw body, not the parsed BaseBean, so callers parse it
                // again; a JSONException the callback throws is only printed.
                try {
                    callback.onSuccess(response.body());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same steps and checks as requestPut, but sent as a POST with the token header. Here onError
     * does not hide the dialog itself; only onFinish does.
     */
    protected void requestPostToken(String url, Map<String, Object> map, boolean isShowDialog, RequestCallbackData callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (map == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        Log.e(TAG, "post map size==" + map.size());
        // The URL is built the same way as in requestPut: the relative url is appended to BaseUrl
        // with no separator added.
        PostRequest request = OkGo.post(UrlConstant.BaseUrl + url);
        request.headers("token", (String) SPUtil.getData(mContext, "TOKEN", ""));
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            // As with PUT, a File becomes a file parameter and a String a plain one; values of any
            // other type are skipped.
            if (entry.getValue() instanceof File) {
                File value = (File) entry.getValue();
                request.params(key, value);
                Log.e(TAG, "请求参数：\tkey=" + key + "\tvalue=" + value.getPath());
            } else if (entry.getValue() instanceof String) {
                String value = (String) entry.getValue();
                request.params(key, value);
                Log.e(TAG, "请求参数：\tkey=" + key + "\tvalue=" + value);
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
                // The toast and the caller's onError are the only reaction here; the loading
                // dialog stays until onFinish hides it.
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (isShowDialog) {
                    dismissDialog();
                }
                if (mapParam != null) {
                    mapParam.clear();
                }
                if (TextUtils.isEmpty(response.body())) {
                    ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                    return;
                }
                String body = response.body();
                if (body.contains("DOCTYPE html")) {
                    ToastUtil.showToast(mContext, "网络连接失败，请联系网络服务商");
                    return;
                }
                BaseBean baseBean = parseBaseBean(body);
                if (baseBean == null) return;
                // The 501, 601 and 602 handling below is the same as in requestPut, including
                // clearing the token before the notice opens.
                if (baseBean.getCode() == 501) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    bottomDialogCenter = new BottomDialogCenter();
                    bottomDialogCenter.onNoticeDialog(mContext, "温馨提示", Html.fromHtml(baseBean.getMsg()), "我知道了").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            enterActivity(LoginWeChatActivity.class);
                            exit();
                        }
                    });
                    return;
                }
                if (baseBean.getCode() == 601) {
                    bottomDialogCenter = new BottomDialogCenter();
                    LoginBean.DataBean dataBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    String districtName = "";
                    if (dataBean != null) {
                        districtName = dataBean.getAdmin().getDistrictName();
                    }
                    String msg = "您已从" + "<font color='#319BD5'>" + districtName + "</font>" + "小区离开";
                    bottomDialogCenter.onNoticeDialogFalse(mContext, "温馨提示", Html.fromHtml(msg), "我知道了").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            enterActivity(RegisteredIdentityActivity.class);
                            exit();
                        }
                    });
                    return;
                }
                if (baseBean.getCode() == 602) {
                    enterActivity(DisbandCommunityActivity.class);
                    exit();
                    return;
                }

                // A reply with any other code reaches the caller as the raw body string, as in
                // requestPut.
                try {
                    callback.onSuccess(response.body());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * GET version of the same flow, with the token header. Since a GET has no body, File values
     * are sent as their path text.
     */
    protected void requestGet(String url, Map<String, Object> map, boolean isShowDialog, RequestCallbackData callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (map == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        Log.e(TAG, "post map size==" + map.size());
        GetRequest request = OkGo.get(UrlConstant.BaseUrl + url);
        request.headers("token", (String) SPUtil.getData(mContext, "TOKEN", ""));
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            if (entry.getValue() instanceof File) {
                File value = (File) entry.getValue();
                // String.valueOf(File) gives the file's path, so the key carries only the path
                // text and no file contents are sent.
                request.params(key, String.valueOf(value));
                Log.e(TAG, "请求参数：\tkey=" + key + "\tvalue=" + value.getPath());
            } else if (entry.getValue() instanceof String) {
                String value = (String) entry.getValue();
                request.params(key, value);
                Log.e(TAG, "请求参数：\tkey=" + key + "\tvalue=" + value);
            }
        }
        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "onStart");
                // Also logs under the separate "MailList" tag, so this start is visible when
                // filtering by that tag.
                Log.i("MailList", "onStart");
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
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Here mapParam is cleared before the dialog is hidden; the order does not change
                // the result.
                if (mapParam != null) {
                    mapParam.clear();
                }
                if (isShowDialog) {
                    dismissDialog();
                }
                if (TextUtils.isEmpty(response.body())) {
                    ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                    return;
                }
                String body = response.body();
                if (body.contains("DOCTYPE html")) {
                    ToastUtil.showToast(mContext, "网络连接失败，请联系网络服务商");
                    return;
                }
                // The envelope checks that follow match requestPut's, including the 601 district
                // notice.
                BaseBean baseBean = parseBaseBean(body);
                if (baseBean == null) return;
                if (baseBean.getCode() == 501) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    bottomDialogCenter = new BottomDialogCenter();
                    bottomDialogCenter.onNoticeDialog(mContext, "温馨提示", Html.fromHtml(baseBean.getMsg()), "我知道了").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            enterActivity(LoginWeChatActivity.class);
                            exit();
                        }
                    });
                    return;
                }
                if (baseBean.getCode() == 601) {
                    bottomDialogCenter = new BottomDialogCenter();
                    LoginBean.DataBean dataBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    String districtName = "";
                    if (dataBean != null) {
                        districtName = dataBean.getAdmin().getDistrictName();
                    }
                    String msg = "您已从" + "<font color='#319BD5'>" + districtName + "</font>" + "小区离开";
                    bottomDialogCenter.onNoticeDialogFalse(mContext, "温馨提示", Html.fromHtml(msg), "我知道了").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            enterActivity(RegisteredIdentityActivity.class);
                            exit();
                        }
                    });
                    return;
                }
                if (baseBean.getCode() == 602) {
                    enterActivity(DisbandCommunityActivity.class);
                    exit();
                    return;
                }
                try {
                    callback.onSuccess(response.body());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs whatever the value of isShowDialog and after the caller's onSuccess, so it
                // hides the shared spinner even when a different request showed it.
                dismissDialog();
            }
        });
    }

    /**
     * DELETE version of the same flow, with the token header and the same argument checks; File
     * values become file parameters, as with PUT and POST.
     */
    protected void requestDelete(String url, Map<String, Object> map, boolean isShowDialog, RequestCallbackData callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (map == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        Log.e(TAG, "post map size==" + map.size());
        DeleteRequest request = OkGo.delete(UrlConstant.BaseUrl + url);
        request.headers("token", (String) SPUtil.getData(mContext, "TOKEN", ""));
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            if (entry.getValue() instanceof File) {
                File value = (File) entry.getValue();
                // Unlike the GET methods, the File itself is passed to params, not its path text.
                request.params(key, value);
                Log.e(TAG, "请求参数：\tkey=" + key + "\tvalue=" + value.getPath());
            } else if (entry.getValue() instanceof String) {
                String value = (String) entry.getValue();
                request.params(key, value);
                Log.e(TAG, "请求参数：\tkey=" + key + "\tvalue=" + value);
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
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                // As in requestGet, mapParam is cleared first and the dialog hidden after.
                if (mapParam != null) {
                    mapParam.clear();
                }
                if (isShowDialog) {
                    dismissDialog();
                }
                if (TextUtils.isEmpty(response.body())) {
                    ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                    return;
                }
                String body = response.body();
                if (body.contains("DOCTYPE html")) {
                    ToastUtil.showToast(mContext, "网络连接失败，请联系网络服务商");
                    return;
                }
                BaseBean baseBean = parseBaseBean(body);
                if (baseBean == null) return;

                // Code 501 clears the token and login data, shows the server's message and leads
                // to LoginWeChatActivity, as in requestPut.
                if (baseBean.getCode() == 501) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    bottomDialogCenter = new BottomDialogCenter();
                    bottomDialogCenter.onNoticeDialog(mContext, "温馨提示", Html.fromHtml(baseBean.getMsg()), "我知道了").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            enterActivity(LoginWeChatActivity.class);
                            exit();
                        }
                    });
                    return;
                }
                if (baseBean.getCode() == 601) {
                    bottomDialogCenter = new BottomDialogCenter();
                    LoginBean.DataBean dataBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    String districtName = "";
                    if (dataBean != null) {
                        districtName = dataBean.getAdmin().getDistrictName();
                    }
                    String msg = "您已从" + "<font color='#319BD5'>" + districtName + "</font>" + "小区离开";
                    bottomDialogCenter.onNoticeDialogFalse(mContext, "温馨提示", Html.fromHtml(msg), "我知道了").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            enterActivity(RegisteredIdentityActivity.class);
                            exit();
                        }
                    });
                    return;
                }
                if (baseBean.getCode() == 602) {
                    enterActivity(DisbandCommunityActivity.class);
                    exit();
                    return;
                }
                // A JSONException thrown inside the caller's onSuccess is printed and goes no
                // further; onFinish still follows.
                try {
                    callback.onSuccess(response.body());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 不带token请求头的POST请求
     */
    protected void requestPostLogin(String url, Map<String, Object> map, boolean isShowDialog, RequestCallbackData callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (map == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        // The argument checks above are the same as in the methods that send a token; this method
        // builds the same kind of POST without reading "TOKEN" at all.
        Log.e(TAG, "post map size==" + map.size());
        PostRequest request = OkGo.post(UrlConstant.BaseUrl + url);
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            if (entry.getValue() instanceof File) {
                File value = (File) entry.getValue();
                request.params(key, value);
                Log.e(TAG, "请求参数：\tkey=" + key + "\tvalue=" + value.getPath());
            } else if (entry.getValue() instanceof String) {
                String value = (String) entry.getValue();
                request.params(key, value);
                Log.e(TAG, "请求参数：\tkey=" + key + "\tvalue=" + value);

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
                // The toast text here ends with "!", unlike the other methods, and the dialog is
                // hidden here as well as in onFinish.
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启!");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Logs the full reply body before any checks, which the other methods do not do.
                Log.e(TAG, "onSuccess:\n" + response.body());
                if (isShowDialog) {
                    dismissDialog();
                }
                if (mapParam != null) {
                    mapParam.clear();
                }
                // An empty body stops here without a toast, unlike the other methods, so the user
                // sees only the dialog closing.
                if (TextUtils.isEmpty(response.body())) {
                    return;
                }
                String body = response.body();
                if (body.contains("DOCTYPE html")) {
                    // The HTML page itself is shown as the toast text, not the fixed connection
                    // message the other methods use.
                    ToastUtil.showToast(mContext, response.body());
                    return;
                }
                BaseBean baseBean = parseBaseBean(body);
                if (baseBean == null) return;
                // Code 501 is handled even though this request sends no token; it clears the saved
                // token and login data just the same.
                if (baseBean.getCode() == 501) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    bottomDialogCenter = new BottomDialogCenter();
                    bottomDialogCenter.onNoticeDialog(mContext, "温馨提示", Html.fromHtml(baseBean.getMsg()), "我知道了").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            enterActivity(LoginWeChatActivity.class);
                            exit();
                        }
                    });
                    return;
                }
                if (baseBean.getCode() == 601) {
                    bottomDialogCenter = new BottomDialogCenter();
                    LoginBean.DataBean dataBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    String districtName = "";
                    if (dataBean != null) {
                        districtName = dataBean.getAdmin().getDistrictName();
                    }
                    String msg = "您已从" + "<font color='#319BD5'>" + districtName + "</font>" + "小区离开";
                    bottomDialogCenter.onNoticeDialogFalse(mContext, "温馨提示", Html.fromHtml(msg), "我知道了").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            enterActivity(RegisteredIdentityActivity.class);
                            exit();
                        }
                    });
                    return;
                }
                // Code 602 redirects to DisbandCommunityActivity without a notice, as in the other
                // methods.
                if (baseBean.getCode() == 602) {
                    enterActivity(DisbandCommunityActivity.class);
                    exit();
                    return;
                }
                // Replies with any other code go to the caller's onSuccess as the raw body.
                try {
                    callback.onSuccess(response.body());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Same as requestGet (token header, File values sent as path text) except that it has no 601
     * branch.
     */
    protected void requestGetNo(String url, Map<String, Object> map, boolean isShowDialog, RequestCallbackData callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (map == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        Log.e(TAG, "post map size==" + map.size());
        GetRequest request = OkGo.get(UrlConstant.BaseUrl + url);
        request.headers("token", (String) SPUtil.getData(mContext, "TOKEN", ""));
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            if (entry.getValue() instanceof File) {
                File value = (File) entry.getValue();
                // As in requestGet, the File is turned into its path string, because a GET carries
                // no file body.
                request.params(key, String.valueOf(value));
                Log.e(TAG, "请求参数：\tkey=" + key + "\tvalue=" + value.getPath());
            } else if (entry.getValue() instanceof String) {
                String value = (String) entry.getValue();
                request.params(key, value);
                Log.e(TAG, "请求参数：\tkey=" + key + "\tvalue=" + value);
            }
        }
        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "onStart");
                Log.i("MailList", "onStart");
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
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (mapParam != null) {
                    mapParam.clear();
                }
                if (isShowDialog) {
                    dismissDialog();
                }
                if (TextUtils.isEmpty(response.body())) {
                    ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                    return;
                }
                String body = response.body();
                if (body.contains("DOCTYPE html")) {
                    ToastUtil.showToast(mContext, "网络连接失败，请联系网络服务商");
                    return;
                }
                BaseBean baseBean = parseBaseBean(body);
                if (baseBean == null) return;
                // The 501 branch clears the saved token and login data before showing the server's
                // message, as in the other methods.
                if (baseBean.getCode() == 501) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    bottomDialogCenter = new BottomDialogCenter();
                    bottomDialogCenter.onNoticeDialog(mContext, "温馨提示", Html.fromHtml(baseBean.getMsg()), "我知道了").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            enterActivity(LoginWeChatActivity.class);
                            exit();
                        }
                    });
                    return;
                }
                // Because there is no 601 check, a reply with code 601 reaches the caller's
                // onSuccess like any other reply, without the district notice or the redirect.
                if (baseBean.getCode() == 602) {
                    enterActivity(DisbandCommunityActivity.class);
                    exit();
                    return;
                }
                try {
                    callback.onSuccess(response.body());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // As in requestGet, this hides the shared spinner after the callback, whatever the
                // value of isShowDialog.
                dismissDialog();
            }
        });
    }

    /**
     * The body read as the JSON envelope, or null after a toast when it is not JSON.
     */
    private BaseBean parseBaseBean(String body) {
        // fastjson maps the body onto BaseBean, and the code and msg fields are read from it
        // afterwards. Only fastjson's own JSONException is caught, not the org.json one imported
        // at the top; any other runtime exception goes back to the caller.
        try {
            return JSON.parseObject(body, BaseBean.class);
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
            // The toast uses the same connection-failure text as the HTML-page check, so a
            // malformed reply and a proxy page look the same to the user.
            ToastUtil.showToast(mContext, "网络连接失败，请联系网络服务商");
            return null;
        }
    }

    /**
     * Callbacks a caller supplies to the request methods. onSuccess runs only for replies that
     * pass the empty-body, HTML, parse and code checks; for the others the caller sees only
     * onStart and onFinish. An org.json JSONException thrown from onSuccess is caught and printed
     * by the request methods.
     */
    public interface RequestCallbackData {
        /**
         * 成功回调
         *
         * @param data 返回结果
         */
        void onSuccess(String data) throws JSONException;

        /**
         * 失败回调
         */
        void onError();

        /**
         * 开始回调
         */
        void onStart();

        /**
         * 完成回调
         */
        void onFinish();
    }

    /**
     * Built when each activity instance is constructed, using 60 * 1000 = 60,000 ms for the
     * connect, read and write timeouts; TimeUnit.MILLISECONDS makes the int constants be read as
     * milliseconds.
     */
    OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
            .build();
}
