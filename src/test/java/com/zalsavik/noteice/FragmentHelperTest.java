/*
 * Checks setTime's 12-hour text: hour 0 gives 12 AM, hour 12 gives 12 PM, hour 14 gives 2 PM, and
 * minute 5 is padded to two digits as 05.
 */
package com.zalsavik.noteice;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * FragmentHelper's 12-hour time text.
 */
public class FragmentHelperTest {

    @Test
    public void setTimeOnATwelveHourClock() {
        FragmentHelper helper = new FragmentHelper();
        assertEquals("12:15 AM", helper.setTime(helper.calendar(5, 0, 15)));
        assertEquals("12:30 PM", helper.setTime(helper.calendar(5, 12, 30)));
        assertEquals("2:05 PM", helper.setTime(helper.calendar(5, 14, 5)));
    }
}
