package q;

import androidx.collection.LongSparseArray;

/**
 * androidx.collection.LongSparseArray.
 */
public class e_2<E> extends LongSparseArray<E> {
    public e_2(int initialCapacity) {
        super(initialCapacity);
    }

    public boolean c(long key) {
        return containsKey(key);
    }

    public E e(long key) {
        return get(key);
    }

    public long g(int index) {
        return keyAt(index);
    }

    public void h(long key, E value) {
        put(key, value);
    }

    public int i() {
        return size();
    }

    public E j(int index) {
        return valueAt(index);
    }
}
