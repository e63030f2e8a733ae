package taskapi;

import android.location.Location;

import com.google.android.gms.tasks.TaskImpl;

/**
 * Stand-in for Play services' Task of a Location, as the fused location client returns it.
 */
public class LocationTask extends TaskImpl<Location> {
}
