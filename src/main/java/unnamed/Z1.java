package unnamed;

/**
 * An in-house ad link as the catalog response lists it ("link_list").
 */
public class Z1 extends AdData {
}
