/*
 * Adapts an OkGo string callback to HttpResponse2 by parsing the response body with GsonUtils. The
 * body is first read as BaseResponse1 only to get its resultCode, and it is parsed into the
 * caller's type T only when that code is 1. isSuccess reports whether the request itself went
 * through, so a reply that fails to parse still arrives with true and code FAILURE.
 */
package com.peldadex.nb.model.http;

import com.peldadex.btcomlib.utils.GsonUtils;
import com.peldadex.nb.model.http.response.BaseResponse1;
import com.peldadex.nb.model.http.response.NbBaseResponse;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class MyStringCallback2<T extends NbBaseResponse> extends StringCallback {
    public final static int FAILURE = 0;
    public final static int SUCCESS = 1;
    private HttpResponse2<T> httpResponse;
    private final static String R_S_R_S = "请求成功 解析成功";
    private final static String R_S_R_F = "请求成功 解析失败";
    private final static String R_F = "请求失败";
    private Class<T> classOfT;


    public MyStringCallback2(HttpResponse2<T> httpResponse, Class<T> classOfT) {
        super();
        this.classOfT = classOfT;
        this.httpResponse = httpResponse;
    }

    @Override
    public void onSuccess(String s, Call call, Response response) {
        BaseResponse1 baseResp  = GsonUtils.getInstance().fromJson(s, BaseResponse1.class);
        if (baseResp == null) {
            httpResponse.result(true, R_S_R_F,FAILURE, null, s);
            return;
        }

        // When the caller asked for plain NbBaseResponse there is nothing more to parse, so the
        // server's resultCode is forwarded with a null model.
        if(NbBaseResponse.class == classOfT){
            NbBaseResponse resultData = new NbBaseResponse();
            resultData.resultCode = baseResp.resultCode;
            httpResponse.result(true, resultData.message,baseResp.resultCode, null, s);
            return;
        }

        if (baseResp.resultCode == 1) {
            NbBaseResponse resultData = GsonUtils.getInstance().fromJson(s, classOfT);
            if (resultData != null) {
                resultData.message = R_S_R_S;
                httpResponse.result(true, R_S_R_S,SUCCESS, (T) resultData, s);
            } else {
                httpResponse.result(true, R_S_R_F,FAILURE, null, s);
            }
        } else {
            // Any code other than 1 is forwarded unchanged with a null model, so callers compare
            // it against SUCCESS themselves.
            httpResponse.result(true, R_S_R_S,baseResp.resultCode, null, s);
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // On a transport failure, resultString carries the HTTP status code as text, or an empty
        // string when there is no response.
        httpResponse.result(false, R_F,FAILURE, null, response != null ? response.code() + "" : "");
    }
}
