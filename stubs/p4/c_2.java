package p4;

import android.os.IInterface;

/**
 * Stand-in for the marker delegate type that app/map/internal/MapDelegate's addMarker names
 * (minified p4.c_2).
 */
public interface c_2 extends IInterface {
}
