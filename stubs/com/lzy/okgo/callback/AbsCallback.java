// Stand-in for OkGo 2.x's AbsCallback (com.lzy.okgo.callback): turns a reply into T off the main
// thread and hands the result or the error to the main thread.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Runs on OkHttp's thread with the reply body still open. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    protected static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void deliverSuccess(final T t, final Call call, final Response response) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) onSuccess(t, call, response);
            }
        });
    }

    public void deliverError(final Call call, final Response response, final Exception e) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) onError(call, response, e);
            }
        });
    }
}
