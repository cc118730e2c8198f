package unnamed;

/**
 * Settings of one image export; file names start with prefix.
 */
public class ExportOptions {
    public String prefix = "card_";
}
