/*
 * Parses one shape value from JSON into ShapeData. It reads a closed flag, vertices, in-tangents
 * and out-tangents, optionally wrapped in a one-element array. Tangents are offsets from their
 * vertex, and are turned into absolute cubic control points for each segment.
 */
package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeDataParser implements ValueParser {
  public static final ShapeDataParser INSTANCE = new ShapeDataParser();

  /**
   * The order here fixes the selectName indexes: 0 is "c", 1 is "v", 2 is "i", 3 is "o".
   */
  public static final JsonReader2.Options NAMES = JsonReader2.Options.of("c", "v", "i", "o");

  @Override
  public Object parse(JsonReader2 reader, float scale) throws JsonReadException {
    // The object may arrive inside an array; the matching close is consumed after the object.
    if (reader.peek() == JsonReader2.Token.BEGIN_ARRAY){
      reader.beginArray();
    }
    reader.beginObject();
    List<PointF> pointsArray = null;
    List<PointF> inTangents = null;
    List<PointF> outTangents = null;
    boolean closed = false;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          closed = reader.nextBoolean();
          break;
        case 1:
          pointsArray = JsonUtils.readPoints(reader, scale);
          break;
        case 2:
          inTangents = JsonUtils.readPoints(reader, scale);
          break;
        case 3:
          outTangents = JsonUtils.readPoints(reader, scale);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    if (reader.peek() == JsonReader2.Token.END_ARRAY){
      reader.endArray();
    }
    // Vertices and both tangent lists are required, while "c" defaults to open.
    if (pointsArray == null || inTangents == null || outTangents == null) {
      throw new IllegalArgumentException("Shape data was missing information.");
    }

    final ShapeData shapeData;
    // With no vertices the result starts at the origin, has no segments and is open, whatever "c"
    // said.
    if (pointsArray.isEmpty()) {
      shapeData = new ShapeData(new PointF(), false, Collections.emptyList());
    } else {
      int length = pointsArray.size();
      PointF vertex = pointsArray.get(0);
      List<CurveSegment> points = new ArrayList<>(length);
      // Segment i runs from vertex i-1 to vertex i. For example, a previous point (0,0) with
      // out-tangent (10,0) and a point (20,0) with in-tangent (-5,0) give control points (10,0)
      // and (15,0).
      for (int i = 1; i < length; i++) {
        PointF point = pointsArray.get(i);
        PointF previousPoint = pointsArray.get(i - 1);

        // Each tangent list must be at least as long as the vertex list, or indexing fails.
        PointF previousOutTan = outTangents.get(i - 1);

        PointF currentInTan = inTangents.get(i);

        PointF shapeCp1 = new PointF(previousPoint.x + previousOutTan.x, previousPoint.y + previousOutTan.y);
        PointF shapeCp2 = new PointF(point.x + currentInTan.x, point.y + currentInTan.y);
        CurveSegment curveSegment = new CurveSegment(shapeCp1, shapeCp2, point);
        points.add(curveSegment);
      }
      // A closed shape adds one final segment from the last vertex back to the first.
      if (closed) {
        PointF point = pointsArray.get(0);
        PointF previousPoint = pointsArray.get(length - 1);
        PointF previousOutTan = outTangents.get(length - 1);
        PointF currentInTan = inTangents.get(0);

        PointF shapeCp1 = new PointF(previousPoint.x + previousOutTan.x, previousPoint.y + previousOutTan.y);
        PointF shapeCp2 = new PointF(point.x + currentInTan.x, point.y + currentInTan.y);
        CurveSegment curveSegment = new CurveSegment(shapeCp1, shapeCp2, point);
        points.add(curveSegment);
      }
      shapeData = new ShapeData(vertex, closed, points);
    }

    return shapeData;
  }
}
