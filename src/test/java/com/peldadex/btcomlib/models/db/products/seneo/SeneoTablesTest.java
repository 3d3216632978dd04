/*
 * Tests two things about the seneo tables. First, how SeneoUserinfos splits a birthday string and
 * what age a new instance reports. Second, that SeneoUserCurrentMeasureRecord and
 * SeneoUserMeasureUploadData rows keep their values through save() and a query by user_id. The
 * second test initializes DBFlow itself before saving, and it confirms a delete by running the
 * same query again.
 */
package com.peldadex.btcomlib.models.db.products.seneo;

import android.app.Application;

import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SeneoTablesTest {

    /** Year, month or day by position; anything not "a-b-c" or not a number gives the default. */
    @Test
    public void birthdayPartsFallBackToTheDefault() {
        // Positions 0, 1 and 2 pick year, month and day. A zero-padded part such as 07 parses to
        // 7.
        assertEquals(1990, SeneoUserinfos.getBirthdayIntValue("1990-07-15", 0, -1));
        assertEquals(7, SeneoUserinfos.getBirthdayIntValue("1990-07-15", 1, -1));
        assertEquals(15, SeneoUserinfos.getBirthdayIntValue("1990-07-15", 2, -1));
        // Slashes, a non-numeric part and null input each return the -1 passed in as the default.
        assertEquals(-1, SeneoUserinfos.getBirthdayIntValue("1990/07/15", 0, -1));
        assertEquals(-1, SeneoUserinfos.getBirthdayIntValue("1990-xx-15", 1, -1));
        assertEquals(-1, SeneoUserinfos.getBirthdayIntValue(null, 0, -1));
        // A new SeneoUserinfos with nothing assigned reports the current year minus 1991.
        // Computing the expectation from Calendar keeps the test valid in any year.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1991, new SeneoUserinfos().getAge());
    }

    @Test
    public void measureTablesHoldTheirRecords() {
        // DBFlow needs FlowManager initialized before save() or any query; the Robolectric
        // application serves as its context.
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build());
        SeneoUserCurrentMeasureRecord current = new SeneoUserCurrentMeasureRecord();
        current.user_id = 7;
        current.measureTime = "2024-05-01 08:00:00";
        current.weight = 60.5f;
        current.bodyAge = 31.5f;
        current.size = 2;
        current.save();
        SeneoUserMeasureUploadData upload = new SeneoUserMeasureUploadData();
        upload.user_id = 7;
        upload.bodyScore = 88;
        upload.tofatWeight = 45.2f;
        upload.weightControl = -1.5f;
        upload.save();

        // querySingle returns the first matching row or null. user_id is compared as a long, hence
        // 7L.
        SeneoUserCurrentMeasureRecord c = new Select().from(SeneoUserCurrentMeasureRecord.class)
                .where(SeneoUserCurrentMeasureRecord_Table.user_id.eq(7L)).querySingle();
        assertEquals("2024-05-01 08:00:00", c.measureTime);
        // A delta of 0 demands that the float round-trips through the database exactly.
        assertEquals(60.5f, c.weight, 0);
        assertEquals(31.5f, c.bodyAge, 0);
        assertEquals(2, c.size);
        SeneoUserMeasureUploadData u = new Select().from(SeneoUserMeasureUploadData.class)
                .where(SeneoUserMeasureUploadData_Table.user_id.eq(7L)).querySingle();
        assertEquals(88, u.bodyScore);
        assertEquals(45.2f, u.tofatWeight, 0);
        assertEquals(-1.5f, u.weightControl, 0);
        // After delete(), the same query must return null.
        u.delete();
        assertNull(new Select().from(SeneoUserMeasureUploadData.class)
                .where(SeneoUserMeasureUploadData_Table.user_id.eq(7L)).querySingle());
    }
}
