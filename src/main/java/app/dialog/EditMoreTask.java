package app.dialog;

import app.functions.NullaryFunction;
import lib.android.wps.viewer.dialog.WpsEditMoreSheetView;

public final class EditMoreTask implements NullaryFunction {

    public final int type;
    public final Object target;

    public EditMoreTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                ((FileInfoDialog.InnerCallback) this.target).owner.isActive = true;
                return null;
            case 1:
                ((DocxActionDialog.FragmentInnerCallback) this.target).owner.shown = true;
                return null;
            default:
                {
                    WpsEditMoreSheetView view = (WpsEditMoreSheetView) this.target;
                    WpsEditMoreSheetView.EditCallback callback = view.editCallback;
                    if (callback != null) {
                        callback.onToggleStyle(
                                view.fromStyle ? "style" : "toolbar", view.fontPanelReady);
                        if (!view.fontPanelReady) {
                            view.fontPanelReady = true;
                        }
                    }
                    return null;
                }
        }
    }
}
