package lib.android.text;

import android.content.Context;

import androidx.appcompat.widget.AppCompatEditText;

/** The field in which a free-text annotation is typed on a page. */
public class PDFFreeTextEditView extends AppCompatEditText {
    public PDFFreeTextEditView(Context context) {
        super(context);
    }

    /** Whether text is being typed into it now. */
    public boolean isEditing() {
        return isShown() && hasFocus();
    }
}
