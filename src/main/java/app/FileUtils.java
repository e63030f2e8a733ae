package app;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the app keeps its pictures, and the copies and deletions of picture files.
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

    /** A name for a new picture, from the current time, without extension. */
    public static String generateImageName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /** Copies the picture behind uri into the pictures directory under fileName. */
    public static void saveUriToGallery(Context context, Uri uri, String fileName) throws IOException {
        File directory = new File(getPicturesDirectory(context));
        directory.mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(new File(directory, fileName))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /** Deletes the picture file at fullPath; name is its file name. Returns whether it was deleted. */
    public static boolean deleteFile(Context context, String name, String fullPath) {
        if (fullPath == null || name == null) {
            return false;
        }
        return new File(fullPath).delete();
    }

    /** The file path behind a content uri, from the media DATA column; the uri's own path when it has none. */
    public static String getPathFromUri(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // not a queryable uri
        }
        return uri.getPath();
    }

    /** Copies the file src to dst, replacing dst. */
    public static void copyFile(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
