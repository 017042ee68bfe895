package word.office.pelrevik.document.docx.reader.feature.pdf2word;

import kotlin.Unit;
import app.functions.NullaryFunction;

public final class ConstantProvider implements NullaryFunction {
    public final int kind;

    public ConstantProvider(int kind) {
        this.kind = kind;
    }

    @Override // app.functions.NullaryFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                return null;
        }
    }
}
