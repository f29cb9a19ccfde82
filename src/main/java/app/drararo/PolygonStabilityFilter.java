package app.drararo;

import android.graphics.PointF;

import app.sensor.Predicate;

import java.util.List;

/**
 * A class which acts as a Predicate. Its test() checks whether a polygon was detected on a frame
 * and whether it stayed within a certain threshold of the previously detected one. Returns <code>true</code>
 * if a polygon was detected and either there was no previous polygon or its first and third points moved
 * less than the threshold, otherwise <code>false</code>.
 */
public final class PolygonStabilityFilter implements Predicate<List<? extends PointF>> {

    public List<? extends PointF> lastPolygon;

    @Override
    public boolean test(List<? extends PointF> param) {
        final List<? extends PointF> lastPoly = this.lastPolygon;
        // A null list throws here. An empty list counts as no detection.
        final boolean detectedPolygon = !param.isEmpty();
        final boolean stable;
        if (detectedPolygon) {
            // Stored before the comparison, even when the comparison fails, so the next frame is
            // compared with this polygon, not the last stable one.
            this.lastPolygon = param;
            // Only points 0 and 2 are compared, so both lists need at least three points. Each
            // axis must move strictly less than 0.05: an x moving from 0.30 to 0.34 passes, while
            // 0.30 to 0.36 fails.
            stable = lastPoly == null
                    || Math.abs(lastPoly.get(0).x - param.get(0).x) < 0.05 && Math.abs(lastPoly.get(0).y - param.get(0).y) < 0.05
                    && Math.abs(lastPoly.get(2).x - param.get(2).x) < 0.05 && Math.abs(lastPoly.get(2).y - param.get(2).y) < 0.05;
        } else {
            // Clearing means the next non-empty polygon is treated as the first and passes.
            this.lastPolygon = null;
            stable = false;
        }
        return stable;
    }
}
