/*
 * Gathers several helpers: static builders of 20-value color matrices and of ColorInfo style
 * tables, an identity formatter, and an instance type whose int kind picks the behavior of its
 * interface methods. The thirteen shared instances built in the static block use kinds 11 to 23,
 * and only zza tells them apart. computeAt, isValid and toString switch only on kinds up to 4, so
 * for those instances they take their default branches. then, encode and getEncodeStrategy ignore
 * kind.
 */
package app.geometry;

import android.util.Log;

import com.bumptech.glide.load.EncodeStrategy;
import com.google.android.gms.internal.measurement.zzoy;
import com.google.android.gms.internal.measurement.zzpe;
import com.google.android.gms.internal.measurement.zzph;
import com.google.android.gms.internal.measurement.zzpq;
import com.google.android.gms.internal.measurement.zzqi;
import com.google.android.gms.internal.measurement.zzra;
import com.google.android.gms.measurement.internal.zzfx;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.buffers.ByteBufferUtil;
import app.engine.Resource;
import app.gif.GifData;
import app.imaging.DecodeOptions;
import app.imaging.StrategyEncoder;
import app.math.DoubleArrayProcessor;
import app.palette.ColorInfo;
import app.transition.ImageTransition;

public final class ColorMatrices implements DoubleArrayProcessor, SuccessContinuation, ImageTransition, StrategyEncoder {

    public static boolean enabled;
    public static final ColorMatrices ENTRY_11;
    public static final ColorMatrices ENTRY_12;
    public static final ColorMatrices ENTRY_13;
    public static final ColorMatrices ENTRY_14;
    public static final ColorMatrices ENTRY_15;
    public static final ColorMatrices ENTRY_16;
    public static final ColorMatrices ENTRY_17;
    public static final ColorMatrices ENTRY_18;
    public static final ColorMatrices ENTRY_19;
    public static final ColorMatrices ENTRY_20;
    public static final ColorMatrices ENTRY_21;
    public static final ColorMatrices ENTRY_22;
    public static final ColorMatrices ENTRY_23;
    /**
     * Fixed at construction; picks the branch taken by computeAt, isValid, toString and zza.
     */
    public final int kind;

    static {
        ColorMatrices.enabled = true;
        ENTRY_11 = new ColorMatrices(11);
        ENTRY_12 = new ColorMatrices(12);
        ENTRY_13 = new ColorMatrices(13);
        ENTRY_14 = new ColorMatrices(14);
        ENTRY_15 = new ColorMatrices(15);
        ENTRY_16 = new ColorMatrices(16);
        ENTRY_17 = new ColorMatrices(17);
        ENTRY_18 = new ColorMatrices(18);
        ENTRY_19 = new ColorMatrices(19);
        ENTRY_20 = new ColorMatrices(20);
        ENTRY_21 = new ColorMatrices(21);
        ENTRY_22 = new ColorMatrices(22);
        ENTRY_23 = new ColorMatrices(23);
    }

    public ColorMatrices(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * Appends "null", or the short class name, an opening brace and the identity hash in hex; no
     * closing brace is appended. An anonymous class has an empty simple name, so the text after
     * the last '.' (char 46) of the full name is used instead: "a.b.Outer$1" gives "Outer$1".
     */
    public static void appendIdentity(Object obj, StringBuilder sb) {
        if (obj == null) {
            sb.append("null");
        } else {
            String simpleName = obj.getClass().getSimpleName();
            if (simpleName.length() <= 0) {
                simpleName = obj.getClass().getName();
                int lastIndexOf = simpleName.lastIndexOf(46);
                if (lastIndexOf > 0) {
                    simpleName = simpleName.substring(lastIndexOf + 1);
                }
            }
            sb.append(simpleName);
            sb.append('{');
            sb.append(Integer.toHexString(System.identityHashCode(obj)));
        }
    }

    /**
     * Builds 16 entries. Entry 0 is created directly with color 0 and is the only one marked
     * isDefault; entries 1 to 15 come from createStyle.
     */
    public static ColorInfo[] createDefaultStyles() {
        ColorInfo[] array = new ColorInfo[16];
        ColorInfo colorInfo = new ColorInfo(2131231648, 0);
        colorInfo.isDefault = true;
        colorInfo.iconResId = 2131231102;
        colorInfo.labelResId = 2131231649;
        array[0] = colorInfo;
        array[1] = createStyle(2131231072, 2131231085, -256, 2131231063);
        array[2] = createStyle(2131231086, 2131231087, -16711936, 2131231064);
        array[3] = createStyle(2131231088, 2131231089, -16711681, 2131231065);
        array[4] = createStyle(2131231090, 2131231091, -65281, 2131231066);
        array[5] = createStyle(2131231092, 2131231093, -16776961, 2131231067);
        array[6] = createStyle(2131231094, 2131231095, -65536, 2131231068);
        array[7] = createStyle(2131231096, 2131231097, -16777088, 2131231069);
        array[8] = createStyle(2131231098, 2131231099, -16744320, 2131231070);
        array[9] = createStyle(2131231100, 2131231101, -16744448, 2131231071);
        array[10] = createStyle(2131231073, 2131231074, -8388480, 2131231057);
        array[11] = createStyle(2131231075, 2131231076, -8388608, 2131231058);
        array[12] = createStyle(2131231077, 2131231078, -8355840, 2131231059);
        array[13] = createStyle(2131231079, 2131231080, -8355712, 2131231060);
        array[14] = createStyle(2131231081, 2131231082, -4144960, 2131231061);
        array[15] = createStyle(2131231083, 2131231084, -16777216, 2131231062);
        return array;
    }

    /**
     * Arguments are name id, label id, color, icon id, in that order. The color goes to the
     * constructor with the name id, and isDefault keeps whatever the constructor gave it.
     */
    public static ColorInfo createStyle(int nameResId, int labelResId, int color, int iconResId) {
        ColorInfo colorInfo = new ColorInfo(nameResId, color);
        colorInfo.labelResId = labelResId;
        colorInfo.iconResId = iconResId;
        return colorInfo;
    }

    /**
     * Same pattern as createDefaultStyles with 12 entries, none of them marked isDefault.
     */
    public static ColorInfo[] createPresetStyles() {
        ColorInfo[] array = new ColorInfo[12];
        array[0] = createStyle(2131232000, 2131232013, -16777216, 2131231991);
        array[1] = createStyle(2131232014, 2131232015, -1, 2131231992);
        array[2] = createStyle(2131232016, 2131232017, -7829368, 2131231993);
        array[3] = createStyle(2131232018, 2131232019, -131072, 2131231994);
        array[4] = createStyle(2131232020, 2131232021, -65366, 2131231995);
        array[5] = createStyle(2131232022, 2131232023, -41982, 2131231996);
        array[6] = createStyle(2131232024, 2131232025, -15282, 2131231997);
        array[7] = createStyle(2131232026, 2131232027, -6422961, 2131231998);
        array[8] = createStyle(2131232028, 2131232029, -11282930, 2131231999);
        array[9] = createStyle(2131232001, 2131232002, -16715778, 2131231985);
        array[10] = createStyle(2131232003, 2131232004, -14737157, 2131231986);
        array[11] = createStyle(2131232005, 2131232006, -8509441, 2131231987);
        return array;
    }

    /**
     * Read as four rows of five (red, green, blue and alpha weights, then an offset), all three
     * color rows match, so the output is gray. Their weights add up to 256, and each row subtracts
     * 256 × n. Example: an input of 1 on every channel with n = 0.5 gives 256 − 128 = 128. The
     * alpha row passes alpha through.
     */
    public static float[] createTintMatrix(float n) {
        return new float[]{79.0016f, 156.0064f, 20.992f, 0.0f, -256.0f * n, 79.0016f, 156.0064f, 20.992f, 0.0f, -256.0f * n, 79.0016f, 156.0064f, 20.992f, 0.0f, -256.0f * n, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    }

    /**
     * n is the offset added to each color channel and n2 the factor applied to it. Example: (10,
     * 2) maps a channel value of 50 to 2 × 50 + 10 = 110.
     */
    public static float[] createScaleMatrix(float n, float n2) {
        return new float[]{n2, 0.0f, 0.0f, 0.0f, n, 0.0f, n2, 0.0f, 0.0f, n, 0.0f, 0.0f, n2, 0.0f, n, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    }

    /**
     * Identity weights with n added to red, green and blue; n = −20 maps 100 to 80.
     */
    public static float[] createShiftMatrix(final int n) {
        final float n2 = (float) n;
        return new float[]{1.0f, 0.0f, 0.0f, 0.0f, n2, 0.0f, 1.0f, 0.0f, 0.0f, n2, 0.0f, 0.0f, 1.0f, 0.0f, n2, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    }

    /**
     * Scales each color channel by n around 128, since the offset 128 × (1 − n) keeps 128 fixed.
     * Example: n = 2 maps 100 to 72 and 200 to 272; n = 1 gives the identity.
     */
    public static float[] createContrastMatrix(float n) {
        return new float[]{n, 0.0f, 0.0f, 0.0f, 128.0f * (1.0f - n), 0.0f, n, 0.0f, 0.0f, 128.0f * (1.0f - n), 0.0f, 0.0f, n, 0.0f, 128.0f * (1.0f - n), 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    }

    /**
     * Each row's weights add up to 1.0, so a gray input keeps its level; the rows are identical,
     * so every output is gray.
     */
    public static float[] createGrayscaleMatrix() {
        return new float[]{0.3086f, 0.6094f, 0.082f, 0.0f, 0.0f, 0.3086f, 0.6094f, 0.082f, 0.0f, 0.0f, 0.3086f, 0.6094f, 0.082f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    }

    /**
     * Each row is (1 − n) times the grayscale weights plus n on its own channel. n = 1 gives the
     * identity, n = 0 gives createGrayscaleMatrix, and n above 1 makes the cross weights negative.
     * Example: n = 0.5 gives a red row of 0.6543, 0.3047, 0.041.
     */
    public static float[] createSaturationMatrix(float n) {
        final float n2 = 1.0f - n;
        final float n3 = 0.3086f * n2;
        final float n4 = 0.6094f * n2;
        final float n5 = n2 * 0.082f;
        return new float[]{n3 + n, n4, n5, 0.0f, 0.0f, n3, n4 + n, n5, 0.0f, 0.0f, n3, n4, n5 + n, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    }

    /**
     * Ignores its input and kind, and returns a Task that is already complete with true.
     */
    @Override
    public Task then(Object o) {
        return Tasks.forResult(true);
    }

    /**
     * Reads only array[0] and ignores n. Kind 1 gives asinh as ln(x + √(x² + 1)), kind 2 gives
     * exp, kind 3 gives π, and any other kind gives tan. Example: kind 1 with 0 gives ln(1) = 0.
     * An empty array throws for every kind except 3.
     */
    @Override
    public double computeAt(double[] array, int n) {
        switch (kind) {
            default: {
                return Math.tan(array[0]);
            }
            case 3: {
                return 3.141592653589793;
            }
            case 2: {
                return Math.exp(array[0]);
            }
            case 1: {
                final double n2 = array[0];
                return Math.log(Math.sqrt(n2 * n2 + 1.0) + n2);
            }
        }
    }

    /**
     * Unwraps the Resource into GifData and writes its buffer to the file. An IOException yields
     * false instead of propagating.
     */
    @Override
    public boolean encode(Object o, File file, DecodeOptions decodeOptions) {
        final GifData gifData = (GifData) ((Resource) o).get();
        try {
            ByteBufferUtil.writeToFile(gifData.getBuffer(), file);
            return true;
        } catch (IOException ex) {
            Log.isLoggable("GifEncoder", 5);
            return false;
        }
    }

    /**
     * Kind 3 accepts only 0; every other kind accepts only 1.
     */
    @Override
    public boolean isValid(int n) {
        switch (kind) {
            default: {
                return n == 1;
            }
            case 3: {
                return n == 0;
            }
            // This empty case falls through to case 1.
            case 2: {
            }
            case 1: {
                return n == 1;
            }
        }
    }

    @Override
    public EncodeStrategy getEncodeStrategy(DecodeOptions decodeOptions) {
        return EncodeStrategy.SOURCE;
    }

    /**
     * Kinds 1 to 4 return the formula that computeAt evaluates for them; any other kind uses
     * Object.toString.
     */
    @Override
    public String toString() {
        switch (kind) {
            default: {
                return super.toString();
            }
            case 4: {
                return "tan(x)";
            }
            case 3: {
                return "pi()";
            }
            case 2: {
                return "exp(x)";
            }
            case 1: {
                return "asinh(x)";
            }
        }
    }

    // Reading the flag list first makes sure its holder class is initialized.
    @Override
    public Object zza() {
        // Kind 11 returns zzpe.zzb() without reading the flag list. Kinds 12 to 22 each call their
        // own accessor, and kind 23 or any other kind falls to zzph.zza(). Kinds 14, 18 and 20
        // cast the result to int before it is boxed.
        switch (kind) {
            default: {
                List flagList = zzfx.a;
                return zzph.zza();
            }
            case 22: {
                List flagList = zzfx.a;
                return zzra.zza();
            }
            case 21: {
                List flagList = zzfx.a;
                return zzpq.zzd();
            }
            case 20: {
                List flagList = zzfx.a;
                return (int) zzoy.zzX();
            }
            case 19: {
                List flagList = zzfx.a;
                return zzoy.zzaa();
            }
            case 18: {
                List flagList = zzfx.a;
                return (int) zzoy.zzd();
            }
            case 17: {
                List flagList = zzfx.a;
                return zzqi.zzf();
            }
            case 16: {
                List flagList = zzfx.a;
                return zzoy.zzat();
            }
            case 15: {
                List flagList = zzfx.a;
                return zzoy.zzah();
            }
            case 14: {
                List flagList = zzfx.a;
                return (int) zzoy.zzP();
            }
            case 13: {
                List flagList = zzfx.a;
                return zzoy.zzn();
            }
            case 12: {
                List flagList = zzfx.a;
                return zzoy.zze();
            }
            case 11: {
                return zzpe.zzb();
            }
        }
    }
}
