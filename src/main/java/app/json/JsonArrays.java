/*
 * Each string is decoded with its own key, and the two results are appended to the end of the
 * array, first then second.
 */
package app.json;

import org.json.JSONArray;

import strings.StringDecoder;

/** Puts two of the app's hidden strings into a JSON array, in order, as StringDecoder gives them. */
public final class JsonArrays {
    private JsonArrays() {
    }

    public static void putDecoded(String first, String firstKey, JSONArray array, String second, String secondKey) {
        array.put(StringDecoder.decode(first, firstKey));
        array.put(StringDecoder.decode(second, secondKey));
    }
}
