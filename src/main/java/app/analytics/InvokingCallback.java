package app.analytics;

import app.core.CallbackSet;
import app.functions.NullaryFunction;

public final class InvokingCallback implements CallbackSet.ResponseCallback {
    public final int kind;

    public InvokingCallback(NullaryFunction nullaryFunction, int kind) {
        this.kind = kind;
        this.function = nullaryFunction;
    }

    @Override // app.core.CallbackSet.ResponseCallback
    public final void onResponse(Object obj) {
        switch (this.kind) {
            case 0:
                this.function.invoke();
                return;
            default:
                this.function.invoke();
                return;
        }
    }

    public final NullaryFunction function;
}
