package word.office.pelrevik.document.docx.reader;

import android.os.Bundle;

/**
 * The home screen: the file lists in their tabs and the entries to every feature.
 */
public class MainActivity extends UpgradeBaseActivity {
    public static final String TAG = "MainActivity";

    /** The tab on show. */
    public int currentTab;
    /** The page of the list pager on show. */
    public int currentPage;
    /** Set while the search box is open. */
    public boolean searchMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** True while the screen stands and is not on its way out. */
    public final boolean isAlive() {
        return !isDestroyed() && !isFinishing();
    }
}
