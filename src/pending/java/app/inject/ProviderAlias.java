package app.inject;

import app.supply.ValueSource;

/**
 * Marker subtype of ValueSource that MemoizedProvider.of accepts.
 */
public interface ProviderAlias<T> extends ValueSource<T> {
}
