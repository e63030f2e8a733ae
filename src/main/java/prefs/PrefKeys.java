package prefs;

/** Builds a saved-state key: the class's simple name followed by the key. */
public class PrefKeys {

    public static String build(Class<?> cls, StringBuilder sb, String key) {
        sb.append(cls.getSimpleName());
        sb.append(key);
        return sb.toString();
    }
}
