package word.office.pelrevik.document.docx.reader;

import android.content.DialogInterface;

import app.ads3.AdLifecycleTracker;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        AdLifecycleTracker.resumeAds();
    }
}
