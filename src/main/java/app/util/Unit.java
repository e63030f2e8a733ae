/*
 * Single shared marker value whose text form is kotlin.Unit.
 */
package app.util;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
