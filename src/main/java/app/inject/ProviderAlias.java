package app.inject;

import javax.inject.Provider;

/**
 * Marker subtype of Provider that MemoizedProvider.of accepts.
 */
public interface ProviderAlias<T> extends Provider<T> {
}
