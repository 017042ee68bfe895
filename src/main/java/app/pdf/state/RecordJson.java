package app.pdf.state;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

public final class RecordJson {

    public static final String keyFirst = StringDecoder.decode("", "");
    public static final String keySecond = StringDecoder.decode("", "");
    public static final String keyThird = StringDecoder.decode("", "");
    public static final String keyCreated = StringDecoder.decode("", "");
    public static final String keyModified = StringDecoder.decode("", "");
    public static final String keySize = StringDecoder.decode("", "");
    public static final String keySealed = StringDecoder.decode("", "");
    public static final String keyCount = StringDecoder.decode("", "");
    public static final String keyParent = StringDecoder.decode("", "");
    public static final String keyTags = StringDecoder.decode("", "");
    public static final String keyDirty = StringDecoder.decode("", "");
    public static final String keyVersion = StringDecoder.decode("", "");

    public static JSONObject toPageJson(PageRecord record) {
        JSONObject json = new JSONObject();
        try {
            json.put(keyDirty, record.dirty);
            json.put(keyCreated, record.createdAt);
            json.put(keyModified, record.modifiedAt);
            json.put(keyParent, record.parentId);
            json.put(keySealed, record.sealed);
            json.put(keyCount, record.count);
            json.put(keySize, record.size);
            json.put(keyVersion, record.version);
            JSONArray array = new JSONArray();
            if (null != record.tags)
                for (String item : record.tags) array.put(item);
            json.put(keyTags, array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject toDocumentJson(DocumentRecord record) {
        JSONObject json = new JSONObject();
        try {
            json.put(keyDirty, record.dirty);
            json.put(keyCreated, record.createdAt);
            json.put(keyModified, record.modifiedAt);
            json.put(keyParent, record.parentId);
            json.put(keySealed, record.sealed);
            json.put(keyCount, record.count);
            json.put(keySize, record.size);
            JSONArray array = new JSONArray();
            if (null != record.tags)
                for (String item : record.tags) array.put(item);
            json.put(keyTags, array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
