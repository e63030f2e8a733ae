package app;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its pictures.
 */
public class FileUtils {

    /**
     * The app's own pictures directory, without a trailing separator; null when external storage
     * is not available.
     */
    public static String getPicturesDirectory(Context context) {
        File directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return directory == null ? null : directory.getAbsolutePath();
    }
}
