package word.office.pelrevik.document.docx.reader.ui.helper.language;

import android.view.View;
import android.widget.RelativeLayout;

public final class RowClickListener implements View.OnClickListener {
    public final RelativeLayout layout;

    public RowClickListener(RelativeLayout relativeLayout) {
        this.layout = relativeLayout;
    }

    @Override
    public final void onClick(View view) {
        this.layout.performClick();
    }
}
