package app.listeners;

import app.functions.NullaryFunction;

public final class SilentCallbackC implements NullaryFunction {
    @Override
    public final Object invoke() {
        return null;
    }
}
