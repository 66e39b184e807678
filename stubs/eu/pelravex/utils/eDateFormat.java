/*
 * Stand-in for the utility library's eDateFormat: dates and times as text.
 */
package eu.pelravex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class eDateFormat {

    public static final String DEFAULT_DATE_PATTERN = "dd.MM.yyyy";

    public static String convertToString(Date date) {
        return convertToString(date, DEFAULT_DATE_PATTERN);
    }

    public static String convertToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String toTimeString(Date date) {
        return convertToString(date, "HH:mm");
    }

    public static String toTimeWithSecondsString(Date date) {
        return convertToString(date, "HH:mm:ss");
    }
}
