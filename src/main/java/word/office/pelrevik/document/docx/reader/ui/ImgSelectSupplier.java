package word.office.pelrevik.document.docx.reader.ui;

import app.functions.NullaryFunction;

import app.docx.adapter.DocumentAdapter;

import strings.StringDecoder;

public final class ImgSelectSupplier implements NullaryFunction {
    public final int index;
    public final ImgSelectActivity activity;

    public ImgSelectSupplier(ImgSelectActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ImgSelectActivity imgSelectActivity = this.activity;
        switch (this.index) {
            case 0: {
                return imgSelectActivity.getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
            }

            default: {
                return new DocumentAdapter(imgSelectActivity.getViewModel(), (Boolean) imgSelectActivity.hasHintText.getValue());
            }
        }
    }
}
