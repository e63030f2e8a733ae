package t4;

/**
 * Stand-in for Play services' OnCompleteListener (minified t4.b_2).
 */
public interface b_2<T> {

    void a(l.c_2<T> task);
}
