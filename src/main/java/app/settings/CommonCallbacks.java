/*
 * Holds unrelated callbacks and static helpers, with no instance state, so one instance can serve
 * several roles. As a mailer callback it reacts to a failed feedback send, and as a corner-size
 * operator it rewrites shape corners. The static helpers append to caller-owned builders, fill a
 * map, build a one-item read-only list and show a toast with decoded text. They also set
 * cell-format fields on a spreadsheet record and run compare-and-set loops through reflective
 * field updaters.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

import org.apache.poi.hssf.record.ExtendedFormatRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;


import app.files2.FeedbackSender;
import files.ResultLauncher;
import entries.Entry;
import strings.StringDecoder;
import word.office.pelrevik.document.docx.reader.ui.ImgSelectActivity;

public final class CommonCallbacks
        implements ShapeAppearanceModel.CornerSizeUnaryOperator, FeedbackSender.Mailer.Callback,
        ResultLauncher.Callback {

    public CommonCallbacks() {
    }

    @Override
    public void onFailure() {
        FeedbackSender.INSTANCE.getClass();
        // A failed send leaves the sender neither ready nor enabled.
        FeedbackSender.INSTANCE.setReady(false);
        FeedbackSender.INSTANCE.setEnabled(false);
    }

    @Override
    public void onResult(Intent intent) {
        ImgSelectActivity.Companion companion = ImgSelectActivity.Companion;
    }

    @Override
    public CornerSize apply(CornerSize corner) {
        // fixed corners are replaced by bounded ones of the same size
        if (corner instanceof AbsoluteCornerSize) {
            AbsoluteCornerSize fixed = (AbsoluteCornerSize) corner;
            // ClampedCornerSize caps the corner at half the shorter side of the bounds it is drawn
            // in, so a 40 px corner on a 60 by 30 box draws as 15 px. Other corner kinds pass
            // through unchanged.
            corner = new ClampedCornerSize(fixed.getCornerSize());
        }
        return corner;
    }

    public static String concatStrings(StringBuffer buffer, String first,
            String second) {
        // The whole caller-owned buffer is returned, not just the two new parts: with buffer "a",
        // first "b" and second "c" the result is "abc".
        buffer.append(first);
        buffer.append(second);
        return buffer.toString();
    }

    public static List singletonList(Entry entry) {
        List<Entry> list = new ArrayList(1);
        Object parsedObj = new Object[]{entry}[0];
        // requireNonNull throws NullPointerException for a null entry, so the list never holds
        // null. The returned view rejects any change with UnsupportedOperationException.
        Objects.requireNonNull(parsedObj);
        list.add((Entry) parsedObj);
        return Collections.unmodifiableList(list);
    }

    public static void appendIntAndStrings(int number, String first, String second,
            StringBuilder builder) {
        // Appends in this order with no separator, so 7, "a", "b" adds "7ab".
        builder.append(number);
        builder.append(first);
        builder.append(second);
    }

    public static void putTwoEntries(int firstValue, HashMap map, String firstKey,
            int secondValue, String secondKey) {
        // If firstKey equals secondKey, the second put replaces the first, so the map holds only
        // secondValue.
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }

    public static void showToast(Context context, String encoded, String key, int duration) {
        // The toast text is StringDecoder.decode(encoded, key), and duration goes straight to
        // Toast.makeText, which expects LENGTH_SHORT or LENGTH_LONG.
        Toast.makeText(context, StringDecoder.decode(encoded, key), duration).show();
    }

    public static void setFormatOptions(ExtendedFormatRecord efr, short fontIndex, short formatIndex,
            short cellOptions, short alignmentOptions) {
        efr.setFontIndex(fontIndex);
        efr.setFormatIndex(formatIndex);
        efr.setCellOptions(cellOptions);
        efr.setAlignmentOptions(alignmentOptions);
    }

    // retries the swap as long as the field still holds the expected node
    public static void casUntilChanged(AtomicReferenceFieldUpdater atom,
            Object holder, Object expected, Object update) {
        // Stops either after a successful swap or once another thread has replaced expected, so it
        // never overwrites a value it did not expect.
        for (;;) {
            if (atom.compareAndSet(holder, expected, update))
                break;
            // A failed swap while the field still equals expected just repeats the attempt.
            if (atom.get(holder) != expected)
                break;
        }
    }

    // sets the field only while it is still null
    public static boolean casFromNull(AtomicReferenceFieldUpdater atom,
            Object holder, Object update) {
        // Returns false at once, without writing, when the field already holds a non-null value;
        // true means this call installed update.
        for (;;) {
            if (atom.compareAndSet(holder, null, update))
                return true;
            if (atom.get(holder) != null)
                return false;
        }
    }

    public CommonCallbacks(int i) {
    }
}
