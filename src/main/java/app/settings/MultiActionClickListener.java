/*
 * Serves four kinds of click through one class, with the action index choosing how first and
 * second are cast and used. Action 0 saves a non-negative integer from an edit field into the
 * subscription preferences file. Action 1 handles a highlight choice in the document viewer.
 * Action 2 moves the selection in a font-size list. Any other index passes an item holder's item
 * to its adapter's click callback.
 */
package app.settings;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.spw.system.beans.pagelist.APageListView;
import com.google.android.spw.wp.control.PrintWord;
import com.google.android.spw.wp.control.Word;

import java.util.List;

import strings.StringDecoder;
import app.text.FontManager;
import lib.android.wps.viewer.BaseViewerActivity;
import lib.android.wps.viewer.BaseWPSViewerActivity;
import lib.android.wps.viewer.adapter.FontSizeAdapter;
import lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter;
import picker.ItemAdapter;
import app.viewer.PageRenderer;

import word.office.pelrevik.document.docx.reader.ReaderApplication;
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs;

/** Click listener that runs one of several actions chosen by an index. */
public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * 0, 1 and 2 each have their own case. Any other value goes to the default item-click case.
     */
    public final int action;
    public final Object first;
    public final Object second;

    public MultiActionClickListener(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        Object second = this.second;
        Object first = this.first;
        switch (this.action) {
            case 0:
                SettingsFragment fragment = (SettingsFragment) first;
                fragment.getClass();
                String text = ((EditText) second).getText().toString();
                // Empty text is skipped without a message. Non-numeric text makes parseInt throw
                // NumberFormatException, which the catch below only prints.
                if (!TextUtils.isEmpty(text)) {
                    try {
                        int parsed = Integer.parseInt(text);
                        // Negative numbers are dropped without a message, so only values of 0 and
                        // above are stored and confirmed with a toast.
                        if (parsed >= 0) {
                            SubscriptionPrefs.getInstance().getClass();
                            SharedPreferences.Editor editor = ReaderApplication.getInstance()
                                    .getSharedPreferences(SubscriptionPrefs.prefsName, 0).edit();
                            editor.putInt(StringDecoder.decode(
                                    "BGUxYQJkMXAGZidzWHYhX1ZyJ2UPaS90H3IiYQJfUWUUdWc=",
                                    "G7vFpnxo"), parsed);
                            editor.apply();
                            Toast.makeText(fragment.getContext(),
                                    StringDecoder.decode("na7259uul4jy5fKf", "dEuHfqpl"),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                return;
            case 1:
                BaseWPSViewerActivity activity = (BaseWPSViewerActivity) first;
                // The action is logged before the id list is checked, so every click is recorded
                // whichever branch follows.
                activity.logAction(38, "high");
                activity.log("pop");
                activity.log("highlight");
                List<?> ids = (List<?>) second;
                // A list of exactly one id other than -1 calls updateHighlight(-1) on the print
                // view. For example, [5] takes that path, while null, [], [-1] or [3, 4] refresh
                // the page list's highlight instead.
                if (ids != null && ids.size() == 1 && ((Number) ids.get(0)).intValue() != -1) {
                    PageRenderer renderer = activity.pageRenderer;
                    if (renderer != null) {
                        com.google.android.spw.system.ScrollHandle layoutView = renderer.controller;
                        if (layoutView != null) {
                            com.google.android.spw.system.EditControl control = layoutView.editControl;
                            Word word = null;
                            // The control's view is used only when it is a Word. Renderer,
                            // controller, control and print view are each null-checked on the way,
                            // and any null ends the action quietly.
                            View controlView = control != null ? control.getView() : null;
                            if (controlView instanceof Word) {
                                word = (Word) controlView;
                            }
                            if (word != null) {
                                PrintWord printWord = word.getPrintWord();
                                if (printWord != null) {
                                    printWord.updateHighlight(-1);
                                }
                            }
                        }
                    }
                } else {
                    // cursor is set to -256 only while the font manager's gravity is 0. Other
                    // gravities keep the cursor as it was.
                    if (FontManager.getInstance().gravity == 0) {
                        FontManager.getInstance().cursor = -256;
                    }
                    WPSViewerScrollHandleInter scrollHandle = activity.scrollHandle;
                    if (scrollHandle != null) {
                        APageListView listView = scrollHandle.getListView();
                        if (listView != null) {
                            listView.refreshHighlight();
                        }
                    }
                }
                return;
            case 2:
                int pos = ((FontSizeAdapter.ViewHolder) first).getAdapterPosition();
                // getAdapterPosition returns -1, RecyclerView.NO_POSITION, when the holder no
                // longer maps to a row, so such clicks are dropped.
                if (pos != -1) {
                    FontSizeAdapter adapter = (FontSizeAdapter) second;
                    List<Float> items = adapter.options;
                    float value = items.get(pos).floatValue();
                    float prev = adapter.selected;
                    // When the value changes, the old row and the new row are both redrawn. For
                    // example, moving from 12.0 at row 2 to 14.0 at row 3 notifies rows 2 and 3.
                    if (value != prev) {
                        // indexOf compares boxed Floats with equals. If the old value is not in
                        // the list it returns -1, and only the new row is notified.
                        int prevPos = items.indexOf(prev);
                        adapter.selected = value;
                        if (prevPos >= 0) {
                            adapter.notifyItemChanged(prevPos);
                        }
                        adapter.notifyItemChanged(pos);
                    }
                    Float selected = value;
                    // The callback runs even when the clicked size was already the selected one.
                    adapter.onSelected.invoke(selected);
                }
                return;
            default:
                ((ItemAdapter) first).onItemClick.invoke(((ItemAdapter.ItemHolder) second).item);
                return;
        }
    }
}
