/*
 * Joins PrimaryContract and SecondaryContract into one deprecated type that adds no members.
 */
package unnamed;

@Deprecated
public interface LegacyCombinedInterface extends PrimaryContract, SecondaryContract {}
