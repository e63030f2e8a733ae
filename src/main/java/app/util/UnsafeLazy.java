package app.util;

import java.io.Serializable;

/**
 * There is no locking, so concurrent first calls may each run the initializer.
 */
public final class UnsafeLazy<T> implements Lazy<T>, Serializable {
    public c8.a_2<? extends T> initializer;
    public Object _value;

    public UnsafeLazy(c8.a_2<? extends T> initializer) {
        this.initializer = initializer;
        // The sentinel tells "not computed" apart from a computed null.
        this._value = UninitializedValue.INSTANCE;
    }

    @Override
    public T getValue() {
        if (this._value == UninitializedValue.INSTANCE) {
            c8.a_2<? extends T> initializer = this.initializer;
            f2.a_2.f(initializer);
            this._value = initializer.a();
            // Cleared so the initializer can be collected and never runs twice on one thread.
            this.initializer = null;
        }
        return (T) this._value;
    }

    @Override
    public String toString() {
        // Does not force computation.
        return this._value != UninitializedValue.INSTANCE ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
