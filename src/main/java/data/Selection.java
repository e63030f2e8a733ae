/*
 * Plain holder grouping one Note, one Place and one TimedItem.
 */
package data;

public class Selection {
    public Note metal;
    public Place discovery;
    public TimedItem category;
}
