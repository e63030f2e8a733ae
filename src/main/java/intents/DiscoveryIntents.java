package intents;

import android.content.Context;
import android.content.Intent;

import com.belbevan.apps.godetect.ui.image.ImagesViewerPagerActivity;

import data.Place;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Intents that open a discovery's screens. */
public class DiscoveryIntents {

    /** Opens the discovery's pictures in the image viewer, or returns null when it has none. */
    public static Intent toGallery(Place place, Context context) {
        List<String> paths = new ArrayList<>();
        if (place.hasImage()) {
            paths.add(place.getImageFile());
        }
        if (place.hasAdditionalImage()) {
            paths.add(place.getAdditionalImageFile());
        }
        if (paths.isEmpty()) {
            return null;
        }
        String[] names = new String[paths.size()];
        Arrays.fill(names, place.title);
        Intent intent = new Intent(context, ImagesViewerPagerActivity.class);
        intent.putExtra("INTENT_PARAMS_IMAGES_PATHS", paths.toArray(new String[0]));
        intent.putExtra("INTENT_PARAMS_IMAGES_NAMES", names);
        return intent;
    }
}
