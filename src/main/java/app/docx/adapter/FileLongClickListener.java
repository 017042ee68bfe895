package app.docx.adapter;

import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import analytics.Tracker;
import debug.DebugLogger;
import app.dispatch.DocumentListFragment;
import text.TextFormatter;
import strings.StringDecoder;
import app.util3.AppHelper;
import app.util.StatusBarUtils;
import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.R;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class FileLongClickListener implements View.OnLongClickListener {
    public final DocxFileAdapter owner;
    public final DocxFileInfo file;
    public final int position;

    public FileLongClickListener(DocxFileAdapter docxFileAdapter, DocxFileInfo docxFileInfo, int i) {
        this.owner = docxFileAdapter;
        this.file = docxFileInfo;
        this.position = i;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        DocxFileAdapter docxFileAdapter = this.owner;
        MainActivity mainActivity = docxFileAdapter.activity;
        if (mainActivity == null || docxFileAdapter.selectionMode || docxFileAdapter.displayMode == 1) {
            return false;
        }
        
        boolean isSingleFile = docxFileAdapter.files.size() == 1;
        StringDecoder.decode("", "");
        DocxFileInfo docxFileInfo = this.file;
        docxFileInfo.getMimeType();
        StringDecoder.decode("", "");
        docxFileInfo.getFileName();
        StringDecoder.decode("", "");
        docxFileInfo.getFilePath();
        DebugLogger.log(MainActivity.TAG);

        // Enter multi-select mode with this file selected
        if (!mainActivity.inSelectMode) {
            boolean isNightMode = AppHelper.isNightMode(mainActivity);
            mainActivity.titleBar.setVisibility(View.GONE);
            mainActivity.searchButton.setVisibility(View.GONE);
            mainActivity.moreButton.setVisibility(View.GONE);
            mainActivity.selectBar.setVisibility(View.VISIBLE);
            mainActivity.inSelectMode = true;
            mainActivity.appBarLayout.setExpanded(true, false);
            mainActivity.setSelectMode(true);
            mainActivity.refreshToolbar();
            mainActivity.bottomActionBar.setVisibility(View.VISIBLE);
            mainActivity.bottomNavigation.setVisibility(View.GONE);
            View view2 = mainActivity.floatingView;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
            mainActivity.refreshBottomBar();
            if (!isNightMode) {
                mainActivity.contentLayout.setBackgroundColor(-1);
                StatusBarUtils.setStatusBar(mainActivity.statusBarView, mainActivity);
            }

            ArrayList<DocxFileInfo> arrayList = mainActivity.selectionState.selectedFiles;
            if (!arrayList.contains(docxFileInfo)) {
                arrayList.add(docxFileInfo);
            }

            int size = mainActivity.selectionState.selectedFiles.size();
            if (size > 0) {
                mainActivity.selectedCountText.setText(mainActivity.getString(2131952602, TextFormatter.join(size, "")));
                mainActivity.removeIcon.setImageResource(R.drawable.ic_rmv_fv_2);
                mainActivity.removeText.setTextColor(mainActivity.getColor(isNightMode ? 2131099892 : 2131099810));
                mainActivity.moveIcon.setImageResource(R.drawable.ic_mv_fv);
                mainActivity.moveText.setTextColor(mainActivity.getColor(isNightMode ? 2131099892 : 2131099810));

                if (mainActivity.listMode == 2) {
                    mainActivity.deleteLayout.setVisibility(View.VISIBLE);
                    Tracker.logEvent(mainActivity, StringDecoder.decode("", ""));
                    mainActivity.deleteIcon.setImageResource(R.drawable.ic_dl_fv);
                    mainActivity.deleteText.setTextColor(mainActivity.getColor(isNightMode ? 2131099892 : 2131099810));
                    mainActivity.actionLayout.setBackgroundResource(R.drawable.fv_btn_selected_bg);
                } else {
                    mainActivity.deleteLayout.setVisibility(View.GONE);
                    mainActivity.actionLayout.setBackgroundResource(R.drawable.fv_btn_normal_bg);
                }
            } else {
                mainActivity.selectedCountText.setText(mainActivity.getString(2131952602, StringDecoder.decode("", "")));
                mainActivity.removeIcon.setImageResource(R.drawable.ic_rmv_fv);
                mainActivity.removeText.setTextColor(mainActivity.getColor(2131099847));
                mainActivity.moveIcon.setImageResource(R.drawable.ic_mv_fv_1);
                mainActivity.moveText.setTextColor(mainActivity.getColor(2131099847));

                if (mainActivity.listMode == 2) {
                    mainActivity.deleteLayout.setVisibility(View.VISIBLE);
                    mainActivity.deleteIcon.setImageResource(R.drawable.ic_dl_fv_1);
                    mainActivity.deleteText.setTextColor(mainActivity.getColor(2131099847));
                    mainActivity.actionLayout.setBackgroundResource(R.drawable.fv_btn_selected_bg);
                } else {
                    mainActivity.deleteLayout.setVisibility(View.GONE);
                    mainActivity.actionLayout.setBackgroundResource(R.drawable.fv_btn_normal_bg);
                }
            }

            int tab = mainActivity.currentTab;
            if (tab == 0) {
                DocumentListFragment documentListFragment = mainActivity.categoryZeroPage;
                documentListFragment.adapter.selectItem(this.position);
                documentListFragment.retryLayout.setVisibility(View.GONE);
            } else if (tab == 1) {
                DocumentListFragment documentListFragment2 = mainActivity.categoryOnePage;
                documentListFragment2.adapter.selectItem(this.position);
                documentListFragment2.retryLayout.setVisibility(View.GONE);
            } else if (tab == 2) {
                DocumentListFragment documentListFragment3 = mainActivity.categoryTwoPage;
                documentListFragment3.adapter.selectItem(this.position);
                documentListFragment3.retryLayout.setVisibility(View.GONE);
            } else if (tab == 3) {
                DocumentListFragment documentListFragment4 = mainActivity.categoryThreePage;
                documentListFragment4.adapter.selectItem(this.position);
                documentListFragment4.retryLayout.setVisibility(View.GONE);
            } else if (tab == 4) {
                DocumentListFragment documentListFragment5 = mainActivity.categoryFourPage;
                documentListFragment5.adapter.selectItem(this.position);
                documentListFragment5.retryLayout.setVisibility(View.GONE);
            } else if (tab == 5) {
                DocumentListFragment documentListFragment6 = mainActivity.categoryFivePage;
                documentListFragment6.adapter.selectItem(this.position);
                documentListFragment6.retryLayout.setVisibility(View.GONE);
            }

            if (isSingleFile) {
                mainActivity.selectAllIcon.setImageResource(R.drawable.ic_select_all_fv);
            } else {
                mainActivity.selectAllIcon.setImageResource(R.drawable.ic_rmv_all_fv);
            }

            mainActivity.viewPager.setEnableScroll(false);
            mainActivity.setSwipeEnabled(false);
            SmartRefreshLayout smartRefreshLayout = mainActivity.refreshLayout;
            if (smartRefreshLayout != null) {
                smartRefreshLayout.setEnableRefresh(false);
            }
        }
        return true;
    }
}
