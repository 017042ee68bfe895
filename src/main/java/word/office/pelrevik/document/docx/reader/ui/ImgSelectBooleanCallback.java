package word.office.pelrevik.document.docx.reader.ui;

import app.functions.UnaryFunction;

public final class ImgSelectBooleanCallback implements UnaryFunction {
    public final ImgSelectActivity activity;
    public final boolean flag;

    public ImgSelectBooleanCallback(ImgSelectActivity activity, boolean z) {
        this.activity = activity;
        this.flag = z;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean bool = (Boolean) obj;
        ImgSelectActivity.handleBackPress(this.activity, this.flag, bool.booleanValue());
        return kotlin.Unit.INSTANCE;
    }
}
