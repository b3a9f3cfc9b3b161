// Stand-in for OkGo 3.x's request.base.Request (OkGo is not served): headers, string parameters
// and execute(Callback). The HTTP call runs on okhttp3's own threads; every callback is delivered
// on the main thread through the main Looper, in the order onStart, then onSuccess or onError,
// then onFinish. A 2xx answer is a success, its body turned into T by the callback's
// convertResponse; anything else, or no answer at all, is an error.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;

public abstract class Request<T, R extends Request> {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected final String url;
    protected final Headers.Builder headers = new Headers.Builder();
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    /** The okhttp3 request for this method, url, headers and parameters. */
    protected abstract okhttp3.Request generateRequest();

    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            callback.onStart(this);
            okhttp3.Request request;
            try {
                request = generateRequest();
            } catch (RuntimeException e) {
                deliver(main, callback, false, null);
                return;
            }
            CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(main, callback, false, null);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    try {
                        if (response.isSuccessful()) {
                            deliver(main, callback, true, callback.convertResponse(response));
                        } else {
                            deliver(main, callback, false, null);
                        }
                    } catch (Throwable e) {
                        deliver(main, callback, false, null);
                    } finally {
                        response.close();
                    }
                }
            });
        });
    }

    private static <T> void deliver(Handler main, Callback<T> callback, boolean success, T body) {
        main.post(() -> {
            if (success) {
                callback.onSuccess(new Response<>(body));
            } else {
                callback.onError(new Response<>(body));
            }
            callback.onFinish();
        });
    }
}
