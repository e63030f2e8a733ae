package appcompat;

/** Builds a saved-state key: the class's simple name followed by the key. */
public class KeyFormat {

    public static String join(Class<?> cls, StringBuilder sb, String key) {
        sb.append(cls.getSimpleName());
        sb.append(key);
        return sb.toString();
    }
}
