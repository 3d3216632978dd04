/*
 * Checks that JG_Help passes the push service's answers to tag and alias requests on to its
 * callback, in request order and with their sequence numbers. It also checks that initialising the
 * push library gives MyReceiver a registration id.
 */
package com.peldadex.nb.model.jg;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class JG_HelpTest {

    @After
    public void tearDown() {
        // The helper is a single shared instance, so a callback set in one test would otherwise
        // stay in place and receive messages in later tests.
        JG_Help.getInstance().setJg_callback(null);
    }

    @Test
    public void tagAndAliasResultsReachTheCallback() {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared first, so the non-null check below shows that this init set it.
        MyReceiver.regId = null;
        JPushInterface.init(app);
        final List<JPushMessage> got = new ArrayList<>();
        JG_Help.getInstance().setJg_callback((context, message) -> got.add(message));
        Set<String> tags = new HashSet<>(Arrays.asList("867726036757393", "7"));

        JG_Help.getInstance().setTags(app, 20, tags);
        JG_Help.getInstance().setAlias(app, 1, "13800000000");
        // The answers are delivered through the main looper and are all in once it is idle.
        ShadowLooper.idleMainLooper();

        assertNotNull("registration id announced to MyReceiver", MyReceiver.regId);
        assertEquals(2, got.size());
        // Sequences 20 and 1 are the numbers passed to setTags and setAlias above.
        assertEquals(20, got.get(0).getSequence());
        assertEquals(0, got.get(0).getErrorCode());
        assertEquals(tags, got.get(0).getTags());
        assertEquals(1, got.get(1).getSequence());
        assertEquals(0, got.get(1).getErrorCode());
        assertEquals("13800000000", got.get(1).getAlias());
    }
}
