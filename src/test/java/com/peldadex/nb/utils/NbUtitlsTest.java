/*
 * Checks that NbUtitls finds bonded devices for the user id stored in UserSpUtil, with type 0 as
 * the BPM and type 1 as the scale, and that removing type 0 leaves only the scale.
 */
package com.peldadex.nb.utils;

import com.peldadex.btcomlib.utils.UserSpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.peldadex.nb.model.dao.DbUtilsTest.bond;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NbUtitlsTest {

    @Test
    public void findsTheBoundBpmAndScaleAndRemovesOne() {
        UserSpUtil.writeString("user_id", "7");
        bond(11, "7", 0, "imei11");
        bond(12, "7", 1, "imei12");
        // Device 13 belongs to user 8, so the final count of 1 holds only if the queries leave out
        // other users' devices.
        bond(13, "8", 1, "imei13");
        assertEquals(11, NbUtitls.getBondBpmDevice()._id);
        assertEquals(12, NbUtitls.getBondScaleDevice()._id);

        NbUtitls.removeBondDevice(0);
        assertFalse(NbUtitls.isBondBpmDevice());
        assertTrue(NbUtitls.isBondScaleDevice());
        assertEquals(1, NbUtitls.queryBondedDevices().size());
    }
}
