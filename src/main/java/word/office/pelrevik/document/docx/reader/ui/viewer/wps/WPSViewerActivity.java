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

import lib.android.wps.viewer.BaseWPSViewerActivity;

/**
 * The viewer of Word, Excel, PowerPoint, text and CSV documents.
 */
public class WPSViewerActivity extends BaseWPSViewerActivity {
    public static final int REQUEST_CODE = 3001;
    /** The viewer's shared state, read by the dispatch tasks before they act. */
    public static int viewerState;

    /** Set when the app closes every open viewer at once. */
    public boolean forceClosed;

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
        return getDocumentType().name().toLowerCase(java.util.Locale.ROOT);
    }

    /** Sets the edit guide just above its anchor, centred on it, and shows it. */
    public void onViewLayout(View anchor) {
        View guide = guideView;
        if (guide == null || guide.getWidth() == 0) {
            return;
        }
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        guide.setX(at[0] + (anchor.getWidth() - guide.getWidth()) / 2f);
        floatingBaseY = at[1] - guide.getHeight();
        guide.setTranslationY(floatingBaseY);
        guide.setVisibility(View.VISIBLE);
    }

    /** Opens the document at a path or content address in the viewer. */
    public static void open(Context context, String path, boolean fromThird, String from) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(context, WPSViewerActivity.class);
        intent.setData(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens a document another app handed over; the flags say how it came (edit, from a share). */
    public static void openShared(Context context, String path, boolean fromThird, boolean edit, boolean fromShortcut, boolean created, String from) {
        open(context, path, fromThird, from);
    }

    public static void launch(Activity activity, String path, boolean fromThird, String from) {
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

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        if (data != null) {
            filePath = "file".equals(data.getScheme()) ? data.getPath() : data.toString();
        }
    }

    public final boolean isActive() {
        return isAlive();
    }
}
