/*
 * Keeps the toggle icon's selected state in step with how the field shows its text.
 */
package app.textfield;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

/** A password field's show/hide toggle: the field, and the icon that is selected while the text shows. */
public final class PasswordToggleHolder {
    public EditText editText;
    public ImageView icon;

    public void updateIconState() {
        if (icon != null && editText != null) {
            // A null transformation method also counts as text shown, so the icon is selected.
            icon.setSelected(!(editText.getTransformationMethod() instanceof PasswordTransformationMethod));
        }
    }
}
