package com.peldadex.btcomlib.models.bluetooth.products.bpm.bean;

import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class BpmMesureResultTest {

    /**
     * The cache UploadDataUtils keeps: save when offline, find by user id, delete once uploaded.
     */
    @Test
    public void savedFoundUpdatedAndDeleted() {
        BpmMesureResult result = new BpmMesureResult();
        result.userID = 42;
        result.systolicPressure = 128;
        result.testTime = "2024-05-01 08:00:00";
        result.save();

        BpmMesureResult found = new Select().from(BpmMesureResult.class).where(BpmMesureResult_Table.userID.eq(42L)).querySingle();
        assertEquals(result.id, found.id);
        assertEquals(128, found.systolicPressure);

        found.pulse = 70;
        found.update();
        assertEquals(70, new Select().from(BpmMesureResult.class).where(BpmMesureResult_Table.id.eq(result.id)).querySingle().pulse);

        found.delete();
        assertNull(new Select().from(BpmMesureResult.class).where(BpmMesureResult_Table.userID.eq(42L)).querySingle());
    }
}
