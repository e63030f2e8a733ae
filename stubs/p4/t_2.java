package p4;

import android.os.IInterface;

/**
 * Stand-in for the Maps SDK's IOnPolylineClickListener (minified p4.t_2): the map calls it across a binder.
 */
public interface t_2 extends IInterface {
}
