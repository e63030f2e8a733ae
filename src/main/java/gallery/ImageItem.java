package gallery;

/**
 * One picture of the images viewer: its file path and the title shown for it.
 */
public class ImageItem {
    public String path;
    public String name;
}
