/*
 * Wraps one source object and implements several provider interfaces, each casting the source to
 * the type it needs. It derives a value from a data store holder, reports page sizes of a PDF
 * preview screen, builds a Firebase sessions settings object from a held context, or, through the
 * int constructor, starts with a fresh flag or list as its source.
 */
package app.registry;

import android.content.Context;
import android.graphics.Point;

import androidx.datastore.core.h_2;

import com.google.android.play.core.assetpacks.c1_2;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import lib.android.pdfeditor.ZjPDFCore;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;

import app.supply.ValueSupplier;

import app.inject.InstanceProvider;
import app.inject.ProviderAlias;
import app.tabs.PointProvider;

public final class SourceFactory implements ValueSupplier, ProviderAlias, PointProvider {

    // Wrapped object; its type depends on which interface method is called.
    public final Object source;

    public SourceFactory(Object source) {
        this.source = source;
    }

    @Override
    public Object create() {
        // Takes holder b as c1_2 and passes that object's a to the static c1_2.a.
        h_2 holder = (h_2) source;
        c1_2 inner = ((c1_2) holder.b);

        return c1_2.a(inner.a);
    }

    @Override
    public Point getPoint(int i) {
        PDFPreviewActivity activity = (PDFPreviewActivity) this.source;
        ZjPDFCore pdfCore = activity.pdfCore;
        // Real sizes are used only when the core and the activity's page size list both exist and
        // the repository has an entry for page i; dimensions are truncated to int.
        if (pdfCore != null && activity.pageSizes != null) {
            app.pages.PageSize pageSize = pdfCore.getRepository().pageSizes.get(i);
            if (pageSize != null) {
                return new Point((int) pageSize.width, (int) pageSize.height);
            }
        }
        // Fallback size for any page whose size is not yet known.
        return new Point(300, 400);
    }

    @Override
    public Object get() {
        // The provider's instance must be a Context.
        Context context = (Context) ((InstanceProvider) source).instance;
        return new com.google.firebase.sessions.settings.b_2(context);
    }

    public SourceFactory(int kind) {
        // Kind 2 starts with an AtomicBoolean set to false; every other kind starts with an empty
        // ArrayList.
        switch (kind) {
            case 2:
                source = new AtomicBoolean(false);
                return;
            default:
                source = new ArrayList<>();
                return;
        }
    }
}
