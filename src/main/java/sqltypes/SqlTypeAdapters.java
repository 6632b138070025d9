/*
 * Checks once, at class load, whether java.sql.Date can be loaded, and fills the shared date-type
 * and factory fields only if it can. Otherwise every one of them stays null, so callers must check
 * SQL_TYPES_SUPPORTED before using them.
 */
package sqltypes;

import java.sql.Date;
import java.sql.Timestamp;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType;

public final class SqlTypeAdapters {
    public static final boolean SQL_TYPES_SUPPORTED;
    public static DateType<? extends java.util.Date> SQL_DATE_TYPE;
    public static DateType<? extends java.util.Date> SQL_TIMESTAMP_TYPE;
    public static TypeAdapterFactory DATE_FACTORY;
    public static TypeAdapterFactory TIME_FACTORY;
    public static TypeAdapterFactory TIMESTAMP_FACTORY;

    static {
        boolean flag;
        try {
            Class.forName("java.sql.Date");
            flag = true;
        } catch (ClassNotFoundException e) {
            flag = false;
        }

        SQL_TYPES_SUPPORTED = flag;
        if (SQL_TYPES_SUPPORTED) {
            // Each DateType rebuilds its SQL type from a parsed java.util.Date by copying its
            // milliseconds.
            SQL_DATE_TYPE = new DateType(Date.class) {
                @Override
                public java.util.Date deserialize(java.util.Date date) {
                    return new Date(date.getTime());
                }
            };
            SQL_TIMESTAMP_TYPE = new DateType(Timestamp.class) {
                @Override
                public java.util.Date deserialize(java.util.Date date) {
                    return new Timestamp(date.getTime());
                }
            };
            // The factories are the static instances of the three adapter classes, and each one
            // matches only its exact SQL type.
            DATE_FACTORY = SqlDateAdapter.FACTORY;
            TIME_FACTORY = SqlTimeAdapter.FACTORY;
            TIMESTAMP_FACTORY = SqlTimestampAdapter.FACTORY;
        } else {
            SQL_DATE_TYPE = null;
            SQL_TIMESTAMP_TYPE = null;
            DATE_FACTORY = null;
            TIME_FACTORY = null;
            TIMESTAMP_FACTORY = null;
        }

    }
}
