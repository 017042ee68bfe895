/*
 * Runnable that finishes a PDF save in a PDFRewardActivity, unless the activity is finishing or
 * destroyed. It classifies the storage state, hides the progress, ends editing for save types 1
 * and 2, increments a save counter in the "rate" preferences and clears the saving flags. A save
 * counts as successful only when saveWritten and saveOk are both true; in that case the toolbars
 * and pages are refreshed and success events follow. Otherwise a failure reason is logged and
 * tracked, and a MessageDialog shows the matching message.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import app.action.MessageDialog;
import app.file.PrefsCache;
import lib.android.pdfeditor.ReaderView;
import lib.android.pdfeditor.ZjPDFCore;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import strings.LogUtil;

import word.office.pelrevik.document.docx.reader.R;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFRewardActivity;

public final class SaveResultRunnable implements Runnable {

    public final PDFRewardActivity activity;
    public final int saveType;
    public final String source;
    public final boolean canFallback;
    public final boolean isOther;

    public SaveResultRunnable(PDFRewardActivity pDFRewardActivity, int i, String str, boolean z, boolean z2) {
        this.activity = pDFRewardActivity;
        this.saveType = i;
        this.source = str;
        this.canFallback = z;
        this.isOther = z2;
    }

    @Override 
    public final void run() {
        PDFRewardActivity pDFRewardActivity = this.activity;
        int saveType = this.saveType;
        String source = this.source;
        boolean canFallback = this.canFallback;
        boolean isOther = this.isOther;
        int num = PDFPreviewActivity.staticInit;
        if (pDFRewardActivity.isFinishing() || pDFRewardActivity.isDestroyed()) {
            return;
        }
        // saveOk starts true, and the storage checks below can only clear it.
        pDFRewardActivity.saveOk = true;
        boolean sdCardOK;
        boolean externalStorageOK;


        // These two flags later choose the failure reason. Full storage leaves both false
        // ("space"), and low memory sets both true ("memory"). In any other case only sdCardOK is
        // true, and hasSaveError can still fail the save.
        if (pDFRewardActivity.isStorageFull()) {
            pDFRewardActivity.saveOk = false;
            sdCardOK = false;
            externalStorageOK = false;
        } else if (!pDFRewardActivity.isMemoryLow()) {
            if (pDFRewardActivity.hasSaveError()) {
                pDFRewardActivity.saveOk = false;
            }
            sdCardOK = true;
            externalStorageOK = false;
        } else {
            pDFRewardActivity.saveOk = false;
            sdCardOK = true;
            externalStorageOK = true;
        }

        // The mode is captured before editing is finished; it sets the "edit" or "annot" label in
        // the logs and picks the success branch.
        ReaderView.Mode mode = pDFRewardActivity.readerView.getMode();
        pDFRewardActivity.hideSavingProgress();
        if (saveType == 1 || saveType == 2) {
            pDFRewardActivity.finishEditing();
        }
        pDFRewardActivity.saveFinished = true;




        // The preferences handle is cached in PrefsCache behind a WeakReference and is reloaded
        // from the "rate" file when the cache is empty or has been cleared.
        SharedPreferences preferences = PrefsCache.prefsRef != null ? (SharedPreferences) PrefsCache.prefsRef.get() : null;
        if (preferences == null) {
            preferences = pDFRewardActivity.getSharedPreferences("rate", 0);
            PrefsCache.prefsRef = new WeakReference<>(preferences);
        }
        // If reading fails, the count stays -1 and the value written is 0; otherwise a stored 4,
        // for example, is written back as 5.
        int saveCount = -1;
        try {
            saveCount = preferences.getInt("edit_save_pdf_count", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int i2 = saveCount + 1;

        // The cache is checked again because the weak reference may have been cleared since the
        // read.
        SharedPreferences preferences2 = PrefsCache.prefsRef != null ? (SharedPreferences) PrefsCache.prefsRef.get() : null;
        if (preferences2 == null) {
            preferences2 = pDFRewardActivity.getSharedPreferences("rate", 0);
            PrefsCache.prefsRef = new WeakReference<>(preferences2);
        }
        try {
            preferences2.edit().putInt("edit_save_pdf_count", i2).apply();
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        // The saving flags are cleared on the activity, the core and the reader view whatever the
        // outcome of the save.
        pDFRewardActivity.isSaving = false;
        ZjPDFCore pdfCore = pDFRewardActivity.pdfCore;
        if (pdfCore != null) {
            pdfCore.setSavingPdf(false);
        }
        pDFRewardActivity.readerView.setSavingPdf(false);
        if (pDFRewardActivity.saveWritten && pDFRewardActivity.saveOk) {
            pDFRewardActivity.exitSaveMode();
            pDFRewardActivity.updateToolbars(false, false, false);
            ReaderView readerView = pDFRewardActivity.readerView;
            if (readerView != null) {
                readerView.refreshPages(true);
            }
            pDFRewardActivity.hasUnsavedChanges = false;
            pDFRewardActivity.updateSaveState();
            pDFRewardActivity.logMessage("PDF save success: mode=" + (mode == ReaderView.Mode.Editor ? "edit" : "annot") + ", saveType=" + saveType + ", from=" + pDFRewardActivity.openFrom + ", pageFrom=" + pDFRewardActivity.pageFrom + ", path=" + pDFRewardActivity.filePath);
            // Only an editor-mode save can consume a trial, which happens when source is "trial",
            // and show the save-done result; an annotation save only tracks event 141.
            if (mode == ReaderView.Mode.Editor) {
                if (TextUtils.equals(source, "trial")) {
                    pDFRewardActivity.consumeTrial();
                }



                pDFRewardActivity.trackEvent(136, "");
                pDFRewardActivity.showSaveDone(false, "", true, false);



                pDFRewardActivity.onEditSaved();

            } else {

                pDFRewardActivity.trackEvent(141, "");

            }
            // Only saveType 2 sets savedAsNew.
            if (saveType == 2) {


                pDFRewardActivity.savedAsNew = true;

            }

        } else {
            // The reason is "space" unless canFallback and sdCardOK both hold. In that case it is
            // "other" when neither isOther nor externalStorageOK is set, and "memory" otherwise.
            // For example, low memory sets both storage flags true and so yields "memory" whenever
            // canFallback is true.
            pDFRewardActivity.logMessage(LogUtil.concat("PDF save failed: reason=", canFallback && sdCardOK ? !isOther && !externalStorageOK ? "other" : "memory" : "space", ", mode=").append(mode == ReaderView.Mode.Editor ? "edit" : "annot").append(", saveType=").append(saveType).append(", from=").append(pDFRewardActivity.openFrom).append(", path=").append(pDFRewardActivity.filePath).toString());
            // The tracked event and the dialog below follow the same three-way choice as the
            // logged reason.
            if (canFallback && sdCardOK) {
                if (!isOther && !externalStorageOK) {
                    pDFRewardActivity.trackEvent(135, "other");


                    new MessageDialog(pDFRewardActivity, pDFRewardActivity.getResources().getString(R.string.app_name), pDFRewardActivity.getResources().getString(R.string.exception_pdf_save_error), new SilentCallbackD()).show();
                } else {
                    pDFRewardActivity.trackEvent(135, "memory");


                    new MessageDialog(pDFRewardActivity, pDFRewardActivity.getResources().getString(R.string.app_name), pDFRewardActivity.getResources().getString(R.string.exception_pdf_save_error_memory), new SilentCallbackC()).show();
                }
            } else {
                pDFRewardActivity.trackEvent(135, "space");


                new MessageDialog(pDFRewardActivity, pDFRewardActivity.getResources().getString(R.string.alert_space), pDFRewardActivity.getResources().getString(R.string.pdf_insufficient_space), new SilentCallbackB()).show();
            }
        }
    }
}
