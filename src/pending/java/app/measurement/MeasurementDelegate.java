package app.measurement;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzlj;

import java.util.List;
import java.util.Map;

public final class MeasurementDelegate extends MeasurementBase {

    public final zzlj delegate;

    public MeasurementDelegate(zzlj delegate) {
        this.delegate = delegate;
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final void a(String str, String str2, Bundle bundle) {
        delegate.a(str, str2, bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final Map b(String str, String str2, boolean z) {
        return delegate.b(str, str2, z);
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final void c(String str, String str2, Bundle bundle) {
        delegate.c(str, str2, bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final String zzh() {
        return delegate.zzh();
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final String zzi() {
        return delegate.zzi();
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final String zzj() {
        return delegate.zzj();
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final String zzk() {
        return delegate.zzk();
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final long zzl() {
        return delegate.zzl();
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final void zzm(String str) {
        delegate.zzm(str);
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final void zzn(String str) {
        delegate.zzn(str);
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final void zzo(Bundle bundle) {
        delegate.zzo(bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final List zzq(String str, String str2) {
        return delegate.zzq(str, str2);
    }

    @Override // com.google.android.gms.measurement.internal.zzlj
    public final int zzr(String str) {
        return delegate.zzr(str);
    }
}
