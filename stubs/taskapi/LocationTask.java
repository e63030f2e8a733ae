package taskapi;

import android.location.Location;

/**
 * Stand-in for Play services' Task of a Location, as the fused location client returns it.
 */
public class LocationTask extends tasks.TaskImpl<Location> {
}
