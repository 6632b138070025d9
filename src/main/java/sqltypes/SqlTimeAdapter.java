/*
 * Gson adapter that reads and writes java.sql.Time as a twelve-hour clock string with seconds and
 * an AM/PM marker, and FACTORY supplies it only for that exact type. JSON null maps to null, and
 * text that fails to parse raises a JsonSyntaxException naming the value.
 */
package sqltypes;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.stream.JsonReader;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import json.JsonErrors;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

public final class SqlTimeAdapter extends TypeAdapter<Time> {

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson codec, TypeToken<T> typeToken) {
            return typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeAdapter() : null;
        }
    };
    /**
     * hh runs from 1 to 12, so the a marker is what separates morning from afternoon; its text
     * follows the default locale.
     */
    public final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeAdapter() {
    }

    @Override
    public Time read(JsonReader reader) throws IOException {
        Time result = null;
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();

        } else {
            String value = reader.nextString();

            try {
                // Both the parse and the Time construction run under the lock, since
                // SimpleDateFormat holds mutable state.
                synchronized (this) {
                    java.util.Date parsed = this.format.parse(value);
                    // The pattern has no date fields, so only the time of day in the result comes
                    // from the input.
                    result = new Time(parsed.getTime());
                }
            } catch (ParseException e) {
                throw new JsonSyntaxException(JsonErrors.withPath(reader,
                        "Failed parsing '" + value + "' as SQL Time; at path "), e);
            }
        }

        return result;
    }

    @Override
    public void write(JsonWriter writer, Time time) throws IOException {
        String formatted;
        if (time == null) {
            writer.nullValue();
        } else {
            synchronized (this) {
                formatted = this.format.format(time);
            }

            writer.value(formatted);
        }
    }
}
