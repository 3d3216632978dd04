// Stand-in for OkGo 2.x's BaseRequest (com.lzy.okgo.request): a request with its tag, built into
// an okhttp3 Request and sent by OkGo.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Request;

public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    protected abstract Request.Builder method(Request.Builder builder);

    public <T> void execute(AbsCallback<T> callback) {
        Request request = method(new Request.Builder().url(url).tag(tag)).build();
        OkGo.getInstance().execute(request, callback);
    }
}
