package overlay;

import java.util.Objects;

/**
 * What the track points of one line share: the track and the colour. Points are grouped into
 * lines under it.
 */
public class LineStyle {
    public final long trackId;
    public final int color;

    public LineStyle(long trackId, int color) {
        this.trackId = trackId;
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LineStyle)) {
            return false;
        }
        LineStyle other = (LineStyle) o;
        return trackId == other.trackId && color == other.color;
    }

    @Override
    public int hashCode() {
        return Objects.hash(trackId, color);
    }
}
