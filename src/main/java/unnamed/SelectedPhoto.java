package unnamed;

/**
 * A picked photo and how many times it is picked.
 */
public class SelectedPhoto {

    public String path;
    public int count;

    public SelectedPhoto(String path, int count) {
        this.path = path;
        this.count = count;
    }
}
