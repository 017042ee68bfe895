package app.docx.ui;

import app.docx.adapter.DocxFileAdapter;
import app.dispatch.DocumentListFragment;
import strings.StringDecoder;
import debug.DebugLogger;
import decoration.SpacingItemDecoration;
import app.verify.Verifier;
import app.dispatch2.ViewerTask;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class DocxListFragment extends DocumentListFragment {
    public RecyclerView recyclerView;
    public ArrayList<DocxFileInfo> fileInfos = new ArrayList<>();

    // Decoded at class load; the result is not used.
    static {
        StringDecoder.decode("", "");
    }

    @Override
    public final void onItemClicked(int position, DocxFileInfo docxFileInfo) {
        this.adapter.updateItem(position, docxFileInfo);
    }

    public final void showItem(int position, DocxFileInfo docxFileInfo, boolean addToTop) {
        this.adapter.replaceItem(position, docxFileInfo, addToTop);
    }

    @Override
    public final void initViews() {
        if (getContext() != null) {
            Context context = getContext();
            Objects.requireNonNull(context);
            Verifier.verify(context);
        }
        View view = getView();
        this.recyclerView = (RecyclerView) view.findViewById(2131428044);
        loadingLayout = (LinearLayout) view.findViewById(2131428038);
        statusIcon = (ImageView) view.findViewById(2131428033);
        statusText = (TextView) view.findViewById(2131428047);
        scrollHint = (ImageView) view.findViewById(2131428032);
        overlayView = view.findViewById(2131427609);
        ((ProgressBar) view.findViewById(2131428745)).setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(2131099890)));
        retryLayout = (RelativeLayout) view.findViewById(2131428361);
        promptLayout = (RelativeLayout) view.findViewById(2131428366);
        placeholderLayout = (RelativeLayout) view.findViewById(2131428364);
    }

    @Override
    public final int getLayoutResId() {
        return 2131624102;
    }

    @Override
    public final void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), 1, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        int dimensionPixelSize = getResources().getDimensionPixelSize(2131165731);
        this.recyclerView.addItemDecoration(new SpacingItemDecoration(0, dimensionPixelSize, 0));
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemViewCacheSize(7);
        playLayoutAnimation(this.recyclerView);
        this.adapter = new DocxFileAdapter(this.activityRef.get(), this.mainActivity);
        this.recyclerView.setAdapter(this.adapter);
        this.scrollHint.setOnClickListener(this);
        addScrollListener();
        resetHints();
    }

    @Override
    public final void onFragmentShown() {
        StringDecoder.decode("", "");
        DebugLogger.log();
        DocxFileAdapter docxFileAdapter = this.adapter;
        if (docxFileAdapter != null) {
            docxFileAdapter.closeAllItems();
        }
    }

    @Override
    public final void onFragmentHidden() {
        StringDecoder.decode("", "");
        DebugLogger.log();
    }

    @Override
    public final void onLoadStateChanged(int loadState, boolean forceReset) {
        if (!isAdded()) {
            return;
        }
        DocxFileAdapter docxFileAdapter = this.adapter;
        docxFileAdapter.displayMode = loadState;
        this.initialized = loadState == 1;
        if (forceReset) {
            if (docxFileAdapter.files != null && !this.adapter.itemManager.getOpenItems().isEmpty()) {
                RecyclerView recyclerView = this.recyclerView;
                if (recyclerView != null && recyclerView.isAttachedToWindow()) {
                    this.adapter.closeAllItems();
                    recyclerView.stopScroll();
                    recyclerView.post(new ViewerTask(this, 1));
                }
            }
            resetHints();
        }
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public final void setDocuments(ArrayList<DocxFileInfo> arrayList, int i) {
        this.fileInfos.clear();
        this.fileInfos.addAll(arrayList);
        ArrayList<DocxFileInfo> arrayList2 = this.fileInfos;
        StringDecoder.decode("", "");
        arrayList2.size();
        DebugLogger.log();
        this.adapter.setFiles(this.fileInfos, i);
        animateOnScroll(this.recyclerView, arrayList != null ? arrayList.size() : 0);
        updateViewState(this.initialized, this.fileInfos.isEmpty());
        hideHint();
    }

    @Override
    public final int getTabType() {
        return this.adapter.files.size();
    }

    @Override
    public final void onFileSelected(DocxFileInfo docxFileInfo) {
        this.adapter.addItemAtTop(docxFileInfo);
        updateViewState(false, false);
    }

    @Override
    public final void onItemAction(int from, int size, DocxFileInfo docxFileInfo) {
        if (size - 1 <= 0) {
            updateViewState(this.initialized, true);
        }
        this.adapter.removeItemAt(from);
    }

    @Override
    public final void onFileRemoved(DocxFileInfo docxFileInfo) {
        this.adapter.removeItem(docxFileInfo);
    }
}
