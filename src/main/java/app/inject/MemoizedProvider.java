/*
 * Caches the first result of a wrapped provider, including a null result, and returns that result
 * on every later get from any thread.
 */
package app.inject;

import app.deferred.DeferredValue;
import javax.inject.Provider;

public final class MemoizedProvider<T> implements Provider<T>, DeferredValue<T> {
	public static final Object UNSET = new Object();
	public volatile Provider<T> delegate;
	public volatile Object instance = UNSET;

	public MemoizedProvider(Provider<T> delegate) {
		this.delegate = delegate;
	}

	public static Provider of(Provider originalProvider) {
		// A provider that is already memoized is returned unchanged, so wrapping it again adds no
		// second cache.
		return originalProvider instanceof MemoizedProvider ? originalProvider : new MemoizedProvider(originalProvider);
	}

	@Override
	public T get() {
		// The first read needs no lock; only callers that still see UNSET enter the synchronized
		// block and check the field again.
		Object result = this.instance;
		if (result == UNSET) {
			synchronized(this) {
				result = this.instance;
				if (result == UNSET) {
					result = this.delegate.get();
					Object currentValue = this.instance;
					// The lock is reentrant, so a delegate that calls back into this get on the
					// same thread stores its own result first; if the outer call then gets a
					// different result, it throws.
					if (currentValue != UNSET && currentValue != result) {
						throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentValue + " & " + result + ". This is likely due to a circular dependency.");
					}

					this.instance = result;
					// Once a result is stored the delegate is no longer called, so the reference
					// is dropped.
					this.delegate = null;
				}
			}
		}

		return (T) result;
	}
}
