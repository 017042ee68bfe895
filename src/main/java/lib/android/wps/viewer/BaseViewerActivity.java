/*
 * Holds the views and flags that the office viewer screens share, and the small operations on
 * them. toolbarShown drives refreshBars, which every bar-related call ends in. The document kind
 * comes from the intent's file name and decides which toolbar pref isFavorite reads. Page jumps
 * and zoom steps go through the scroll handle's page list, and sharing uses the intent's data. The
 * views are public fields that stay null until assigned, so each method checks the ones it
 * touches.
 */
package lib.android.wps.viewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import app.base.BaseActivity;

import app.util.FullscreenHelperKt;

import java.util.Locale;

import lib.android.pdfeditor.viewer.data.ViewFileType;
import prefs.ToolbarIconPrefs;

import lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter;

/**
 * Base of the office viewer screens: the bars around the document (top, bottom, middle and tail
 * panels, the popup, option and submenu panels), their show and hide animations, the slide and
 * fade views, full screen, and the views that the screen's stubs inflate.
 */
public abstract class BaseViewerActivity extends BaseActivity {
    public static final int CLASS_FLAG = 0;
    public static final int INIT_MARKER = 0;
    private static final String TAG = "BaseViewerActivity";

    public View firstStubView;
    public View secondStubView;
    public View thirdStubView;
    public View fourthStubView;

    public ViewGroup topPanel;
    public ViewGroup bottomPanel;
    public ViewGroup middlePanel;
    public ViewGroup tailPanel;
    public ViewGroup popupPanel;
    public ViewGroup optionPanel;
    public ViewGroup subMenuPanel;
    public int topPanelHeight;
    public int bottomPanelHeight;
    public int tailPanelHeight;
    public boolean tailPanelHidden;
    public boolean tailCollapsed;
    /**
     * True at the start, so the bars show until they are hidden.
     */
    public boolean toolbarShown = true;
    public boolean isPopupShowing;

    /** The top bar; it is also the view that the hide animation fades. */
    public View topBarView;
    public View fadeView;
    public boolean isTopBarAnimating;
    public int topBarBaseMargin;
    public int topBarSlideOffset;
    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;

    public View bottomView;
    public View slideView;
    public int slideState = -1;
    public float slideOffset;
    /** The height that the slide view opens to; 0 leaves it as it is laid out. */
    public int slideHeight;

    public boolean isFullscreen;
    /**
     * Starts in mode 1.
     */
    public int viewMode = 1;

    /** The document's view, hidden while the loading spinner turns. */
    public View contentView;
    public View loadingView;
    public ImageView loadingIcon;
    public Animation spinAnimation;
    public app.ui.dialog.LoadingDialog loadingDialog;
    public long lastShownMillis;
    public boolean finishing;
    /** The slot laid over the document (the office viewer's banner); emptied and hidden once the user subscribes. */
    public ViewGroup overlayContainer;
    public View bottomToolbar;
    public View floatingHint;
    public WPSViewerScrollHandleInter scrollHandle;
    /** The edit mode's bottom menu and its "more" sheet (text styles, colours, undo and redo), made when edit mode opens. */
    public lib.android.wps.viewer.widget.WpsBottomEditMenuView bottomEditMenu;
    public lib.android.wps.viewer.dialog.WpsEditMoreSheetView editMoreSheetView;
    /**
     * Bound to the main looper, so posted work such as hideRunnable runs on the UI thread
     * whichever thread posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Hides the bars after a while; taken back when the user acts first. */
    public final Runnable hideRunnable = () -> setToolbarVisible(false);

    public void log(String message) {
        Log.d(TAG, message);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** The star of the top bar: set while the open document's kind is marked. */
    public ImageView starIv;

    public boolean isFavorite() {
        // Loaded on each call, so a change of the prefs shows the next time.
        ToolbarIconPrefs prefs = ToolbarIconPrefs.load(this);
        // WORD, and any kind not listed, reads the Word pref.
        switch (getDocumentType()) {
            case PDF: return prefs.getPdfEnabled();
            case PPT: return prefs.getPptEnabled();
            case EXCEL: return prefs.getExcelEnabled();
            case TXT: return prefs.getTxtEnabled();
            default: return prefs.getWordEnabled();
        }
    }

    /** The bars show the marks again. */
    public void refreshIcons() {
        // The same as refreshBars: only toolbarShown is applied.
        refreshBars();
    }

    public void showTip(int icon, String text) {
        // The icon is not used; only the text is shown, as a short toast.
        showToast(text);
    }

    /** Sets the top bar, which the fade animations show and hide. */
    public void setTopBar(View topBar) {
        this.topBarView = topBar;
        // Both fields point to the same view, so fading one fades the other.
        this.fadeView = topBar;
    }

    /** Light system bars, unless the app is in night mode. */
    public boolean getFullscreenOption() {
        // Masks the night bits of uiMode; NIGHT_NO and an undefined mode both count as day and
        // give true.
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                != Configuration.UI_MODE_NIGHT_YES;
    }

    public void setFullscreenMode(boolean fullscreen) {
        // The last argument picks light system bars, which is true outside night mode.
        FullscreenHelperKt.setFullscreen(this, fullscreen, getFullscreenOption());
    }

    /** In free screen the document fills the screen and the bars stay as they are. */
    public boolean isFreeScreen() {
        return isFullscreen;
    }

    public boolean isTailCollapsible() {
        // Landscape, and also square or undefined orientations, let the tail collapse.
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
    }

    public boolean isTailCollapsed() {
        return tailCollapsed;
    }

    /** Opens the "more" sheet over the document (the WPS viewer lays it over its pages). */
    public abstract void openMoreSheet();

    /** Closes the popup, option and submenu panels. */
    public void closeMenus() {
        // Each panel may still be null before the screen is set up; setGone skips null.
        isPopupShowing = false;
        setGone(popupPanel);
        setGone(optionPanel);
        setGone(subMenuPanel);
    }

    /** Shows the bars with the bottom edit toolbar. */
    public void showEditMenu() {
        setToolbarVisible(true);
        // Shown after the bars, and refreshBars does not touch it, so the edit toolbar stays
        // visible.
        if (bottomToolbar != null) {
            bottomToolbar.setVisibility(View.VISIBLE);
        }
    }

    private static void setGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** Switches between the view modes that the mode buttons offer (1 or 2). */
    public void switchMode(int mode) {
        // Any int is stored; only the bars are refreshed here.
        viewMode = mode;
        refreshBars();
    }

    /** The page number that was entered (from the more menu or the page indicator) is gone to: the keyboard closes. */
    public void applyPageDone(boolean fromMore) {
        // fromMore does not change what happens, and with nothing focused nothing is done.
        if (getCurrentFocus() != null) {
            app.viewer.util.KeyboardHelper.hideKeyboard(getCurrentFocus());
        }
    }

    /** Goes to the page of that number (from 1), within the document's pages, and shows its number on the handle. */
    public void goToPage(int pageNumber) {
        com.google.android.spw.system.beans.pagelist.APageListView list = scrollHandle != null ? scrollHandle.getListView() : null;
        // Needs a handle, a list with an adapter and at least one page; otherwise the call does
        // nothing.
        if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0) {
            // Example: pageNumber 0 goes to index 0, and 50 in a 12-page document goes to index
            // 11, the last page.
            list.showPage(Math.max(0, Math.min(pageNumber - 1, list.getAdapter().getCount() - 1)));
            // Run after the jump so that the handle catches up with the new position.
            WPSViewerScrollHandleInter.applyPendingUpdate(scrollHandle);
        }
    }

    /** Cleared as sharing starts. */
    public boolean shareFlag;

    /** Hands the open document to another app. */
    public void shareFile() {
        Uri data = getIntent() != null ? getIntent().getData() : null;
        // There is nothing to share when the screen was opened without data.
        if (data == null) {
            return;
        }
        android.content.Intent share = new android.content.Intent(android.content.Intent.ACTION_SEND);
        // A wildcard type lets any receiving app offer itself, whatever the document's kind.
        share.setType("*/*");
        // A file-scheme path is turned into a content Uri through FileUtils, since a file Uri
        // cannot be handed to other apps on current Android; any other Uri is passed as it is.
        share.putExtra(android.content.Intent.EXTRA_STREAM, "file".equals(data.getScheme())
                ? app.files2.FileUtils.toUri(this, new java.io.File(data.getPath())) : data);
        // Lets the chosen app read the shared Uri.
        share.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser's title is the last path segment, usually the file's name.
        startActivity(android.content.Intent.createChooser(share, data.getLastPathSegment()));
    }

    /** Shows or hides the top and bottom bars. */
    public void setToolbarVisible(boolean visible) {
        // Stored before refreshBars, which reads it.
        toolbarShown = visible;
        refreshBars();
    }

    /** Puts the bars in the state that toolbarShown asks for. */
    public void refreshBars() {
        // GONE rather than INVISIBLE, so the bars give up their space to the document.
        int visibility = toolbarShown ? View.VISIBLE : View.GONE;
        if (topPanel != null) {
            topPanel.setVisibility(visibility);
        }
        if (bottomPanel != null) {
            bottomPanel.setVisibility(visibility);
        }
    }

    /** The kind of the open document, from the name of the intent's file. */
    public ViewFileType getDocumentType() {
        Uri data = getIntent() != null ? getIntent().getData() : null;
        // Lower-cased with Locale.ROOT, so a name like REPORT.XLSX matches in any device locale.
        // With no data the name is empty, and a Uri without a path segment gives the text "null";
        // both end up as WORD.
        String name = data != null ? String.valueOf(data.getLastPathSegment()).toLowerCase(Locale.ROOT) : "";
        // CSV files open as a spreadsheet.
        if (name.endsWith(".xls") || name.endsWith(".xlsx") || name.endsWith(".csv")) {
            return ViewFileType.EXCEL;
        }
        if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
            return ViewFileType.PPT;
        }
        // Any other suffix, or none at all, is treated as a Word document.
        return name.endsWith(".txt") ? ViewFileType.TXT : ViewFileType.WORD;
    }

    public void showFloatingHint(View hint) {
        // A null hint is ignored.
        if (hint != null) {
            hint.setVisibility(View.VISIBLE);
        }
    }

    /** Ends the loading spinner and shows the document again. */
    public void hideProgress() {
        if (loadingIcon != null) {
            // The running animation is cleared before the icon is hidden, so the spin stops.
            loadingIcon.clearAnimation();
            loadingIcon.setVisibility(View.GONE);
        }
        spinAnimation = null;
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /** Called once the show animation of the bars has ended. */
    public void onBarsShown() {
        // Only sets the flag; refreshBars is not called.
        toolbarShown = true;
    }

    /** Called a while after the bottom view is shown, for the screen to catch up. */
    public void onDelayedUpdate() {
        refreshBars();
    }

    /** Set once the bars, search and theme are set up for the open document. */
    public boolean initialized;
    /** The navigation hint waits a moment, so that the bars are laid out first. */
    public boolean delayHints;
    /** The loading dialog is on screen. */
    public boolean loadingShown;

    /** The screen's root view. */
    public View getRootLayout() {
        // The window's decor view, which holds the whole screen, including the areas of the system
        // bars.
        return getWindow().getDecorView();
    }

    /** Takes the top bar from the top panel. */
    public void setupToolbar() {
        if (topPanel != null) {
            setTopBar(topPanel);
            // getHeight is 0 until the panel is laid out, so a real height needs this call after
            // layout.
            topPanelHeight = topPanel.getHeight();
        }
    }

    /** Takes the bottom view from the bottom panel. */
    public void setupBottomBar() {
        if (bottomPanel != null) {
            bottomView = bottomPanel;
            // As with the top panel, the height is 0 before layout.
            bottomPanelHeight = bottomPanel.getHeight();
        }
    }

    /** Search starts with the menus closed. */
    public void setupSearch() {
        closeMenus();
    }

    /** Light or dark system bars, as the app's night mode asks. */
    public void applyTheme(android.app.Activity activity) {
        // Uses this activity's isFullscreen and night mode even when another activity is passed.
        FullscreenHelperKt.setFullscreen(activity, isFullscreen, getFullscreenOption());
    }

    /** The document is open: the spinner stops and the document shows. */
    public void onViewerReady() {
        hideProgress();
    }

    public void updateMenu() {
        refreshBars();
    }

    /** Zooms the pages out a step, down to their fitted size. */
    public static void shrinkTextSize(BaseViewerActivity activity) {
        // The factor is 1 / 1.25 = 0.8: zoom 2.0 becomes 1.6, and with a fit zoom of 1.0, zoom 1.1
        // becomes 1.0 rather than 0.88.
        zoomText(activity, 1 / TEXT_ZOOM_STEP);
    }

    /** Zooms the pages in a step. */
    public static void enlargeText(BaseViewerActivity activity) {
        // Multiplies by 1.25, so 1.0 becomes 1.25; no upper limit is applied here.
        zoomText(activity, TEXT_ZOOM_STEP);
    }

    private static final float TEXT_ZOOM_STEP = 1.25f;

    private static void zoomText(BaseViewerActivity activity, float factor) {
        if (activity.scrollHandle != null && activity.scrollHandle.getListView() != null) {
            com.google.android.spw.system.beans.pagelist.APageListView listView = activity.scrollHandle.getListView();
            // Taking the maximum with getFitZoom keeps the pages from shrinking below their fitted
            // size.
            listView.setZoom(Math.max(listView.getFitZoom(), listView.getZoom() * factor));
        }
    }

    /** Ends the fade-out of the top bar: the animator is done with. */
    public static class HideAnimatorListener extends AnimatorListenerAdapter {
        public final BaseViewerActivity activity;

        public HideAnimatorListener(BaseViewerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Clears both, so a new hide can start; the top bar keeps the alpha the animation left
            // it at.
            activity.isTopBarAnimating = false;
            activity.hideAnimator = null;
        }
    }
}
