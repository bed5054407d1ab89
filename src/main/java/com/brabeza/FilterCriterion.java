/*
 * Holds one test on a record field, decides whether a SearchResult passes it, and turns lists of
 * such tests to and from a single text. The static factories each build a one-element list, and
 * the date factories work out start and end instants from a Calendar, mostly through previous,
 * which uses DateUtil for truncation. toString writes a tokenised form that parse reads back, and
 * Preferences2.formatCriteria joins several of these with semicolons.
 */
package com.brabeza;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.brabeza.spv.DateUtil;

/**
 * One rule on a field of a record. The fields are the filter columns' order, then the user.
 * A range is closed (start to end) or open (from start on).
 */
public class FilterCriterion {
    /**
     * Field numbers 0 to 4 follow the FilterColumn order; fieldOf treats USER and any other number
     * alike, as the user field.
     */
    public static final int STATUS = 0;
    public static final int TYPE = 1;
    public static final int DATE = 2;
    public static final int LEVEL = 3;
    public static final int RESOURCE = 4;
    public static final int USER = 5;

    // field:OPERATOR:closed:value:value2, as formatCriteria writes it
    private static final Pattern FORMATTED = Pattern.compile("(\\d+):([A-Z_]+):(true|false):([^:;]+):([^:;]+)");

    private final int field;
    private final Operator operator;
    private final Object value;
    private final Object value2;
    private final boolean closed;

    public FilterCriterion(int field, Operator operator, Object value, Object value2, boolean closed) {
        this.field = field;
        this.operator = operator;
        this.value = value;
        this.value2 = value2;
        this.closed = closed;
    }

    /**
     * The any-value operator passes every record, even one whose field is null; with any other
     * operator a null field fails.
     */
    public boolean accepts(SearchResult record) {
        if (operator == Operator.IS_ANY_VALUE) {
            return true;
        }
        Comparable actual = fieldOf(record);
        if (actual == null) {
            return false;
        }
        switch (operator) {
            // Uses equals, so the value must have the field's boxed type, for example Integer 3
            // for a level, never a long or a text.
            case EQUALS:
                return actual.equals(value);
            // A closed range includes both bounds; an open range ignores value2 and passes every
            // value from value on.
            case BETWEEN:
                return actual.compareTo(value) >= 0 && (!closed || actual.compareTo(value2) <= 0);
            // NOT_BETWEEN passes only values strictly outside the closed range from value to
            // value2.
            default:
                return actual.compareTo(value) < 0 || actual.compareTo(value2) > 0;
        }
    }

    /**
     * The getters return boxed Integers, a Date or Strings, which are all Comparable, so accepts
     * can compare them with the stored values.
     */
    private Comparable fieldOf(SearchResult record) {
        switch (field) {
            case STATUS:
                return record.getStatus();
            case TYPE:
                return record.getType();
            case DATE:
                return record.getDate();
            case LEVEL:
                return record.getLevel();
            case RESOURCE:
                return record.getResourceName();
            default:
                return record.getUser();
        }
    }

    /** The text that parse reads back; the any-value criterion writes nothing. */
    @Override
    public String toString() {
        if (operator == Operator.IS_ANY_VALUE) {
            return "";
        }
        // token keeps every value free of colons and semicolons, so FORMATTED and the split in
        // parse can read the fields back.
        return field + ":" + operator + ":" + closed + ":" + token(value) + ":" + token(value2);
    }

    /**
     * A one-letter prefix lets fromToken rebuild the value: d plus the epoch milliseconds, i plus
     * the number, s plus the URL-encoded text, or - for null; URL encoding turns : into %3A and ;
     * into %3B.
     */
    private static String token(Object value) {
        if (value instanceof Date) {
            return "d" + ((Date) value).getTime();
        }
        if (value instanceof Integer) {
            return "i" + value;
        }
        return value == null ? "-" : "s" + URLEncoder.encode(value.toString(), StandardCharsets.UTF_8);
    }

    private static Object fromToken(String token) {
        // Any prefix other than d, i or s, including the null token -, gives null.
        switch (token.charAt(0)) {
            case 'd':
                return new Date(Long.parseLong(token.substring(1)));
            case 'i':
                return Integer.valueOf(token.substring(1));
            case 's':
                return URLDecoder.decode(token.substring(1), StandardCharsets.UTF_8);
            default:
                return null;
        }
    }

    /**
     * Reads back what Preferences2.formatCriteria wrote; any other text is a bare name:
     * the resource equal to it, or the user when grouped.
     */
    public static LinkedList<FilterCriterion> parse(String text, boolean grouped, Preferences2 prefs) {
        LinkedList<FilterCriterion> criteria = new LinkedList<FilterCriterion>();
        // An empty text, which is what formatCriteria writes when every criterion is any-value,
        // gives an empty list.
        if (text.isEmpty()) {
            return criteria;
        }
        for (String part : text.split(";")) {
            Matcher m = FORMATTED.matcher(part);
            // One unmatched part makes the whole text, semicolons included, into a single EQUALS
            // criterion, and parts already read are dropped.
            if (!m.matches()) {
                return single(grouped ? USER : RESOURCE, Operator.EQUALS, text, null, true);
            }
            // Operator.valueOf throws for an upper-case name that is not an Operator, and
            // Integer.parseInt throws when the digits overflow an int.
            criteria.add(new FilterCriterion(Integer.parseInt(m.group(1)), Operator.valueOf(m.group(2)),
                    fromToken(m.group(4)), fromToken(m.group(5)), Boolean.parseBoolean(m.group(3))));
        }
        return criteria;
    }

    public static LinkedList<FilterCriterion> single(int field, Operator operator, Object value, Object value2, boolean closed) {
        LinkedList<FilterCriterion> criteria = new LinkedList<FilterCriterion>();
        criteria.add(new FilterCriterion(field, operator, value, value2, closed));
        return criteria;
    }

    public static LinkedList<FilterCriterion> absoluteRange(Date start, Date end, boolean closed) {
        return single(DATE, Operator.BETWEEN, start, end, closed);
    }

    /** kind 2: from start to end; kind 3: from start on. */
    public static LinkedList<FilterCriterion> relativeRange(int kind, Date start, Date end) {
        // Only kind 2 gives a closed range; every other kind gives an open range that matches any
        // date from start on.
        return absoluteRange(start, end, kind == 2);
    }

    /** Dates outside the range. */
    public static LinkedList<FilterCriterion> absoluteRangeAlt(Date start, Date end) {
        return single(DATE, Operator.NOT_BETWEEN, start, end, true);
    }

    public static LinkedList<FilterCriterion> relativeRangeAlt(Date start, Date end) {
        return absoluteRangeAlt(start, end);
    }

    public static LinkedList<FilterCriterion> customRange(Date start, Date end) {
        return absoluteRange(start, end, true);
    }

    public static LinkedList<FilterCriterion> customRangeAlt(Date start, Date end) {
        return absoluteRangeAlt(start, end);
    }

    /** The whole day of the date: the day before the next one. */
    public static LinkedList<FilterCriterion> onDate(Date day) {
        // Moving one day forward and then taking the previous day gives midnight to 23:59:59 of
        // the given day.
        GregorianCalendar now = new GregorianCalendar();
        now.setTime(day);
        now.add(Calendar.DAY_OF_MONTH, 1);
        return previous(Calendar.DAY_OF_MONTH, 1, now);
    }

    public static LinkedList<FilterCriterion> previousDay() {
        return previous(Calendar.DAY_OF_MONTH, 1, new GregorianCalendar());
    }

    public static LinkedList<FilterCriterion> previousWeek() {
        return previous(Calendar.WEEK_OF_YEAR, 1, new GregorianCalendar());
    }

    public static LinkedList<FilterCriterion> previousMonth() {
        return previous(Calendar.MONTH, 1, new GregorianCalendar());
    }

    public static LinkedList<FilterCriterion> previousQuarter() {
        return previous(Calendar.MONTH, 3, new GregorianCalendar());
    }

    public static LinkedList<FilterCriterion> previousYear() {
        return previous(Calendar.YEAR, 1, new GregorianCalendar());
    }

    /** The whole period before the one that holds now: a day, week, month, quarter (3 months) or year. */
    static LinkedList<FilterCriterion> previous(int unit, int amount, Calendar now) {
        // Cloning leaves the caller's Calendar unchanged.
        Calendar start = (Calendar) now.clone();
        // Months, quarters and years start on day 1; days and weeks only go back to midnight.
        DateUtil.truncate(start, unit == Calendar.MONTH || unit == Calendar.YEAR);
        if (unit == Calendar.WEEK_OF_YEAR) {
            // Steps back to the locale's first day of the week: with Monday first (2), a Thursday
            // (5) goes back (7 + 5 - 2) % 7 = 3 days and a Sunday (1) goes back 6 days.
            start.add(Calendar.DAY_OF_MONTH, -((7 + start.get(Calendar.DAY_OF_WEEK) - start.getFirstDayOfWeek()) % 7));
        } else if (unit == Calendar.YEAR) {
            // The day is already 1, so this gives 1 January of the current year.
            start.set(Calendar.MONTH, Calendar.JANUARY);
        } else if (amount == 3) {
            // Moves to the first month of the current quarter: May is month 4, quarterOf(4) is 2,
            // and 3 * 2 - 3 = 3 is April, so the previous quarter runs from 1 January to 31 March
            // 23:59:59.
            start.set(Calendar.MONTH, 3 * DateUtil.quarterOf(start.get(Calendar.MONTH)) - 3);
        }
        // End is one second before the current period starts, and start then moves back by amount
        // units; for previousMonth at 15 March, 1 March 00:00 gives end 23:59:59 on the last day
        // of February and start 1 February 00:00.
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.SECOND, -1);
        start.add(unit, -amount);
        return absoluteRange(start.getTime(), end.getTime(), true);
    }

    public static LinkedList<FilterCriterion> allTime() {
        // accepts lets every record through, and toString writes nothing for it, so formatCriteria
        // leaves it out.
        return single(DATE, Operator.IS_ANY_VALUE, null, null, true);
    }
}
