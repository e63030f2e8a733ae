package paths;

/**
 * Joins a picture's stored directory and file name.
 */
public class PathHelper {
    /** The directory is stored with its trailing separator, so the parts are joined as they are. */
    public static String buildPath(String dir, String name) {
        return (dir == null ? "" : dir) + name;
    }
}
