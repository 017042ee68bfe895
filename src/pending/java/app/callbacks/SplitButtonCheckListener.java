/*
 * Callback that sets a button's accessibility state description from one of two string resources,
 * chosen by the checked value it receives. The strings are read through the split button's
 * Resources.
 */
package app.callbacks;

import android.content.res.Resources;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialSplitButton;

public final class SplitButtonCheckListener implements MaterialButton.b_2 {
    public final MaterialSplitButton splitButton;

    public SplitButtonCheckListener(MaterialSplitButton splitButton) {
        this.splitButton = splitButton;
    }

    @Override
    public final void a(MaterialButton button, boolean checked) {
        int splitFlag = MaterialSplitButton.l;
        MaterialSplitButton parent = splitButton;
        Resources resources = parent.getResources();
        // A true checked value uses resource 2131952114 and false uses 2131952113.
        int descriptionId = 2131952114;
        if (!checked) {
            descriptionId = 2131952113;
        }

        String description = resources.getString(descriptionId);
        button.setStateDescription(description);
    }
}
