package overlay;

/**
 * Tag of a track line on the home map: the track id (the Route id) and its title, filled
 * from the route once the tracks are known.
 */
public class TrackTag {
    public long trackId;
    public String title;

    public TrackTag(long trackId, String title) {
        this.trackId = trackId;
        this.title = title;
    }
}
