package app.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final RenameDialog owner;

    public DismissClickListener(RenameDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.dismiss();
    }
}
