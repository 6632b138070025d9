/*
 * Formats the current time as yyyy-MM-dd HH:mm:ss with one shared static formatter, returning an
 * empty string if formatting throws.
 */
package app;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimestampUtil {
    public static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String getCurrentTimestamp() {
        try {
            Date now = new Date();
            return dateTimeFormat.format(now);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
