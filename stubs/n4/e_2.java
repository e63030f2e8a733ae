package n4;

/**
 * Stand-in for Play services' LocationSettingsResponse (minified n4.e_2).
 */
public final class e_2 {

    public final boolean locationUsable;

    public e_2(boolean locationUsable) {
        this.locationUsable = locationUsable;
    }
}
