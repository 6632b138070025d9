/*
 * Appends the Gson reader's previous path to a message, so the message should end with its own
 * joining words.
 */
package json;

import com.google.gson.stream.JsonReader;

/**
 * Error message helper of the JSON adapters (sqltypes).
 */
public final class JsonErrors {
    private JsonErrors() {
    }

    /** The message followed by the path of the value the reader read last, e.g. "...at path $.date". */
    public static String withPath(JsonReader reader, Object message) {
        return message + reader.getPreviousPath();
    }
}
