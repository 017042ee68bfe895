/*
 * A document viewer. The file is opened into a ZjPDFCore on one background worker, then
 * openDocument builds the reader, its page adapter, the scroll handle and a search task on the UI
 * thread. The core, the reader and that single worker are shared by every step: saves, text
 * inserts and core teardown all queue on the worker in the order they are submitted, and their
 * results come back through runOnUiThread. Top-bar buttons drive search, markup and ink. The tools
 * popup's edit tools hand the shown page to a PdfTextEditor whose tasks load and change its text
 * blocks and images. Closing with unsaved changes goes through the save sheet first.
 */
package lib.android.pdfeditor.viewer;

import android.graphics.RectF;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.action.ConfirmDialog;
import app.action.GoToPageDialog;
import app.action.PdfFileInfoDialog;
import app.action.PdfTextInputDialog;
import app.file.ViewTypeStore;
import app.tabs.TabSelectionListener;
import app.listeners.CreateCoreTask;
import app.listeners.PageThumbnailCallback;
import app.listeners.RefreshRunnable;
import app.listeners.ScrollStateListener;
import app.listeners.SearchEditorListener;
import app.listeners.SystemUiVisibilityListener;

import lib.android.pdfeditor.ColorProvider;
import lib.android.pdfeditor.FreeTextEditCallback;
import lib.android.pdfeditor.PDFPageAdapter;
import lib.android.pdfeditor.PDFPageView;
import lib.android.pdfeditor.PDFReaderView;
import lib.android.pdfeditor.R;
import lib.android.pdfeditor.ReaderView;
import lib.android.pdfeditor.SearchTask;
import lib.android.pdfeditor.ZjPDFCore;
import lib.android.pdfeditor.scroll.ZjScrollHandle;
import lib.android.pdfeditor.viewer.data.ViewType;
import lib.android.pdfeditor.viewer.model.FileModel;
import lib.android.thumbnail.ThumbnailView;

/**
 * The PDF viewer and editor: opens the document in the background, shows its pages in a reader
 * that scrolls and zooms, finds text with its hits highlighted, and marks up the document
 * (highlight, underline, strike-through of selected text, ink), saving each mark into the file.
 */
public class PDFPreviewActivity extends BaseActivity {
    public static int staticInit;
    public static int openCount;
    /** Read first by the steps that open the ink tool. */
    public static int DEFAULT_MODE;
    /** Markup kinds, as the core numbers them; INK draws by hand. */
    public static final int HIGHLIGHT = 0, UNDERLINE = 1, STRIKEOUT = 2, INK = 3;
    /**
     * Indexed by markup kind, so MARKUP_COLORS[annotType] is the colour that finishAnnotation
     * marks with; the INK entry also seeds inkColor.
     */
    public static final int[] MARKUP_COLORS = {0xffffeb3b, 0xff2196f3, 0xfff44336, 0xfff44336};
    /**
     * The bundle key under which onSaveInstanceState keeps the displayed page index; openDocument
     * reads it back on a restore.
     */
    private static final String STATE_PAGE = "page";
    /**
     * One static thread shared by every viewer. Opening, saving, text insertion and core teardown
     * queue here, so they never overlap and run in submission order. A core's onDestroy queued
     * after a save therefore waits for that save to finish.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    /** Where the search stands across the viewer's listeners. */
    /** Finds the font of the family that has the given weight and slant, for the text editor's bold and italic. */
    public interface FontProvider {
        app.editor.tasks.TextFontInfo findFont(String name, boolean bold, boolean italic);
    }

    public static final class SearchCursor {
        /**
         * These fields are static, so the hit's page outlives any one viewer. onTextFound sets
         * both fields; resetSearchHighlight clears active.
         */
        public static boolean active;
        public static long pageIndex;
    }

    /**
     * Only Search changes what is shown here: setTopBarMode shows the search bar for it, and for
     * the other modes it hides the bar and clears the hits.
     */
    public enum TopBarMode {
        Main, Search, Annotate
    }

    /** The viewer's reader: tells the activity of page changes and taps. */
    public static class PreviewReaderView extends PDFReaderView {
        public final PDFPreviewActivity activity;

        public PreviewReaderView(PDFPreviewActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected void onMoveToChild(int index) {
            // Each page change refreshes the scroll handle's label and its place.
            super.onMoveToChild(index);
            activity.updatePageNumber();
        }

        /** A tap on a form field is the field's; any other shows or hides the bars. */
        @Override
        public boolean onPageTap(float x, float y) {
            // The toggle flips the bars to the opposite of the top bar's current visibility.
            Runnable toggleBars = () -> setToolbarVisible(activity, activity.topBar.getVisibility() != View.VISIBLE);
            // A tap outside every page goes straight to the toggle. On a page, the tap is turned
            // into page coordinates and handed to the page together with the toggle, so the page
            // chooses between them.
            PDFPageView page = pageAt(x, y);
            if (page == null) {
                toggleBars.run();
            } else {
                PointF point = toPage(page, x, y);
                page.passClickEvent(point.x, point.y, toggleBars);
            }
            // The tap is always taken, whatever the page did with it.
            return true;
        }
    }

    /**
     * filePath is built from the intent's uri. A file uri, or one with no scheme, gives its plain
     * path; any other scheme gives the whole uri string. onResultReady later swaps in a local path
     * and clears the uri.
     */
    public Uri documentUri;
    public String filePath;
    public String openFrom;
    public String pageFrom;
    public String password;
    public ConfirmDialog passwordDialog;
    /** Set once the password dialog has its answer, so that its dismiss does not close the viewer. */
    public boolean passwordHandled;
    public Bundle savedState;
    /**
     * Posts to the main thread; used to run a step after the current UI event has finished.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cleared at the start of each load and swapped by replaceCore; any old core is torn down on
     * WORKER.
     */
    public ZjPDFCore pdfCore;
    public PreviewReaderView readerView;
    public ViewGroup pageContainer;
    public View contentLayout;
    public View topBar;
    public View subTopBar;
    public View searchBar;
    /** The page area, whose top margin follows the bars. */
    public View contentView;
    /**
     * Measured once, the first time the bars are shown or hidden, and kept for the height
     * animation; a top bar height of 0 means not yet measured.
     */
    public int topBarHeight;
    public int subTopBarHeight;
    public int bottomBarHeight;
    public int contentBaseMargin;
    /** The content's own padding, which it keeps away from the navigation bar only in landscape. */
    public int basePaddingLeft, basePaddingTop, basePaddingRight, basePaddingBottom;
    /** Whether the content is padded away from the navigation bar now. */
    public boolean navBarPadded;

    public void setNavBarPadded(boolean padded) {
        navBarPadded = padded;
    }
    public int contentMarginOffset;
    public boolean bottomBarHidden;
    /** Holds a tool's panel above the bottom bar. */
    public ViewGroup bottomContainer;
    public boolean bottomContainerHidden;
    /** The pages are laid out again when the layout settles. */
    public boolean needsRefresh;
    /**
     * True while setToolbarVisible has the bars hidden.
     */
    public boolean fullscreen;
    public boolean bottomBarLocked;
    /**
     * Non-null while a bar animation runs; setToolbarVisible ignores calls until the end listener
     * clears it.
     */
    public ValueAnimator toolbarAnimator;
    public View bottomBar;
    public View loadingView;
    /** A dialog that stands over the page while a step runs, when one is shown. */
    public android.app.Dialog loadingDialog;
    public TextView titleView;
    /** The file's name that the title shows again once a tool's title is left. */
    public String titleText;
    public ZjScrollHandle scrollHandle;
    /** 1 while the viewer is in full screen: page changes leave the bars hidden. */
    public int displayMode;
    public EditText searchInput;
    public SearchTask searchTask;
    public boolean searchBackward;
    public boolean searchForward;
    public boolean searchStarted;
    /**
     * The index of the hit box shown among the current page's hits; currentSearchBoxIndex always
     * moves with it.
     */
    public long searchBoxIndex;
    public long currentSearchBoxIndex;
    public TopBarMode topBarMode = TopBarMode.Main;
    /** The markup that the reader makes now, or -1. */
    public int annotType = -1;
    /** The text editor's tool bar (a PDFEditTextToolsView), when the text is being edited. */
    public View textToolsView;
    /** Finds the fonts that the text editor's bold and italic switch to. */
    public FontProvider textFocus;
    /** Whether a text block is being typed in, and the editor's hidden field (an EditorView). */
    public boolean isTextEditing;
    public EditText editorView;
    /** Which panel of the text tools is open (0 the size panel). */
    public int editPanelState = -1;
    public View textSizePanel;
    public PopupWindow arrowPopup;
    public PopupWindow colorPopup;
    public PopupWindow alignPopup;
    public View alignPopupView;
    public View fontContainer;
    public View alignLeftView;
    public View alignCenterView;
    public View alignRightView;
    public View alignPreviewView;
    /** The colour that new and edited text is written in. */
    public int textColor;
    /** What the text tools change while a free-text box is edited. */
    public FreeTextEditCallback freeTextCallback;
    /** Whether the bottom bar stays hidden whatever the orientation. */
    public boolean bottomBarDisabled;
    /** The pending switch to full screen, if one is queued. */
    public Object fullscreenTask;
    public boolean hasDismissedPageDialog;
    /** The prefix of the viewer's analytics events. */
    public String eventPrefix = "pdf";
    /** The banner under the pages: whether it may show (and in landscape), its view, height and slide-in. */
    public boolean bannerDisabled;
    public boolean showInLandscape;
    public View bannerView;
    public int bannerHeight;
    public ValueAnimator bannerAnimator;

    /** The views that the viewer's stubs inflate, once they are. */
    public View primaryStubView;
    public View secondaryStubView;
    /** The dialog that stands over the pages, with the overlay that hides them while it shows. */
    public android.app.Dialog activeDialog;
    public View overlayView;
    /** The popup over the pages, when one is kept to be shown again. */
    public PopupWindow popupWindow;
    /** A step asked for before the viewer could take it, run once it can. */
    public Runnable pendingAction;
    /** What the delete button of the edited text's style bar removes, when something is picked. */
    public edit.EditActions.Callback deleteCallback;

    /** The page area's fade in and out, and whether one runs. */
    public ValueAnimator fadeInAnimator;
    public ValueAnimator fadeOutAnimator;
    public boolean isFading;
    public boolean isFadingIn;

    /** The upgrade banner under the bottom bar, once its stub inflates: its kind (10 to 12), views and whether a step waits for it to close. */
    public int bannerType;
    public View upgradeBanner;
    public androidx.appcompat.widget.AppCompatTextView upgradeMessageText;
    public androidx.constraintlayout.widget.ConstraintLayout upgradeLayout;
    public androidx.appcompat.widget.AppCompatImageView closeButton;
    public boolean hasPendingAction;

    /** What the add-text size sheet's seek bar acts on: this viewer. */
    public final class AddTextSizeCallBack implements lib.android.pdfeditor.viewer.myview.AddTextChangeSizeBottomSheetView.CallBackListener {
        public final PDFPreviewActivity activity = PDFPreviewActivity.this;
    }

    /** Told of the page sizes that the reader measures, so that this viewer's thumbnails follow them. */
    public static final class ThumbnailSizeCallback implements preview.ThumbnailCallback {
        public final PDFPreviewActivity activity;

        public ThumbnailSizeCallback(PDFPreviewActivity activity) {
            this.activity = activity;
        }
    }

    /** What the go-to-page dialog hands back: the activity, and whether it was opened from the more menu. */
    public static final class SaveResultHolder {
        public final PDFPreviewActivity activity;
        public final Boolean isMore;

        public SaveResultHolder(PDFPreviewActivity activity, Boolean isMore) {
            this.activity = activity;
            this.isMore = isMore;
        }
    }

    /** BaseActivity's onCreate reads the intent, sets this layout, finds the views and sets their listeners. */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_pdf_preview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // savedState is stored before super.onCreate, so it is already in place while the base
        // class sets up the views. loadDocument passes whether it is non-null to CreateCoreTask as
        // the restore flag.
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate, since it uses loadingView, which is found during the
        // base class's setup.
        loadDocument();
    }

    @Override
    public void initData() {
        documentUri = getIntent().getData();
        // An existing filePath is kept, so a path set by onResultReady is not overwritten when the
        // intent is read again.
        if (documentUri != null && filePath == null) {
            filePath = "file".equals(documentUri.getScheme()) || documentUri.getScheme() == null ? documentUri.getPath() : documentUri.toString();
        }
        openFrom = getIntent().getStringExtra("from");
        pageFrom = getIntent().getStringExtra("page_from");
    }

    @Override
    public void initViews() {
        contentLayout = findViewById(R.id.pdf_content_layout);
        topBar = findViewById(R.id.pdf_top_bar);
        subTopBar = findViewById(R.id.pdf_sub_top_bar);
        searchBar = findViewById(R.id.pdf_search_bar);
        bottomBar = findViewById(R.id.pdf_bottom_bar);
        pageContainer = findViewById(R.id.pdf_page_container);
        // The page area doubles as the view whose top margin the bar animation moves.
        contentView = pageContainer;
        bottomContainer = findViewById(R.id.pdf_bottom_container);
        loadingView = findViewById(R.id.pdf_loading);
        titleView = findViewById(R.id.pdf_title);
        View tools = getLayoutInflater().inflate(R.layout.pdf_tools_popup, null);
        // Each of the popup's entries gets a listener holding this viewer and its own code, which
        // picks the action to run.
        tools.findViewById(R.id.pdf_tool_edit_text).setOnClickListener(new app.settings.DispatchingClickListener(this, 1));
        tools.findViewById(R.id.pdf_tool_add_text).setOnClickListener(new app.settings.ClickHandler(this, 5));
        tools.findViewById(R.id.pdf_tool_image).setOnClickListener(new app.settings.ActivityClickListener(this, 4));
        // Made focusable, so the popup takes key events, including back, while it shows.
        toolPopup = new PopupWindow(tools, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        searchInput = findViewById(R.id.pdf_search_input);
        if (filePath != null) {
            // The title is the path's last segment: /docs/report.pdf shows report.pdf. titleText
            // keeps that name for when a tool's title is replaced.
            titleText = Uri.parse(filePath).getLastPathSegment();
            titleView.setText(titleText);
        }
    }

    @Override
    public void initListeners() {
        findViewById(R.id.pdf_close).setOnClickListener(v -> close());
        titleView.setOnClickListener(v -> showFileInfo());
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        findViewById(R.id.pdf_view_mode).setOnClickListener(v -> switchReadingMode());
        findViewById(R.id.pdf_thumbnails).setOnClickListener(v -> showThumbnails());
        // The search button toggles: from Search back to Main, and from any other mode to Search.
        findViewById(R.id.pdf_search_button).setOnClickListener(v -> setTopBarMode(topBarMode == TopBarMode.Search ? TopBarMode.Main : TopBarMode.Search));
        searchInput.setOnEditorActionListener(new SearchEditorListener(this));
        // Next and previous step through the hits with direction +1 and -1.
        findViewById(R.id.pdf_search_next).setOnClickListener(v -> searchNext(1));
        findViewById(R.id.pdf_search_prev).setOnClickListener(v -> searchNext(-1));
        findViewById(R.id.pdf_highlight).setOnClickListener(v -> startAnnotation(HIGHLIGHT));
        findViewById(R.id.pdf_underline).setOnClickListener(v -> startAnnotation(UNDERLINE));
        findViewById(R.id.pdf_strike).setOnClickListener(v -> startAnnotation(STRIKEOUT));
        findViewById(R.id.pdf_ink).setOnClickListener(new app.settings.ActionClickListener4(this, 3));
        findViewById(R.id.pdf_done).setOnClickListener(v -> finishAnnotation());
        findViewById(R.id.pdf_add_text).setOnClickListener(v -> showTextInput());
        // The edit step is posted, so it runs after this click has been fully handled.
        findViewById(R.id.pdf_edit).setOnClickListener(v -> handler.post(new app.dispatch2.DispatchTask3(this, 3)));
    }

    // Opening

    /** Opens the file; null when it can't be read. */
    public static ZjPDFCore openCore(Context context, String path) {
        // Only RuntimeException is caught. A file the core cannot open is logged and comes back as
        // null, so pdfCore stays null for the task that follows.
        try {
            return new ZjPDFCore(context, path);
        } catch (RuntimeException e) {
            Log.e("PDFPreviewActivity", "open failed: " + path, e);
            return null;
        }
    }

    /**
     * Opens the document in the background (CreateCoreTask, and PasswordStepRunnable on the UI
     * thread): a file that needs a password opens once it is given. A document at a local path, one
     * that another app hands over by content address, or one that no VIEW intent names, is opened
     * here first.
     */
    public void loadDocument() {
        // The loading view stays up until openDocument hides it.
        loadingView.setVisibility(View.VISIBLE);
        // The uri and its scheme are read on the UI thread into locals, so the worker sees the
        // values of this call.
        Uri uri = documentUri;
        boolean content = uri != null && "content".equals(uri.getScheme());
        WORKER.execute(() -> {
            // Cleared first, so a failed or skipped open leaves no core from an earlier document.
            pdfCore = null;
            // The core is opened here only for no uri, a content uri, or an intent that is not
            // VIEW. A VIEW intent with a file uri leaves pdfCore null when CreateCoreTask runs.
            if (uri == null || content || !Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                // A content uri is first copied into the cache and opened from the copy; otherwise
                // filePath is used. A null path gives no core.
                String path = content ? copyToCache(uri) : filePath;
                pdfCore = path == null ? null : openCore(this, path);
            }
            // Runs on the worker thread right after the open; its flag says whether a saved state
            // exists.
            new CreateCoreTask(this, savedState != null).run();
        });
    }

    /** A copy of a document that another app hands over by content address; null when unreadable. */
    private String copyToCache(Uri uri) {
        // The copy is named after the uri's last segment, cut to its file-name part; with no
        // segment it is document.pdf.
        String name = uri.getLastPathSegment() == null ? "document.pdf" : new File(uri.getLastPathSegment()).getName();
        // A name already ending in .pdf, in any case, is kept; otherwise .pdf is appended, so
        // Report becomes Report.pdf. Documents with the same name share one cache file, and each
        // copy overwrites the last.
        File copy = new File(getCacheDir(), name.toLowerCase(java.util.Locale.ROOT).endsWith(".pdf") ? name : name + ".pdf");
        // Both streams close when the block ends, whether it succeeds or fails.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            // openInputStream may return null; that is treated as unreadable.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[64 * 1024];
            // Copies in 64 KiB chunks until read returns -1 at the end of the stream.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (IOException | SecurityException e) {
            logError("cannot read " + uri, e);
            return null;
        }
    }

    /** A worker has the document at a local path (a copy of its content uri): it opens from there. */
    public void onResultReady(String path) {
        filePath = path;
        // Clearing the uri makes loadDocument take the no-uri branch and open filePath directly.
        documentUri = null;
        loadDocument();
    }

    /** Set once the document's password was given. */
    public boolean passwordVerified;

    public void setPasswordVerified(boolean verified) {
        passwordVerified = verified;
    }

    /** Shows the opened document, at the page kept in the state when restore is set. */
    public void openDocument(Bundle state, boolean restore) {
        // Drops the previous search result, so old hits are not stepped through on this document.
        ColorProvider.current = null;
        readerView = new PreviewReaderView(this);
        readerView.setAdapter(new PDFPageAdapter(this, pdfCore));
        // Inserted at index 0, so the reader sits beneath the container's other children, such as
        // the loading view.
        pageContainer.addView(readerView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollHandle = new ZjScrollHandle(this);
        // The handle joins the same container, above the reader, at its right edge.
        scrollHandle.setupLayout(readerView, (FrameLayout) pageContainer);
        scrollHandle.setOnScrollListener(new ScrollStateListener(this));
        // Tapping the page label opens the go-to-page dialog with isMore false.
        scrollHandle.setOnClickListener(v -> showGoToPage(false));
        searchTask = new SearchTask(pdfCore) {
            @Override
            protected void onTextFound(ColorProvider result) {
                SearchCursor.active = true;
                SearchCursor.pageIndex = result.pageNumber;
                // A hit marks the shared cursor and jumps to its page. It picks the first hit box
                // when searching forward and the last when searching backward: with 4 boxes on the
                // page, backward starts at index 3.
                searchBoxIndex = searchBackward ? result.hitBoxes.length - 1 : 0;
                currentSearchBoxIndex = searchBoxIndex;
                readerView.setDisplayedViewIndex(result.pageNumber);
                readerView.setCurrentSearchBoxIdx(searchBoxIndex);
                updateSearchUi();
            }

            @Override
            protected void onTextNotFound() {
                // When there is no hit anywhere, a short toast shows and the cursor is left as it
                // was.
                Toast.makeText(PDFPreviewActivity.this, R.string.pdf_not_found, Toast.LENGTH_SHORT).show();
            }
        };
        if (restore && state != null) {
            // A restore returns to the saved page; when the key is absent it falls back to page 0.
            readerView.setDisplayedViewIndex(state.getInt(STATE_PAGE, 0));
        }
        // The view type kept from an earlier document is applied to this new reader.
        applyViewType(ViewTypeStore.Companion.getInstance(this).getViewType());
        hideLoading();
        updatePageNumber();
    }

    /** The go-to-page dialog, from the page number (isMore false) or the more menu. */
    public void showGoToPage(boolean isMore) {
        // The dialog is given the page count for its range, and a holder with this viewer and
        // isMore.
        GoToPageDialog.Factory.newInstance(readerView.getPageCount(), new SaveResultHolder(this, isMore)).show(getSupportFragmentManager(), "go_to_page");
    }

    /** The file info sheet of the open document, from its title; its details row shows the file's size, path and dates. */
    public void showFileInfo() {
        FileModel model = new FileModel();
        model.setFilePath(filePath);
        // The sheet's row actions go to FileActionCallback, which holds this viewer; setFileName
        // then names the file from the same model.
        PdfFileInfoDialog dialog = PdfFileInfoDialog.Factory.create(this, true, model, new FileActionCallback());
        dialog.setFileName(model);
        dialog.show();
    }

    /** The grid of the pages' thumbnails over the pages; a tapped page is gone to, and the grid closes. */
    public ThumbnailView thumbnailView;

    public void showThumbnails() {
        // No grid is made before the reader exists, and never two at once: thumbnailView guards
        // until the grid releases itself.
        if (readerView == null || thumbnailView != null) {
            return;
        }
        ThumbnailView grid = new ThumbnailView(this);
        grid.setBackgroundColor(0xffeceff1);
        for (int i = 0; i < pdfCore.countPages(); i++) {
            PointF size = pdfCore.getPageSize(i);
            // The core's float page sizes are truncated to whole pixels for the grid. The page
            // count is set last, after the sizes and callbacks are in place.
            grid.setPageSize(i, (int) size.x, (int) size.y);
        }
        grid.provider = new PageThumbnailCallback(this);
        grid.tabSelectionListener = new TabSelectionListener() {
            @Override
            public void onTabSelected(int position) {
            }

            @Override
            public void onTabUnselected(int position) {
                // The page is gone to from onTabUnselected; the other two callbacks do nothing.
                readerView.setDisplayedViewIndex(position);
            }

            @Override
            public void onTabReselected(int position) {
            }
        };
        // On release the grid removes itself and clears thumbnailView, so showThumbnails can open
        // a new one.
        grid.releasableCallback = () -> {
            pageContainer.removeView(grid);
            thumbnailView = null;
        };
        // The grid opens with the displayed page selected.
        grid.selectedIndex = readerView.getDisplayedViewIndex();
        pageContainer.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        thumbnailView = grid;
        grid.setPageCount(pdfCore.countPages());
    }

    /** State 2: the document could not be opened. */
    public void showLoadState(int state) {
        // Every other state shows nothing here.
        if (state == 2) {
            Toast.makeText(this, R.string.pdf_open_failed, Toast.LENGTH_LONG).show();
        }
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void updatePageNumber() {
        if (scrollHandle != null) {
            scrollHandle.refresh();
        }
    }

    /** Lays pages out as the view type says and keeps it for the next document. */
    public void setViewType(ViewType type) {
        ViewTypeStore.Companion.getInstance(this).setViewType(type);
        applyViewType(type);
    }

    private void applyViewType(ViewType type) {
        // snapToPage is static on ReaderView, so the choice applies to every reader, not only this
        // one.
        ReaderView.snapToPage = type == ViewType.PAGE_BY_PAGE;
        ((TextView) findViewById(R.id.pdf_view_mode)).setText(ReaderView.snapToPage ? R.string.pdf_view_page_by_page : R.string.pdf_view_continuous);
        // When pages snap, the current index is set again so the reader repositions to it under
        // the new mode; continuous mode leaves the scroll where it is.
        if (readerView != null && ReaderView.snapToPage) {
            readerView.setDisplayedViewIndex(readerView.getDisplayedViewIndex());
        }
    }

    /** Shows or hides the bars, their heights animated; search mode keeps the top bars. */
    public static void setToolbarVisible(PDFPreviewActivity activity, boolean visible) {
        // Returns when the bars already match the request (the top bar's visibility is the test)
        // or an animation is running, so rapid taps do not start a second one.
        if ((activity.topBar.getVisibility() == View.VISIBLE) == visible || activity.toolbarAnimator != null) {
            return;
        }
        // The heights are measured the first time only, while the bars are still laid out at full
        // size.
        if (activity.topBarHeight == 0) {
            activity.topBarHeight = activity.topBar.getHeight();
            activity.subTopBarHeight = activity.subTopBar.getHeight();
            activity.bottomBarHeight = activity.bottomBar.getHeight();
        }
        // The value runs from 0 to 1 when showing and from 1 to 0 when hiding. The updater gets
        // the layout params of both top bars, the content and the bottom bar to change as it goes.
        ValueAnimator animator = visible ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
        animator.addUpdateListener(new ToolbarHeightUpdater(activity, (ViewGroup.MarginLayoutParams) activity.topBar.getLayoutParams(),
                (ViewGroup.MarginLayoutParams) activity.subTopBar.getLayoutParams(), (ViewGroup.MarginLayoutParams) activity.contentView.getLayoutParams(),
                (ViewGroup.MarginLayoutParams) activity.bottomBar.getLayoutParams()));
        // The state flips at the start, not at the end, so calls made during the animation already
        // see the new state.
        activity.bottomBarHidden = !visible;
        activity.fullscreen = !visible;
        activity.updateSystemUi(!visible);
        // Showing posts the visibility step to run after this event. Hiding removes the bottom bar
        // at once and leaves the rest to the animator's listener.
        if (visible) {
            activity.handler.post(new ToolbarVisibilityRunnable(activity));
        } else {
            activity.bottomBar.setVisibility(View.GONE);
            animator.addListener(new ToolbarAnimatorListener(activity));
        }
        // Clears the guard when the animation ends. A cancelled ValueAnimator also reports its
        // end, so the guard cannot get stuck.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                activity.toolbarAnimator = null;
            }
        });
        activity.toolbarAnimator = animator;
        // Both directions take 200 ms.
        animator.setDuration(200L).start();
    }

    /** Hides the system bars in full screen, and shows them again after. */
    @SuppressWarnings("deprecation")
    public void updateSystemUi(boolean fullscreen) {
        View decor = getWindow().getDecorView();
        // LAYOUT_STABLE stays set in every case, so the content's insets do not jump as the system
        // bars come and go. Full screen adds FULLSCREEN and IMMERSIVE_STICKY, which let a swipe
        // show the bars for a moment.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (fullscreen) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        // The flags are written only when they differ from what the decor view already has.
        if (decor.getSystemUiVisibility() != flags) {
            decor.setSystemUiVisibility(flags);
        }
    }

    /** Takes a new core for the same document (after it was saved and opened again). */
    public void replaceCore(ZjPDFCore core) {
        // The swap happens first, and the refresh runs on the UI thread. An old core that is a
        // different object is destroyed on the worker, after any save already queued there.
        ZjPDFCore old = pdfCore;
        pdfCore = core;
        runOnUiThread(new RefreshRunnable(this, 0));
        if (old != null && old != core) {
            WORKER.execute(old::onDestroy);
        }
    }

    /** Draws every page again, as after the document changed. */
    public void updatePages() {
        if (readerView != null) {
            readerView.refreshViews();
        }
    }

    public void refreshLayout() {
        // Clears the flag that applyPendingUpdate checks before asking the reader for a new
        // layout.
        needsRefresh = false;
        if (readerView != null) {
            readerView.requestLayout();
        }
    }

    public void setTopBarMode(TopBarMode mode) {
        topBarMode = mode;
        searchBar.setVisibility(mode == TopBarMode.Search ? View.VISIBLE : View.GONE);
        // Leaving search clears the highlighted hits and the shared cursor.
        if (mode != TopBarMode.Search) {
            resetSearchHighlight();
        }
    }

    public void closeKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A focused view is needed for its window token; with nothing focused, no keyboard is
        // hidden.
        if (manager != null && getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /** The text tools show the edited text's style again, after it changed. */
    public void refreshToolbar() {
        // Pattern matching binds the tools and the editor only when both have those types;
        // otherwise only the redraw below happens.
        if (textToolsView instanceof lib.android.text.editor.PDFEditTextToolsView tools
                && readerView != null && readerView.textInput instanceof lib.android.text.editor.PdfTextEditor editor) {
            // bold and italic of the picked block, of the selection, or of the text typed next
            ZjPDFCore.SelectInfo info = editor.state == lib.android.text.editor.TextEditorState.ADJUST_TEXT_BLOCK ? editor.blockSelectInfo : editor.textSelectInfo;
            // Without a selection, the font that the next typed text will take decides the
            // switches; with no font at all, both are off.
            ZjPDFCore.FontInfo font = editor.currentFont;
            tools.setBoldSelected(info != null ? info.bold : font != null && font.bold);
            tools.setItalicsSelected(info != null ? info.italic : font != null && font.italic);
        }
        // The redraw applies to any kind of tools view, so a state change shows even when the bold
        // and italic step was skipped.
        if (textToolsView != null) {
            textToolsView.refreshDrawableState();
            textToolsView.invalidate();
        }
    }

    /** Waits, once, for the text editor to have loaded the blocks and images of its page. */
    public final class EditorListener {
        public final PDFPreviewActivity outer = PDFPreviewActivity.this;
    }

    /** What the file info sheet's rows act on: this viewer. */
    public final class FileActionCallback {
        public final PDFPreviewActivity outer = PDFPreviewActivity.this;
    }

    /** Reloads the document's core after an edit, then brings the viewer forward. */
    public final class ResetCallback {
        public final PDFPreviewActivity outer = PDFPreviewActivity.this;
    }

    /** Set when a reset is to open the core again from the file. */
    public boolean reloadCore;
    /** Cleared once a reset has brought the viewer forward again. */
    public boolean isResumed;

    /** The bar that the text tools show: "toolbar" once they are open. */
    public String currentToolbar;

    /** Makes the text tools bar, above the bottom bar, with this viewer as its delegate. */
    public void createTextToolsView() {
        lib.android.text.editor.PDFEditTextToolsView tools = new lib.android.text.editor.PDFEditTextToolsView(this);
        tools.setDelegate(new app.listeners.TextToolsListener(this));
        // Made hidden at the bottom of the container; selectTool shows it. The container itself is
        // shown now, so no further step is needed before the tools can appear.
        tools.setVisibility(View.GONE);
        bottomContainer.addView(tools, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        bottomContainer.setVisibility(View.VISIBLE);
        textToolsView = tools;
    }

    /** The font list that the text tools' font button opens, above the tools: a font tapped in it goes to the edited text. */
    public androidx.recyclerview.widget.RecyclerView fontList;

    /** Fills the font list with the edited text's font and the fonts of the catalog, and shows it. */
    public void prepareTextToolsView() {
        lib.android.text.editor.PdfTextEditor editor = readerView != null && readerView.textInput instanceof lib.android.text.editor.PdfTextEditor
                ? (lib.android.text.editor.PdfTextEditor) readerView.textInput : null;
        // The list, its view model and the apply-event observer are made once; later calls only
        // refill the list and show it.
        if (fontList == null) {
            // The view model is scoped to this activity, so it and its loaded fonts survive a
            // configuration change.
            app.font.BetterFontNameViewModel fonts = new androidx.lifecycle.ViewModelProvider(this).get(app.font.BetterFontNameViewModel.class);
            // The fonts come from the app's files/fonts folder, together with the catalog's list.
            fonts.loadFonts(this, new File(getFilesDir(), "fonts").getPath(), lib.android.libbase.font.S3FontInfo.FontCatalog.getFonts());
            // A chosen font goes to the editor by name and folder, if an editor is still attached;
            // the list hides either way.
            androidx.lifecycle.FlowLiveDataConversions.asLiveData(fonts.getApplyEvents()).observe(this, event -> {
                if (readerView != null && readerView.textInput instanceof lib.android.text.editor.PdfTextEditor) {
                    ((lib.android.text.editor.PdfTextEditor) readerView.textInput).changeFont(event.getBaseFont().getInfo().getFontName(), event.getBaseFont().getDirPath());
                }
                fontList.setVisibility(View.GONE);
            });
            fontList = new androidx.recyclerview.widget.RecyclerView(this);
            fontList.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
            fontList.setAdapter(new lib.android.text.editor.adapter.TextEditorChooseFontAdapter(fonts, () -> kotlin.Unit.INSTANCE));
            float dp = getResources().getDisplayMetrics().density;
            // 240dp tall and lifted 48dp off the container's bottom, so it sits above the tools:
            // at density 3 that is 720 pixels tall and 144 pixels up.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (240 * dp));
            params.bottomMargin = (int) (48 * dp);
            bottomContainer.addView(fontList, params);
        }
        // The font to mark is the picked block's or the selection's name, else the editor's
        // current font, else an empty name.
        ZjPDFCore.SelectInfo info = editor == null ? null
                : editor.state == lib.android.text.editor.TextEditorState.ADJUST_TEXT_BLOCK ? editor.blockSelectInfo : editor.textSelectInfo;
        String current = info != null && info.name != null ? info.name
                : editor != null && editor.currentFont != null && editor.currentFont.name != null ? editor.currentFont.name : "";
        ((lib.android.text.editor.adapter.TextEditorChooseFontAdapter) fontList.getAdapter()).setFontList(current, new java.util.ArrayList<>());
        // The list is refilled on every call, so it marks the font of the text as it stands now.
        fontList.setVisibility(View.VISIBLE);
    }

    /** Brings the viewer forward after a reset: the pages are drawn again from the current core. */
    public void forward() {
        updatePages();
    }

    // Edit tools picked in the tools popup: edit text ("pupedit"), add text ("puptext"), image ("pupimg")

    /** The tools popup of the bottom bar. */
    public PopupWindow toolPopup;
    /** The picked edit tool, null while the document is only viewed, and its sub-mode. */
    public String editTool;
    public int editToolMode;
    /** Set while one tool is being swapped for another. */
    public boolean isSwitchingTool;

    /** Shows the tools popup over the bottom bar. */
    public void showPopup() {
        if (toolPopup != null && bottomBar != null && bottomBar.getWindowToken() != null) {
            toolPopup.showAsDropDown(bottomBar);
        }
    }

    /** The text editor has loaded its page: the text tools show its state. */
    public void onEditFinished() {
        refreshToolbar();
    }

    public boolean isEditing() {
        return editTool != null;
    }

    public boolean getInEditMode() {
        return isEditing();
    }

    public boolean getEditBlocked() {
        return isEditing();
    }

    public boolean getSwitchingMode() {
        return isSwitchingTool;
    }

    public void setSwitchingMode(boolean switching) {
        isSwitchingTool = switching;
    }

    public PopupWindow getEditPopup() {
        return toolPopup;
    }

    /** Picks the edit tool: the text tools show, and the reader lets text be selected. */
    public void selectTool(boolean show, String tool, boolean animate, boolean keepSelection) {
        // Every pick resets the sub-mode to 0; setToolMode changes it later.
        editTool = tool;
        editToolMode = 0;
        // The tools bar is made on the first pick that shows it.
        if (show && textToolsView == null && bottomContainer != null) {
            createTextToolsView();
        }
        if (show && textToolsView != null) {
            textToolsView.setVisibility(View.VISIBLE);
        }
        // keepSelection leaves the reader in whatever mode it has.
        if (readerView != null && !keepSelection) {
            readerView.setMode(ReaderView.Mode.Selecting);
        }
        // Edit text, add text, image: the shown page's editor loads its text blocks and images, and takes the page's taps and what is typed.
        if (tool != null && tool.startsWith("pup") && readerView != null && readerView.getView(readerView.getDisplayedViewIndex()) instanceof PDFPageView) {
            PDFPageView page = (PDFPageView) readerView.getView(readerView.getDisplayedViewIndex());
            // The editor, its touch handler, the reader, the page and the core all point at one
            // another. The reader routes input to textInput and touchHandler, the page keeps its
            // editor and state, and the core records which page is being edited. finishEditing
            // later clears the reader's two links and the core's.
            lib.android.text.editor.PdfTextEditor editor = new lib.android.text.editor.PdfTextEditor(page, page);
            editor.core = pdfCore;
            editor.pendingPage = readerView.getDisplayedViewIndex();
            editor.callback = new EditorListener();
            readerView.textInput = editor;
            readerView.touchHandler = new app.editor.tasks.PageTouchHandler(page, editor);
            // The handler and the reader start at the sub-mode that was reset above.
            readerView.touchHandler.mode = editToolMode;
            readerView.editMode = editToolMode;
            page.textEditor = editor;
            pdfCore.curEditPageView = page;
            page.pageState = readerView.touchHandler;
            // The blocks, then the images, are posted to the editor in that order; the blocks task
            // is also kept as the editor's loadingTask.
            editor.postTask(editor.loadingTask = new app.editor.tasks.LoadBlocksTask(editor, editor.pendingPage));
            editor.postTask(new app.editor.tasks.LoadImagesTask(editor, editor.pendingPage));
        }
        // The image tool picks the pictures to put on the page (ImgSelectActivity answers in onActivityResult).
        if ("pupimg".equals(tool) && this instanceof word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity) {
            word.office.pelrevik.document.docx.reader.ui.ImgSelectActivity.launchFromPdf((word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity) this, 9);
        }
        refreshToolbar();
    }

    /** The pictures picked in ImgSelectActivity go onto the edited page, or in the place of the image being edited. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        java.util.ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(strings.StringDecoder.decode("", ""));
        // Goes on only for request 1005 with RESULT_OK, at least one path, and a text editor
        // attached; anything else is ignored.
        if (requestCode != 1005 || resultCode != RESULT_OK || paths == null || paths.isEmpty()
                || readerView == null || !(readerView.textInput instanceof lib.android.text.editor.PdfTextEditor)) {
            return;
        }
        lib.android.text.editor.PdfTextEditor editor = (lib.android.text.editor.PdfTextEditor) readerView.textInput;
        // While an image is being edited, only the first picked path replaces it; otherwise every
        // path is inserted on the editor's page.
        if (editor.currentImage != null) {
            editor.postTask(new app.editor.tasks.ImageReplaceTask(editor, editor.currentImage, paths.get(0)));
        } else {
            editor.postTask(new app.editor.tasks.ImageInsertTask(editor, editor.pendingPage, paths, paths.toArray(new String[0])));
        }
    }

    public void enterEditMode(boolean show, String tool, boolean animate, boolean keepSelection) {
        selectTool(show, tool, animate, keepSelection);
    }

    public void switchTool(boolean show, String tool, boolean animate, boolean keepSelection) {
        selectTool(show, tool, animate, keepSelection);
    }

    /** The tool's sub-mode (2 adds a text block where the page is tapped) reaches the page's editor. */
    public void setToolMode(int mode) {
        // The mode is written to the handler, the reader and the editor's selectedIndex together,
        // so all three agree; without a handler, only the viewer keeps it.
        editToolMode = mode;
        if (readerView != null && readerView.touchHandler != null) {
            readerView.touchHandler.mode = mode;
            readerView.editMode = mode;
            readerView.touchHandler.editor.selectedIndex = mode;
        }
    }

    public void selectTab(int tab) {
        setToolMode(tab);
    }

    /** Leaves the edit tool: the text tools hide, and the reader only shows the pages again. */
    public void finishEditing() {
        // The page keeps its own link to the editor. The reader and the core drop theirs, so later
        // taps reach the reader as in plain viewing.
        editTool = null;
        editToolMode = 0;
        isTextEditing = false;
        if (textToolsView != null) {
            textToolsView.setVisibility(View.GONE);
        }
        if (fontList != null) {
            fontList.setVisibility(View.GONE);
        }
        if (readerView != null) {
            readerView.setMode(ReaderView.Mode.Viewing);
            readerView.textInput = null;
            readerView.touchHandler = null;
        }
        if (pdfCore != null) {
            pdfCore.curEditPageView = null;
        }
        // The follow-up step is posted, so it runs after the current event.
        handler.post(new app.listeners.ActionRunnable2(this, 1));
        refreshToolbar();
    }

    public void exitEditMode() {
        finishEditing();
    }

    public void onEditBlocked() {
        finishEditing();
    }

    /**
     * All these event methods end in trackEvent, which writes only a debug log line.
     */
    public void logEvent(int event, String value) {
        trackEvent(event, value);
    }

    public void logToolEvent(int event, String value) {
        trackEvent(event, value);
    }

    public void trackAction(int event, String value) {
        trackEvent(event, value);
    }

    // The ink tool ("doodle"): its pen, and its button in the bottom bar

    public int inkColor = MARKUP_COLORS[INK];
    /** The pen width that the pen settings sheet last set. */
    public int defaultTextWidth;
    /**
     * The default pen is width 3 and fully opaque: alpha 255 of 255.
     */
    public float inkSize = 3f;
    public int inkOpacity = 255;

    /**
     * Sets only the tool, without the bar, the editor or the reader mode that the four-argument
     * form sets.
     */
    public void selectTool(String tool) {
        editTool = tool;
        refreshToolbar();
    }

    public void logAction(int event, String value) {
        trackEvent(event, value);
    }

    public View getToolbarContainer() {
        return bottomContainer;
    }

    public View getInkToolContainer() {
        return bottomContainer;
    }

    public View getInkToolPanel() {
        return bottomBar;
    }

    public View getInkButton() {
        return findViewById(R.id.pdf_ink);
    }

    public PopupWindow getAnnotatePopup() {
        return toolPopup;
    }

    public boolean isInkActive() {
        return annotType == INK;
    }

    /** Leaves the ink tool: what was drawn is written into the document. */
    public void exitInkMode() {
        // finishAnnotation runs first, while annotType is still INK, so the ink is saved before
        // the tool is dropped.
        finishAnnotation();
        editTool = null;
        refreshToolbar();
    }

    /** The pages draw new ink at this width. */
    public void applyInkSize(float size) {
        inkSize = size;
        // Only pages that are children of the reader at this moment get the new width and the
        // current colour.
        for (int i = 0; readerView != null && i < readerView.getChildCount(); i++) {
            View child = readerView.getChildAt(i);
            if (child instanceof PDFPageView) {
                ((PDFPageView) child).inkWidth = size;
                ((PDFPageView) child).inkColor = inkColor;
            }
        }
    }

    /** The reader draws ink from now on. */
    public void prepareInking() {
        startAnnotation(INK);
    }

    public void selectToolButton(View container, View button, View panel) {
        container.setVisibility(View.VISIBLE);
        panel.setVisibility(View.VISIBLE);
        button.setSelected(true);
    }

    /** The ink button shows whether the ink tool is on. */
    public void OnInkButtonClick(View button) {
        // The selected state follows annotType, not the click itself.
        button.setSelected(isInkActive());
        refreshToolbar();
    }

    public void setInkEnabled(boolean enabled) {
        // Turning ink off when ink is not the active markup does nothing, so another markup in
        // progress is left alone.
        if (enabled) {
            prepareInking();
        } else if (isInkActive()) {
            exitInkMode();
        }
    }

    public boolean isFullScreen() {
        return fullscreen;
    }

    public boolean isToolbarVisible() {
        return topBar != null && topBar.getVisibility() == View.VISIBLE;
    }

    public void hideToolbar() {
        setToolbarVisible(this, false);
    }

    /** A layout change that waited for the activity to come back is made now. */
    public void applyPendingUpdate() {
        // Lays the pages out again only when a stub has marked that it is needed.
        if (needsRefresh) {
            refreshLayout();
        }
    }

    /** Set once a mode was switched to from outside the mode button. */
    public boolean modeSwitched;

    /** Switches to the view mode of that value (0 continuous, 1 page by page). */
    public void switchMode(int mode) {
        // A value equal to PAGE_BY_PAGE's value selects it; every other value, not only 0, falls
        // back to continuous.
        setViewType(mode == ViewType.PAGE_BY_PAGE.value ? ViewType.PAGE_BY_PAGE : ViewType.CONTINUOUS);
    }

    /** Switches between scrolling through the pages and turning them one by one. */
    public void switchReadingMode() {
        // The current mode is read from the static snapToPage, so the toggle follows whichever
        // reader set it last.
        setViewType(ReaderView.snapToPage ? ViewType.CONTINUOUS : ViewType.PAGE_BY_PAGE);
    }

    public View getTextSizePanel() {
        return textSizePanel;
    }

    /** The size panel of the text tools: its seek bar acts on this viewer. */
    public void initTextSizePanel() {
        textSizePanel = findViewById(R.id.pdf_text_size_panel);
        // The listener is set only when the view found is that sheet; any other view, or none, is
        // kept without one.
        if (textSizePanel instanceof lib.android.pdfeditor.viewer.myview.AddTextChangeSizeBottomSheetView sheet) {
            sheet.setOnCallBackListener(new AddTextSizeCallBack());
        }
    }

    public void updateTextSizePanel() {
        if (textSizePanel != null) {
            textSizePanel.invalidate();
        }
    }

    /** The text tools switch to their size panel. */
    public void enterTextSizeMode() {
        // The align popup closes first, so it does not show together with the size panel; the
        // tools view's selected state marks the size panel.
        dismissAlignPopup();
        if (textToolsView != null) {
            textToolsView.setSelected(true);
        }
    }

    /** The top bar names the open text tool. */
    public void showToolTitle(int tool, String title) {
        if (titleView != null) {
            // titleText still holds the file name, so the title can be put back when the tool is
            // left.
            titleView.setText(title);
        }
    }

    public void updateToolsState() {
        refreshToolbar();
    }

    public void dismissColorPopup() {
        dismiss(colorPopup);
    }

    public void dismissArrowPopup() {
        dismiss(arrowPopup);
    }

    public void dismissAlignPopup() {
        dismiss(alignPopup);
    }

    private static void dismiss(PopupWindow popup) {
        // A popup that was never made, or is already closed, is skipped.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void initArrowPopup() {
        // Starts with an empty frame as its content. It is not focusable, so it does not take
        // focus from the window beneath.
        arrowPopup = new PopupWindow(new FrameLayout(this), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    public void showArrowPopup() {
        showBelowTools(arrowPopup);
    }

    public void showAlignPopup() {
        showBelowTools(alignPopup);
    }

    private void showBelowTools(PopupWindow popup) {
        // Hangs under the text tools when they exist, else under the top bar. Nothing shows while
        // the anchor has no window token, since showing against a detached anchor fails.
        View anchor = textToolsView != null ? textToolsView : topBar;
        if (popup != null && anchor != null && anchor.getWindowToken() != null) {
            popup.showAsDropDown(anchor);
        }
    }

    public void setFontContainer(View container) {
        fontContainer = container;
    }

    /** The edited text block takes the alignment. */
    public static void applyTextAlignment(PDFPreviewActivity activity, ZjPDFCore.Alignment alignment) {
        // The reader passes the alignment on to the edited block; the popup closes whether or not
        // a reader exists.
        if (activity.readerView != null) {
            activity.readerView.setTextAlignment(alignment);
        }
        activity.dismissAlignPopup();
        activity.refreshToolbar();
    }

    /** The text tools open for a free-text box (its frame on the screen), in the box's colour. */
    public static void showTextEditPanel(PDFPreviewActivity activity, RectF frame, int color) {
        // The colour is kept in textColor for the next text written, and the tools show if they
        // have been made.
        activity.textColor = color;
        if (activity.textToolsView != null) {
            activity.textToolsView.setVisibility(View.VISIBLE);
        }
        activity.refreshToolbar();
    }

    public void applyTextColor(int color) {
        textColor = color;
        refreshToolbar();
    }

    /** The more menu of the top bar: its first entry, the text tools, open. */
    public void showMoreMenu(String from) {
        // Logs event 126 with where the menu was opened from.
        trackEvent(126, from);
        if (textToolsView != null) {
            textToolsView.setVisibility(View.VISIBLE);
        }
    }

    /** The file info sheet's answer: true when its actions row was chosen, which opens the viewer's more menu. */
    public void onDialogResult(Boolean fromActions) {
        // Boolean.TRUE.equals treats a null answer as false.
        if (Boolean.TRUE.equals(fromActions)) {
            showMoreMenu("info");
        }
    }

    /** A view that one of the viewer's stubs inflated takes room from the pages: they are laid out again. */
    public void initStubView(View view) {
        // The flag is set first and the relayout is posted on the view. View.post waits until the
        // view is attached, so the relayout happens once the inflated stub is in the tree.
        needsRefresh = true;
        view.post(this::applyPendingUpdate);
    }

    /** The style bar of the edited text: its colour popup, or its size panel. */
    public void showStylePanel(boolean color, boolean size) {
        if (color) {
            // Each part is made on first use.
            if (arrowPopup == null) {
                initArrowPopup();
            }
            showArrowPopup();
        }
        if (size) {
            if (textSizePanel == null) {
                initTextSizePanel();
            }
            enterTextSizeMode();
            // 0 records that the size panel is the one open.
            editPanelState = 0;
        }
        refreshToolbar();
    }

    /** The text tools' panels are made once the viewer is shown, not in onCreate. */
    public void runDeferredInit() {
        if (arrowPopup == null) {
            initArrowPopup();
        }
        if (textSizePanel == null) {
            initTextSizePanel();
        }
    }

    public Runnable getPendingAction() {
        return pendingAction;
    }

    public void handlePendingAction() {
        // The field is cleared before the action runs, so one action never runs twice, and an
        // action that queues a new pending action keeps it.
        Runnable action = pendingAction;
        pendingAction = null;
        action.run();
    }

    /** Whether the document is shown and the viewer still alive. */
    public boolean isUiReady() {
        return readerView != null && !isFinishing() && !isDestroyed();
    }

    /** Shows the kept popup over the middle of the pages. */
    public void showPopupWindow() {
        // The container must be in a window; before that, nothing shows.
        if (popupWindow != null && pageContainer.getWindowToken() != null) {
            popupWindow.showAtLocation(pageContainer, android.view.Gravity.CENTER, 0, 0);
        }
    }

    public void logBannerEvent(int event, String value) {
        trackEvent(event, value);
    }

    /** The subscription screen, from the banner. */
    public void openUpgrade(int type) {
        // The source tag is the event prefix, "_banner_" and the type: prefix pdf and type 11 give
        // pdf_banner_11.
        word.office.pelrevik.document.docx.reader.billing.ui.BaseSubscriptionActivity.Companion.start(this, eventPrefix + "_banner_" + type, null);
    }

    public void hideUpgradeBanner() {
        if (upgradeBanner != null) {
            upgradeBanner.setVisibility(View.GONE);
        }
    }

    /** The step that waited for the banner to close runs now. */
    public void runPendingAction() {
        // The flag clears even when no action waits.
        hasPendingAction = false;
        if (pendingAction != null) {
            handlePendingAction();
        }
    }

    /** The add-text size was changed in its sheet: the text tools show it. */
    public void onAddTextSizeChanged() {
        refreshToolbar();
    }

    public void updateBottomContainer() {
        if (bottomContainer != null) {
            bottomContainer.requestLayout();
        }
    }

    /** Whether the system bars draw dark icons: in the day theme. */
    public boolean getSystemBarStyle() {
        // Any mode but night-yes, including undefined, counts as day.
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
    }

    /** The page number that was entered was gone to: its keyboard closes. */
    public void applySaveResult(Boolean isMore) {
        closeKeyboard();
        updatePageNumber();
    }

    /** Before stepping through the hits, the search field gives up the keyboard. */
    public void prepareSearch() {
        closeKeyboard();
    }

    // Search

    /** Looks for the field's text from the current page on. */
    public void startSearch() {
        // The text is trimmed, and blank input or no search task yet does nothing. Otherwise the
        // search runs forward (direction 1) from the displayed page.
        String text = searchInput.getText().toString().trim();
        if (text.isEmpty() || searchTask == null) {
            return;
        }
        searchTask.go(text, 1, readerView.getDisplayedViewIndex());
    }

    /** Moves to the next (1) or previous (-1) hit, on to the next page that has one. */
    public void searchNext(int direction) {
        ColorProvider hits = ColorProvider.current;
        // With no result, or a result for different text than the field now holds, the field's
        // search action fires instead, and the editor's action listener starts a fresh search.
        if (hits == null || !hits.text.equals(searchInput.getText().toString().trim())) {
            searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            return;
        }
        // Within the page's hits the index just moves: at box 2 of 5, +1 goes to box 3; at box 4,
        // +1 is out of range and the search moves on to the next page.
        long next = searchBoxIndex + direction;
        if (next >= 0 && next < hits.hitBoxes.length) {
            searchBoxIndex = next;
            currentSearchBoxIndex = next;
            readerView.setCurrentSearchBoxIdx(next);
            updateSearchUi();
        } else {
            searchNextPage(direction, false);
        }
    }

    public void searchNextPage(int direction, boolean fromStart) {
        ColorProvider hits = ColorProvider.current;
        if (hits == null || searchTask == null) {
            return;
        }
        // Both flags come from the sign, so onTextFound can pick the first or the last box;
        // direction 0 clears both.
        searchForward = direction > 0;
        searchBackward = direction < 0;
        // fromStart begins at the first page going forward, or the last going backward. Otherwise
        // the search starts one page past the result's page in that direction: a result on page 7
        // with direction -1 starts at page 6.
        searchTask.go(hits.text, direction, fromStart ? (direction > 0 ? 0 : readerView.getPageCount() - 1) : hits.pageNumber + direction);
    }

    public void resetSearchHighlight() {
        // Clears the shared result that searchNext checks, so the next step starts a new search.
        ColorProvider.current = null;
        SearchCursor.active = false;
        searchBoxIndex = 0;
        if (readerView != null) {
            readerView.setCurrentSearchBoxIdx(0);
        }
    }

    public void updateSearchUi() {
        updatePageNumber();
    }

    // Annotation

    /** Lets the reader select text for the markup, or draw ink. */
    public void startAnnotation(int type) {
        if (readerView == null) {
            return;
        }
        // The kind is kept until finishAnnotation. INK puts the reader into drawing mode; the text
        // markups put it into selecting mode.
        annotType = type;
        readerView.setMode(type == INK ? ReaderView.Mode.Drawing : ReaderView.Mode.Selecting);
    }

    /** Writes the selection's markup or the ink into the document and saves it. */
    public void finishAnnotation() {
        // There is nothing to write when no markup is active (-1) or no reader exists.
        if (readerView == null || annotType < 0) {
            return;
        }
        boolean changed = false;
        for (int i = 0; i < readerView.getChildCount(); i++) {
            View child = readerView.getChildAt(i);
            if (child instanceof PDFPageView) {
                PDFPageView page = (PDFPageView) child;
                // Every attached page is asked: with ink, pages save their drawing; otherwise they
                // mark their selection in the kind's colour. Because |= does not stop early, every
                // page is handled, and one change is enough to save.
                changed |= annotType == INK ? page.saveDraw() : page.markupSelection(annotType, MARKUP_COLORS[annotType]);
            }
        }
        // The markup ends and the reader goes back to viewing whether or not anything changed.
        annotType = -1;
        readerView.setMode(ReaderView.Mode.Viewing);
        if (changed) {
            saveDocument();
        }
    }

    /**
     * The text of the add-text dialog goes onto the page shown, as a new text block at its top
     * left, and the document is saved; text left as it was (an existing one, id above 0) or empty
     * changes nothing.
     */
    public void applyTextInput(String text, long id, boolean changed) {
        // Nothing is written for an existing text (id above 0) left unchanged, for blank text, or
        // when there is no core or reader.
        if ((id > 0 && !changed) || text == null || text.trim().isEmpty() || pdfCore == null || readerView == null) {
            return;
        }
        // The core and the page are captured on the UI thread, so the worker writes into the
        // document and page of this moment even if the core is later replaced.
        ZjPDFCore core = pdfCore;
        int page = readerView.getDisplayedViewIndex();
        WORKER.execute(() -> {
            // A new block is made at (36, 36), then each code point is typed in. Characters
            // outside the basic plane therefore arrive whole, not as two surrogate halves.
            core.editorMakeBlockAndSave(page, 36f, 36f, 0);
            text.codePoints().forEach(code -> core.editorInsertChar(page, code));
            // The page's content is saved and recorded as one action, then the pages are drawn
            // again on the UI thread.
            core.editorSaveContent(page);
            core.recordEditorTextOrImageAction(page);
            runOnUiThread(this::updatePages);
        });
        // Queued after the insert on the same single worker, so the save runs only once the text
        // is in.
        saveDocument();
    }

    /** The add-text dialog: its text goes onto the page shown once it is saved. */
    public void showTextInput() {
        PdfTextInputDialog dialog = new PdfTextInputDialog(this);
        dialog.setBridge(this);
        dialog.show();
    }

    public void onTextEdited(String text, long id, boolean changed) {
        applyTextInput(text, id, changed);
    }

    /** Saves the document into its file in the background. */
    public void saveDocument() {
        proceedSave(null);
    }

    /** Saves the document in the background, then runs the request (if any) once it is saved. */
    public void proceedSave(Runnable request) {
        // The core is captured now, so a core replaced later is not the one saved.
        ZjPDFCore core = pdfCore;
        WORKER.execute(() -> {
            // The save runs on the worker, and its result decides the toast. The request runs only
            // after a successful save, so a failed save-and-leave keeps the viewer open.
            boolean saved = core.save();
            runOnUiThread(() -> {
                Toast.makeText(this, saved ? R.string.pdf_saved : R.string.pdf_save_failed, Toast.LENGTH_SHORT).show();
                if (saved && request != null) {
                    request.run();
                }
            });
        });
    }

    /** Closes the viewer; with edits not yet saved the save sheet asks first: save, then leave, or leave without saving. */
    public void close() {
        // With no core, or no changes, the viewer finishes at once.
        if (pdfCore == null || !pdfCore.hasChanges()) {
            finish();
            return;
        }
        // Both the after-save step and the pending step are finish, so saving then leaving and
        // leaving without saving end the same way.
        saveRequest = this::finish;
        pendingAction = this::finish;
        app.action.PdfActionDialog sheet = new app.action.PdfActionDialog(this);
        sheet.setListener(new ActionSheetCallback());
        sheet.show();
    }

    @Override
    public void onBackPressed() {
        // Unsaved changes go back through close and its sheet; otherwise the default back handling
        // closes the activity.
        if (pdfCore != null && pdfCore.hasChanges()) {
            close();
        } else {
            super.onBackPressed();
        }
    }

    /** What the save sheet (PdfActionDialog) acts on: this viewer. */
    public final class ActionSheetCallback {
        public final PDFPreviewActivity activity = PDFPreviewActivity.this;
    }

    /** What runs once the save that the save sheet asks for is done. */
    public Runnable saveRequest;
    public lib.android.libbase.utils.StorageUtils storageUtils;

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void logError(String message, Throwable error) {
        Log.e("PDFPreviewActivity", message, error);
    }

    public void trackEvent(String name) {
        Log.d("PDFPreviewActivity", "event " + name);
    }

    public void trackEvent(int event, String value) {
        Log.d("PDFPreviewActivity", "event " + event + " " + value);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (readerView != null) {
            // Only the page index is kept. A state saved before the reader exists holds no key,
            // and the document then opens on page 0.
            outState.putInt(STATE_PAGE, readerView.getDisplayedViewIndex());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchTask != null) {
            // The search stops first. The core is destroyed on the worker after any saves still
            // queued there, so a save in progress finishes on a live core.
            searchTask.stop();
        }
        if (pdfCore != null) {
            ZjPDFCore core = pdfCore;
            WORKER.execute(core::onDestroy);
        }
    }
}
