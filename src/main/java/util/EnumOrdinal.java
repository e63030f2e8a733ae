package util;

/**
 * The ordinal of a level that is stored as an int counted from 1 (PurchaseState.level).
 */
public class EnumOrdinal {

    public static int ordinal(int level) {
        return level - 1;
    }
}
