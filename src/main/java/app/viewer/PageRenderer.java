package app.viewer;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.core2.AppConfig;
import app.core2.CrashLogger;
import app.params.ParamReader;
import app.render.TextLeafNode;
import app.render2.FileOpener;
import app.render2.RecordingCanvas;
import app.render3.ShapeRenderer;
import session.SessionRegistry;
import app.text.SystemFontIndex;

import lookup.CacheIndex;

import com.google.android.play.core.assetpacks.l0_2;
import com.google.android.spw.fc.doc.TXTKit;
import com.google.android.spw.pg.control.PGPrintMode;
import com.google.android.spw.pg.control.Presentation;
import com.google.android.spw.system.ControlHandler;
import com.google.android.spw.system.ControlListener;
import com.google.android.spw.system.CrashHandler;
import com.google.android.spw.system.EditControl;
import com.google.android.spw.system.ExecuteTask;
import com.google.android.spw.system.FileReaderThread;
import com.google.android.spw.system.ScanRunnable;
import com.google.android.spw.system.ScrollHandle;
import com.google.android.spw.system.SystemKit;
import com.google.android.spw.system.beans.WordSaveBean;
import com.google.android.spw.system.beans.pagelist.APageListItem;
import com.google.android.spw.system.beans.pagelist.APageListView;
import com.google.android.spw.wp.control.Word;

import layout.LayoutObserver;

import slide.FontManager;

public abstract class PageRenderer implements ExecuteTask, LayoutObserver {
    public String cacheDirectory;
    public ScrollHandle controller;
    public static boolean nightMode = false;
    public static boolean printing = false;
    public static boolean rotatedDraw = false;
    public static boolean debugMode = false;
    public static boolean showToolbar = true;
    public static boolean enableGestures = true;
    public byte state = 1;

    @Override
    public void onDocumentLoaded() {
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    public abstract void onError(int code, Throwable error);

    @Override
    public void onSearchUpdate(String text, boolean[] found, boolean finished) {

    }

    @Override
    public void onScrollFinished() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onZoomChanged() {

    }

    @Override
    public void onScrollStarted() {

    }

    @Override
    public void onScaleChanged(float oldScale, float newScale) {
    }

    @Override
    public void refresh() {

    }

    @Override
    public void showProgress() {
    }

    @Override
    public void onLayoutFinished() {

    }

    @Override
    public void onWordSave(int kind, int state, WordSaveBean bean, boolean done) {
    }

    @Override
    public void updateToolbar() {
    }

    @Override
    public final void setBusy(boolean busy) {
    }

    public PageRenderer() {
        AppConfig.testMode = false;
        CrashLogger.reportedMessages.clear();
        CrashLogger.reportCount.set(0);
        l0_2.D();
        ScrollHandle control = new ScrollHandle();
        control.disposed = false;
        control.applicationType = -1;
        control.frame = this;
        CrashHandler crashHandler = new CrashHandler();
        crashHandler.control = control;
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        control.crashHandler = crashHandler;
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        SystemKit systemKit = new SystemKit();
        systemKit.control = control;
        control.systemKit = systemKit;
        new ControlListener(control);
        control.handler = new ControlHandler(control, Looper.getMainLooper());
        String stringExtra = getActivity().getIntent().getStringExtra("autoTest");
        control.autoTest = stringExtra != null && stringExtra.equals("true");
        this.controller = control;
        control.bitmapHandler = new Highlighter(this);
    }

    public final void releaseSession() {
        if (this.controller != null) {
            ScanRunnable scanRunnable = this.controller.reader;
            if (scanRunnable != null) {
                scanRunnable.abortReader();
            }
            ScrollHandle session = this.controller;
            session.dispose();
            this.controller = null;
        }
        SessionRegistry.getInstance().cancel(-1L, true);
    }

    public final boolean dispatchMessage(int action, Object data) {
        if (this.controller == null) {
            return true;
        }
        try {
            if (action == 268435458) {
                EditControl editControl = this.controller.editControl;
                if (editControl == null) {
                    return true;
                }
                editControl.handleAction(action, data);
                return true;
            } else if (action == 20) {
                refresh();
                return true;
            } else if (action != 788529152) {
                return action == 1073741828;
            } else {
                String query = ((String) data).trim();
                if (query.length() <= 0) {
                    return true;
                }
                // The last search's hits go first, so a search again does not add them twice.
                this.controller.getFinder().clearSearch();
                this.controller.getFinder().find(query);
                return true;
            }
        } catch (Exception e) {
            this.controller.systemKit.getErrorReporter().report(e);
            return true;
        }
    }

    public final void drawPages(RecordingCanvas canvas, PageLoader loader) {
        View view = this.controller.getView();
        FileOpener opener = (FileOpener) loader;
        if (opener.isReleased()) {
            return;
        }
        if (view instanceof Word) {
            Word word = (Word) view;
            int y = 0;
            int pageIndex = 0;
            while (true) {
                if (word.layouting) {
                    SystemClock.sleep(200);
                } else {
                    int result = loader.reportProgress(pageIndex, () -> word.pageCounter);
                    if (result < 0 || result > 1) {
                        return;
                    }
                    if (result != 0) {
                        TextLeafNode page = word.pageRoot.getPage(pageIndex);
                        int h = page.height;
                        canvas.beginRecording(y, page.width, h);
                        if (rotatedDraw) {
                            page.drawRotated(canvas, -page.x, -page.y);
                        } else {
                            page.draw(canvas, -page.x, -page.y, 1.0f);
                        }
                        canvas.finish();
                        y += h;
                        pageIndex++;
                    }
                }
            }
        }
        if (view instanceof Presentation) {
            Presentation presentation = (Presentation) view;
            int y = 0;
            int pageIndex = 0;
            while (true) {
                int result = loader.reportProgress(pageIndex, () -> presentation.pageCounter);
                if (result < 0 || result > 1) {
                    return;
                }
                if (result != 0) {
                    PGPrintMode pgPrintMode = presentation.printMode;
                    Rect rect = pgPrintMode.getPageBounds(pageIndex);
                    float height = (float) rect.height();
                    canvas.beginRecording(y, rect.width(), height);
                    FontManager pageInfo = pgPrintMode.model.getSlide(pageIndex);
                    ShapeRenderer.getInstance().drawPage(canvas, pgPrintMode.model, pgPrintMode.editor, pageInfo, 1.0f);
                    canvas.finish();
                    y = (int) (((float) y) + height);
                    pageIndex++;
                }
            }
        }
    }

    public final String lookupString(String key) {
        return CacheIndex.getInstance().lookup(key);
    }

    public final View getDisplayView() {
        View view = this.controller.getView();
        if (view instanceof Presentation) {
            return ((Presentation) view).pageListView;
        }
        if (view instanceof Word) {
            return ((Word) view).getPrintWord().getListView();
        }
        if (view != null) {
            return view;
        }
        return null;
    }

    public final void dispatchItemClick(View view, MotionEvent motionEvent, byte b) {
        APageListView listView;
        if (b == 3 && (view instanceof APageListView) && (listView = (APageListView) view) != null && listView.itemClickEnabled) {
            for (int i = 0; i < listView.getChildCount(); i++) {
                View childAt = listView.getChildAt(i);
                if (childAt instanceof APageListItem) {
                    APageListItem item = (APageListItem) childAt;
                    Rect rect = new Rect();
                    item.getGlobalVisibleRect(rect);
                    if (rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY()) && listView.getOnItemClickListener() != null) {
                        listView.getOnItemClickListener().onItemClick(listView, item, item.getPageIndex(), listView.getId());
                    }
                }
            }
        }
    }

    public final void openFile(String filePath) {
        ScrollHandle control = this.controller;
        SystemFontIndex.INSTANCE.startAsyncBuild();
        ParamReader.INSTANCE.windows.clear();
        control.filePath = filePath;
        String lowerCase = filePath.toLowerCase();
        AppConfig.timeoutMillis = 30000;
        if (lowerCase.endsWith(".doc") || lowerCase.endsWith(".docx") || lowerCase.endsWith(".txt") || lowerCase.endsWith(".dot") || lowerCase.endsWith(".dotx") || lowerCase.endsWith(".dotm")) {
            control.applicationType = 0;
        } else if (lowerCase.endsWith(".xls") || lowerCase.endsWith(".xlsx") || lowerCase.endsWith(".xlt") || lowerCase.endsWith(".xltx") || lowerCase.endsWith(".xltm") || lowerCase.endsWith(".xlsm") || lowerCase.endsWith(".csv")) {
            control.applicationType = 1;
            AppConfig.timeoutMillis = 50000;
        } else if (lowerCase.endsWith(".ppt") || lowerCase.endsWith(".pptx") || lowerCase.endsWith(".pot") || lowerCase.endsWith(".pptm")  || lowerCase.endsWith(".potx") || lowerCase.endsWith(".potm") || lowerCase.endsWith(".pps") || lowerCase.endsWith(".ppsm") || lowerCase.endsWith(".ppsx")) {
            control.applicationType = 2;
        } else if (lowerCase.endsWith(".pdf")) {
            control.applicationType = 3;
        } else {
            control.applicationType = 0;
        }
        String s = filePath.toLowerCase();
        int indexOf = s.indexOf(".");
        boolean supported = indexOf > 0 && (s.endsWith(".doc") || s.endsWith(".docx") || s.endsWith(".xls") || s.endsWith(".xlsx") || s.endsWith(".ppt") || s.endsWith(".pptx") || s.endsWith(".txt") || s.endsWith(".dot") || s.endsWith(".dotx") || s.endsWith(".dotm") || s.endsWith(".xlt") || s.endsWith(".xltx") || s.endsWith(".xltm") || s.endsWith(".xlsm") || s.endsWith(".csv") || s.endsWith(".pot") || s.endsWith(".pptm") || s.endsWith(".potx") || s.endsWith(".potm") || s.endsWith(".pdf") || s.endsWith(".pps") || s.endsWith(".ppsm") || s.endsWith(".ppsx"));
        // Plain text and unknown types go through the text reader
        if (lowerCase.endsWith(".txt") || !supported) {
            TXTKit.instance().readText(control, control.handler, filePath);
        } else {
            new FileReaderThread(control, control.handler, filePath, null).start();
        }
    }

}
