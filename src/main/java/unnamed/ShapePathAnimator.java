/*
 * Interpolates between a keyframe's start and end shapes and turns the result into an Android
 * `Path`. Each call writes into one reused `ShapeData` and one reused `Path`, so the next call
 * overwrites the returned path. `MathUtils.currentPoint`, a shared static point, tracks the pen
 * position while segments are emitted.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

public class ShapePathAnimator extends BaseKeyframeAnimation {
    public final Path path;
    public final ShapeData shape;

    /**
     * `shape` and `path` are created once here and reused for every frame.
     */
    public ShapePathAnimator(List list) {
        super(list);
        this.shape = new ShapeData();
        this.path = new Path();
    }

    @Override
    public Object getValue(Keyframe keyframe, float progress) {
        ShapeData startShape = (ShapeData) keyframe.startValue;
        ShapeData endShape = (ShapeData) keyframe.endValue;
        ShapeData shape = this.shape;
        // A fresh `ShapeData` may have no origin yet, and `set` is called on it below.
        if (shape.origin == null) {
            shape.origin = new PointF();
        }
        // The result is closed if either end shape is closed.
        shape.closed = startShape.closed || endShape.closed;
        // Mismatched curve counts only log a warning; interpolation then uses the shorter count.
        if (startShape.curves.size() != endShape.curves.size()) {
            Logger.warning(CommonUtils2.newBuilder("Curves must have the same number of control points. Shape 1: ").append(startShape.curves.size())
                    .append("\tShape 2: ").append(endShape.curves.size()).toString());
        }
        int min = Math.min(startShape.curves.size(), endShape.curves.size());
        // Resizes the reused curve list to `min`. Example: holding 5 with a start of 4 and an end
        // of 3 gives `min` 3, so two are removed from the end; holding 1 instead adds two new
        // segments.
        if (shape.curves.size() < min) {
            for (int size = shape.curves.size(); size < min; size++) {
                shape.curves.add(new CurveSegment());
            }
        } else if (shape.curves.size() > min) {
            for (int index = shape.curves.size() - 1; index >= min; index--) {
                List list = shape.curves;
                list.remove(list.size() - 1);
            }
        }
        PointF startOrigin = startShape.origin;
        PointF endOrigin = endShape.origin;
        float originX = MathUtils.lerp(startOrigin.x, endOrigin.x, progress);
        float originY = MathUtils.lerp(startOrigin.y, endOrigin.y, progress);
        if (shape.origin == null) {
            shape.origin = new PointF();
        }
        shape.origin.set(originX, originY);
        // Every control point and vertex is interpolated with the same progress as the origin.
        for (int index = shape.curves.size() - 1; index >= 0; index--) {
            CurveSegment startCurve = (CurveSegment) startShape.curves.get(index);
            CurveSegment endCurve = (CurveSegment) endShape.curves.get(index);
            PointF startCp1 = startCurve.controlPoint1;
            PointF startCp2 = startCurve.controlPoint2;
            PointF startVertex = startCurve.vertex;
            PointF endCp1 = endCurve.controlPoint1;
            PointF endCp2 = endCurve.controlPoint2;
            PointF endVertex = endCurve.vertex;
            float cp1X = MathUtils.lerp(startCp1.x, endCp1.x, progress);
            float cp1Y = MathUtils.lerp(startCp1.y, endCp1.y, progress);
            ((CurveSegment) shape.curves.get(index)).controlPoint1.set(cp1X, cp1Y);
            float cp2X = MathUtils.lerp(startCp2.x, endCp2.x, progress);
            float cp2Y = MathUtils.lerp(startCp2.y, endCp2.y, progress);
            ((CurveSegment) shape.curves.get(index)).controlPoint2.set(cp2X, cp2Y);
            float vertexX = MathUtils.lerp(startVertex.x, endVertex.x, progress);
            float vertexY = MathUtils.lerp(startVertex.y, endVertex.y, progress);
            ((CurveSegment) shape.curves.get(index)).vertex.set(vertexX, vertexY);
        }
        ShapeData result = this.shape;
        Path path = this.path;
        path.reset();
        PointF origin = result.origin;
        // Path building starts at the interpolated origin, and the pen position starts there too.
        path.moveTo(origin.x, origin.y);
        MathUtils.currentPoint.set(origin.x, origin.y);
        for (int i = 0; i < result.curves.size(); i++) {
            CurveSegment curve = (CurveSegment) result.curves.get(i);
            PointF cp1 = curve.controlPoint1;
            PointF cp2 = curve.controlPoint2;
            PointF vertex = curve.vertex;
            // A segment whose first control point sits on the pen position and whose second sits
            // on its vertex is drawn as a straight line; any other segment is drawn as a cubic
            // curve.
            if (cp1.equals(MathUtils.currentPoint) && cp2.equals(vertex)) {
                path.lineTo(vertex.x, vertex.y);
            } else {
                path.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, vertex.x, vertex.y);
            }
            // The pen moves to this vertex so the next segment's straight-line test compares
            // against it.
            MathUtils.currentPoint.set(vertex.x, vertex.y);
        }
        if (result.closed) {
            path.close();
        }
        return path;
    }
}
