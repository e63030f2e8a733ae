package o4;

/**
 * Stand-in for the Maps SDK's CameraUpdate (minified o4.a_2): a camera change, wrapped for the
 * map engine.
 */
public final class a_2 {

    private final f4.b_2 update;

    public a_2(f4.b_2 update) {
        this.update = update;
    }

    public f4.b_2 a() {
        return update;
    }
}
