// Stand-in for the Play measurement SDK's flag holders (its zzfx, zzoy, zzpt and zzqi), which the
// served jar keeps package-private or names otherwise: each flag reads as its unset value.
package measurement;

public final class MeasurementFlags {
    /** The flag holder that the SDK loads before it reads a flag. */
    public static final Object a = new Object();

    public static boolean zza() { return false; }
    public static long zzal() { return 0L; }
    public static long zzN() { return 0L; }
    public static long zzS() { return 0L; }
    public static long zzi() { return 0L; }
    public static long zzap() { return 0L; }
    public static boolean zze() { return false; }
    public static String zzae() { return ""; }
    public static long zzD() { return 0L; }
    public static long zzv() { return 0L; }
}
