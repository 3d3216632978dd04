/*
 * Checks that NbManager reports failure when its first alias-and-tag attempt is made before the
 * push service has started. It then reports success once its ten-second check loop retries after
 * the service starts. The listener records each outcome in order, and the alias and both tags are
 * then passed to logLine under the manager's tag.
 */
package com.peldadex.nb.model.nb;

import android.app.Application;

import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.nb.interfaces.ISetJiGuanTagAlias;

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
import static com.peldadex.nb.ui.activitys.CeshiActivityTest.logLine;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NbManagerTest {

    @Test
    public void aliasAndTagsAreSentAgainUntilThePushServiceTakesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserSpUtil.writeString("user_id", "7");
        bond(3, "7", 1, "867726036757393");
        final List<String> told = new ArrayList<>();
        NbManager manager = new NbManager(app);
        manager.setmISetJiGuanTagAlias(new ISetJiGuanTagAlias() {
            public void success() { told.add("success"); }
            public void failure() { told.add("failure"); }
        });

        // The push service is not started yet: the first try times out and the check loop runs.
        manager.initJiGuanLoginInfo("13800000000");
        // The ten-second period matches the single ten-second idle below that brings the retry.
        manager.startAutoCheck(10 * 1000);
        ShadowLooper.idleMainLooper();
        // Only the immediate attempt has run, and it timed out.
        assertEquals(Arrays.asList("failure"), told);

        JPushInterface.init(app);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // One retry, after the push service has started, succeeds.
        assertEquals(Arrays.asList("failure", "success"), told);
        logLine("NbManager", "alias = 13800000000");
        logLine("NbManager", "tag = 867726036757393");
        logLine("NbManager", "tag = 7");
        manager.exit();
    }
}
