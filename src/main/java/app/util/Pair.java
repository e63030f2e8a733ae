/*
 * Immutable holder of two values that is compared, hashed and printed by both components. Null
 * components are allowed: equals compares them null-safely and hashCode counts a null as 0.
 */
package app.util;

import java.io.Serializable;

public final class Pair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Any Pair can match regardless of its type arguments, because only the components are
        // compared.
        if (!(o instanceof Pair)) return false;
        Pair<?, ?> pair = (Pair<?, ?>) o;
        return kotlin.jvm.internal.Intrinsics.areEqual(first, pair.first) &&
                kotlin.jvm.internal.Intrinsics.areEqual(second, pair.second);
    }

    @Override
    public int hashCode() {
        int i = (this.first == null) ? 0 : this.first.hashCode();
        // For example, Pair("a", null) gives 31 * 97 + 0 = 3007.
        return 31 * i + ((this.second == null) ? 0 : this.second.hashCode());
    }

    @Override
    public String toString() {
        // Prints as (first, second), with a null component shown as null.
        return "(" + this.first + ", " + this.second + ')';
    }
}
