/*
 * Pairs gradient stop positions with their colors; the constructor keeps the arrays it receives.
 */
package unnamed;

public class GradientColors {

  public final float[] positions;
  public final int[] colors;

  public GradientColors(float[] positions, int[] colors) {
    this.positions = positions;
    this.colors = colors;
  }
}
