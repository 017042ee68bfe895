/*
 * One class serving many unrelated callback roles; which role works depends on the object held in
 * delegate. Each method casts delegate to the single type it needs, such as an ArrayList of
 * CellStyle, a ValueOperation, a FontManager, a PdfTextEditor, a PDFPreviewActivity or a zzcak, so
 * calling a method that does not match the delegate throws ClassCastException. The int constructor
 * chooses between a lazily built value and an empty list, and the no-argument constructor leaves
 * delegate null.
 */
package app.callbacks4;

import fonts.FontManager;

import app.config.BatchTask;
import app.state.CellStyle;
import app.viewer.util.ValueOperation;
import app.action.PenSettingsSheet;
import app.log.AnalyticsLogger;
import ads.callbacks.ConsentManager;
import ink.InkState;
import lib.android.text.editor.PdfTextEditor;

import ads.ConsentLoadError;
import ads.InterstitialAdHelper;

import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.load.DataSource;
import com.google.android.gms.internal.ads.zzaqh;
import com.google.android.gms.internal.ads.zzaqm;
import com.google.android.gms.internal.ads.zzcak;
import com.google.android.gms.measurement.internal.zzgt;
import com.google.android.gms.measurement.internal.zzib;
import com.google.android.gms.measurement.internal.zzpf;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.internal.common.a_2;

import java.util.ArrayList;
import java.util.HashMap;

import lib.android.pdfeditor.PDFPageView;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;

import analytics.EventLogger;

import suppliers.DelegateInitializer;

import tasks.Task2;

public class BaseHelper implements StrategyProvider, InterstitialAdHelper, zzaqh, SuccessContinuation, EventLogger {
    public Object delegate;

    public BaseHelper(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public void logEvent(String appId, String name, Bundle params) {
        Object object = delegate;
        // TextUtils.isEmpty counts null as empty too. In that case nothing is queued, and the
        // event name is only written with a warning when field l is non-null.
        if (TextUtils.isEmpty(appId)) {
            zzib service = ((zzpf) object).l;
            if (service != null) {
                zzgt logger = service.f;
                zzib.k(logger);
                logger.f.b(name, "AppId not known when logging event");
            }
        } else {
            ((zzpf) object).b().r(new BatchTask(this, appId, name, params));
        }
    }

    /**
     * Data from the memory cache gets the shared no-op handler. Every other source gets a
     * ValueOperation(1) that is created into delegate on first use and reused afterwards.
     */
    @Override
    public ValueProvider getStrategy(DataSource source) {
        ValueProvider handler;
        if (source == DataSource.MEMORY_CACHE) {
            handler = NoOpHandler.INSTANCE;
        } else {
            if (delegate == null) {
                delegate = new ValueOperation(1);
            }
            handler = (ValueOperation) delegate;
        }
        return handler;
    }

    /**
     * A null argument yields the result of Tasks.e(null) straight away. Otherwise the crash
     * reporter held by the FontManager delegate is called first and the same result is returned.
     */
    @Override
    public Task then(Object settings) {
        Task2 task;
        if (settings == null) {
            task = Tasks.e(null);
        } else {
            FontManager manager = (FontManager) delegate;
            a_2.a((a_2) manager.crashReporter);
            a_2 crashlytics = (a_2) manager.crashReporter;
            crashlytics.m.g(crashlytics.e.a, null);
            crashlytics.q.d(null);
            task = Tasks.e(null);
        }

        return task;
    }

    /**
     * Returns the list size from before the add, which is the new item's index. For example, three
     * existing items give a return of 3. The delegate must still hold a list, so this must not be
     * called after clearItems has nulled it.
     */
    public int addAndGetIndex(CellStyle style) {
        int count = ((ArrayList)delegate).size();
        ((ArrayList)delegate).add(style);
        return count;
    }

    public void refreshPage() {
        PdfTextEditor editor = (PdfTextEditor) delegate;
        PDFPageView pageView = editor.overlayView;
        if (pageView != null) {
            pageView.refreshContent();
        }
    }

    /**
     * After this, delegate is null, so getItem returns null for every index.
     */
    public void clearItems() {
        ArrayList cellStyles = (ArrayList) delegate;
        if (cellStyles != null) {
            cellStyles.clear();
            delegate = null;
        }
    }

    public CellStyle getItem(int index) {
        ArrayList list = (ArrayList) delegate;
        CellStyle item = null;
        if (list != null) {
            // Indices outside the list give null. For example, index 5 in a three-item list
            // returns null instead of throwing.
            if (index >= 0 && index < ((ArrayList)delegate).size()) {
                item = (CellStyle)((ArrayList)delegate).get(index);
            }
        }

        return item;
    }

    /**
     * Runs two independent steps. When the page mapping is non-empty, pdfCore is set and the index
     * has a mapped value, the shared InkState singleton and the activity's current value and index
     * are updated before applySelection and updateSelection run. Separately, a non-empty color
     * name stored for the index triggers handleAction(140, name).
     */
    public void onPageChanged(int index) {
        PDFPreviewActivity pdfPreviewActivity = (PDFPreviewActivity) delegate;
        HashMap<Integer, Integer> pageMapping = pdfPreviewActivity.pageMapping;
        if (pageMapping != null && pageMapping.size() > 0 && pdfPreviewActivity.pdfCore != null) {
            Integer mappedValue = pdfPreviewActivity.pageMapping.get(index);
            if (mappedValue != null) {
                InkState inkState = InkState.InkStateHolder.instance;
                inkState.value = mappedValue;
                inkState.index = index;
                int value = pdfPreviewActivity.currentValue = mappedValue;
                pdfPreviewActivity.currentIndex = index;
                pdfPreviewActivity.applySelection(value, index);
                pdfPreviewActivity.updateSelection(index);
            }
        }

        PenSettingsSheet inkSettingsSheet = pdfPreviewActivity.penSettingsSheet;
        if (inkSettingsSheet != null) {
            HashMap colorNames = inkSettingsSheet.colorNames;
            String colorName;
            // A missing map or a missing entry both fall back to the empty string, which the check
            // below skips.
            if (colorNames == null || (colorName = (String) colorNames.get(index)) == null) {
                colorName = "";
            }

            if (!TextUtils.isEmpty(colorName)) {
                pdfPreviewActivity.handleAction(140, colorName);
            }
        }
    }

    /**
     * Overwrites any value already mapped for the index. pageMapping must be non-null.
     */
    public void putPageMapping(int index, int value) {
        ((PDFPreviewActivity) delegate).pageMapping.put(index, value);
    }

    @Override
    public void onConsentFormLoadFailure(ConsentLoadError error) {
        String msg;
        if (error != null) {
            msg = "ConsentManager onConsentFormLoadFailure:" + error.message;
        } else {
            msg = "ConsentManager onConsentFormLoadFailure";
        }

        // The message includes the error's text when an error is given. The shared
        // ConsentManager's form, form info and listener are then cleared, and its static instance
        // is set to null.
        AnalyticsLogger.getInstance().getClass();
        AnalyticsLogger.logToCrashlytics(msg);
        ConsentManager manager = ConsentManager.getInstance();
        manager.formInfo = null;
        manager.consentForm = null;
        manager.listener = null;
        ConsentManager.instance = null;
    }

    @Override
    public void zza(zzaqm response) {
        ((zzcak) delegate).zzd(response);
    }

    /**
     * Mode 2 stores the value returned by kotlin.a_2.a for a DelegateInitializer. Every other mode
     * starts with an empty ArrayList, ready for addAndGetIndex.
     */
    public BaseHelper(int mode) {
        switch (mode) {
            case 2:
                delegate = kotlin.a_2.a(new DelegateInitializer(this, 3));
                return;
            default:
                delegate = new ArrayList<>();
                return;
        }
    }

    /**
     * Leaves delegate null. getStrategy fills it on first use, while the list methods need a list
     * already in place.
     */
    public BaseHelper() {}
}
