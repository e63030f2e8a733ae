package app.map;

/**
 * The tag of a point overlay on the trace map: what it stands for and where.
 */
public class TrackMarkerData {
    public final long id;
    public final double latitude;
    public final double longitude;
    public final String type;

    public TrackMarkerData(long id, double latitude, double longitude, String type) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
    }
}
