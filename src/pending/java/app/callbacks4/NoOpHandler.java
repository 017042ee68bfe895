/*
 * A value provider whose handle always returns false, kept as one shared INSTANCE.
 * ConstantStrategyProvider returns that same instance for every data source, and a shared instance
 * of it is exposed as STRATEGY_PROVIDER.
 */
package app.callbacks4;

import imaging.ImageTarget;

import com.bumptech.glide.load.DataSource;

public final class NoOpHandler<R> implements ValueProvider<R> {
    public static final NoOpHandler<?> INSTANCE = new NoOpHandler<Object>();
    public static final ConstantStrategyProvider STRATEGY_PROVIDER = new ConstantStrategyProvider<Object>();

    @Override
    public final boolean handle(Object value, ImageTarget target) {
        return false;
    }

    public static final class ConstantStrategyProvider<R> implements StrategyProvider<R> {
        @Override
        public final ValueProvider getStrategy(DataSource source) {
            return NoOpHandler.INSTANCE;
        }
    }
}
