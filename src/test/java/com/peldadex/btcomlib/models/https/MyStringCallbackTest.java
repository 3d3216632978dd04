/*
 * Feeds replies straight into MyStringCallback's onSuccess and onError, with no network, and
 * captures what it passes to its HttpResponse in fields. A parsable JSON body gives success,
 * NetUtils.R_S_R_S and the bean. An unparsable body gives failure with R_S_R_F. An HTTP error
 * gives failure with R_F and raw set to "500".
 */
package com.peldadex.btcomlib.models.https;

import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.models.https.responses.BaseResponse;

import org.junit.Test;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MyStringCallbackTest {
    private boolean ok;
    private String desc, raw;
    private BaseResponse bean;

    /**
     * Each call builds a new callback, but all of them write the same fields, so each assertion
     * sees the latest result.
     */
    private MyStringCallback<BaseResponse> callback() {
        return new MyStringCallback<>(new HttpResponse<BaseResponse>() {
            @Override
            public void result(boolean isSuccess, String d, BaseResponse data, String r) {
                ok = isSuccess;
                desc = d;
                bean = data;
                raw = r;
            }
        }, BaseResponse.class);
    }

    /** A JSON reply comes back as its bean with the raw text. */
    @Test
    public void jsonReplyBecomesBean() {
        String json = "{\"resultCode\":3,\"resultMessage\":\"no user\"}";
        // The second and third arguments are null, so only the body can produce the result checked
        // below.
        callback().onSuccess(json, null, null);
        assertTrue(ok);
        assertEquals(NetUtils.R_S_R_S, desc);
        assertEquals(3, bean.resultCode);
        assertEquals("no user", bean.resultMessage);
        assertEquals(json, raw);
    }

    /** An unparsable reply and an HTTP error are both failures without a bean. */
    @Test
    public void badReplyAndHttpErrorFail() {
        callback().onSuccess("<html>busy</html>", null, null);
        assertFalse(ok);
        assertEquals(NetUtils.R_S_R_F, desc);
        assertNull(bean);

        // OkHttp's Response.Builder needs a request, protocol, code and message before build().
        Response response = new Response.Builder().request(new Request.Builder().url("http://localhost/").build())
                .protocol(Protocol.HTTP_1_1).code(500).message("error").build();
        callback().onError(null, response, new Exception("500"));
        assertFalse(ok);
        assertEquals(NetUtils.R_F, desc);
        assertNull(bean);
        assertEquals("500", raw);
    }
}
