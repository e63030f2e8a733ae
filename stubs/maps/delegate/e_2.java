package maps.delegate;

/**
 * Stand-in for the Maps SDK's Parcel helper under the name maps/delegate imports; the same
 * helper as k4.e_2.
 */
public class e_2 extends k4.e_2 {
}
