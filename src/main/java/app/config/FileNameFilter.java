/*
 * Filters a list of DocxFileInfo by a case-insensitive substring of the file name, then pushes the
 * matches into whichever MainActivity tab page is current. Android runs performFiltering on a
 * worker thread, and it reads the shared items list. publishResults runs on the UI thread and
 * needs the listener to be the MainActivity. It updates pages only while the activity is in search
 * mode or filterMode is 1. Each tab index from 0 to 5 maps to its own page field and fragment
 * type. Every branch runs the same four steps in the same order, and then the activity is told
 * whether anything matched.
 */
package app.config;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

import app.docx.ui.DocxFileListFragment;
import app.docx.ui.DocxRecentFragment;
import app.docx.ui.DocxFavoriteFragment;
import app.docx.ui.DocxListFragment;
import app.docx.ui.FileListFragment;
import app.docx.ui.RecentTab;

import debug.DebugLogger;

import strings.StringDecoder;

public final class FileNameFilter extends Filter {
    /**
     * Must be set before any filtering. An empty query reads its size directly, so a null list
     * throws there.
     */
    public ArrayList items;
    /**
     * publishResults casts this to MainActivity, so any other FilterListener implementation throws
     * ClassCastException.
     */
    public FilterListener listener;

    @Override
    public final FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        // A null or empty query returns the items list object itself, not a filtered copy.
        if (TextUtils.isEmpty(charSequence)) {
            filterResults.values = this.items;
            filterResults.count = this.items.size();
        } else {
            ArrayList matches = new ArrayList();
            ArrayList allItems = this.items;
            for (DocxFileInfo fileInfo : (ArrayList<DocxFileInfo>) allItems) {
                // Both the name and the query are lower-cased for each item. For example, the
                // query "REP" matches "report.docx".
                if (fileInfo.getFileName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                    matches.add(fileInfo);
                }
            }
            filterResults.values = matches;
            filterResults.count = matches.size();
        }
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        FilterListener filterListener = this.listener;
        if (filterListener != null) {
            ArrayList results = (ArrayList) filterResults.values;
            MainActivity mainActivity = (MainActivity) filterListener;
            // A null result becomes an empty list, so the isEmpty and size calls below cannot
            // throw.
            if (results == null) {
                results = new ArrayList();
            }

            StringDecoder.decode("VTlzMWc-Cj52Pk4-RD53Pnk-cD5Jcg9zRGxEc2JzAnoAKGg9", "10BkpeYj");
            results.size();
            DebugLogger.log();

            // When the activity is neither in search mode nor in filterMode 1, the results are
            // dropped. No page is touched and showSearchResult is not called.
            if (!mainActivity.searchMode && mainActivity.filterMode != 1) {
                return;
            }

            mainActivity.lastFilterTime = System.currentTimeMillis();

            // A currentTab outside 0 to 5 updates no page but still reaches showSearchResult.
            switch (mainActivity.currentTab) {
                case 0:
                    DocxFileListFragment docxFileListFragment = (DocxFileListFragment) mainActivity.categoryZeroPage;
                    String query = mainActivity.searchQuery;
                    // The view state is set from the empty flag before the adapter gets the query
                    // and results. The list then animates its first layout and the hint is hidden.
                    // Each case below repeats this order with its own fragment.
                    docxFileListFragment.updateViewState(docxFileListFragment.initialized, results.isEmpty());
                    docxFileListFragment.adapter.setSearchResults(query, results);
                    docxFileListFragment.animateFirstLayout(docxFileListFragment.recyclerView);
                    docxFileListFragment.hideHint();
                    break;
                case 1:
                    RecentTab recentTab = (RecentTab) mainActivity.categoryOnePage;
                    String recentQuery = mainActivity.searchQuery;
                    recentTab.updateViewState(recentTab.initialized, results.isEmpty());
                    recentTab.adapter.setSearchResults(recentQuery, results);
                    recentTab.animateFirstLayout(recentTab.getRecyclerView());
                    recentTab.hideHint();
                    break;
                case 2:
                    DocxFavoriteFragment docxFavoriteFragment = (DocxFavoriteFragment) mainActivity.categoryTwoPage;
                    String favoriteQuery = mainActivity.searchQuery;
                    docxFavoriteFragment.updateViewState(docxFavoriteFragment.initialized, results.isEmpty());
                    docxFavoriteFragment.adapter.setSearchResults(favoriteQuery, results);
                    docxFavoriteFragment.animateFirstLayout(docxFavoriteFragment.recyclerView);
                    docxFavoriteFragment.hideHint();
                    break;
                case 3:
                    DocxRecentFragment docxRecentFragment = (DocxRecentFragment) mainActivity.categoryThreePage;
                    String recentFilesQuery = mainActivity.searchQuery;
                    docxRecentFragment.updateViewState(docxRecentFragment.initialized, results.isEmpty());
                    docxRecentFragment.adapter.setSearchResults(recentFilesQuery, results);
                    docxRecentFragment.animateFirstLayout(docxRecentFragment.recyclerView);
                    docxRecentFragment.hideHint();
                    break;
                case 4:
                    DocxListFragment docxListFragment = (DocxListFragment) mainActivity.categoryFourPage;
                    String listQuery = mainActivity.searchQuery;
                    docxListFragment.updateViewState(docxListFragment.initialized, results.isEmpty());
                    docxListFragment.adapter.setSearchResults(listQuery, results);
                    docxListFragment.animateFirstLayout(docxListFragment.recyclerView);
                    docxListFragment.hideHint();
                    break;
                case 5:
                    FileListFragment fileListFragment = (FileListFragment) mainActivity.categoryFivePage;
                    String fileQuery = mainActivity.searchQuery;
                    fileListFragment.updateViewState(fileListFragment.initialized, results.isEmpty());
                    fileListFragment.adapter.setSearchResults(fileQuery, results);
                    fileListFragment.animateFirstLayout(fileListFragment.getRecyclerView());
                    fileListFragment.hideHint();
                    break;
            }
            // Passes true only when at least one item matched.
            mainActivity.showSearchResult(results.size() > 0);
        }

    }
}
