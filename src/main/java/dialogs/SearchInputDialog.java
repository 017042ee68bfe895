/*
 * A bare dialog that builds no content. It exposes a public input field that stays null until a
 * caller assigns it.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/** A dialog with a search field; its clear icon empties the field (PreferenceActionClickListener). */
public class SearchInputDialog extends Dialog {
    public TextView inputText;

    public SearchInputDialog(Context context) {
        super(context);
    }
}
