/*
 * Checks DbUtils' query by user id and its table clearing against three BondDevices rows saved
 * before each test: two for user 7 and one for user 8. Other tests import the static bond helper
 * to seed bound devices.
 */
package com.peldadex.nb.model.dao;

import com.peldadex.btcomlib.models.bluetooth.products.nb.BondDevices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {

    @Before
    public void setUp() {
        bond(11, "7", 0, "imei11");
        bond(12, "7", 1, "imei12");
        bond(13, "8", 0, "imei13");
    }

    /**
     * Sets only the id, the user, the type and the device id, then saves the row.
     */
    public static void bond(int id, String userId, int type, String imei) {
        BondDevices device = new BondDevices();
        device._id = id;
        device.user_id = userId;
        device.type = type;
        device.device_id = imei;
        device.save();
    }

    @Test
    public void queryBondedDevicesReturnsOnlyThatUsersDevices() {
        List<BondDevices> devices = DbUtils.queryBondedDevices("7");
        // User 7 owns ids 11 and 12, so two rows come back, and user 8's row must not be among
        // them.
        assertEquals(2, devices.size());
        for (BondDevices device : devices) {
            assertEquals("7", device.user_id);
        }
    }

    @Test
    public void deleteTableEmptiesIt() {
        DbUtils.deleteTable(BondDevices.class);
        // Both users are checked, so clearing the table has to remove every row, not just one
        // user's.
        assertEquals(0, DbUtils.queryBondedDevices("7").size());
        assertEquals(0, DbUtils.queryBondedDevices("8").size());
    }
}
