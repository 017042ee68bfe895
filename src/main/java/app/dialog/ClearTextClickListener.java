package app.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public final class ClearTextClickListener implements View.OnClickListener {

    public final RenameDialog owner;
    public final AppCompatImageView clearButton;

    public ClearTextClickListener(RenameDialog owner, AppCompatImageView clearButton) {
        this.owner = owner;
        this.clearButton = clearButton;
    }

    @Override
    public final void onClick(View view) {
        owner.nameEditText.setText("");
        clearButton.setVisibility(View.GONE);
    }
}
