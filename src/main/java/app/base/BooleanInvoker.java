package app.base;

import app.functions.UnaryFunction;

/**
 * Adapter that forwards a boolean value to a BaseActivity instance.
 */
public final class BooleanInvoker implements UnaryFunction {
    public final BaseActivity activity;

    public BooleanInvoker(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean value = (Boolean) obj;
        BaseActivity target = this.activity;
        if (value != null) {
            target.onStateChanged(value);
        }
        return null;
    }
}
