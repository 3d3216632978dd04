/*
 * Checks that NbManager2 keeps resending the tags for the logged-in user and the bound device
 * every ten seconds until the push service accepts them. tagAnswers reads the answers from the
 * broadcasts recorded by the application shadow. The list therefore grows over the whole test, and
 * the assertions compare the full history.
 */
package com.peldadex.nb.model.nb;

import android.app.Application;
import android.content.Intent;

import com.peldadex.btcomlib.utils.UserSpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

import static com.peldadex.nb.model.dao.DbUtilsTest.bond;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NbManager2Test {

    /** The error codes the push service answered to tag requests (sequence 20), in order. */
    private static List<Integer> tagAnswers(Application app) {
        List<Integer> codes = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            // Only push-message broadcasts for sequence 20 count; a missing errorCode is read as
            // -1.
            if ("cn.jpush.android.intent.RECEIVE_MESSAGE".equals(i.getAction()) && i.getIntExtra("sequence", 0) == 20) {
                codes.add(i.getIntExtra("errorCode", -1));
            }
        }
        return codes;
    }

    @Test
    public void tagsAreSentAgainEveryTenSecondsUntilThePushServiceTakesThem() {
        Application app = RuntimeEnvironment.getApplication();
        UserSpUtil.writeString("user_id", "7");
        bond(3, "7", 0, "867726036757393");
        NbManager2 manager = new NbManager2(app);

        // The push service is not started yet: it answers 6002 (timeout).
        manager.initTagAndAlias();
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // The first try plus one retry ten seconds later give two timeouts.
        assertEquals(Arrays.asList(6002, 6002), tagAnswers(app));

        JPushInterface.init(app);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // The first ten seconds after init bring an accepted retry. The second ten seconds add no
        // answer, so no request is sent once the tags are taken.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(6002, 6002, 0), tagAnswers(app));
        manager.exit();
    }
}
