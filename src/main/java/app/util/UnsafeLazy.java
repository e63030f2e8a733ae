/*
 * Computes a value on first request and caches it: getValue runs the initializer once, its result
 * replaces a sentinel in _value, and the initializer is then dropped. isInitialized and toString
 * only compare against the sentinel, so neither triggers the computation.
 */
package app.util;

import java.io.Serializable;

public final class UnsafeLazy<T> implements kotlin.Lazy<T>, Serializable {
    public kotlin.jvm.functions.Function0<? extends T> initializer;
    public Object _value;

    public UnsafeLazy(kotlin.jvm.functions.Function0<? extends T> initializer) {
        this.initializer = initializer;
        this._value = kotlin.UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public T getValue() {
        // There is no locking, so two threads making the first call together can each run the
        // initializer.
        if (this._value == kotlin.UNINITIALIZED_VALUE.INSTANCE) {
            kotlin.jvm.functions.Function0<? extends T> initializer = this.initializer;
            kotlin.jvm.internal.Intrinsics.checkNotNull(initializer);
            this._value = initializer.invoke();
            // Clearing the reference lets the initializer and anything it captured be garbage
            // collected.
            this.initializer = null;
        }
        return (T) this._value;
    }

    @Override
    public boolean isInitialized() {
        return this._value != kotlin.UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public String toString() {
        return this._value != kotlin.UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
