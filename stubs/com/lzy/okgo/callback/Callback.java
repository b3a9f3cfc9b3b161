// Stand-in for OkGo 3.x's callback.Callback (OkGo is not served): what a request reports back.
// convertResponse runs off the main thread and turns a successful answer into the body; the rest
// run on the main thread. onCacheSuccess, uploadProgress and downloadProgress are never called
// here: this stand-in keeps no cache and reports no progress.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);

    T convertResponse(okhttp3.Response response) throws Throwable;
}
