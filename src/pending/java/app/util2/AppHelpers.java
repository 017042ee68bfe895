/*
 * Groups unrelated static helpers with instance callbacks. The static helpers cover process exit,
 * path drawing, compare-and-set retries, string building and logging. The callbacks cover
 * focused-view matching, reading a library record from JSON and applying an animated vertical
 * translation. The static methods share no state. Each CAS helper follows one loop: it attempts
 * compareAndSet and retries only while the current value is still the expected one by identity, so
 * it returns false as soon as another writer has replaced it.
 */
package app.util2;

import app.details.DetailAdapter;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.JsonReader;
import android.view.View;

import com.google.android.gms.internal.ads.zzea;
import com.google.android.spw.PathHolder;

import app.anim.BaseFont;

import app.reports.LibraryInfoBuilder;

import app.slots.Slot;

import app.state.StateToken;
import app.state.StateTokens;

import app.symbols.Symbol;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import strings.StringDecoder;

public final class AppHelpers implements ViewFilters.ViewFilter, DetailAdapter.ItemViewHolder, BaseFont.Callback {
    public static RuntimeException exitProcess(int i, String str) {
        // Kills the current process by pid, then calls System.exit with status i. The
        // RuntimeException carrying str is returned only if control ever comes back.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(i);
        return new RuntimeException(str);
    }

    public static int lineToAndCenter(float f, float f2, PathHolder path, float f3, Rect rect) {
        // Draws a line to (f3, f + f2) and returns the rect's horizontal center. For example, f 10
        // and f2 5 give y 15.
        path.lineTo(f3, f + f2);
        return rect.centerX();
    }

    public static boolean casState(AtomicReferenceFieldUpdater _this, kotlinx.coroutines.j_2 owner, kotlinx.coroutines.s_2 expect, kotlinx.coroutines.s_2 update) {
        do {
            if (_this.compareAndSet(owner, expect, update)) {
                return true;
            }
        } while (_this.get(owner) == expect);
        return false;
    }

    public static boolean casThrowable(AtomicReferenceFieldUpdater _this, Object owner, Throwable throwable) {
        // Installs the throwable only while the field still holds the NONE token. Any other value,
        // including an earlier throwable, ends the loop with false.
        Symbol expected = StateTokens.NONE;
        do {
            if (_this.compareAndSet(owner, expected, throwable)) {
                return true;
            }
        } while (_this.get(owner) == expected);
        return false;
    }

    public AppHelpers() {
    }

    public static boolean casChannelState(AtomicReferenceFieldUpdater _this, kotlinx.coroutines.channels.a_2 owner, StateToken expect, kotlinx.coroutines.channels.h_2 update) {
        do {
            if (_this.compareAndSet(owner, expect, update)) {
                return true;
            }
        } while (_this.get(owner) == expect);
        return false;
    }

    public static int sumFour(int i, int i2, int i3, int i4) {
        return i + i2 + i3 + i4;
    }

    public static void appendFormatted(StringBuffer buffer, String s, int arg, String s4) {
        // Example: ("n=", 5, ";") appends n=5; with the int written in decimal.
        buffer.append(s);
        buffer.append(arg);
        buffer.append(s4);
    }

    public static int lineToWithOffset(PathHolder path, float f, float f2, Rect rect, int offset) {
        path.lineTo(f, f2);
        // Example: a rect centered at x 40 with offset 8 returns 48.
        return rect.centerX() + offset;
    }

    public static void logError(String errorStr, String prefix, String tag) {
        // String.valueOf turns a null errorStr into the text null, so the message is always the
        // prefix followed by that text.
        zzea.zzf(tag, prefix.concat(String.valueOf(errorStr)));
    }

    public static void logMatrix(String s, String prefix1, String s3, String point, Matrix matrix) {
        StringDecoder.decode(s, prefix1);
        StringDecoder.decode(s3, point);
        matrix.toShortString();
    }

    public static boolean casArrayElement(AtomicReferenceArray _this, int index, Slot expect) {
        do {
            // Clears the slot to null only while it still holds expect.
            if (_this.compareAndSet(index, expect, null)) {
                return true;
            }
        } while (_this.get(index) == expect);
        return false;
    }

    @Override
    public boolean matches(View view) {
        // Matches a view when it or one of its descendants has focus.
        return view.hasFocus();
    }

    @Override
    public Object readLibraryInfo(JsonReader rawSource) throws IOException {
        // Reads one JSON object. libraryName, arch and buildId go to the builder, and the value of
        // any other key is skipped rather than failing. Example: {"libraryName":"x","extra":1}
        // sets only the name.
        LibraryInfoBuilder.Builder builder = new LibraryInfoBuilder.Builder(0);
        rawSource.beginObject();
        while (rawSource.hasNext()) {
            String nextName = rawSource.nextName();
            switch (nextName) {
                case "libraryName":
                    builder.setLibraryName(rawSource.nextString());
                    break;
                case "arch":
                    builder.setArch(rawSource.nextString());
                    break;
                case "buildId":
                    builder.setBuildId(rawSource.nextString());
                    break;
                default:
                    rawSource.skipValue();
                    break;
            }
        }
        // endObject must follow the loop so the reader is left positioned after this object for
        // the caller.
        rawSource.endObject();
        return builder.build();
    }

    @Override
    public void applyTranslation(ValueAnimator valueAnimator, View view) {
        // The animator must produce Float values; any other value type throws ClassCastException
        // here.
        view.setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    public AppHelpers(int i) {
    }
}
