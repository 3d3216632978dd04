/*
 * Adapts an OkGo string callback to the library's HttpResponse listener. On success the body is
 * parsed with Gson into classOfT. The listener then gets a success flag, one of NetUtils' status
 * messages, the parsed object and the raw body.
 */
package com.peldadex.btcomlib.models.https;

import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.GsonUtils;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class MyStringCallback<T> extends StringCallback {
    private Class<T> classOfT;
    private HttpResponse<T> httpResponse;

    public MyStringCallback(HttpResponse<T> httpResponse, Class<T> classOfT) {
        this.classOfT = classOfT;
        this.httpResponse = httpResponse;
    }

    @Override
    public void onSuccess(String s, Call call, Response response) {
        T t = GsonUtils.getInstance().fromJson(s, classOfT);
        // A null parse result is reported as request succeeded but parse failed, and the raw text
        // is still passed on.
        if (t != null)
            httpResponse.result(true, NetUtils.R_S_R_S, t, s);
        else
            httpResponse.result(false, NetUtils.R_S_R_F, null, s);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // The last argument is the HTTP status code as text, such as "404", or empty when no
        // response arrived.
        httpResponse.result(false, NetUtils.R_F, null, response == null ? "" : "" + response.code());
    }
}
