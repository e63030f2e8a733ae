package q3;

/**
 * Stand-in for MPAndroidChart's Transformer (minified q3.f_2; not served by Maven Central): turns
 * chart values into screen positions for one axis side.
 */
public class f_2 {
}
