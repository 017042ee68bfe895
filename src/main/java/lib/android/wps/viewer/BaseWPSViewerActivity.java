package lib.android.wps.viewer;

/**
 * Base of the office document viewer (Word, Excel, PowerPoint, text and CSV). The screen builds its
 * views in code rather than from a layout, so the base activity's layout and setup steps start
 * empty; a viewer screen adds its own to them.
 */
public abstract class BaseWPSViewerActivity extends BaseViewerActivity {
    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }
}
