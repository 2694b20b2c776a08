/*
 * Checks that the date helpers, which share their formatters, keep no state from one call to the
 * next. One test parses a date-only value and then checks a full timestamp still round-trips; the
 * other runs under a changed default time zone and checks minute dates and a seconds timestamp.
 */
package com.ixtetix.loanpro;

import static org.junit.Assert.assertEquals;

import com.ixtetix.loanpro.util.DateUtil;

import java.util.TimeZone;

import org.junit.Test;

/** The date helpers share their formatters: what one call reads must not change the next one. */
public class DateUtilTest {

    @Test
    public void aDateOnlyValueLeavesTheTimeOfTheNextTimestamp() {
        // The result is discarded; only what the call leaves in the shared formatter matters.
        DateUtil.parse("2026-12-13");
        assertEquals("2026-12-13 10:20:30", DateUtil.format(DateUtil.parse("2026-12-13 10:20:30")));
    }

    @Test
    public void minuteDatesAreReadInTheZoneTheyArePrintedInAndKeepFormatsSeconds() {
        TimeZone deviceZone = TimeZone.getDefault();
        // A zone other than the device's; the finally block restores it so later tests run in the
        // usual zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // Only the first 12 characters, month, day and time, are compared; the rest of
            // getDate6's text is ignored.
            assertEquals("12月13日 10:20", DateUtil.getDate6("2026-12-13 10:20").substring(0, 12));
            assertEquals("2026-12-13 10:20:30", DateUtil.format(DateUtil.parse("2026-12-13 10:20:30")));
        } finally {
            TimeZone.setDefault(deviceZone);
        }
    }
}
