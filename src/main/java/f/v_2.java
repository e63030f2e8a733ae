package f;

/**
 * The minifier's shared string building: a key made of a class's simple name and a suffix.
 */
public class v_2 {

    public static String a(Class<?> cls, StringBuilder builder, String suffix) {
        builder.append(cls.getSimpleName());
        builder.append(suffix);
        return builder.toString();
    }
}
