package app.dispatch2;

import android.content.Context;
import android.view.View;

import com.google.android.spw.wp.control.PrintWord;
import com.inmobi.media.ab_2;

import java.util.Iterator;
import java.util.Map;

import app.reader.ViewPageKey;

import lib.android.pdfeditor.EditablePageView;
import lib.android.pdfeditor.ReaderView;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;

import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;

// Posted action that applies a boolean state; kind selects the target.
public final class StateRunnable implements Runnable {
    public final boolean flag;

    public final Object target;

    public final int kind;

    public StateRunnable(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        boolean flag = this.flag;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                PrintWord printWord = (PrintWord) target;
                AppSettings appSettings = printWord.q0;
                if (appSettings != null) {
                    appSettings.host.systemControl.t("", printWord.l0, flag);
                }
                break;
            case 1:
                ReaderView readerView = ((PDFPreviewActivity) target).readerView;
                if (readerView != null) {
                    Iterator it = readerView.pageViews.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        if (((ViewPageKey) entry.getKey()).active) {
                            View view = (View) entry.getValue();
                            if (view instanceof EditablePageView) {
                                EditablePageView pageView = (EditablePageView) view;
                                pageView.applyState(flag);
                                pageView.refresh();
                            }
                        }
                    }
                    break;
                }
                break;
            case 2:
                ab_2.a((Context) target, flag);
                break;
            default:
                int i = WPSViewerActivity.REQUEST_CODE;
                WPSViewerActivity wPSViewerActivity = (WPSViewerActivity) target;
                if (flag) {
                    wPSViewerActivity.showOverlay();
                    break;
                } else {
                    View view2 = wPSViewerActivity.overlayView;
                    if (view2 != null) {
                        view2.setVisibility(8);
                    }
                    wPSViewerActivity.overlayShowing = false;
                    break;
                }
        }
    }
}
