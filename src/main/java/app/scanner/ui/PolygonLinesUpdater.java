package app.scanner.ui;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.PointF;

import app.scanner.core.util.geometry.Geometry;

import io.gallero.sdk.core.contourdetector.Line2D;
import io.gallero.sdk.ui.EditPolygonImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads new guide lines into the polygon view. The view gets scaled copies for drawing, and its
 * constraint equations are built from the copies that were passed to scaleLines.
 */
public final class PolygonLinesUpdater implements Runnable {
    public final EditPolygonImageView view;
    public final List<Line2D> horizontalLines;
    public final List<Line2D> verticalLines;

    @Override
    public final void run() {
        // Every point is copied, so the caller's Line2D and PointF objects are never shared with
        // the view.
        ArrayList<Line2D> copyHorizontalLines = new ArrayList<>(this.horizontalLines.size());
        for (Line2D line : this.horizontalLines) {
            PointF start = line.component1();
            PointF end = line.component2();
            copyHorizontalLines.add(new Line2D(new PointF(start.x, start.y), new PointF(end.x, end.y)));
        }
        this.view.horizontalLines.clear();
        List<Line2D> scaledHorizontalLines = this.view.polygonHelper.scaleLines(copyHorizontalLines);
        Intrinsics.checkNotNullExpressionValue(scaledHorizontalLines, "polygonHelper.scaleLines(copyHorizontalLines)");
        this.view.horizontalLines.addAll(scaledHorizontalLines);
        // Constraints are rebuilt from scratch, one equation per line, using the copies after
        // scaleLines has been called on them.
        this.view.horizontalConstraints.clear();

        for (Line2D line : copyHorizontalLines) {
            PointF start = line.component1();
            PointF end = line.component2();

            Geometry.LineEquation eq = new Geometry.LineEquation();
            
            eq.setFromPoints(start, end);
            this.view.horizontalConstraints.add(eq);
        }

        // The vertical lines go through the same steps and are kept in their own lists and
        // constraints.
        ArrayList<Line2D> copyVerticalLines = new ArrayList<>(this.verticalLines.size());
        for (Line2D line : this.verticalLines) {
            PointF start = line.component1();
            PointF end = line.component2();
            copyVerticalLines.add(new Line2D(new PointF(start.x, start.y), new PointF(end.x, end.y)));
        }
        this.view.verticalLines.clear();
        List<Line2D> scaledVerticalLines = this.view.polygonHelper.scaleLines(copyVerticalLines);
        Intrinsics.checkNotNullExpressionValue(scaledVerticalLines, "polygonHelper.scaleLines(copyVerticalLines)");
        this.view.verticalLines.addAll(scaledVerticalLines);
        this.view.verticalConstraints.clear();

        for (Line2D line : copyVerticalLines) {
            PointF start = line.component1();
            PointF end = line.component2();

            Geometry.LineEquation eq = new Geometry.LineEquation();
            
            eq.setFromPoints(start, end);
            this.view.verticalConstraints.add(eq);
        }
    }

    public PolygonLinesUpdater(EditPolygonImageView view, List<Line2D> horizontalLines, List<Line2D> verticalLines) {
        this.view = view;
        this.horizontalLines = horizontalLines;
        this.verticalLines = verticalLines;
    }
}
