/*
 * Unit tests of FilterCriterion covering four behaviours. A formatted criteria list parses back
 * into one that formats identically and filters the same way. Bare names go to the resource
 * column, or to the user column when grouped. Date ranges include or exclude their edges as
 * intended. Previous-period ranges end just before the current period. A list accepts a record
 * only when every criterion does.
 */
package com.brabeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import org.junit.Test;

public class FilterCriterionTest {
    /**
     * One Preferences2 is shared by all tests and used only to format criteria and to pass to
     * parse.
     */
    private static final Preferences2 prefs = new Preferences2();

    private static Date day(int year, int month, int day, int hour, int minute, int second) {
        // GregorianCalendar counts months from 0, so a month argument of 12 becomes December.
        return new GregorianCalendar(year, month - 1, day, hour, minute, second).getTime();
    }

    private static SearchResult record(Date date, String resource, String user) {
        // Only the date, resource and user vary; the other constructor arguments are the same for
        // every record.
        return new SearchResult(1, "file", 2, 1, date, 3, resource, user);
    }

    /**
     * A logical AND over the list, so an empty list accepts every record.
     */
    private static boolean accepts(LinkedList<FilterCriterion> criteria, SearchResult record) {
        for (FilterCriterion criterion : criteria) {
            if (!criterion.accepts(record)) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void formatCriteriaAndParseReadBackAlike() {
        LinkedList<FilterCriterion> criteria = FilterCriterion.absoluteRange(day(2026, 12, 1, 0, 0, 0), day(2026, 12, 31, 23, 59, 59), true);
        criteria.add(new FilterCriterion(FilterCriterion.STATUS, Operator.EQUALS, 2, null, true));
        // The user value holds a quote, a semicolon and a colon. The round trip must keep it whole
        // through the formatted text.
        criteria.add(new FilterCriterion(FilterCriterion.USER, Operator.EQUALS, "o'Neil; ops:1", null, true));
        criteria.add(new FilterCriterion(0, Operator.IS_ANY_VALUE, null, null, true));

        String text = prefs.formatCriteria(criteria);
        LinkedList<FilterCriterion> read = FilterCriterion.parse(text, false, prefs);

        // The parse yields three criteria, and formatting that list again must reproduce the same
        // text.
        assertEquals(3, read.size());
        assertEquals(text, prefs.formatCriteria(read));
        assertTrue(accepts(read, record(day(2026, 12, 15, 0, 0, 0), "host", "o'Neil; ops:1")));
        // A record whose user is only the part before the semicolon is rejected, so the semicolon
        // was not read as a separator.
        assertFalse(accepts(read, record(day(2026, 12, 15, 0, 0, 0), "host", "o'Neil")));
        assertEquals("", prefs.formatCriteria(FilterCriterion.allTime()));
        assertEquals(0, FilterCriterion.parse("", true, prefs).size());
    }

    @Test
    public void aBareNameIsTheResourceOrWhenGroupedTheUser() {
        SearchResult record = record(day(2026, 1, 1, 0, 0, 0), "host-a", "alice");

        // Without grouping, a bare name is matched against the resource, so the host name passes
        // and the user name fails. With grouping, the roles swap.
        assertTrue(accepts(FilterCriterion.parse("host-a", false, prefs), record));
        assertFalse(accepts(FilterCriterion.parse("alice", false, prefs), record));
        assertTrue(accepts(FilterCriterion.parse("alice", true, prefs), record));
        assertFalse(accepts(FilterCriterion.parse("host-a", true, prefs), record));
    }

    @Test
    public void rangesTakeTheirEdgesAndTheirOutsideTakesTheRest() {
        Date start = day(2026, 12, 1, 0, 0, 0);
        Date end = day(2026, 12, 31, 23, 59, 59);
        SearchResult before = record(day(2026, 11, 30, 23, 59, 59), "", "");
        SearchResult first = record(start, "", "");
        SearchResult last = record(end, "", "");
        SearchResult after = record(day(2027, 1, 1, 0, 0, 0), "", "");

        // The closed range accepts records at exactly its first and last second. It rejects the
        // second just before and the first second after.
        LinkedList<FilterCriterion> closed = FilterCriterion.absoluteRange(start, end, true);
        assertFalse(accepts(closed, before));
        assertTrue(accepts(closed, first));
        assertTrue(accepts(closed, last));
        assertFalse(accepts(closed, after));

        LinkedList<FilterCriterion> open = FilterCriterion.relativeRange(3, start, end);
        assertFalse(accepts(open, before));
        assertTrue(accepts(open, after));

        // absoluteRangeAlt rejects both edges and accepts records on either side of the range.
        LinkedList<FilterCriterion> outside = FilterCriterion.absoluteRangeAlt(start, end);
        assertTrue(accepts(outside, before));
        assertFalse(accepts(outside, first));
        assertFalse(accepts(outside, last));
        assertTrue(accepts(outside, after));

        // onDate widens an afternoon time to its whole day. The last-second record of that day
        // passes, and the next midnight does not.
        LinkedList<FilterCriterion> onDay = FilterCriterion.onDate(day(2026, 12, 31, 15, 30, 0));
        assertTrue(accepts(onDay, last));
        assertFalse(accepts(onDay, after));
    }

    /**
     * The expected text is built with absoluteRange, so these assertions compare toString output
     * without depending on its format.
     */
    private static String range(Date start, Date end) {
        return FilterCriterion.absoluteRange(start, end, true).getFirst().toString();
    }

    @Test
    public void previousPeriodsEndJustBeforeTheCurrentOne() {
        // The week case needs a Monday-first week. The reference day is a Tuesday, so the previous
        // week runs from the Monday eight days earlier through the Sunday two days earlier.
        GregorianCalendar now = new GregorianCalendar(2026, Calendar.DECEMBER, 15, 10, 30, 0);
        now.setFirstDayOfWeek(Calendar.MONDAY);

        assertEquals(range(day(2026, 12, 14, 0, 0, 0), day(2026, 12, 14, 23, 59, 59)),
                FilterCriterion.previous(Calendar.DAY_OF_MONTH, 1, now).getFirst().toString());
        assertEquals(range(day(2026, 12, 7, 0, 0, 0), day(2026, 12, 13, 23, 59, 59)),
                FilterCriterion.previous(Calendar.WEEK_OF_YEAR, 1, now).getFirst().toString());
        assertEquals(range(day(2026, 11, 1, 0, 0, 0), day(2026, 11, 30, 23, 59, 59)),
                FilterCriterion.previous(Calendar.MONTH, 1, now).getFirst().toString());
        // With a span of 3 months from a day in the last quarter, the previous period covers July
        // through September.
        assertEquals(range(day(2026, 7, 1, 0, 0, 0), day(2026, 9, 30, 23, 59, 59)),
                FilterCriterion.previous(Calendar.MONTH, 3, now).getFirst().toString());
        assertEquals(range(day(2025, 1, 1, 0, 0, 0), day(2025, 12, 31, 23, 59, 59)),
                FilterCriterion.previous(Calendar.YEAR, 1, now).getFirst().toString());
    }
}
