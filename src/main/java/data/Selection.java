package data;

/**
 * Mutable holder with no constructor logic; every field starts null.
 */
public class Selection {
    public Note note;
    public Place place;
    public TimedItem entryItem;
}
