/*
 * Adapts one untyped target object to several callback interfaces; which methods work depends on
 * what target holds. The int constructor gives either a HashMap of NamedTimestamp values keyed by
 * name, used by addEntry, getEntry and clearEntries, or an ArrayList. The zzib constructor serves
 * flushEvents, and the zzz constructor serves zza(zzfua), which maps overlay event codes to named
 * callbacks run through zzcaf.zzf. The two timing methods cast target to zzk, which no constructor
 * here sets, so it has to be assigned through the public field. The measurement getters always
 * throw, and the interstitial listener callbacks do nothing.
 */
package app.archive;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.overlay.zzx;
import com.google.android.gms.ads.internal.overlay.zzz;
import com.google.android.gms.ads.internal.zzk;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.internal.ads.zzbde;
import com.google.android.gms.internal.ads.zzcaf;
import com.google.android.gms.internal.ads.zzfpj;
import com.google.android.gms.internal.ads.zzfua;
import com.google.android.gms.internal.ads.zzfub;
import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzgt;
import com.google.android.gms.measurement.internal.zzhy;
import com.google.android.gms.measurement.internal.zzib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.timing.NamedTimestamp;

import s3.MeasurementComponent;

public class OverlayEventForwarder implements zzfpj, zzfub, CustomEventInterstitialListener, MeasurementComponent
{
    /**
     * A method whose cast does not match the current target throws ClassCastException; a null
     * target passes any cast and fails at the first access, except in clearEntries, which checks
     * for null.
     */
    public Object target;

    /**
     * Leaves target null until it is assigned directly.
     */
    public OverlayEventForwarder()
    {
    }

    public OverlayEventForwarder(zzib zzib) {
        Preconditions.checkNotNull(zzib);
        target = zzib;
    }

    public OverlayEventForwarder(zzz zzz)
    {
        Objects.requireNonNull(zzz);
        target = zzz;
    }

    // 1 keeps named entries in a map, any other value starts an empty list
    public OverlayEventForwarder(int itemType)
    {
        // Only the HashMap form works with addEntry, getEntry and clearEntries, because they cast
        // target to HashMap.
        switch(itemType)
        {
    	case 1:
        	target = new HashMap<String, NamedTimestamp>();
        	return;

    	default:
        	target = new ArrayList<>();
        	return;
        }
    }

    /**
     * Entries are keyed by name, so a second entry with the same name replaces the first.
     */
    public void addEntry(NamedTimestamp object)
    {
        ((HashMap)target).put(object.name, object);
    }

    public NamedTimestamp getEntry(String key)
    {
        // Returns null when no entry has that name.
        return (NamedTimestamp)((HashMap)target).get(key);
    }

    public void clearEntries()
    {
        HashMap<String, NamedTimestamp> m = (HashMap)target;

        // After clearing, target is set to null, so a later addEntry throws NullPointerException
        // until target is replaced; a second clearEntries does nothing.
        if(m != null) {
    	m.clear();
    	target = null;
        }
    }

    public void flushEvents() {
        // Requires a zzib target, as set by the zzib constructor.
        zzhy zzhy = ((zzib)target).g;
        zzib.k(zzhy);
        zzhy.i();
    }

    @Override
    public void zza(zzfua zzfua)
    {
        zzz adOverlayInfoParcel = (zzz)target;

        // getClass() throws NullPointerException on a null target before any field is written.
        adOverlayInfoParcel.getClass();

        // A non-empty zzfua.zzb() is stored in the target's field a only when the flag read
        // through zzbd.d.c is false.
        if(! TextUtils.isEmpty(zzfua.zzb())) {
    	if(! (Boolean)zzbd.d.c.zzb(zzbde.zzlU)) {
        	adOverlayInfoParcel.a = zzfua.zzb();
    	}
        }

        // Each listed code maps to one named callback, run as a new zzx task with its own fresh
        // parameter map; codes not listed are ignored.
        switch(zzfua.zza())
        {
    	case 8152:
    	{
        	Map<String, String> i = new HashMap<>();
        	zzcaf.zzf.execute(new zzx(adOverlayInfoParcel, "onLMDOverlayOpened", i));
        	break;
    	}

    	case 8153:
    	{
        	Map<String, String> i = new HashMap<>();
        	zzcaf.zzf.execute(new zzx(adOverlayInfoParcel, "onLMDOverlayClicked", i));
        	break;
    	}

    	case 8155:
    	{
        	Map<String, String> i = new HashMap<>();
        	zzcaf.zzf.execute(new zzx(adOverlayInfoParcel, "onLMDOverlayClose", i));
        	break;
    	}

    	case 8157:
    	{
        	// Code 8157 posts nothing and instead clears fields a, b and e on the target.
        	adOverlayInfoParcel.a = null;
        	adOverlayInfoParcel.b = null;
        	adOverlayInfoParcel.e = false;
        	break;
    	}

    	case 8160:
    	case 8161:
    	case 8162:
    	{
        	Map<String, String> i = new HashMap<>();
        	// The three failure codes share one callback and pass the numeric code as the error
        	// value, for example error=8161.
        	i.put("error", String.valueOf(zzfua.zza()));
        	zzcaf.zzf.execute(new zzx(adOverlayInfoParcel, "onLMDOverlayFailedToOpen", i));
        	break;
    	}

    	default:
        	break;
        }
    }

    /**
     * throw null raises NullPointerException, so every call to these getters and to zzaY fails.
     */
    @Override
    public zzgt getLog() {
        throw null;
    }

    @Override
    public zzhy getScheduler() {
        throw null;
    }

    @Override
    public zzae getConfig() {
        throw null;
    }

    @Override
    public Clock getClock() {
        throw null;
    }

    /**
     * Passes the time elapsed since j as now minus j in milliseconds: a j taken 250 ms ago gives
     * 250. zzb below does the same and also passes str.
     */
    @Override
    public void zza(int i, long j) {
        ((zzk)target).h.zzd(i, System.currentTimeMillis() - j);
    }

    @Override
    public Context zzaY() {
        throw null;
    }

    @Override
    public void zzb(int i, long j, String str) {
        ((zzk)target).h.zze(i, System.currentTimeMillis() - j, str);
    }

    /**
     * These listener callbacks, including both onAdFailedToLoad overloads, do nothing.
     */
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdFailedToLoad(AdError adError) {
    }
}
