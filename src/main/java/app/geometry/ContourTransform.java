/*
 * Maps detected contour points and lines into another coordinate space using an optional matrix, a
 * per-axis integer scale and an offset. It also supplies line and rectangle geometry helpers.
 * Several members reuse preallocated objects, so the tmpPoints buffer and any returned point are
 * overwritten by the next call on the same instance.
 */
package app.geometry;

import android.graphics.Matrix;
import android.graphics.PointF;

import io.gallero.sdk.core.contourdetector.Line2D;

import java.util.ArrayList;
import java.util.List;

public class ContourTransform {
    /**
     * Scratch buffer of x,y pairs, with room for at most four points in transformPoints.
     */
    public float[] tmpPoints = new float[8];
    public Matrix matrix = new Matrix();
    public int scaleX = 0;
    public int scaleY = 0;
    public int rotationDegrees = 0;
    public int offsetX;
    public int offsetY;

    public static class LineEquation {
        public double coefA;
        public double coefB;
        public double coefC;
        public PointF intersection = new PointF();

        /**
         * Stores the line as Ax + By + C = 0; the points (0,0) and (2,2) give A = -2, B = 2, C =
         * 0.
         */
        public void setFromPoints(PointF pt1, PointF pt2) {
            coefA = pt1.y - pt2.y;
            coefB = pt2.x - pt1.x;
            coefC = ((pt2.y - pt1.y) * pt1.x) + ((pt1.x - pt2.x) * pt1.y);
        }

        public double distanceTo(PointF pt) {
            // Identical defining points leave A and B at zero, and the formula below would then
            // divide by zero.
            if (coefA == 0.0d && coefB == 0.0d) {
                return 0.0d;
            }

            double lineA = coefA;
            double lineB = coefB;
            // With the line above, the point (2,0) gives |-4| / sqrt(8), about 1.41.
            return Math.abs((lineA * ((double) pt.x)) + (lineB * ((double) pt.y)) + coefC) / Math.sqrt((lineA * lineA) + (lineB * lineB));
        }

        public PointF intersectWith(LineEquation lineEquation) {
            PointF ptF = intersection;
            double thisB = coefB;
            double otherC = lineEquation.coefC;
            double thisC = coefC;
            double otherB = lineEquation.coefB;
            // Parallel lines give a zero determinant, so the coordinates come out infinite or NaN.
            // The same intersection object is returned on every call.
            double determinant = (thisB * lineEquation.coefA) - (otherB * coefA);
            ptF.x = (float) (((thisC * otherB) - (thisB * otherC)) / determinant);
            ptF.y = (float) (((coefA * otherC) - (thisC * lineEquation.coefA)) / determinant);
            return ptF;
        }
    }

    public static class Rectangle {
        public PointF cornerA;
        public PointF cornerB;
        public PointF cornerC;
        public PointF cornerD;
        public float height;
        public float width;
        public boolean valid = false;
        public LineEquation edgeA = new LineEquation();
        public LineEquation edgeB = new LineEquation();
        public LineEquation edgeC = new LineEquation();
        public PointF center = new PointF();

        public float angle() {
            // Direction from cornerA to cornerB plus 90 degrees; for example, A(0,0) and B(1,0)
            // give 90.
            return (float) (Math.toDegrees(Math.atan2(cornerB.y - cornerA.y, cornerB.x - cornerA.x)) + 90.0);
        }

        public PointF computeCenter() {
            // Takes the midpoint of cornerA and cornerB only and writes it into the reused center
            // field.
            center.x = (cornerA.x + cornerB.x) * 0.5f;
            center.y = (cornerA.y + cornerB.y) * 0.5f;
            return center;
        }
    }

    public void scalePoints(List<PointF> source, List<PointF> destination) {
        // Loops over destination's length, so source must hold at least as many points.
        for (int i = 0; i < destination.size(); ++i) {
            PointF sourcePoint = source.get(i);
            PointF destinationPoint = destination.get(i);
            destinationPoint.x = sourcePoint.x * scaleX;
            destinationPoint.y = sourcePoint.y * scaleY;
        }
    }

    public void transformPoints(List<PointF> source, float[] destination) {
        for (int i = 0; i < source.size(); ++i) {
            tmpPoints[i * 2] = source.get(i).x;
            tmpPoints[(i * 2) + 1] = source.get(i).y;
        }

        // The matrix is applied first; scale and offset then act on the mapped coordinates.
        matrix.mapPoints(tmpPoints);
        for (int i = 0; i < source.size(); ++i) {
            destination[i * 2] = offsetX + (scaleX * tmpPoints[i * 2]);
            destination[(i * 2) + 1] = offsetY + (scaleY * tmpPoints[(i * 2) + 1]);
        }
    }

    public List<Line2D> transformLines(List<Line2D> lines) {
        ArrayList<Line2D> result = new ArrayList();
        for (Line2D line : lines) {
            // Lines are changed in place, and the returned list holds the same objects as the
            // input.
            line.getStart().x = offsetX + (line.getStart().x * scaleX);
            line.getStart().y = offsetY + (line.getStart().y * scaleY);
            line.getEnd().x = offsetX + (line.getEnd().x * scaleX);
            line.getEnd().y = offsetY + (line.getEnd().y * scaleY);
            result.add(line);
        }
        return result;
    }
}
