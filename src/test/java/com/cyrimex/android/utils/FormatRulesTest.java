/*
 * Checks the labels the post lists show by calling BHTimeUtils and BHUtils directly with times
 * counted back from the current clock. The time test shifts the JVM default zone so the local
 * clock reads noon, and restoreZone puts back the zone that was captured before the test started.
 */
package com.cyrimex.android.utils;

import org.junit.After;
import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The times and counts the post lists show. */
public class FormatRulesTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void postTimeBuckets() {
        // a zone where it is now between 12:00 and 13:00, so the hours before stay today
        long now = System.currentTimeMillis();
        // now / 3600000 % 24 is the current UTC hour h, and GMT+(12 - h) puts local time at 12:xx.
        // For h = 5 the zone is GMT+07:00, and the offset always lies between -11 and +12.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - now / 3600000 % 24)));
        assertEquals("Now", BHTimeUtils.getTimeFormat(now - 30000));
        assertEquals("Now", BHTimeUtils.getTimeFormat(now + 60000));
        assertEquals("2m", BHTimeUtils.getTimeFormat(now - 125000));
        // 7500000 ms is 2 h 5 min, so the label truncates to whole hours. From 12:xx this lands at
        // 10:xx, which is still today.
        assertEquals("2h", BHTimeUtils.getTimeFormat(now - 7500000));
        assertTrue(BHTimeUtils.getTimeFormat(now - 86400000).startsWith("Yesterday at "));

        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH) < 6 ? Calendar.DECEMBER : Calendar.JANUARY, 15, 9, 30);
        assertEquals(c.get(Calendar.MONTH) == Calendar.JANUARY ? "01-15 09:30" : "12-15 09:30", BHTimeUtils.getTimeFormat(c.getTimeInMillis()));
        c.set(c.get(Calendar.YEAR) - 1, Calendar.MARCH, 4);
        assertEquals(c.get(Calendar.YEAR) + ".03.04", BHTimeUtils.getTimeFormat(c.getTimeInMillis()));
    }

    @Test
    public void videoTimeAndCounts() {
        assertEquals("00:59", BHTimeUtils.getVideoTime(59));
        assertEquals("10:00", BHTimeUtils.getVideoTime(600));
        // 3725 s is 1 h 2 min 5 s and is expected as 02:05, so only the minutes and seconds within
        // the hour show.
        assertEquals("02:05", BHTimeUtils.getVideoTime(3725));

        assertEquals("999", BHUtils.getNumStyle(999));
        assertEquals("1K", BHUtils.getNumStyle(1000));
        assertEquals("1.2K", BHUtils.getNumStyle(1250));
        // 999999 giving 999.9K shows that the decimal is cut down, since rounding would give
        // 1000.0K.
        assertEquals("999.9K", BHUtils.getNumStyle(999999));
        assertEquals("1.5M", BHUtils.getNumStyle(1500000));
    }
}
