/*
 * The two forms a gradient can take: linear or radial.
 */
package unnamed;

public enum GradientType {
  LINEAR,
  RADIAL,
}
