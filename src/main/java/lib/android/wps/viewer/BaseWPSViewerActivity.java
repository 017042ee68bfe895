package lib.android.wps.viewer;

/**
 * Base of the office document viewer (Word, Excel, PowerPoint, text and CSV).
 */
public abstract class BaseWPSViewerActivity extends BaseViewerActivity {
}
