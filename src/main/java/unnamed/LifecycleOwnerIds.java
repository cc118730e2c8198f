/*
 * Holds one fixed integer id constant, view_tree_lifecycle_owner.
 */
package unnamed;

public final class LifecycleOwnerIds {
    public static final int view_tree_lifecycle_owner = 2131363569;
}
