/*
 * Saves a SeneoUserinfos row and reads it back by user_id, checking a boolean column and a float
 * column. It also checks that getAge() on the loaded row equals the current year minus the birth
 * year 1990, whatever the month and day.
 */
package com.peldadex.btcomlib.models.db.products.seneo;

import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SeneoUserinfosTest {

    @Test
    public void savedAndReadBackWithItsAge() {
        SeneoUserinfos user = new SeneoUserinfos();
        user.user_id = 5;
        user.isHost = true;
        user.birthday = "1990-06-15";
        user.currentWeight = 61.5f;
        user.save();

        SeneoUserinfos read = new Select().from(SeneoUserinfos.class).where(SeneoUserinfos_Table.user_id.eq(5L)).querySingle();
        assertTrue(read.isHost);
        assertEquals(61.5f, read.currentWeight, 0);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1990, read.getAge());
    }
}
