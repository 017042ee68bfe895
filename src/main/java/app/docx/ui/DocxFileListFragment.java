/*
 * Lists documents in a vertical RecyclerView through DocxFileAdapter, responding to the list
 * callbacks of DocumentListFragment. initViews must run before initData, because initData uses the
 * recyclerView and scrollHint it binds. The adapter created in initData is the target of every
 * later change: a full replacement in setDocuments, an insert at the top, a removal, or an update
 * at a position. Each full replacement or insert also updates the empty-state views and, unlike
 * the other callbacks, logs through DebugLogger.
 */
package app.docx.ui;

import app.dispatch.DocumentListFragment;

import app.docx.adapter.DocxFileAdapter;

import app.verify.Verifier;


import decoration.SpacingItemDecoration;

import strings.StringDecoder;

import debug.DebugLogger;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class DocxFileListFragment extends DocumentListFragment {
    static {
        StringDecoder.decode("JGwtRithU20tbnQ=", "ubgW9vao");
    }
    
    /**
     * Owned by the fragment and refilled by setDocuments, and also the same list the adapter
     * receives.
     */
    public ArrayList<DocxFileInfo> docxFileInfos = new ArrayList<>();
    public RecyclerView recyclerView;
    
    @Override
    public final void onFileRemoved(final DocxFileInfo fileInfo) {
        this.adapter.removeItem(fileInfo);
    }
    
    @Override
    public final void onItemClicked(final int position, final DocxFileInfo fileInfo) {
        this.adapter.updateItem(position, fileInfo);
    }
    
    @Override
    public final void initViews() {
        // The context setup runs only when getContext() is non-null; the view lookups below always run.
        if (getContext() != null) {
            final Context context = getContext();
            Objects.requireNonNull(context);
            Verifier.verify(context);
        }
        // The view ids must belong to the layout from getLayoutResId; any id that is missing
        // leaves its field null.
        this.recyclerView = getView().findViewById(2131428041);
        this.loadingLayout = getView().findViewById(2131428034);
        this.statusIcon = getView().findViewById(2131428033);
        this.statusText = getView().findViewById(2131428047);
        this.scrollHint = getView().findViewById(2131428032);
        this.overlayView = getView().findViewById(2131427609);
        final ProgressBar progressBar = getView().findViewById(2131428745);
        this.retryLayout = getView().findViewById(2131428361);
        this.promptLayout = getView().findViewById(2131428366);
        this.placeholderLayout = getView().findViewById(2131428364);
    }
    
    @Override
    public final int getLayoutResId() {
        // Layout resource inflated for this fragment; all ids in initViews are looked up inside
        // it.
        return 2131624094;
    }
    
    @Override
    public final void initData() {
        StringDecoder.decode("JGwtRithU20tbgQwQzF6Pnk-cD5JPlQ-Wm4idG9pDHcWKCk=", "3K9iT0NB");
        DebugLogger.log();
        // 1 is LinearLayoutManager.VERTICAL, with reverseLayout set to false.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), 1, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        final int dimensionPixelSize = getResources().getDimensionPixelSize(2131165731);
        this.recyclerView.addItemDecoration(new SpacingItemDecoration(0, dimensionPixelSize, 0));
        this.recyclerView.setHasFixedSize(true);
        // setHasFixedSize and a cache of 7 views limit relayout and rebinding while scrolling.
        this.recyclerView.setItemViewCacheSize(7);
        this.playLayoutAnimation(this.recyclerView);
        // Everything below that touches the adapter depends on this line having run.
        this.adapter = new DocxFileAdapter(this.activityRef.get(), super.mainActivity);
        this.recyclerView.setAdapter(this.adapter);
        // Taps on scrollHint are handled by this fragment's own onClick.
        this.scrollHint.setOnClickListener(this);
        this.addScrollListener();
        this.resetHints();
    }
    
    @Override
    public final void onFragmentShown() {
        StringDecoder.decode("GGxVRhdhV20tbhgwdjF7Pmo-az5JPmo-JG4eaRxkDG5xKQ==", "3PhNKVxi");
        DebugLogger.log();
        // Guards against the fragment being shown before initData has built the adapter.
        if (this.adapter != null) {
            this.adapter.closeAllItems();
        }
    }
    
    @Override
    public final void onFragmentHidden() {
        StringDecoder.decode("dWxbRjNhBG0HbgwwADF3Pg4-fD5uPn8-FW4CaR1pV2xRKCk=", "lJ47Ac3Z");
        DebugLogger.log();
    }
    
    @Override
    public final void onLoadStateChanged(final int loadState, final boolean forceReset) {
        // Ignores state changes while isAdded() is false.
        if (!isAdded()) {
            return;
        }
        this.adapter.setDisplayMode(loadState);
        // Only load state 1 counts as initialized; the flag feeds updateViewState later.
        super.initialized = (loadState == 1);
        if (forceReset) {
            // The list is reset only when it has items and recyclerView.isAttachedToWindow() is set. Even then, the
            // refresh is posted so it runs after the current layout pass.
            if (this.adapter.itemManager.getOpenItems() != null && !this.adapter.itemManager.getOpenItems().isEmpty() && this.recyclerView != null && this.recyclerView.isAttachedToWindow()) {
                this.adapter.closeAllItems();
                this.recyclerView.stopScroll();
                // ViewActionRunnable with kind 0 receives this fragment so the refresh runs once
                // the post is handled.
                this.recyclerView.post(new ViewActionRunnable(this, 0));
            }
            // Runs on every forced change, whether or not the list was reset.
            this.resetHints();
        }
    }
    
    @Override
    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }
    
    @Override
    public final void setDocuments(final ArrayList<DocxFileInfo> docs, final int reason) {
        StringDecoder.decode("VTlwM2c-Cj52Pk4-RGknaTNMJ3MDKEMgMGUuQSB0B3YMdDgocD0=", "WZCnaejU");
        Objects.toString(getContext());
        DebugLogger.log();
        this.docxFileInfos.clear();
        // A null docs fails here with NullPointerException, after the old list has already been
        // cleared.
        this.docxFileInfos.addAll(docs);
        this.adapter.setFiles(this.docxFileInfos, reason);
        // The item count of the new list drives the scroll animation.
        this.animateOnScroll(this.recyclerView, (docs != null) ? docs.size() : 0);
        this.updateViewState(super.initialized, this.docxFileInfos.isEmpty());
        this.hideHint();
    }
    
    @Override
    public final int getTabType() {
        // The value is the adapter's current file count.
        return this.adapter.files.size();
    }
    
    @Override
    public final void onFileSelected(final DocxFileInfo docxFileInfo) {
        this.adapter.addItemAtTop(docxFileInfo);
        // Right after an insert the list is not empty, so both flags are false.
        this.updateViewState(false, false);
    }
    
    @Override
    public final void onItemAction(final int from, final int size, final DocxFileInfo docxFileInfo) {
        // size counts the item still present; at 1 or less the view switches to empty before
        // removeItemAt runs.
        if (size - 1 <= 0) {
            this.updateViewState(super.initialized, true);
        }
        this.adapter.removeItemAt(from);
    }
    
    public final void notifyItemUpdated(final int position, final DocxFileInfo fileInfo, final boolean isSelected) {
        this.adapter.replaceItem(position, fileInfo, isSelected);
    }
}
