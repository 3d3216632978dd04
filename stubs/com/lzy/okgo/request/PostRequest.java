// Stand-in for OkGo 2.x's PostRequest (com.lzy.okgo.request): posts form fields, a string or JSON.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpParams;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {
    private RequestBody body;

    public PostRequest(String url) {
        super(url);
    }

    /**
     * Each call replaces the body with just these fields, whereas OkGo 2.x adds them to fields
     * already set.
     */
    public PostRequest params(HttpParams params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) form.add(e.getKey(), e.getValue());
        }
        body = form.build();
        return this;
    }

    public PostRequest upString(String s) {
        body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), s);
        return this;
    }

    public PostRequest upJson(String json) {
        body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        return this;
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        return builder.post(body != null ? body : RequestBody.create(null, new byte[0]));
    }
}
