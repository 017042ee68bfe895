/*
 * Watches the rename field and updates the clear button and a status label as the user types. The
 * trimmed text is given the original extension unless getExtension already matches it, then looked
 * up in the target directory. The label is selected when no file has that name or when the match
 * is the file being renamed, and is cleared when a different existing file holds the name.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import java.io.File;

import debug.DebugLogger;
import app.files2.FileUtils;
import app.analytics.ComponentRegistrar;
import strings.StringDecoder;

public final class NameTextWatcher implements TextWatcher {
    public final AppCompatImageView clearButton;
    public final String directory;
    public final String extension;
    public final RenameDialog host;
    public final TextView label;

    public NameTextWatcher(RenameDialog host, AppCompatImageView clearButton, String extension, String directory, TextView label) {
        this.host = host;
        this.clearButton = clearButton;
        this.extension = extension;
        this.directory = directory;
        this.label = label;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        StringDecoder.decode("aTkLMFs-Dj52PlI-cT52cz0=", "k38p8EWo");
        editable.toString();
        DebugLogger.log();
        // Any non-empty text, even only spaces, shows the clear button and sets the active text
        // color; text that trims to empty only skips the file lookup.
        if (editable.toString().length() > 0) {
            this.clearButton.setVisibility(View.VISIBLE);
            String trim = editable.toString().trim();
            if (!TextUtils.isEmpty(trim)) {
                // If the name contains the decoded marker but its extension differs from the
                // original, the decoded separator and original extension are appended; a name
                // without the marker always gets them appended.
                String extension = FileUtils.getExtension(trim);
                if (trim.contains(StringDecoder.decode("Lg==", "lNTt73Yg"))) {
                    if (!TextUtils.equals(extension, this.extension)) {
                        trim = ComponentRegistrar.newBuilderWith(trim).append(StringDecoder.decode("Lg==", "Ec4r43KF")).append(this.extension).toString();
                    }
                } else {
                    trim = ComponentRegistrar.newBuilderWith(trim).append(StringDecoder.decode("Lg==", "6cceEcCU")).append(this.extension).toString();
                }
                File file = new File(this.directory, trim);
                // Selected when the name is free, or when the existing file is the one being
                // renamed, whose path is compared with the host's file info.
                if (file.exists()) {
                    if (file.getPath().equals(this.host.fileInfo.getFilePath())) {
                        this.label.setSelected(true);
                    } else {
                        this.label.setSelected(false);
                    }
                } else {
                    this.label.setSelected(true);
                }
            }
            this.label.setTextColor(ContextCompat.getColor(this.host.getContext(), 2131101095));
            return;
        }
        // Empty text hides the clear button, clears the selection and switches to the other text
        // color.
        this.clearButton.setVisibility(View.GONE);
        this.label.setSelected(false);
        this.label.setTextColor(ContextCompat.getColor(this.host.getContext(), 2131099907));
    }

    /**
     * Only the text after each change matters, so this callback and onTextChanged do nothing.
     */
    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
