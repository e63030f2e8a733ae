package app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;

import java.util.Date;

/**
 * Null-safe Parcel helpers: a presence flag (1 or 0) precedes each value, as Place does by hand
 * for conductivity.
 */
public class ParcelUtils {

    public static void writeLong(Parcel out, Long value) {
        out.writeInt(value != null ? 1 : 0);
        if (value != null) {
            out.writeLong(value);
        }
    }

    public static Long readLong(Parcel in) {
        return in.readInt() != 0 ? in.readLong() : null;
    }

    public static void writeDouble(Parcel out, Double value) {
        out.writeInt(value != null ? 1 : 0);
        if (value != null) {
            out.writeDouble(value);
        }
    }

    public static Double readDouble(Parcel in) {
        return in.readInt() != 0 ? in.readDouble() : null;
    }

    public static void writeDate(Parcel out, Date value) {
        writeLong(out, value != null ? value.getTime() : null);
    }

    public static Date readDate(Parcel in) {
        Long time = readLong(in);
        return time != null ? new Date(time) : null;
    }

    public static void writeString(Parcel out, String value) {
        out.writeInt(value != null ? 1 : 0);
        if (value != null) {
            out.writeString(value);
        }
    }

    public static String readString(Parcel in) {
        return in.readInt() != 0 ? in.readString() : null;
    }

    /**
     * Loads the picture at path into imageView through the caller's Glide request manager; the
     * listener hears how the load ended. The context is the caller's.
     */
    public static void loadImage(String path, RequestManager requestManager, ImageView imageView,
            RequestListener<Drawable> listener, Context context) {
        requestManager.load(path).listener(listener).into(imageView);
    }
}
