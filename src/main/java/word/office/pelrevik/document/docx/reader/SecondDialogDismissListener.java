package word.office.pelrevik.document.docx.reader;

import android.content.DialogInterface;

import app.ads3.AdLifecycleTracker;

public final class SecondDialogDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AdLifecycleTracker.resumeAds();
    }
}
