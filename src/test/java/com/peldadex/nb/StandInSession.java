package com.peldadex.nb;

import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.MD5Utils;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.nb.model.http.request.NbNetUtils;
import com.peldadex.nb.model.http.response.Login_R2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static com.peldadex.btcomlib.models.https.NetUtilsFtbcTest.until;

/** Tests' server stand-in as the JVM's HTTP proxy, with an account registered and logged in on it. */
public class StandInSession {
    public final StandInServer server;

    public StandInSession() throws IOException {
        server = StandInServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    public void stop() {
        server.stop();
        System.setProperty("http.proxyPort", "9"); // the build's closed port again
    }

    /** Registers phone (SMS code, then register) and logs in, storing the authkey and user_id as LoginActivity does. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public String login(String phone) throws InterruptedException {
        final List<Object> got = new ArrayList<>();
        HttpResponse answer = (ok, desc, data, raw) -> got.add(data);
        NbNetUtils.getInstance().requestPhoneCode(this, phone, answer);
        until(() -> got.size() == 1);
        NbNetUtils.getInstance().register(this, phone, null, null, null, null, null, 0, null, "09", "123456",
                server.lastCode(phone), answer);
        until(() -> got.size() == 2);
        NbNetUtils.getInstance().login(this, phone, MD5Utils.getMd5("123456"), answer);
        until(() -> got.size() == 3);
        Login_R2.ResultDataBean user = ((Login_R2) got.get(2)).getResultData();
        UserSpUtil.writeString("User_authkey", user.getAuthkey());
        UserSpUtil.writeString("user_id", user.getUser_id());
        return user.getAuthkey();
    }
}
