package mx.jalnenia.commons.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    public static final String DEFAULT_DATE_FORMAT = "dd/MM/yyyy";
    public static final String _DATE_HOUR_MIN_FORMAT = "dd/MM/yyyy HH:mm";
    public static final String _LONG_FORMAT = "dd/MM/yyyy HH:mm:ss";

    private DateUtils() {
    }

    /**
     * Formats a date. You can define your desired date format by passing second parameter.
     *
     * @param date   Date object you want to parse.
     * @param format You can give null for default DATE format.
     * @return Formatted string version of passed date.
     */
    public static String dateFormat(Date date, String format) {
        String defaultDateFormat;
        if (null == date)
            return null;

        defaultDateFormat = format;
        if (format == null) {
            defaultDateFormat = DEFAULT_DATE_FORMAT;
        }

        DateFormat dateFormat = new SimpleDateFormat(
                defaultDateFormat);
        return dateFormat.format(date);
    }

    /**
     * Tries the given pattern in the default locale, then the Date.toString pattern in English, so
     * text such as "Mon Jan 5 10:00:00 GMT 2015" still parses. Returns null when both fail.
     */
    public static Date stringToDate(String date, String format) {

        Date d = null;
        SimpleDateFormat format1 = format != null ? new SimpleDateFormat(format, Locale.getDefault()) : new SimpleDateFormat("EEE MMM d HH:mm:ss zzz yyyy", Locale.getDefault());

        try {
            d = format1.parse(date);
        } catch (ParseException e) {
            // The given format is not retried here.
            SimpleDateFormat format2 = new SimpleDateFormat("EEE MMM d HH:mm:ss zzz yyyy", Locale.ENGLISH);
            try {
                d = format2.parse(date);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }

        return d;
    }


}
