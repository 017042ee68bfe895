/*
 * A screen that opens a document. The static open helpers build an intent whose data is the path
 * parsed as a URI when it contains "://", or else a file URI. onCreate turns that back into
 * filePath and posts the dispatch step that reads it. The opener then reports through the
 * FileOpenCallback methods: onProgressChanged picks up the renderer and updates the percent label,
 * onError shows the unreadable-file sheet, and onStatus moves the engine's page view into a new
 * root frame together with the banner slot, scroll handle, top bar and sheet tabs. prepareFinish
 * sets closing and releases the opener.
 */
package word.office.pelrevik.document.docx.reader.ui.viewer.wps;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import word.office.pelrevik.document.docx.reader.ui.view.AddFunctionGuideTriangleView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

/**
 * The viewer of Word, Excel, PowerPoint, text and CSV documents.
 */
public class WPSViewerActivity extends WpsRewardActivity implements app.render2.FileOpenCallback {
    public static final int REQUEST_CODE = 3001;
    /** The viewer's shared state, read by the dispatch tasks before they act. */
    public static int viewerState;

    /** The first mode switch and the document's read event are each logged once. */
    public boolean firstSwitch = true;
    public boolean readEventLogged;

    /** Set when the app closes every open viewer at once. */
    public boolean forceClosed;

    /** Set while leaving the viewer asks first (as with unsaved edits); cleared to leave at once. */
    public boolean askBeforeExit;

    /** The path of the open document. */
    public String filePath;

    /** The guide that points at the edit entry the first time: its view, text, pointer, placing and bounce. */
    public View guideView;
    public TextView guideText;
    public AddFunctionGuideTriangleView guideTriangle;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public ValueAnimator arrowAnimator;
    /** Where the guide rests; the bounce moves it about this height. */
    public float floatingBaseY;

    /** The opener at work on the document; released when the screen closes. */
    public app.reader.InterstitialAdHelper fileOpener;
    /** The user asked to leave: the screen is closing. */
    public boolean exitRequested;
    /** The message that the edit mode is not available, shown once a screen. */
    public android.app.Dialog messageDialog;
    public boolean messageDialogShown;
    /** The events of a document opened for editing take the other label. */
    public boolean useAltLabel;

    /** The kind of the open document, which the screen's events end with. */
    public String trackingSuffix() {
        // Locale.ROOT keeps the suffix the same in every device locale; a constant named DOCX
        // would give "docx".
        return getDocumentType().name().toLowerCase(java.util.Locale.ROOT);
    }

    /** Sets the edit guide just above its anchor, centred on it, and shows it. */
    public void onViewLayout(View anchor) {
        View guide = guideView;
        // Returns without showing anything while the guide is missing or not yet measured, since
        // the centring below needs its width.
        if (guide == null || guide.getWidth() == 0) {
            return;
        }
        int[] at = new int[2];
        // The anchor's top-left corner in window coordinates: at[0] is x, at[1] is y.
        anchor.getLocationInWindow(at);
        // Centres the guide on the anchor: an anchor at x 100 and 80 wide with a guide 40 wide
        // gives 100 + (80 - 40) / 2 = 120, so both centres sit at 140; dividing by 2f keeps half
        // pixels.
        guide.setX(at[0] + (anchor.getWidth() - guide.getWidth()) / 2f);
        // The guide's bottom meets the anchor's top: anchor top 500 and guide height 60 give 440,
        // which is kept so the bounce can move about it.
        floatingBaseY = at[1] - guide.getHeight();
        guide.setTranslationY(floatingBaseY);
        guide.setVisibility(View.VISIBLE);
    }

    /** Opens the document at a path or content address in the viewer. */
    public static void open(Context context, String path, boolean fromThird, String from) {
        // A null context or a null or empty path starts nothing.
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(context, WPSViewerActivity.class);
        intent.setData(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens a document another app handed over; the flags say how it came (edit, from a share). */
    public static void openShared(Context context, String path, boolean fromThird, boolean edit, boolean fromShortcut, boolean created, String from) {
        // Goes through open, so the same null and empty-path checks apply.
        open(context, path, fromThird, from);
    }

    public static void launch(Activity activity, String path, boolean fromThird, String from) {
        // Same as open; since the context is an activity, no new-task flag is added.
        open(activity, path, fromThird, from);
    }

    /** The viewer sets its screen up in onCreate; BaseActivity's steps have nothing to add. */
    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void initViews() {
    }

    /** The reward or a purchase unlocks the viewer's edit mode, which opens as the edit entry opens it. */
    @Override
    public void unlockFeature(int type) {
        // Every unlock type enters edit mode the same way, with "unlock" as its source.
        enterEditMode("unlock");
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The banner slot under the document: WpsStateObserver fills it while unpaid; a subscription empties and hides it.
        overlayContainer = adContainer = new android.widget.FrameLayout(this);
        // Whether the user has the subscription: with it the viewer's banner goes, without it the banner is placed.
        word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl.getBackgroundScope().observe(this, new WpsStateObserver(this));
        Uri data = getIntent().getData();
        if (data != null) {
            filePath = "file".equals(data.getScheme()) ? data.getPath() : data.toString();
            // The opening step: logs the read and hands the document to the engine (app.dispatch2.DispatchRunnable).
            handler.post(new app.dispatch2.DispatchRunnable(20, this, filePath));
        }
    }

    /** The guide to clear another app's default for this kind of document, while it shows. */
    public word.office.pelrevik.document.docx.reader.util.defaultReader.DefaultReaderDialog defaultReaderDialog;

    /** The open-file prompt closed without the guide to clear another app's default: nothing waits on it. */
    public void onReadFailed() {
        defaultReaderDialog = null;
    }

    public final boolean isActive() {
        // Same answer as isAlive(); being final, no subclass can change it.
        return isAlive();
    }

    /** Set once the viewer is closing; steps that come late then do nothing. */
    public boolean closing;
    /** The opening step that waits behind the default-reader guide. */
    public Runnable pendingTask;
    /** Marks the class as loaded for the dispatch steps that read it first. */
    public static int wpsActivityFlag;
    /** Set when the document's pages stand laid out. */
    public boolean displayReady;
    /** Set while the document's view is fully on screen (WpsLayoutObserver). */
    public boolean fullyVisible;
    /** The page count on the loading dialog while the pages are read, and whether the dialog closes once they
     * are ready; the banner slot and the document's frame (WpsStateObserver). */
    public boolean pageInfoEnabled = true, dismissLoadingOnReady;
    public android.view.ViewGroup adContainer;
    public View containerView;

    public boolean canShowPageInfo() {
        // Page info shows only once the engine reports at least one page.
        return getPageCount() > 0;
    }

    public void setPageInfoVisible(boolean visible) {
        // Nothing happens while no loading dialog is up.
        if (loadingDialog != null) {
            loadingDialog.updatePageInfo(getPageCount(), visible);
        }
    }

    public void attachBannerAd(android.view.ViewGroup container) {
        // The shared banner manager fills the given container, with this screen as its host.
        app.ads4.BannerAdManager.getInstance().showBanner(this, container, 0);
    }

    public void onLoadingDismissed() {
        // Closing the loading dialog runs the same ready step that onStatus ends with.
        onViewerReady();
    }
    /** The loading step: whether it waits a moment, the step itself, its label, the view shown when empty,
     * whether it runs, and when it started. */
    public boolean deferLoading;
    /**
     * Built once per screen; openFile runs it directly on the calling thread rather than posting
     * it.
     */
    public final Runnable loadRunnable = new app.callbacks.TaskRunnable(this, 28);
    public TextView loadingLabel;
    public View emptyView;
    public boolean isLoading;
    public long loadStartTime;
    /** Set when the viewer closes as soon as its document is read. */
    public boolean finishOnClose;

    /** The text colour last picked in the viewer's colour picker (app.util2.ListenerAdapter). */
    public int textColor;

    public void applyColor(int color) {
        textColor = color;
    }

    /** The document's view is laid out and can be shown. */
    public boolean isDisplayReady() {
        // Not ready before onStatus sets a content view, nor before that view has been through a
        // layout pass.
        return contentView != null && contentView.isLaidOut();
    }

    /** Shows how far the document is read, in percent. */
    public void updateProgress(float percent) {
        if (loadingLabel != null) {
            // Rounded to a whole percent, so 42.6 shows "43%"; with no label on screen the
            // progress is ignored.
            loadingLabel.setText(Math.round(percent) + "%");
        }
    }

    // What the document's opener (app.render2.FileOpener) tells the viewer while it reads the file.

    @Override
    public void onProgressChanged(Float progress, boolean show) {
        // The opener's engine frame is the screen's renderer, which the viewer's actions reach.
        if (fileOpener instanceof app.render2.FileOpener) {
            pageRenderer = ((app.render2.FileOpener) fileOpener).viewer;
        }
        updateProgress(progress);
    }

    @Override
    public void onStarted(boolean isonline) {
    }

    @Override
    public void onError(boolean verbose, Throwable error) {
        // isLoading is cleared on failure as well as on success in onStatus, so it stays true only
        // while a read is in progress.
        isLoading = false;
        // The document-state sheet says the file cannot be read; its action closes the viewer.
        app.dialog.MessageDialog.Factory.INSTANCE.create(this, 3, this::finish).show();
    }

    @Override
    public void onStatus(String outputPath, boolean online) {
        isLoading = false;
        // The engine has laid the document's pages out: its page view becomes the screen's document view.
        View pages = pageRenderer != null ? pageRenderer.getDisplayView() : null;
        // The screen is rebuilt only when the engine offers a view other than the current one; a
        // repeated status for the same view goes straight to the ready steps.
        if (pages != null && pages != contentView) {
            // A view can have only one parent, and addView throws when it already has one, so the
            // page view is first detached from wherever the engine put it.
            if (pages.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) pages.getParent()).removeView(pages);
            }
            contentView = pages;
            android.widget.FrameLayout root = new android.widget.FrameLayout(this);
            root.addView(pages);
            // The banner slot is moved out of any earlier root for the same reason.
            if (adContainer.getParent() != null) ((android.view.ViewGroup) adContainer.getParent()).removeView(adContainer);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the banner is a full-width strip at
            // the bottom, drawn over the pages because it is added after them.
            root.addView(adContainer, new android.widget.FrameLayout.LayoutParams(-1, -2, android.view.Gravity.BOTTOM));
            containerView = root;
            if (pages instanceof com.google.android.spw.system.beans.pagelist.APageListView) {
                // The scroll handle at the right edge holds the page list, which the viewer's page and zoom actions move.
                scrollHandle = new lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter(this,
                        (com.google.android.spw.system.beans.pagelist.APageListView) pages);
                // Wraps its content both ways and is pinned to the end edge: the right in
                // left-to-right layouts, the left in right-to-left ones.
                root.addView(scrollHandle, new android.widget.FrameLayout.LayoutParams(-2, -2, android.view.Gravity.END));
            }
            // The top bar and sheet tabs get the root after the pages, banner and handle are
            // already in it.
            addTopBar(root);
            addSheetTabs(root);
            // Replaces the whole screen with the new root.
            setContentView(root);
        }
        // False when the engine gave no page view; the ready steps below still run in that case.
        isDocumentLoaded = pages != null;
        onViewerReady();
        // Any waiting action runs only after the viewer has been marked ready.
        performPendingAction();
    }

    @Override
    public void onViewerClosed(boolean keepOpen) {
        // Closes only when the opener does not ask to stay open and the screen was set to close
        // once its document was read.
        if (!keepOpen && finishOnClose) {
            finish();
        }
    }

    /** Lets the document's opener go before the viewer closes. */
    public void prepareFinish() {
        // closing is set first, so late steps see it even while the opener is being released.
        closing = true;
        if (fileOpener != null) {
            fileOpener.release();
            // Cleared after release, so a second call releases nothing.
            fileOpener = null;
        }
    }

    /** Reads the document at a path into the viewer. */
    public void openFile(String path) {
        // Storing the path lets continueOpening open the same document again later.
        filePath = path;
        loadRunnable.run();
    }

    /** Goes on opening the document once the default-reader guide is answered. */
    public void continueOpening() {
        // Opens again with the path that onCreate or an earlier openFile stored.
        openFile(filePath);
    }

    /** Opens a document from within a viewer: the viewer that asked and the document to show. */
    public static class WpsOpenTask {
        /**
         * The viewer that made the task.
         */
        public final WPSViewerActivity outer;

        public WpsOpenTask(WPSViewerActivity outer) {
            this.outer = outer;
        }
    }

    /** Opens a listed document in the viewer, from the viewer that asks. */
    public static void openDocument(WPSViewerActivity activity, DocxFileInfo info) {
        // Goes through open with fromThird false and an empty source; since the caller is an
        // activity, no new-task flag is set and the new viewer stacks on top of this one.
        open(activity, info.getFilePath(), false, "");
    }
}
