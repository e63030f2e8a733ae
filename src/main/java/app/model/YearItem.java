package app.model;

/**
 * One year that has discoveries, as YearListQuery reads it.
 */
public class YearItem {
    public String year;
}
