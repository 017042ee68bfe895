package word.office.pelrevik.document.docx.reader.ui;

import androidx.core.content.ContextCompat;

import app.functions.NullaryFunction;

import kotlin.Unit;

import lib.android.libbase.utils.ToastUtils;

import analytics.ReaderEventTracker;

import word.office.pelrevik.document.docx.reader.R;
import word.office.pelrevik.document.docx.reader.ReaderApplication;

import strings.StringDecoder;

public final class ImgSelectInvoker implements NullaryFunction {
    public final int index;
    public final ImgSelectActivity activity;

    public ImgSelectInvoker(ImgSelectActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ImgSelectActivity imgSelectActivity = this.activity;
        switch (this.index) {
            case 0: {
                int intValue = ((Number) imgSelectActivity.selectionLimit.getValue()).intValue();
                ToastUtils.showCustomToast(ReaderApplication.getAppContext(), imgSelectActivity.getString(R.string.can_s_add_most, String.valueOf(intValue)), ContextCompat.getDrawable(imgSelectActivity, R.drawable.ic_toast_vip), null, -1, false);
                String event = StringDecoder.decode("", "");
                ReaderEventTracker.sendEventOnce(event);
                return Unit.INSTANCE;
            }

            default: {
                return imgSelectActivity.getIntent().getIntExtra(ImgSelectActivity.KEY_RESULT_TYPE, 0);
            }
        }
    }
}
