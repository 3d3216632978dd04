/*
 * Sends real requests through NbNetUtils to the server inherited from OnStandIn and checks what
 * comes back through the callbacks, with the server running and with it stopped. Answers arrive
 * after the call returns, so each test polls with until before asserting. The shared upload
 * callback stores the ok flag and the answer code of each call.
 */
package com.peldadex.nb.model.http.request;

import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.nb.model.http.HttpResponse2;
import com.peldadex.nb.model.http.MyStringCallback2;
import com.peldadex.nb.model.http.response.NbBaseResponse;
import com.peldadex.nb.model.http.response.NbBaseResponse2;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import com.peldadex.nb.ui.activitys.OnStandIn;

import static com.peldadex.btcomlib.models.https.NetUtilsFtbcTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class NbNetUtilsTest extends OnStandIn {
    private final List<Object[]> answers = new ArrayList<>();
    /**
     * Shared by both tests; each entry is {ok, code}.
     */
    private final HttpResponse2<NbBaseResponse> upload = new HttpResponse2<NbBaseResponse>() {
        public void result(boolean ok, String message, int code, NbBaseResponse data, String s) {
            answers.add(new Object[]{ok, code});
        }
    };

    @Test
    public void requestsReachTheServerAndComeBackThroughTheirCallbacks() throws Exception {
        final List<NbBaseResponse2> code = new ArrayList<>();
        NbNetUtils.getInstance().requestPhoneCode(this, "13800138000", new HttpResponse<NbBaseResponse2>() {
            public void result(boolean ok, String desc, NbBaseResponse2 data, String s) {
                code.add(data);
            }
        });
        until(() -> !code.isEmpty());
        assertEquals(0, code.get(0).resultCode);
        // The server keeps the code it sent for this phone, which is how a later register step can
        // read it back.
        assertNotNull(server.lastCode("13800138000"));

        // An upload with a key the server does not know: its answer code comes through as is.
        NbNetUtils.getInstance().uploadBpmData(this, "7", "no-such-key", 121, 81, "2024-05-01 08:00:00",
                "867726036757393", 71, 1, 0, upload);
        until(() -> !answers.isEmpty());
        // ok is true even though the key is unknown: the request itself went through, and the
        // server's refusal arrives only as code 9.
        assertTrue((Boolean) answers.get(0)[0]);
        assertEquals(9, answers.get(0)[1]);
    }

    @Test
    public void anUnreachableServerIsAFailure() throws Exception {
        // With the server stopped the request cannot get an answer, so the callback receives ok
        // false and the FAILURE code instead of a server code.
        server.stop();
        NbNetUtils.getInstance().uploadBpmData(this, "7", "key", 121, 81, "2024-05-01 08:00:00",
                "867726036757393", 71, 1, 0, upload);
        until(() -> !answers.isEmpty());
        assertFalse((Boolean) answers.get(0)[0]);
        assertEquals(MyStringCallback2.FAILURE, answers.get(0)[1]);
    }
}
