/*
 * Wraps an existing object as a provider whose get returns that same object on every call; the of
 * factory rejects null, but the constructor accepts it.
 */
package app.inject;

import app.deferred.DeferredValue;

public final class InstanceProvider<T> implements ProviderAlias<T>, DeferredValue<T> {
	public final T instance;

	public InstanceProvider(T instance) {
		this.instance = instance;
	}

	public static InstanceProvider of(Object instance) {
		if (instance == null) {
			throw new NullPointerException("instance cannot be null");
		} else {
			return new InstanceProvider(instance);
		}
	}

	@Override
	public T get() {
		return this.instance;
	}
}
