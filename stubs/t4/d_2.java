package t4;

/**
 * Stand-in for Play services' OnSuccessListener (minified t4.d_2).
 */
public interface d_2<T> {

    void a(T result);
}
