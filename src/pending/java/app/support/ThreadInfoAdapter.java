/*
 * Reads a thread entry from a JSON object into a FrameInfo through its builder, and decodes the
 * "frames" array element by element with ValueAdapter. Its listener hook forwards to
 * onTransitionCancel. The remaining static helpers do integer arithmetic, DOM attribute and hex
 * string building, and compare-and-set retry loops.
 */
package app.support;

import android.util.JsonReader;

import report.FrameInfo;

import json.BaseFont;

import kotlinx.coroutines.F0_2;
import kotlinx.coroutines.W_2;
import kotlinx.coroutines.e0_2;
import kotlinx.coroutines.l0_2;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.apache.poi.util.HexDump;
import org.w3c.dom.Element;

public final class ThreadInfoAdapter implements BitmapCache.ValueCodec, BaseFont.Codec {
    public ThreadInfoAdapter() {
    }

    @Override
    public Object readValue(JsonReader reader) throws IOException {
        // Keys absent from the JSON are never set on the builder; unknown keys are skipped.
        FrameInfo.Builder builder = new FrameInfo.Builder(0);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "name":
                    builder.setName(reader.nextString());
                    break;
                case "frames":
                    // Each element goes through ValueAdapter.readValue, which hands it to
                    // BaseFont.readAny.
                    builder.setFrames(BaseFont.readArray(reader, new ValueAdapter()));
                    break;
                case "importance":
                    builder.setImportance(reader.nextInt());
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return builder.build();
    }

    @Override
    public void writeWithListener(BitmapCache.Listener listener, BitmapCache transition, boolean flag) {
        // The flag is ignored.
        listener.onTransitionCancel(transition);
    }

    public static int computeScaledOffset(int value, int numerator, int denominator, int offset) {
        // The multiply runs before the truncating division; for example, 7 * 3 / 2 + 1 = 10 + 1 =
        // 11. A zero denominator throws ArithmeticException, and large products wrap.
        return ((value * numerator) / denominator) + offset;
    }

    public static int hashStringScaled(int seed, int multiplier, String text) {
        // The sum and the product wrap on int overflow.
        return (text.hashCode() + seed) * multiplier;
    }

    public static StringBuilder appendAttribute(StringBuilder builder, int value, Element element, String attribute, String next) {
        builder.append(value);
        element.setAttribute(attribute, builder.toString());
        // The attribute gets the builder's full text with value appended; the caller receives a
        // new builder seeded with next.
        return new StringBuilder(next);
    }

    public static void appendHexShort(StringBuffer buffer, String suffix, int value) {
        buffer.append(HexDump.shortToHex(value));
        buffer.append(suffix);
    }

    // Retries the swap while the field still holds the expected value.
    public static void setIfUnchanged(AtomicReferenceFieldUpdater updater, l0_2 target, W_2 expected, e0_2 update) {
        // Unlike the boolean variants, the caller cannot tell whether the swap happened or the
        // field moved on.
        do {
            if (updater.compareAndSet(target, expected, update)) {
                return;
            }
        } while (updater.get(target) == expected);
    }

    public static boolean casArrayElementIfNull(AtomicReferenceArray array, int index, F0_2 value) {
        // Fills the slot only while it is empty; returns false once another thread has stored a
        // non-null value there.
        do {
            if (array.compareAndSet(index, null, value)) {
                return true;
            }
        } while (array.get(index) == null);
        return false;
    }

    public ThreadInfoAdapter(int i) {
    }
}
