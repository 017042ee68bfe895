/*
 * Decodes any JSON value by handing it to BaseFont.readAny, which lets ThreadInfoAdapter use it as
 * the element reader for "frames". Its listener hook forwards to onTransitionFinish, and its
 * response callback only touches RequestSender.clientLazy. Static helpers compute trigonometric
 * and linear values, hash, build strings and DOM attributes, build an immutable operand pair, and
 * run a compare-and-set retry loop.
 */
package app.support;

import android.util.JsonReader;

import app.analytics.RequestSender;
import app.core.CallbackSet;
import app.core.RequestClient;

import com.google.android.gms.internal.measurement.zzbk;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.spw.fc.hssf.formula.eval.ValueEval;

import di.LazyRef;

import jobs.Handle;

import json.BaseFont;

import expr.Operand;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.apache.xmlbeans.impl.schema.SchemaTypeCodePrinter;
import org.w3c.dom.Element;

public final class ValueAdapter implements BitmapCache.ValueCodec, CallbackSet.ResponseCallback, BaseFont.Codec {

    @Override
    public Object readValue(JsonReader reader) throws IOException {
        return BaseFont.readAny(reader);
    }

    @Override
    public void initTypeRegistry(Object value) {
        // The argument and the read value are discarded; reading the static field initializes
        // RequestSender if it is not initialized yet.
        LazyRef<RequestClient> unused = RequestSender.clientLazy;
    }

    @Override
    public void writeWithListener(BitmapCache.Listener listener, BitmapCache transition, boolean flag) {
        // The listener and transition receive nothing; onTransitionFinish takes no arguments.
        listener.onTransitionFinish();
    }

    public static double computeSinScaled(double angle, double amplitude, double offset) {
        // The angle is in radians; for example, angle 0 returns just offset.
        return (Math.sin(angle) * amplitude) + offset;
    }

    public static double computeLinear(double value, double factor, double offset, double extra) {
        // For example, value 2, factor 3, offset 1 and extra 4 give 6 + 1 + 4 = 11.
        return (value * factor) + offset + extra;
    }

    public static int hashLongScaled(int seed, int multiplier, long value) {
        // Long.hashCode folds the high and low 32 bits with XOR; the sum and the product wrap on
        // overflow.
        return (Long.hashCode(value) + seed) * multiplier;
    }

    public static Object resolveFunctionArg(zzbk function, int count, List args, int index) {
        // zzh.zza runs first, and only then is args read; an index outside args makes List.get
        // throw.
        zzh.zza(function.name(), count, args);
        return args.get(index);
    }

    public static String appendEvalClassName(ValueEval eval, StringBuilder builder, String suffix) {
        // Uses the runtime class name, so a subclass shows its own name.
        builder.append(eval.getClass().getName());
        builder.append(suffix);
        return builder.toString();
    }

    public static String concatStrings(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    public static List listOfPair(Operand first, Operand second) {
        // A null operand throws NullPointerException before anything is returned. The result is
        // unmodifiable, so any change to it throws UnsupportedOperationException.
        Object[] items = {first, second};
        ArrayList list = new ArrayList(2);
        for (int i = 0; i < 2; i++) {
            Object item = items[i];
            Objects.requireNonNull(item);
            list.add(item);
        }
        return Collections.unmodifiableList(list);
    }

    public static void emitConcatenated(String first, String second, String third, SchemaTypeCodePrinter printer) throws IOException {
        // The three parts are emitted as one string in a single emit call.
        printer.emit(new StringBuilder(first).append(second).append(third).toString());
    }

    public static void appendIntAttribute(StringBuilder builder, int value, Element element, String attribute) {
        builder.append(value);
        // The attribute gets everything already in the builder plus value, and the builder keeps
        // the appended value.
        element.setAttribute(attribute, builder.toString());
    }

    // Retries the swap while the field still holds the expected value.
    public static boolean compareAndSetRef(AtomicReferenceFieldUpdater updater, Handle target, Object expected, Handle update) {
        // Returns true on the swap; false once a read shows the field no longer holds expected by
        // identity.
        do {
            if (updater.compareAndSet(target, expected, update)) {
                return true;
            }
        } while (updater.get(target) == expected);
        return false;
    }
}
