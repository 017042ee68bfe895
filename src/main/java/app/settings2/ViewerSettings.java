/*
 * Keeps one process-wide set of viewer preferences. getInstance builds it from defaults on first
 * use, then overwrites fields from a JSON string stored under "user_key" in the shared preferences
 * that PublicNamePrefs provides. save writes every field back as JSON under that same key, so the
 * key names in getInstance and save must match. Callers change fields on the shared instance and
 * then call save. Once cached, the instance is never reread from storage. saveUserTheme stores a
 * separate int under "user_theme" and does not touch the instance.
 */
package app.settings2;

import codec.SortCodec;

import app.file.PublicNamePrefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

public final class ViewerSettings {
    /**
     * Null until the first getInstance call; after that every call returns this same object.
     */
    public static ViewerSettings instance;
    public boolean keepOn;
    public int paintColor;
    public int paintThreshold;
    public int xpThreshold;
    /**
     * Stored in JSON under "all_sort", and favoriteSort under "favorite_sort".
     */
    public SortByEntity allSort;
    public SortByEntity favoriteSort;
    public boolean editModeIsAnnot;
    public int addTextColor;
    public int addTextSize;
    public int editColor;

    public static ViewerSettings getInstance(Context context) {
        if (instance == null) {
            // The application context is used for the lookup, so the cached object refers to no
            // activity.
            Context applicationContext = context.getApplicationContext();
            ViewerSettings viewerSettings2 = new ViewerSettings();
            viewerSettings2.keepOn = false;
            viewerSettings2.paintColor = -131072;
            viewerSettings2.paintThreshold = 7;
            viewerSettings2.xpThreshold = 7;
            viewerSettings2.allSort = new SortByEntity();
            viewerSettings2.favoriteSort = new SortByEntity();
            viewerSettings2.editModeIsAnnot = true;
            viewerSettings2.addTextColor = -14737157;
            viewerSettings2.addTextSize = 20;
            viewerSettings2.editColor = -16777216;
            SharedPreferences sharedPreferences = PublicNamePrefs.getInstance(applicationContext).prefs;
            String json;
            // Without preferences the string stays empty, and the defaults above are kept.
            if (sharedPreferences == null) {
                json = "";
            } else {
                json = sharedPreferences.getString("user_key", "");
            }
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jSONObject = new JSONObject(json);
                    viewerSettings2.keepOn = jSONObject.optBoolean("keep_on", false);
                    // Only the two numbers are copied into the existing SortByEntity; the decoded
                    // object itself is discarded.
                    SortByEntity savedAllSort = SortCodec.fromJson(jSONObject.optString("all_sort", ""));
                    SortByEntity sortByEntity = viewerSettings2.allSort;
                    int allSortOrder = savedAllSort.sortOrder;
                    // A stored 0 counts as unset: a saved sortOrder 0 becomes 11 and a saved
                    // sortType 0 becomes 2, the same values SortByEntity starts with.
                    if (allSortOrder == 0) {
                        allSortOrder = 11;
                    }
                    sortByEntity.sortOrder = allSortOrder;
                    int allSortType = savedAllSort.sortType;
                    if (allSortType == 0) {
                        allSortType = 2;
                    }
                    sortByEntity.sortType = allSortType;
                    SortByEntity savedFavoriteSort = SortCodec.fromJson(jSONObject.optString("favorite_sort", ""));
                    SortByEntity sortByEntity2 = viewerSettings2.favoriteSort;
                    int favoriteSortOrder = savedFavoriteSort.sortOrder;
                    if (favoriteSortOrder == 0) {
                        favoriteSortOrder = 11;
                    }
                    sortByEntity2.sortOrder = favoriteSortOrder;
                    int favoriteSortType = savedFavoriteSort.sortType;
                    // The same zero rule as above: a stored favorite sortType of 0 becomes 2.
                    sortByEntity2.sortType = favoriteSortType != 0 ? favoriteSortType : 2;
                    // A missing key gives the same default that was set before parsing, so an
                    // older JSON with fewer keys still loads.
                    viewerSettings2.paintThreshold = jSONObject.optInt("paint_th", 7);
                    viewerSettings2.xpThreshold = jSONObject.optInt("xp_th", 7);
                    viewerSettings2.paintColor = jSONObject.optInt("paint_color", -131072);
                    viewerSettings2.addTextSize = jSONObject.optInt("add_text_size", 20);
                    viewerSettings2.addTextColor = jSONObject.optInt("add_text_color", -14737157);
                    viewerSettings2.editColor = jSONObject.optInt("edit_color", -16777216);
                    viewerSettings2.editModeIsAnnot = jSONObject.optBoolean("edit_mode_is_annot", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The instance is cached even after a parse failure, so parsing is tried only once per
            // process.
            instance = viewerSettings2;
        }
        return instance;
    }

    public static void saveUserTheme(Activity activity, int i) {
        SharedPreferences sharedPreferences = PublicNamePrefs.getInstance(activity).prefs;
        if (sharedPreferences != null) {
            // commit writes synchronously; with no preferences the theme is silently not saved.
            sharedPreferences.edit().putInt("user_theme", i).commit();
        }
    }

    /**
     * Every field goes into one JSON object that replaces the whole "user_key" string, so nothing
     * from an earlier save remains.
     */
    public final void save(Context context) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("keep_on", this.keepOn);
            // The sort objects are nested as the strings SortCodec produces, which getInstance
            // reads back with SortCodec.fromJson.
            jSONObject.put("all_sort", SortCodec.toJson(this.allSort));
            jSONObject.put("favorite_sort", SortCodec.toJson(this.favoriteSort));
            jSONObject.put("paint_th", this.paintThreshold);
            jSONObject.put("xp_th", this.xpThreshold);
            jSONObject.put("paint_color", this.paintColor);
            jSONObject.put("add_text_size", this.addTextSize);
            jSONObject.put("add_text_color", this.addTextColor);
            jSONObject.put("edit_color", this.editColor);
            jSONObject.put("edit_mode_is_annot", this.editModeIsAnnot);
            PublicNamePrefs publicNamePrefs = PublicNamePrefs.getInstance(context);
            String json = jSONObject.toString();
            SharedPreferences sharedPreferences = publicNamePrefs.prefs;
            // With no preferences the settings stay only in memory and are lost when the process
            // ends.
            if (sharedPreferences != null) {
                sharedPreferences.edit().putString("user_key", json).commit();
            }
        } catch (Exception e) {
            // On any failure nothing is written and the earlier stored string stays as it was.
            e.printStackTrace();
        }
    }
}
