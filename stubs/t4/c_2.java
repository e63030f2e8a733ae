package t4;

/**
 * Stand-in for Play services' OnFailureListener (minified t4.c_2).
 */
public interface c_2 {

    void a(Exception e);
}
