package app.settings;

import android.content.Context;
import android.content.Intent;
import android.util.JsonReader;
import android.widget.Toast;

import com.google.android.gms.internal.measurement.zzll;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.spw.fc.hssf.record.ExtendedFormatRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.apache.xmlbeans.impl.schema.SchemaTypeCodePrinter;

import app.files2.FeedbackSender;
import files.ResultLauncher;
import jobs.Cell;
import coroutine.jobs.Node;
import jobs.NodeList;
import json.JsonTransform;
import entries.Entry;
import shape.BoundedCorner;
import shape.Corner;
import shape.FixedCorner;
import shape.ShapeModel;
import strings.StringDecoder;
import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.ui.ImgSelectActivity;

/**
 * One shared implementation of several unrelated callback interfaces, plus static helpers that
 * each group a fixed sequence of calls.
 */
public final class CommonCallbacks
        implements ShapeModel.CornerTransform, JsonTransform.ObjectParser, FeedbackSender.Mailer.Callback,
        ResultLauncher.Callback {

    public CommonCallbacks() {
    }

    @Override
    public Object parse(JsonReader reader) throws IOException {
        return JsonTransform.readObject(reader);
    }

    @Override
    public void onFailure() {
        String str = MainActivity.TAG;
        FeedbackSender.INSTANCE.getClass();
        // Failure resets both feedback flags so a later attempt starts from unchecked and invalid.
        FeedbackSender.checked = false;
        FeedbackSender.emailValid = false;
    }

    @Override
    public void onResult(Intent intent) {
        ImgSelectActivity.Companion companion = ImgSelectActivity.Companion;
    }

    /**
     * Every other corner kind passes through unchanged.
     */
    @Override
    public Corner apply(Corner corner) {
        int i = MaskableFrameLayout.i;
        // fixed corners are replaced by bounded ones of the same size
        if (corner instanceof FixedCorner) {
            FixedCorner fixed = (FixedCorner) corner;
            corner = new BoundedCorner(fixed.size);
        }
        return corner;
    }

    public static int sumVarintSizes(int c, int length, int count) {
        // Adds the size from zzll.zzz for c to length and count.
        return zzll.zzz(c) + length + count;
    }

    public static String concatStrings(StringBuffer param1stack, String param1str,
            String param1str2) {
        param1stack.append(param1str);
        param1stack.append(param1str2);
        return param1stack.toString();
    }

    public static List singletonList(Entry entry) {
        List<Entry> list = new ArrayList(1);
        // The single entry must be non-null, otherwise requireNonNull throws before the list is
        // built.
        Object parsedObj = new Object[]{entry}[0];
        Objects.requireNonNull(parsedObj);
        list.add((Entry) parsedObj);
        // The returned list holds exactly one element and rejects changes.
        return Collections.unmodifiableList(list);
    }

    public static void appendIntAndStrings(int i, String str, String str2,
            StringBuilder builder) {
        builder.append(i);
        builder.append(str);
        builder.append(str2);
    }

    public static void putTwoEntries(int i1, HashMap map, String s1,
            int j1, String s2) {
        // If s1 equals s2, the second put replaces the first, so the map holds only j1.
        map.put(s1, i1);
        map.put(s2, j1);
    }

    public static void showToast(Context context, String encoded, String key, int duration) {
        // The text shown is decoded with key at call time; the raw encoded string is never
        // displayed.
        Toast.makeText(context, StringDecoder.decode(encoded, key), duration).show();
    }

    public static void setFormatOptions(ExtendedFormatRecord efr, short s1, short s2,
            short s3, short s4) {
        efr.setFontIndex(s1);
        efr.setFormatIndex(s2);
        efr.setCellOptions(s3);
        efr.setAlignmentOptions(s4);
    }

    public static void emitText(StringBuilder sb, String param1obj, String param1obj2,
            SchemaTypeCodePrinter print) throws IOException {
        sb.append(param1obj);
        sb.append(param1obj2);
        // The two strings are appended to sb before emitting, so sb keeps them and whatever it
        // already held.
        print.emit(sb.toString());
    }

    // retries the swap as long as the field still holds the expected node
    public static void casUntilChanged(AtomicReferenceFieldUpdater atom,
            NodeList q, Node r, Node s) {
        // Stops either after a successful swap or once another thread has replaced r, so it never
        // overwrites a value it did not expect.
        for (;;) {
            if (atom.compareAndSet(q, (Object) r, (Object) s))
                break;
            if (atom.get(q) != r)
                break;
        }
    }

    // sets the field only while it is still null
    public static boolean casFromNull(AtomicReferenceFieldUpdater atom,
            Cell t, Cell u) {
        // Returns true only for this thread's own write; false means another value got there
        // first.
        for (;;) {
            if (atom.compareAndSet((Object) t, null, (Object) u))
                return true;
            if (atom.get((Object) t) != null)
                return false;
        }
    }

    public CommonCallbacks(int i) {
    }
}
