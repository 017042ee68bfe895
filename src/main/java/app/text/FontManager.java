/*
 * Keeps one shared record of the font and text style of a selection, and turns fonts into Android
 * typefaces. Each attribute has a per-item list (sizes, font indexes, colors, alignments, and
 * Integer flags where 1 means on) and an explicit value guarded by a matching set flag. Getters
 * return the explicit value when its flag is set; otherwise they read the first list entry or test
 * whether every entry agrees. Font names map to file paths through registerFontPath, get a stable
 * position in fontInfos through indexOfFont, and that position becomes a Typeface in
 * loadTypefaceAt, which is backed by a name-keyed cache; getTypeface adds a cached bold variant.
 * Names with no usable file fall back to the system font index, then to the platform family
 * lookup.
 */
package app.text;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import app.core2.CrashLogger;
import app.R;
import app.edit.ScrollTracker;

public final class FontManager {
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile FontManager instance;
    /**
     * Read once per instance, so changing the CrashLogger flags later does not affect a manager
     * that already exists.
     */
    public final boolean debug = CrashLogger.loggingEnabled && CrashLogger.debugTrace;
    /**
     * Weak keys let a Paint that nothing else references drop out of the map; the synchronized
     * wrapper serializes single calls made from several threads.
     */
    public final Map<Paint, String> paintLabels = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Bold variants keyed by font name. getTypeface creates the map lazily, and loadTypefaceAt
     * clears a name's entry when it caches a new base typeface for that name.
     */
    public LinkedHashMap<String, Typeface> fallbackTypefaceCache;
    /**
     * Raw list of TextFontInfo. An entry's position is the font index passed to the getters below,
     * and this class only appends to it, so indexes stay stable.
     */
    public ArrayList fontInfos;
    /**
     * Font name to file path, holding only paths whose file existed when they were registered;
     * created lazily.
     */
    public LinkedHashMap<String, String> fontPaths;
    /**
     * Single-value getters read element 0 of these per-item lists, while the all and resolve
     * checks scan the whole list.
     */
    public ArrayList<Float> sizes = new ArrayList<>();
    public ArrayList<Integer> fontIndexes = new ArrayList<>();
    public ArrayList<Integer> colors = new ArrayList<>();
    public ArrayList<Integer> alignments = new ArrayList<>();
    /**
     * Flag lists hold Integer values, and only 1 counts as on; any other value reads as off.
     */
    public ArrayList boldFlags = new ArrayList();
    public ArrayList italicFlags = new ArrayList();
    public ArrayList underlineFlags = new ArrayList();
    public ArrayList strikeFlags = new ArrayList();
    public ArrayList styleFlags = new ArrayList();
    /**
     * Explicit color that getColor returns while colorSet is true; reset restores opaque black.
     */
    public int defaultColor = 0xFF000000;
    /**
     * matchesStyle compares against this value when styleFlags is empty. It starts at 0, but
     * resetStyleFlags sets it to -1.
     */
    public int styleIndex = 0;
    /**
     * Explicit font index used while fontIndexSet is true; getDisplayNameOrMulti shows -1 as
     * "MultiFont".
     */
    public int fontIndex = -1;
    /**
     * Each boolean ending in Set marks whether its paired value overrides the lists. Clearing it,
     * as resetStyleFlags does, makes the getters fall back to the lists without touching the
     * value.
     */
    public boolean colorSet = false;
    public boolean fontIndexSet = false;
    public boolean boldValue = false;
    public boolean boldSet = false;
    public boolean italicValue = false;
    public boolean italicSet = false;
    public boolean underlineValue = false;
    public boolean underlineSet = false;
    public boolean strikeValue = false;
    public boolean strikeSet = false;
    public LinkedHashMap<String, Typeface> typefaceCache;
    /**
     * Explicit alignment that getAlignment returns while gravitySet is true.
     */
    public int gravity = 0;
    public int cursor = 0;
    public boolean gravitySet = false;
    /**
     * Explicit size used while sizeOverridden is true; it is returned as is, even when it is -1.
     */
    public float sizeOverride = -1f;
    public boolean sizeOverridden = false;

    public FontManager() {
        new ArrayList<>();
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the manager exists, and the
     * second check inside the lock stops two threads that both saw null from creating two
     * managers.
     */
    public static FontManager getInstance() {
        if (instance == null) {
            synchronized (FontManager.class) {
                if (instance == null) {
                    instance = new FontManager();
                }
            }
        }
        return instance;
    }

    // Looks the name up in the system font index; on the main thread an unbuilt index is only scheduled.
    public static Typeface loadTypeface(String fontName) {
        SystemFontIndex fontIndex = SystemFontIndex.INSTANCE;
        String path;
        if (fontName != null) {
            if (SystemFontIndex.indexBuilt) {
                path = SystemFontIndex.fontPathsByName.get(fontName);
            } else if (!Looper.getMainLooper().isCurrentThread()) {
                fontIndex.ensureIndexed();
                path = SystemFontIndex.fontPathsByName.get(fontName);
            } else {
                // On the main thread this only starts a background build and returns null, so
                // callers fall back to another source; lookups made after the index is built
                // succeed.
                fontIndex.startAsyncBuild();
                path = null;
            }
        } else {
            path = null;
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Any failure while reading the file, errors included, becomes null, the same as a missing
        // path.
        try {
            return Typeface.createFromFile(path);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Null or empty counts as not equal, so an empty selection never reads as uniform. Values
     * compare exactly: [12, 12] with 12 is true, and [12, 12.5] is false.
     */
    public static boolean allFloatsEqual(ArrayList<Float> list, float targetValue) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (float value : list) {
            if (value != targetValue) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rule for ints: false on null or empty, and true only if every element equals the
     * target.
     */
    public static boolean allIntsEqual(ArrayList<Integer> intList, int targetValue) {
        if (intList == null || intList.isEmpty()) {
            return false;
        }
        for (int value : intList) {
            if (value != targetValue) {
                return false;
            }
        }
        return true;
    }

    /**
     * isStrikeThru reads only the first entry, but this needs every entry to be 1: [1, 0] gives
     * false here and true there.
     */
    public final boolean allStrikeThru() {
        if (strikeSet) {
            return strikeValue;
        }
        if (!strikeFlags.isEmpty()) {
            return allIntsEqual(strikeFlags, 1);
        }
        return false;
    }

    /**
     * The override comes first; otherwise every entry must be 1, and an empty list gives false.
     */
    public final boolean allUnderline() {
        if (underlineSet) {
            return underlineValue;
        }
        if (!underlineFlags.isEmpty()) {
            return allIntsEqual(underlineFlags, 1);
        }
        return false;
    }

    /**
     * Null when nothing has been registered or when the name is null or empty.
     */
    public final String getFontPath(String fontName) {
        if (fontPaths != null && !TextUtils.isEmpty(fontName)) {
            return this.fontPaths.get(fontName);
        }
        return null;
    }

    /**
     * Ignores empty arguments and paths whose file does not exist at the time of the call.
     * Registering the same name again replaces the path but keeps the name's original position in
     * the map.
     */
    public final void registerFontPath(String fontName, String filePath) {
        if (!TextUtils.isEmpty(fontName) && !TextUtils.isEmpty(filePath)) {
            // The map is created before the existence check, so a rejected path still leaves an
            // empty map behind.
            if (fontPaths == null) {
                this.fontPaths = new LinkedHashMap<>();
            }
            if (!new File(filePath).exists()) {
                return;
            }
            this.fontPaths.put(fontName, filePath);
            if (this.debug) {
                fontPaths.size();
            }
        }
    }

    /**
     * Clears only the set flags, so each getter falls back to its list while the explicit values
     * stay stored until reset.
     */
    public final void resetStyleFlags() {
        sizeOverridden = false;
        colorSet = false;
        gravitySet = false;
        boldSet = false;
        italicSet = false;
        underlineSet = false;
        strikeSet = false;
        fontIndexSet = false;
        // With styleFlags empty, a value of -1 means matchesStyle matches only a target of -1.
        styleIndex = -1;
    }

    public final void resetCursor() {
        cursor = 0;
    }

    /**
     * Linear search by name. An absent name is appended, using the name as both name and display
     * name and taking the path registered at that moment or null, and its new index is returned.
     * For example, with two entries and "Serif" absent, "Serif" is added at index 2 and 2 is
     * returned; later calls find it and return 2 again. A path registered after indexing is not
     * stored in the entry, but loadTypefaceAt still finds it through getFontPath.
     */
    public final int indexOfFont(String fontName) {
        if (this.fontInfos == null) {
            // Created on first use, so indexing works before any font is registered.
            this.fontInfos = new ArrayList();
        }
        int foundIndex = -1;
        for (int i = 0; i < fontInfos.size(); i++) {
            if (TextUtils.equals(((TextFontInfo) fontInfos.get(i)).name, fontName)) {
                foundIndex = i;
                break;
            }
        }
        boolean isDebug = this.debug;
        if (foundIndex < 0) {
            int newIdx = fontInfos.size();
            String path = getFontPath(fontName);
            if (path != null) {
                fontInfos.add(new TextFontInfo(path, fontName, fontName));
                if (isDebug) {
                    fontInfos.size();
                }
            } else {
                fontInfos.add(new TextFontInfo(null, fontName, fontName));
                if (isDebug) {
                    fontInfos.size();
                }
            }
            return newIdx;
        }
        if (isDebug && ((TextFontInfo) fontInfos.get(foundIndex)).path != null) {
            String path = ((TextFontInfo) fontInfos.get(foundIndex)).path;
        }
        return foundIndex;
    }

    /**
     * Labels the paint with the font's path, or with its name when it has no path. An out-of-range
     * index or an empty label leaves the map unchanged.
     */
    public final void registerPaintLabel(int fontIdx, Paint paint) {
        String label = "";
        if (fontInfos != null && fontIdx >= 0 && fontIdx < fontInfos.size()) {
            TextFontInfo info = (TextFontInfo) fontInfos.get(fontIdx);
            if (TextUtils.isEmpty(info.path)) {
                label = info.name;
            } else {
                label = info.path;
            }
        }
        if (paint != null && !TextUtils.isEmpty(label)) {
            this.paintLabels.put(paint, label);
        }
    }

    /**
     * Besides clearing the set flags, this restores the explicit values to their defaults and
     * switches off the shared ScrollTracker's active flag. The per-item lists are left unchanged.
     */
    public final void reset() {
        resetStyleFlags();
        this.fontIndex = -1;
        this.sizeOverride = -1f;
        this.defaultColor = 0xFF000000;
        this.gravity = 0;
        this.cursor = 0;
        this.boldValue = false;
        this.italicValue = false;
        this.underlineValue = false;
        this.strikeValue = false;
        ScrollTracker.getInstance().active = false;
    }

    /**
     * Override first, then the first alignment, then 0. getColor, getSize and getFontIndex below
     * follow the same order, with defaults of opaque black, -1 and -1.
     */
    public final int getAlignment() {
        if (gravitySet) {
            return gravity;
        }
        if (alignments == null || alignments.isEmpty()) {
            return 0;
        }
        return this.alignments.get(0).intValue();
    }

    public final int getColor() {
        if (colorSet) {
            return defaultColor;
        }
        if (colors == null || colors.isEmpty()) {
            return 0xFF000000;
        }
        return this.colors.get(0).intValue();
    }

    public final float getSize() {
        if (sizeOverridden) {
            return sizeOverride;
        }
        if (sizes == null || sizes.isEmpty()) {
            return -1.0f;
        }
        return this.sizes.get(0).floatValue();
    }

    public final int getFontIndex() {
        if (fontIndexSet) {
            return fontIndex;
        }
        if (fontIndexes == null || fontIndexes.isEmpty()) {
            return -1;
        }
        return this.fontIndexes.get(0).intValue();
    }

    /**
     * Override first, then whether the first flag is 1. The list is not scanned; allBold does
     * that.
     */
    public final boolean isBold() {
        if (boldSet) {
            return boldValue;
        }
        return boldFlags != null && !boldFlags.isEmpty() && ((Integer) this.boldFlags.get(0)).intValue() == 1;
    }

    public final boolean isItalic() {
        if (italicSet) {
            return italicValue;
        }
        return italicFlags != null && !italicFlags.isEmpty() && ((Integer) this.italicFlags.get(0)).intValue() == 1;
    }

    public final boolean isStrikeThru() {
        if (strikeSet) {
            return strikeValue;
        }
        return strikeFlags != null && !strikeFlags.isEmpty() && ((Integer) this.strikeFlags.get(0)).intValue() == 1;
    }

    public final boolean isUnderline() {
        if (underlineSet) {
            return underlineValue;
        }
        return underlineFlags != null && !underlineFlags.isEmpty() && ((Integer) this.underlineFlags.get(0)).intValue() == 1;
    }

    /**
     * Returns the bold variant of loadTypefaceAt's typeface under the same name key, using
     * "sans-serif" for an invalid index or an empty name.
     */
    public final Typeface getTypeface(int fontIdx) {
        if (this.fallbackTypefaceCache == null) {
            this.fallbackTypefaceCache = new LinkedHashMap();
        }
        String name = "sans-serif";
        if (fontIdx >= 0 && fontInfos != null && fontIdx < fontInfos.size()) {
            TextFontInfo info = (TextFontInfo) fontInfos.get(fontIdx);
            if (!TextUtils.isEmpty(info.name)) {
                name = info.name;
            }
        }
        Typeface cached = this.fallbackTypefaceCache.get(name);
        if (cached != null) {
            return cached;
        }
        // loadTypefaceAt never returns null, so tf is always a valid base for Typeface.create.
        Typeface tf = loadTypefaceAt(fontIdx);
        Typeface bold = Typeface.create(tf, Typeface.BOLD);
        if (bold == null) {
            bold = tf;
        }
        // The variant is cached only when its base came from a font file or the system index. When
        // the base came from the family lookup or the default, the variant is rebuilt on each
        // call.
        if (typefaceCache != null && typefaceCache.containsKey(name)) {
            fallbackTypefaceCache.put(name, bold);
        }
        return bold;
    }

    public final int getGravity() {
        return gravity;
    }

    public final int getCursor() {
        return cursor;
    }

    /**
     * Returns the live list, so any change the caller makes changes this manager's state.
     */
    public final List<Integer> getAlignments() {
        return alignments;
    }

    public final List<Integer> getColors() {
        return colors;
    }

    /**
     * Returns an empty string, not null, for an out-of-range index or before any font is indexed.
     */
    public final String getFontName(int fontIdx) {
        if (fontInfos != null && fontIdx >= 0 && fontIdx < fontInfos.size()) {
            TextFontInfo info = (TextFontInfo) fontInfos.get(fontIdx);
            return info.name;
        }
        if (this.debug && this.fontInfos != null) {
            fontInfos.size();
        }
        return "";
    }

    /**
     * Returns the name when the entry has no path, otherwise its display name; entries made by
     * indexOfFont hold the same string in both.
     */
    public final String getDisplayName(int fontIdx) {
        if (this.fontInfos == null) {
            return "";
        }
        if (fontIdx >= 0 && fontIdx < fontInfos.size()) {
            TextFontInfo info = (TextFontInfo) fontInfos.get(fontIdx);
            if (TextUtils.isEmpty(info.path)) {
                return info.name;
            }
            return info.displayName;
        }
        return "";
    }

    /**
     * Resolution order: the cached typeface for the name. For an invalid index, the system index
     * looked up by "sans-serif". Otherwise the entry's path, or the path registered under its
     * name, loaded from file if the file exists, with the system index used when no path is set or
     * the file is missing. Then Typeface.create by family name, and finally Typeface.DEFAULT, so
     * the result is never null.
     */
    public final Typeface loadTypefaceAt(int fontIdx) {
        if (this.typefaceCache == null) {
            this.typefaceCache = new LinkedHashMap();
        }
        TextFontInfo fontInfo = null;
        String name = "sans-serif";
        if (fontIdx >= 0 && fontInfos != null && fontIdx < fontInfos.size()) {
            fontInfo = (TextFontInfo) fontInfos.get(fontIdx);
            if (!TextUtils.isEmpty(fontInfo.name)) {
                name = fontInfo.name;
            }
        }
        Typeface cached = typefaceCache.get(name);
        boolean isDebug = debug;
        if (isDebug) {
            Objects.toString(fontInfo);
            Objects.toString(cached);
        }
        if (cached == null) {
            boolean shouldCache = false;
            Typeface tf = null;
            if (fontInfo == null) {
                tf = loadTypeface(name);
                if (tf != null) {
                    shouldCache = true;
                }
            } else {
                String filePath = fontInfo.path;
                if (TextUtils.isEmpty(filePath)) {
                    // Covers fonts that were indexed before their path was registered.
                    filePath = getFontPath(name);
                }
                if (TextUtils.isEmpty(filePath)) {
                    tf = loadTypeface(name);
                    if (tf != null) {
                        shouldCache = true;
                    }
                } else {
                    File file = new File(filePath);
                    if (file.exists()) {
                        // A file that fails to load leaves tf null, so the family lookup below is
                        // used and nothing is cached.
                        try {
                            tf = Typeface.createFromFile(filePath);
                            if (tf != null) {
                                shouldCache = true;
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        tf = loadTypeface(name);
                        if (tf != null) {
                            shouldCache = true;
                        }
                    }
                }
            }
            if (tf == null) {
                // Family lookup by name, used when neither a file nor the index resolved the font.
                // Its result is not cached, so later calls retry the file and the index.
                tf = Typeface.create(name, Typeface.NORMAL);
            }
            Typeface finalTf = tf != null ? tf : Typeface.DEFAULT;
            if (isDebug) {
                Objects.toString(finalTf);
            }
            // only typefaces actually resolved from a font are cached
            if (shouldCache) {
                typefaceCache.put(name, finalTf);
                if (fallbackTypefaceCache != null) {
                    // Drops any bold variant built from an earlier base, so getTypeface rebuilds
                    // it from this one.
                    fallbackTypefaceCache.remove(name);
                }
            }
            return finalTf;
        }
        return cached;
    }

    /**
     * Maps resolveFontIndex's result: a real index gives its display name, -1 gives "MultiFont",
     * and -2 or any other negative gives an empty string. An explicit fontIndex of -1 with
     * fontIndexSet true also reads as "MultiFont".
     */
    public final String getDisplayNameOrMulti() {
        int fontIdx = resolveFontIndex();
        if (fontIdx >= 0) {
            return getDisplayName(fontIdx);
        }
        if (fontIdx == -1) {
            if (this.debug && fontIndexes != null) {
                fontIndexes.toString();
            }
            return "MultiFont";
        }
        return "";
    }

    // Returns -1 when the selection mixes fonts and -2 when nothing is selected.
    public final int resolveFontIndex() {
        // An explicit index is returned unchecked, so it may be negative or out of range.
        // Otherwise [3, 3, 3] gives 3, [3, 4] gives -1, and an empty list gives -2.
        if (fontIndexSet) {
            return fontIndex;
        }
        if (fontIndexes == null || fontIndexes.isEmpty()) {
            return -2;
        }
        int first = this.fontIndexes.get(0).intValue();
        if (allIntsEqual(fontIndexes, first)) {
            if (debug) {
                fontIndexes.size();
                Objects.toString(fontIndexes.get(0));
            }
            return first;
        }
        if (debug) {
            fontIndexes.size();
            Objects.toString(fontIndexes);
        }
        return -1;
    }

    /**
     * Gives sizes the same three-way result as resolveFontIndex: [11, 11] gives 11, [11, 14] gives
     * -1, and no sizes give -2, where getSize gives -1 when empty. An explicit size is returned
     * even if it is -1 or -2.
     */
    public final float getSizeValue() {
        if (sizeOverridden) {
            return sizeOverride;
        }
        if (sizes == null || sizes.isEmpty()) {
            return -2.0f;
        }
        float firstSize = this.sizes.get(0).floatValue();
        if (allFloatsEqual(sizes, firstSize)) {
            return this.sizes.get(0).floatValue();
        }
        return -1.0f;
    }

    /**
     * Has no override flag. A non-empty styleFlags list must match the target in every entry;
     * otherwise the single styleIndex decides.
     */
    public final boolean matchesStyle(int targetStyle) {
        if (!styleFlags.isEmpty()) {
            return allIntsEqual(styleFlags, targetStyle);
        }
        return styleIndex == targetStyle;
    }

    /**
     * Override first; otherwise every bold flag must be 1. allItalic below works the same way.
     */
    public final boolean allBold() {
        if (boldSet) {
            return boldValue;
        }
        if (!boldFlags.isEmpty()) {
            return allIntsEqual(boldFlags, 1);
        }
        return false;
    }

    public final boolean allItalic() {
        if (italicSet) {
            return italicValue;
        }
        if (!italicFlags.isEmpty()) {
            return allIntsEqual(italicFlags, 1);
        }
        return false;
    }

    /**
     * The selection's font for a label: its display name, the default title when nothing is
     * selected or the name is empty, and the none string for mixed fonts.
     */
    public static String getDefaultTitle(Context context) {
        if (context == null) {
            return "";
        }
        // Any negative index other than -2 gives the none string, not only -1; an explicit
        // override such as -3 does too.
        int index = getInstance().resolveFontIndex();
        if (index >= 0) {
            String title = getInstance().getDisplayName(index);
            // A display name that is null or empty falls back to the default title.
            return TextUtils.isEmpty(title) ? ContextCompat.getString(context, R.string.default_title) : title;
        }
        return ContextCompat.getString(context, index == -2 ? R.string.default_title : R.string.converter_none);
    }
}
