/*
 * Groups small adapters that share no state, because the class has no fields. As a value codec it
 * reads a JSON object into a FileRecord, and as a listener hook it forwards to onTransitionStart.
 * As a future resolver it fails the future at once, and as an animation updater it scales a view
 * uniformly. Static helpers cover compare-and-set retry loops on field updaters, path line drawing
 * that returns a rect's center x, and small integer arithmetic.
 */
package app.support;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;
import android.view.View;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.gms.common.util.DefaultClock;
import com.google.android.spw.PathHolder;

import jobs.Node;

import state.FontManager;

import report.FileRecord;

import json.BaseFont;

import text.TextFormatter;

import anim.AnimationHelper;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.apache.xmlbeans.SchemaComponent;
import org.apache.xmlbeans.XmlBeans;

public final class SharedAdapters implements BitmapCache.ValueCodec, AnimationHelper.Updater, CallbackToFutureAdapter.Resolver, BaseFont.Codec {
    public SharedAdapters() {
    }

    @Override
    public Object readValue(JsonReader reader) throws IOException {
        // Assigned inside the check after the loop, so FileRecord receives the contents that check
        // proved non-null.
        byte[] checkedContents;
        reader.beginObject();
        String filename = null;
        byte[] contents = null;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("filename")) {
                filename = reader.nextString();
                if (filename == null) {
                    throw new NullPointerException("Null filename");
                }
            } else if (name.equals("contents")) {
                // Flag 2 is Base64.NO_WRAP; a malformed Base64 string makes decode throw
                // IllegalArgumentException before the null check is reached.
                byte[] decoded = Base64.decode(reader.nextString(), 2);
                if (decoded == null) {
                    throw new NullPointerException("Null contents");
                }
                contents = decoded;
            } else {
                // Unknown keys are skipped so extra properties do not break parsing; a repeated
                // key keeps its last value.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The message lists every absent property. For example, an object holding only "filename"
        // passes "Missing required properties:" and " contents" to TextFormatter.format.
        if (filename == null || (checkedContents = contents) == null) {
            StringBuilder missing = new StringBuilder();
            if (filename == null) {
                missing.append(" filename");
            }
            if (contents == null) {
                missing.append(" contents");
            }
            throw new IllegalStateException(TextFormatter.format("Missing required properties:", missing));
        }
        return new FileRecord(filename, checkedContents);
    }

    @Override
    public void writeWithListener(BitmapCache.Listener listener, BitmapCache transition, boolean flag) {
        // The flag is ignored; only the transition is passed on.
        listener.onTransitionStart(transition);
    }

    public static SchemaComponent resolveSchemaComponent(Class cls, String typeSystemName, String handle) {
        // The type system is looked up through cls's class loader, so cls must come from the
        // loader that holds the compiled schema.
        return XmlBeans.typeSystemForClassLoader(cls.getClassLoader(), typeSystemName).resolveHandle(handle);
    }

    public static void putCurrentTime(DefaultClock clock, Bundle bundle, String key) {
        // This call only makes a null clock throw NullPointerException; the stored time comes from
        // System.currentTimeMillis, not from the clock.
        clock.getClass();
        bundle.putLong(key, System.currentTimeMillis());
    }

    // Retries the swap while the field still holds the expected value.
    public static boolean compareAndClearRef(AtomicReferenceFieldUpdater updater, Object target, FontManager expected) {
        // Returns true on the first swap to null. Returns false once a read shows the field no
        // longer holds expected; the comparison is by identity, as in compareAndSet.
        do {
            if (updater.compareAndSet(target, expected, null)) {
                return true;
            }
        } while (updater.get(target) == expected);
        return false;
    }

    /**
     * Same retry loop as compareAndClearRef, typed for any expected object.
     */
    public static boolean compareAndClearValue(AtomicReferenceFieldUpdater updater, Object target, Object expected) {
        do {
            if (updater.compareAndSet(target, expected, null)) {
                return true;
            }
        } while (updater.get(target) == expected);
        return false;
    }

    public static boolean compareAndSetState(AtomicReferenceFieldUpdater updater, kotlinx.coroutines.j_2 target, Object expected, kotlinx.coroutines.s_2 update) {
        // Same loop, but it installs update instead of null; false means another thread had
        // already changed the field.
        do {
            if (updater.compareAndSet(target, expected, update)) {
                return true;
            }
        } while (updater.get(target) == expected);
        return false;
    }

    public static boolean compareAndSetChannelRef(AtomicReferenceFieldUpdater updater, kotlinx.coroutines.channels.a_2 target, Node expected, Node update) {
        // Same retry loop, swapping one channel Node for another.
        do {
            if (updater.compareAndSet(target, expected, update)) {
                return true;
            }
        } while (updater.get(target) == expected);
        return false;
    }

    public static int drawLineToCenterX(float base, float offset, PathHolder path, float x, Rect rect) {
        // The line ends at y = base - offset; for example, base 10 and offset 3 draw to (x, 7).
        // The return value does not depend on the path.
        path.lineTo(x, base - offset);
        return rect.centerX();
    }

    public static int computeLengthScaled(int factor, int offset, String text) {
        // Plain int math with no overflow check; for example, "abc" with factor 4 and offset 1
        // gives 3 * 4 + 1 = 13.
        return (text.length() * factor) + offset;
    }

    public static int lineToCenterOffset(PathHolder path, float x, float y, Rect rect, int offset) {
        path.lineTo(x, y);
        // For example, a rect spanning 0 to 100 with offset 20 returns 30.
        return rect.centerX() - offset;
    }

    public static int scaleRounded(Float value, float scale) {
        // Math.round rounds halves up, so 1.5f scaled by 3 gives 4.5 and then 5; a null value
        // throws on unboxing.
        return Math.round(value.floatValue() * scale);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The future fails at once. CallbackToFutureAdapter uses the returned string only as a
        // label in the future's toString.
        completer.setException(new IllegalStateException("Expedited WorkRequests require a ListenableWorker to provide an implementation for`getForegroundInfoAsync()`"));
        return "default failing getForegroundInfoAsync";
    }

    /**
     * The int argument is ignored.
     */
    public SharedAdapters(int i) {
    }

    @Override
    public void applyScaleAnimation(ValueAnimator animation, View view) {
        // The animated value must be a Float or the cast throws; one value drives both axes, so
        // the view scales uniformly.
        Float scale = (Float) animation.getAnimatedValue();
        view.setScaleX(scale.floatValue());
        view.setScaleY(scale.floatValue());
    }
}
