package s;

/**
 * The app's enums as the callers hold them, one int per value counted from 1: the map layer
 * (1 hybrid, 2 satellite, 3 terrain) and the purchase level (1 none, 2 expert, 3 pro).
 */
public final class i_2 {

    private static final String[] MAP_LAYER_NAMES = {"HYBRID", "SATELLITE", "TERRAIN"};

    /** The map layer values. */
    public static int[] com$zhar$apps$godetect$ui$map$MapLayerTypeEnum$s$values() {
        return new int[]{1, 2, 3};
    }

    /** The ordinal of a value. */
    public static int b(int value) {
        return value - 1;
    }

    /** The name of a map layer value. */
    public static String d(int value) {
        return MAP_LAYER_NAMES[value - 1];
    }
}
