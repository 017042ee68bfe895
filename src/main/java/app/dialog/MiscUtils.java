/*
 * Unrelated static helpers with no shared state: hash arithmetic, an XML element removal, string
 * building, spreadsheet format setters, map filling, image tinting, a text comparison and two
 * atomic set-if-null loops.
 */
package app.dialog;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bytedance.sdk.component.adexpress.dynamic.DK.pw;
import org.apache.poi.hssf.record.ExtendedFormatRecord;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.impl.values.TypeStore;

import app.functions.UnaryFunction;
import app.util.list.LinkedNodeList.Node;
import word.office.pelrevik.document.docx.reader.MainActivity;

public final class MiscUtils {
    public static int combineHash(int value, int addend, int multiplier) {
        // Adds addend to the hash of value, then multiplies by multiplier. Integer.hashCode(value)
        // is value itself, so (5, 3, 31) gives 248.
        return (Integer.hashCode(value) + addend) * multiplier;
    }

    public static int removeXmlElement(int index, int offset, TypeStore typeStore, QNameSet qNameSet, int a, int b) {
        // Removes the element at index - offset and returns a + b. The two values are unrelated.
        typeStore.remove_element(qNameSet, index - offset);
        return a + b;
    }

    /**
     * Appends text from index start to its end onto sb and returns the builder's whole contents,
     * not only the appended part: start 2, text "hello" and sb holding "ab" give "ablo", and sb
     * keeps that value.
     */
    public static String appendSubstring(int start, String text, StringBuilder sb) {
        sb.append(text.substring(start));
        return sb.toString();
    }

    /**
     * Sets the record's four option fields in one call, in the order given.
     */
    public static void setFormatOptions(ExtendedFormatRecord extendedFormatRecord, short indentionOptions, short borderOptions, short paletteOptions, short adtlPaletteOptions) {
        extendedFormatRecord.setIndentionOptions(indentionOptions);
        extendedFormatRecord.setBorderOptions(borderOptions);
        extendedFormatRecord.setPaletteOptions(paletteOptions);
        extendedFormatRecord.setAdtlPaletteOptions(adtlPaletteOptions);
    }

    /**
     * Puts the two entries in order, so if firstKey equals secondKey the second value replaces the
     * first; secondValue is boxed with Integer.valueOf.
     */
    public static void putPair(HashMap hashMap, String firstKey, Integer firstValue, int secondValue, String secondKey) {
        hashMap.put(firstKey, firstValue);
        hashMap.put(secondKey, Integer.valueOf(secondValue));
    }

    /**
     * Sets the field on node to node2 only while it is null. After a failed compare the loop
     * repeats only if the field still reads null, and it returns once any non-null value is there,
     * whether or not it is node2.
     */
    public static void setOnce(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, Node node, Node node2) {
        do {
            if (atomicReferenceFieldUpdater.compareAndSet(node, null, node2)) {
                return;
            }
        } while (atomicReferenceFieldUpdater.get(node) == null);
    }

    /**
     * Resolves colorRes to a color through the activity and applies it as a single-state tint to
     * the image.
     */
    public static void setTintColor(MainActivity mainActivity, int colorRes, ImageView imageView) {
        imageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mainActivity, colorRes)));
    }

    /**
     * TextUtils.equals accepts null on either side, and two nulls count as equal.
     */
    public static boolean isSameText(pw component, String str) {
        return TextUtils.equals(component.ArD().fFV(), str);
    }

    /**
     * Same set-if-null loop as setOnce, but reports whether this call installed unaryFunction:
     * true on success, false once some other non-null value is found.
     */
    public static boolean compareAndSetOnce(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, kotlinx.coroutines.channels.BufferedChannel channel, UnaryFunction unaryFunction) {
        do {
            if (atomicReferenceFieldUpdater.compareAndSet(channel, null, unaryFunction)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(channel) == null);
        return false;
    }
}
