package o4;

/**
 * Stand-in for the Maps SDK's OnMapReadyCallback (minified o4.c_2).
 */
public interface c_2 {

    void c(b_2 map);
}
