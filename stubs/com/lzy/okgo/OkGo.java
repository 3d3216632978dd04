// Stand-in for OkGo 2.x (com.lzy.okgo.OkGo), which no registry serves: the calls the code makes,
// sent for real through okhttp3 with OkHttp's default proxy selection (so the JVM's
// http.proxyHost/http.proxyPort apply), answered on the main thread.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {
    private static OkGo instance;
    private OkHttpClient client = new OkHttpClient();
    private Logger logger;
    private Level logLevel;

    /** Nothing to keep: the stand-in has no cookie store or cache. */
    public static void init(Application app) {
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) instance = new OkGo();
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Logs each request and its answer under tag at level. */
    public OkGo debug(String tag, Level level, boolean isLogException) {
        logger = Logger.getLogger(tag);
        logLevel = level;
        return this;
    }

    /** Only NO_CACHE is used: every request goes to the network. */
    public OkGo setCacheMode(CacheMode cacheMode) {
        return this;
    }

    public OkGo setConnectTimeout(long milliseconds) {
        client = client.newBuilder().connectTimeout(milliseconds, TimeUnit.MILLISECONDS).build();
        return this;
    }

    /** Only 0 is used: a request that fails to reach the server is not sent again. */
    public OkGo setRetryCount(int retryCount) {
        return this;
    }

    /** Cancels the queued and running requests of tag; they call back no more. */
    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) call.cancel();
        }
    }

    public <T> void execute(Request request, final AbsCallback<T> callback) {
        log("--> " + request.method() + " " + request.url());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                log("<-- failed " + call.request().url() + ": " + e);
                callback.deliverError(call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                log("<-- " + response.code() + " " + call.request().url());
                try {
                    if (!response.isSuccessful()) {
                        callback.deliverError(call, response, new IOException("HTTP " + response.code()));
                        return;
                    }
                    callback.deliverSuccess(callback.convertSuccess(response), call, response);
                } catch (Exception e) {
                    callback.deliverError(call, response, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void log(String msg) {
        if (logger != null) logger.log(logLevel, msg);
    }
}
