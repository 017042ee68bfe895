/*
 * Converts between a sort entity's two ints and a small JSON object keyed sortType and sortOrder;
 * reading never throws.
 */
package codec;

import org.json.JSONObject;

import app.settings2.SortByEntity;

/** Turns a list's sort choice into the JSON that ViewerSettings stores, and back. */
public final class SortCodec {
    private SortCodec() {
    }

    /** Reads a stored sort; text that is empty or no JSON gives a sort whose fields are 0 (unset). */
    public static SortByEntity fromJson(String json) {
        SortByEntity entity = new SortByEntity();
        // Zeros are set first, so a parse that fails partway, or a missing key, leaves 0.
        entity.sortType = 0;
        entity.sortOrder = 0;
        try {
            JSONObject object = new JSONObject(json);
            entity.sortType = object.optInt("sortType", 0);
            entity.sortOrder = object.optInt("sortOrder", 0);
        } catch (Exception e) {
            // nothing stored yet
        }
        return entity;
    }

    public static String toJson(SortByEntity entity) {
        try {
            // A sortType of 2 and a sortOrder of 1 give {"sortType":2,"sortOrder":1}.
            return new JSONObject().put("sortType", entity.sortType).put("sortOrder", entity.sortOrder).toString();
        } catch (Exception e) {
            // An empty string returned on failure reads back through fromJson as both fields 0.
            return "";
        }
    }
}
