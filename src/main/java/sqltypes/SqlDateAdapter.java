/*
 * Gson adapter that reads and writes java.sql.Date as text in one fixed pattern, and FACTORY
 * supplies it only for that exact type. JSON null maps to null in both directions, and text that
 * cannot be parsed becomes a JsonSyntaxException naming the value.
 */
package sqltypes;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.stream.JsonReader;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import json.JsonErrors;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

public final class SqlDateAdapter extends TypeAdapter<Date> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson codec, TypeToken<T> typeToken) {
            // Returning null for other types lets Gson try its remaining factories; subclasses of
            // java.sql.Date do not pass this check.
            return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateAdapter() : null;
        }
    };
    /**
     * Abbreviated month name, day and four-digit year in the default locale, so month names vary
     * with the device locale.
     */
    public final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    private SqlDateAdapter() {
    }

    @Override
    public Date read(JsonReader reader) throws IOException {
        java.sql.Date result = null;
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();

        } else {
            String value = reader.nextString();

            try {
                java.util.Date parsed;
                // SimpleDateFormat is not thread-safe, so parsing and formatting share this
                // adapter's lock.
                synchronized (this) {
                    parsed = this.format.parse(value);
                }

                // The pattern has no time fields, so the parsed value falls at midnight in the
                // default time zone.
                result = new java.sql.Date(parsed.getTime());
            } catch (ParseException e) {
                throw new JsonSyntaxException(JsonErrors.withPath(reader,
                        "Failed parsing '" + value + "' as SQL Date; at path "), e);
            }
        }

        return result;
    }

    @Override
    public void write(JsonWriter writer, Date date) throws IOException {
        String formatted;
        if (date == null) {
            writer.nullValue();
        } else {
            synchronized (this) {
                formatted = this.format.format(date);
            }

            writer.value(formatted);
        }
    }
}
