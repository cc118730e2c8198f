/*
 * Mutable pair of horizontal and vertical scale factors, both 1 by default; toString gives values
 * like 2.0x1.5.
 */
package unnamed;

public class Scale2D {

    public float scaleX = 1f;
    public float scaleY = 1f;

    public Scale2D(){}

    public Scale2D(float scaleX, float scaleY){
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public String toString() {
        return scaleX + "x" + scaleY;
    }
}
