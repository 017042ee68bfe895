package app.dialog;

import app.ui.dialog.BaseDialog;

public final class DefaultSentinel extends BaseDialog {
    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
    }

    protected DefaultSentinel() {
        super(null);
    }
}
