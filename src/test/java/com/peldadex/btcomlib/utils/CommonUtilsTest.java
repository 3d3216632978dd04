package com.peldadex.btcomlib.utils;

import android.app.Application;

import com.peldadex.btcomlib.CommonLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonUtilsTest {

    /** Month names come from the months array; an index outside 1..12 comes back as its number. */
    @Test
    public void monthNames() {
        CommonLib.APPContext = RuntimeEnvironment.getApplication();
        assertEquals("1月", CommonUtils.getMonths(1));
        assertEquals("12月", CommonUtils.getMonths(12));
        assertEquals("13", CommonUtils.getMonths(13));
        assertEquals("0", CommonUtils.getMonths(0));
    }

    /** Age from a "year-month-day" birthday; a malformed birthday gives the default. */
    @Test
    public void ageFromBirthday() {
        int year = CommonUtils.getBirthdayIntValue("1990-05-17", 0, -1);
        assertEquals(1990, year);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1990, CommonUtils.getAgeByBirthday(year));
        assertEquals(-1, CommonUtils.getBirthdayIntValue("1990/05/17", 0, -1));
        assertEquals(-1, CommonUtils.getBirthdayIntValue("1990-xx-17", 1, -1));
    }
}
