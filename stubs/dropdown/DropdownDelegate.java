/* Stand-in for Material's drop-down end-icon delegate (package-private in the served Material): only the members this app's merged runnable reads; the served library keeps its own. */
package dropdown;

import android.widget.AutoCompleteTextView;

public class DropdownDelegate {
    public AutoCompleteTextView autoCompleteView;
    public boolean wasPopupShowing;

    public void updateEndIcon(boolean popupShowing) {
    }
}
