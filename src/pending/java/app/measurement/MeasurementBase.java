package app.measurement;

import com.google.android.gms.measurement.internal.zzlj;

public abstract class MeasurementBase implements zzlj {
}
