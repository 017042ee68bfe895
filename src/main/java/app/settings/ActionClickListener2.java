package app.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.config.DebugConfig;
import app.dialog.ConfirmDialog;

import word.office.pelrevik.document.docx.reader.ui.w.HomeListSubscribeEntryView;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int kind;

    public final Object owner;

    public final Object payload;

    public ActionClickListener2(int switchingField, Object subject, Object clickListener2) {
        this.kind = switchingField;
        this.owner = subject;
        this.payload = clickListener2;
    }

    @Override
    public final void onClick(View view) {
        Object self = this.payload;
        Object handle = this.owner;
        switch (this.kind) {
            case 0: {
                EditText input = (EditText) self;
                SettingsFragment3 fragment = (SettingsFragment3) handle;
                int value = fragment.parseIntInput(input);
                if (value != -1) {
                    DebugConfig.getInstance(fragment.getContext()).pdfRetainFreeSaveTimes = value;
                    DebugConfig.getInstance(fragment.getContext()).saveConfig(fragment.getContext());
                    CommonCallbacks.showToast(fragment.getContext(), "nq7J58yuoYjy5fKf", "llvwqGFJ", Toast.LENGTH_SHORT);
                }
                return;
            }
            case 1: {
                ((kotlin.jvm.functions.Function0<?>) handle).invoke();
                ((ConfirmDialog) self).dismiss();
                return;
            }
            default: {
                int entryType = HomeListSubscribeEntryView.ENTRY_TYPE;
                if (!((HomeListSubscribeEntryView) handle).isFastClick()) {
                    ((View.OnClickListener) self).onClick(view);
                }
                return;
            }
        }
    }
}
