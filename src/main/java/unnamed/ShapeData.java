/*
 * Holds a path shape: a start point, a closed flag and a list of curve segments. The constructor
 * copies the given list, while the no-argument constructor starts with an empty list and a null
 * origin.
 */
package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class ShapeData {
    public final List<CurveSegment> curves;
    public boolean closed;
    public PointF origin;

    public ShapeData(PointF origin, boolean closed, List<CurveSegment> curves) {
        this.origin = origin;
        this.closed = closed;
        this.curves = new ArrayList<>(curves);
    }

    @Override
    public String toString() {
        return CommonUtils2.newBuilder("ShapeData{numCurves=")
               .append(curves.size())
               .append("closed=")
               .append(closed)
               .append('}')
               .toString();
    }

    public ShapeData() {
        this.curves = new ArrayList<>();
    }
}
