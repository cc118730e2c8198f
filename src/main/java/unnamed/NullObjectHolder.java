/*
 * Exposes EMPTY, one shared anonymous instance of this member-less interface.
 */
package unnamed;

public interface NullObjectHolder {
    public static final NullObjectHolder EMPTY = new NullObjectHolder() {

    };
}
