/*
 * Handles one click kind chosen by the action code, casting the stored target to the type that
 * kind needs. Code 0 needs a PageSelectionView, 1 a BaseViewerActivity, and any other code a
 * WpsBottomEditMenuView; a target of another type throws ClassCastException. Kind 0 copies the
 * page selection and ends selecting, and kind 1 toggles the viewer's edit mode. The default walks
 * a chain of edit-menu checks. Kind 1 and the default mark the shared list state active before
 * acting.
 */
package lib.android.pdfeditor;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.spw.system.beans.pagelist.APageListView;

import lib.android.pdfeditor.model.AnalyticsEvent;
import lib.android.wps.viewer.BaseViewerActivity;
import lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter;
import lib.android.wps.viewer.widget.WpsBottomEditMenuView;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;

    public ActionClickListener(KeyEvent.Callback item, int action) {
        this.action = action;
        this.target = item;
    }


    public final KeyEvent.Callback target;

    @Override
    public final void onClick(View view) {
        final KeyEvent.Callback t = target;
        switch (action) {
            case 0: {
                PageSelectionView pageSelectionView = (PageSelectionView) t;
                final PageView pageView = pageSelectionView.pageView;
                // The selected text is read before the selection fields are cleared below. Tracker
                // events are logged only when a tracker exists, while COPY_CLICK is always sent.
                PageView.copyText(pageView, pageView.getSelectText());
                final analytics.AnalyticsTracker tracker = PageView.getTracker(pageView);
                if (tracker != null) {
                    tracker.logEvent("annotate_pdf_add");
                    tracker.logEvent("annotate_pdf_copy_use");
                }
                PageView.sendEvent(pageView, AnalyticsEvent.COPY_CLICK);
                // The selecting flag and both selection endpoints are reset and the selection
                // cleared before the overlay is refreshed.
                pageView.selecting = false;
                pageView.selectionStart = null;
                pageView.selectionEnd = null;
                pageView.clearSelection();
                pageView.refreshOverlay();
                break;
            }

            case 1: {
                BaseViewerActivity viewerActivity = (BaseViewerActivity) t;

                liststate.ListStateHolder.Holder.INSTANCE.setActive(true);

                int count = BaseViewerActivity.activityCount;
                final boolean showed = viewerActivity.editing;
                // An activity already editing leaves edit mode. Otherwise edit is requested, the
                // edit session started, and every bar and the page indicator updated.
                if (showed) {
                    viewerActivity.exitEditMode();
                } else {
                    viewerActivity.editRequested = true;
                    session.EditSession.getInstance().start();
                    viewerActivity.updateTopBar();
                    viewerActivity.updateBottomBar();
                    viewerActivity.updateSideBar();
                    viewerActivity.updatePageIndicator();
                    WPSViewerScrollHandleInter handleInterface = viewerActivity.scrollHandle;
                    if (handleInterface != null) {
                        APageListView listView = handleInterface.getListView();
                        if (listView != null) {
                            final FrameLayout scrollHandle = listView.handleView;
                            if (scrollHandle != null) {
                                // When the whole scroll handle chain exists, dispatchScroll gets
                                // state 16 and -1 for all three float arguments. A null link
                                // anywhere in the chain skips it.
                                final byte state = 16;
                                final float value = -1.0F;
                                ((scroll.ListViewHandler) scrollHandle).dispatchScroll(listView, null, null, value, value, state, value);
                            }
                        }
                    }
                }
                break;
            }

            default: {
                final WpsBottomEditMenuView viewerActivity = (WpsBottomEditMenuView) t;
                WpsBottomEditMenuView.EditMenuListener listener = viewerActivity.listener;
                if (listener != null) {
                    // Nothing happens without a listener, or when it refuses editing. The checks
                    // run in order and the first match wins: exit edit mode, read-only tip,
                    // not-editable message, closing a menu whose button is selected, and only then
                    // entering edit mode and showing the menu.
                    if (listener.canEdit()) {

                        liststate.ListStateHolder.Holder.INSTANCE.setActive(true);

                        if (viewerActivity.listener.isEditMode()) {
                            viewerActivity.listener.exitEditMode();
                        } else if (viewerActivity.listener.isReadOnly()) {
                            viewerActivity.listener.showReadOnlyTip();
                        } else if (!viewerActivity.listener.isEditable()) {
                            final Context context = viewerActivity.getContext();
                            viewerActivity.listener.showMessage(context.getString(2131951841));
                        } else if (viewerActivity.editButton.isSelected()) {
                            viewerActivity.listener.closeEditMenu();
                        } else {
                            // The button's selected state set here is what the earlier check reads
                            // when deciding to close the menu.
                            viewerActivity.editButton.setSelected(true);
                            viewerActivity.listener.enterEditMode();
                            viewerActivity.listener.showEditMenu();
                        }
                    }
                }
            }
        }
    }
}
