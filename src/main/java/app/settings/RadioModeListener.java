/*
 * Records which radio button is checked in the guide fragment's selectedMode: 1 for reader, 2 for
 * viewer, and 3 for anything else.
 */
package app.settings;

import android.widget.RadioGroup;

import word.office.pelrevik.document.docx.reader.R;

public final class RadioModeListener implements RadioGroup.OnCheckedChangeListener {

    public final GuideFragment owner;

    public RadioModeListener(GuideFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_reader) {
            this.owner.selectedMode = 1;
        } else if (checkedId == R.id.rb_viewer) {
            this.owner.selectedMode = 2;
        } else {
            this.owner.selectedMode = 3;
        }
    }
}
