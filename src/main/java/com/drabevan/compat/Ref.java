/*
 * Holds a late-set value; get throws until a non-null one is set.
 */
package com.drabevan.compat;

public final class Ref<T> {
	private T value;

	public T get() {
		if (value == null) throw new IllegalStateException("Registry entry not ready");
		return value;
	}

	public T set(T v) {
		return value = v;
	}
}
