package app.dialog;

import android.view.View;

public final class TwoArgClickListener implements View.OnClickListener {

    public final RenameDialog owner;
    public final String first;
    public final String second;

    public TwoArgClickListener(RenameDialog owner, String first, String second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        String first = this.first;
        String second = this.second;
        owner.applyRename(first, second);
    }
}
