/*
 * Runnable whose run() picks one of three jobs by its action code. Action 0 saves the edited PDF
 * of a PDFRewardActivity, action 1 passes the stored index and payload on to a profile-installer
 * object, and any other action opens a rename dialog on MainActivity. Target, pageIndex and
 * payload mean different things per action, so the action must match the target's runtime type or
 * the casts in run() throw ClassCastException. The PDF job checks free storage, saves, reopens the
 * file as a new core, records the outcome on the activity and then posts SecondaryAdController to
 * the activity's handler.
 */
package app.listeners;

import app.dialog.RenameDialog;

import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import strings.StringDecoder;

import analytics.Tracker;

import lib.android.libbase.utils.StorageUtils;
import lib.android.pdfeditor.ZjPDFCore;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.RenameFileCallback;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFRewardActivity;

public final class SaveTaskRunnable implements Runnable {
    /**
     * Selects the switch branch in run(): 0 and 1 are explicit cases, and every other value,
     * including the 2 set by the MainActivity constructor, takes the rename-dialog path.
     */
    public final int action;
    public final Object target;
    public final int pageIndex;
    public final Serializable payload;

    public SaveTaskRunnable(Object target, int pageIndex, Serializable payload, int action) {
        this.action = action;
        this.target = target;
        this.pageIndex = pageIndex;
        this.payload = payload;
    }

    /**
     * Fixes action to 2, so run() falls to the default branch and treats the DocxFileInfo as the
     * file to rename and index as its list position.
     */
    public SaveTaskRunnable(MainActivity mainActivity, DocxFileInfo docxFileInfo, int index) {
        this.action = 2;
        this.target = mainActivity;
        this.payload = docxFileInfo;
        this.pageIndex = index;
    }

    @Override
    public final void run() {
        Handler handler;
        int action = this.action;
        Object obj = this.target;
        switch (action) {
            case 0: {
                PDFRewardActivity rewardActivity = (PDFRewardActivity) obj;
                int pageIndex = this.pageIndex;
                java.lang.String payload = (java.lang.String) this.payload;
                // When the core or reader view is missing, defaults are used: index 0 true (no
                // failure counted toward saveSucceeded), index 1 false (no annotation-save
                // tracking) and index 2 false.
                boolean[] traceSave = rewardActivity.pdfCore != null && rewardActivity.readerView != null
                        ? rewardActivity.pdfCore.saveTextInkAnnotations(rewardActivity.readerView.getScale())
                        : new boolean[]{true, false, false};
                ZjPDFCore pdfCore = rewardActivity.pdfCore;
                if (pdfCore != null) {
                    ArrayList<java.lang.String> textBoxParamList = pdfCore.getTextBoxParamList();
                    if (!textBoxParamList.isEmpty()) {
                        for (java.lang.String str : textBoxParamList) {
                            if (!TextUtils.isEmpty(str)) {
                                rewardActivity.trackEvent(52, str);
                            }
                        }
                    }
                    ArrayList<java.lang.String> textAdjustParamList = pdfCore.getTextAdjustParamList();
                    if (!textAdjustParamList.isEmpty()) {
                        for (java.lang.String str2 : textAdjustParamList) {
                            if (!TextUtils.isEmpty(str2)) {
                                rewardActivity.trackEvent(53, str2);
                            }
                        }
                    }
                }
                // For action 0, pageIndex serves as a save-source code: 2 maps to "done", 3 or 4
                // to "anno", and 1 or any other value keeps "save". Index 2 of the result picks
                // annotation type 2 over 1.
                if (traceSave[1]) {
                    java.lang.String saveSource = "save";
                    if (pageIndex == 1) {
                        saveSource = "save";
                    } else if (pageIndex == 2) {
                        saveSource = "done";
                    } else if (pageIndex == 3 || pageIndex == 4) {
                        saveSource = "anno";
                    }
                    rewardActivity.trackAnnotationSave(traceSave[2] ? 2 : 1, saveSource);
                }
                ZjPDFCore changedCore = rewardActivity.pdfCore;
                boolean hasEnoughSpace;
                boolean saved;
                boolean outOfMemory;
                // Without a core or without changes, nothing is written, and the result counts as
                // a successful save with enough space.
                if (changedCore != null && changedCore.hasChanges()) {
                    hasEnoughSpace = true;
                    if (!TextUtils.isEmpty(rewardActivity.filePath)) {
                        File file = new File(rewardActivity.filePath);
                        if (file.exists()) {
                            // Saving needs roughly twice the file size plus a 10% margin
                            double length = 2 * file.length();
                            if (rewardActivity.storageUtils == null) {
                                rewardActivity.storageUtils = new StorageUtils();
                            }
                            rewardActivity.storageUtils.getClass();
                            float availableStorageBytes = StorageUtils.getAvailableStorageBytes();
                            // Example: a 10,000,000-byte file gives length 20,000,000 and d
                            // 22,000,000, so with less than 22,000,000 bytes free the save is
                            // skipped and only a warning is logged.
                            double d = length * 1.1d;
                            if (availableStorageBytes < d) {
                                rewardActivity.logWarning("PDF save: not enough space, mode=" + rewardActivity.getModeName() + ", needSize=" + ((long) d) + ", freeSize=" + ((long) availableStorageBytes) + ", fileSize=" + file.length() + ", path=" + rewardActivity.filePath);
                                hasEnoughSpace = false;
                            }
                        }
                    }
                    boolean saveBlocked = rewardActivity.isReadOnly() || rewardActivity.isViewOnly() || rewardActivity.isSaveDisabled();
                    // If space is short or editing is blocked, saved stays true, so saveSucceeded
                    // then depends only on hasEnoughSpace and traceSave[0].
                    if (hasEnoughSpace && !saveBlocked) {
                        try {
                            if (rewardActivity.garbageCollectOnSave) {
                                rewardActivity.pdfCore.setDocSaveOptionsGarbage(true);
                            }
                            // The usage flags are read for tracking before they are reset below.
                            // Otherwise the next save would report add-text and insert-image
                            // again, while insertImageTracked keeps the image event to once.
                            saved = rewardActivity.pdfCore.save();
                            rewardActivity.trackEvent(203, "");
                            if (rewardActivity.pdfCore.isUseAddText()) {
                                rewardActivity.trackEvent(204, "");
                                rewardActivity.trackFeatureDone("addtext_done");
                            }
                            if (rewardActivity.pdfCore.isUseInsertImage() && !rewardActivity.insertImageTracked) {
                                rewardActivity.insertImageTracked = true;
                                rewardActivity.trackEvent(205, "");
                                rewardActivity.onInsertImageSaved();
                            }
                            rewardActivity.pdfCore.setUseAddText(false);
                            rewardActivity.pdfCore.setUseInsertImage(false);
                            rewardActivity.pdfCore.stopTextExecutor();
                            rewardActivity.garbageCollectOnSave = false;
                            outOfMemory = false;
                        } catch (Throwable th) {
                            th.getMessage();
                            outOfMemory = th instanceof OutOfMemoryError;
                            rewardActivity.logError("PDF save failed (core.save): mode=" + rewardActivity.getModeName() + ", path=" + rewardActivity.filePath, th);
                            saved = false;
                        }
                        // Reopen the saved file so the viewer works on the written document
                        try {
                            // Runs whether or not the save succeeded. State is moved from the old
                            // core by transportData before replaceCore swaps it in. A failure here
                            // is only logged, and the old core stays in place.
                            ZjPDFCore reopenedCore = new ZjPDFCore(rewardActivity, rewardActivity.filePath);
                            if (reopenedCore.needsPassword() && !TextUtils.isEmpty(rewardActivity.password)) {
                                reopenedCore.authenticatePassword(rewardActivity.password);
                            }
                            reopenedCore.countPages();
                            reopenedCore.transportData(rewardActivity.pdfCore);
                            rewardActivity.replaceCore(reopenedCore);
                        } catch (Exception e) {
                            e.getMessage();
                            rewardActivity.logError("PDF save: recreate core failed (UI may show stale content): mode=" + rewardActivity.getModeName() + ", path=" + rewardActivity.filePath, e);
                        }
                    } else {
                        outOfMemory = false;
                        saved = true;
                    }
                } else {
                    outOfMemory = false;
                    hasEnoughSpace = true;
                    saved = true;
                }
                rewardActivity.saveFinished = true;
                // saveSucceeded needs all three: enough space, traceSave[0] and a save that did
                // not fail.
                rewardActivity.saveSucceeded = hasEnoughSpace && traceSave[0] && saved;
                handler = rewardActivity.handler;
                SecondaryAdController secondaryAdController = new SecondaryAdController(rewardActivity, pageIndex, payload, hasEnoughSpace, outOfMemory);
                // Post no earlier than 200 ms after the save started
                long saveStartTime = rewardActivity.saveStartTime;
                // Example: a save that started 50 ms ago gives a delay of 150 ms. If 200 ms or
                // more have passed, or saveStartTime is not positive, the delay is 0.
                long delay = 0;
                if (saveStartTime > 0) {
                    long elapsed = System.currentTimeMillis() - saveStartTime;
                    if (elapsed < 200) {
                        delay = 200 - elapsed;
                    }
                }
                handler.postDelayed(secondaryAdController, delay);
                break;
            }
            case 1: {
                androidx.profileinstaller.b_2 profileInstallerTask = (androidx.profileinstaller.b_2) obj;
                // Passes pageIndex and payload unchanged to the target's field c, calling its
                // method a.
                profileInstallerTask.c.a(this.pageIndex, this.payload);
                break;
            }
            default: {
                MainActivity mainActivity = (MainActivity) obj;
                java.lang.String screenName = MainActivity.screenName;
                mainActivity.getClass();
                // Logs the current page before the rename dialog opens.
                Tracker.logPageEvent(mainActivity, mainActivity.currentPage, StringDecoder.decode("", ""));
                int itemIndex = this.pageIndex;
                Serializable serializable = this.payload;
                // The dialog and its RenameFileCallback get the same DocxFileInfo and item index,
                // so the callback acts on the entry that was picked. The dialog is kept on the
                // activity before show() so it can be reached later.
                RenameDialog renameDialog = RenameDialog.create(mainActivity, (DocxFileInfo) serializable, new RenameFileCallback(mainActivity, (DocxFileInfo) serializable, itemIndex));
                mainActivity.renameDialog = renameDialog;
                renameDialog.show();
                break;
            }
        }
    }
}
