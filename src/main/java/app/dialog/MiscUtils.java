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
    public static int combineHash(int i2, int i3, int i4) {
        // Adds i3 to the hash of i2, then multiplies by i4. Integer.hashCode(i2) is i2 itself, so
        // (5, 3, 31) gives 248.
        return (Integer.hashCode(i2) + i3) * i4;
    }

    public static int removeXmlElement(int i2, int i3, TypeStore typeStore, QNameSet qNameSet, int i4, int i5) {
        // Removes the element at index i2 - i3 and returns i4 + i5. The two values are unrelated.
        typeStore.remove_element(qNameSet, i2 - i3);
        return i4 + i5;
    }

    public static String appendSubstring(int i2, String str, StringBuilder sb) {
        sb.append(str.substring(i2));
        return sb.toString();
    }

    public static void setFormatOptions(ExtendedFormatRecord extendedFormatRecord, short s2, short s3, short s4, short s5) {
        extendedFormatRecord.setIndentionOptions(s2);
        extendedFormatRecord.setBorderOptions(s3);
        extendedFormatRecord.setPaletteOptions(s4);
        extendedFormatRecord.setAdtlPaletteOptions(s5);
    }

    public static void putPair(HashMap hashMap, String str, Integer num, int i2, String str2) {
        hashMap.put(str, num);
        hashMap.put(str2, Integer.valueOf(i2));
    }

    /**
     * Sets the field to node2 only while it is null. The loop retries a failed CAS until another
     * thread has stored a non-null value, then gives up silently.
     */
    public static void setOnce(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, Node node, Node node2) {
        do {
            if (atomicReferenceFieldUpdater.compareAndSet(node, null, node2)) {
                return;
            }
        } while (atomicReferenceFieldUpdater.get(node) == null);
    }

    public static void setTintColor(MainActivity mainActivity, int i2, ImageView imageView) {
        imageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mainActivity, i2)));
    }

    public static boolean isSameText(pw component, String str) {
        return TextUtils.equals(component.ArD().fFV(), str);
    }

    /**
     * Same set-once loop as setOnce. Returns true if this call installed the value, and false if
     * another value was already there.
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
