/*
 * Replaces the guide lines and constraint equations held by a polygon view with ones built from
 * two line lists supplied by the caller. run treats horizontal and then vertical lines the same
 * way: deep-copy, clear, store the scaled lines in the view, then rebuild one constraint per line.
 */
package app.scanner.ui;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.PointF;

import app.geometry.ContourTransform;

import io.gallero.sdk.core.contourdetector.Line2D;
import io.gallero.sdk.ui.EditPolygonImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads new guide lines into the polygon view. The view gets scaled copies for drawing, and its
 * constraint equations are built from the copies that were passed to transformLines.
 */
public final class PolygonLinesUpdater implements Runnable {
    /**
     * The lists are read when run executes, not when the updater is built, so edits made to them
     * before run are included.
     */
    public final EditPolygonImageView view;
    public final List<Line2D> horizontalLines;
    public final List<Line2D> verticalLines;

    @Override
    public final void run() {
        // Each endpoint is copied into a new PointF, so nothing done to the copies later reaches
        // the caller's Line2D objects.
        ArrayList<Line2D> copyHorizontalLines = new ArrayList<>(this.horizontalLines.size());
        for (Line2D line : this.horizontalLines) {
            PointF start = line.component1();
            PointF end = line.component2();
            copyHorizontalLines.add(new Line2D(new PointF(start.x, start.y), new PointF(end.x, end.y)));
        }
        // Clearing first makes the call replace the lines rather than append to them; an empty
        // input leaves both the lines and the constraints empty.
        this.view.getHorizontalLines().clear();
        List<Line2D> scaledHorizontalLines = this.view.getPolygonScaler().transformLines(copyHorizontalLines);
        Intrinsics.checkNotNullExpressionValue(scaledHorizontalLines, "polygonScaler.transformLines(copyHorizontalLines)");
        this.view.getHorizontalLines().addAll(scaledHorizontalLines);
        // Constraints are rebuilt from scratch, one equation per line, using the copies after
        // transformLines has been called on them.
        this.view.getHorizontalConstraints().clear();

        // Example: two horizontal lines in give two scaled lines and two equations, each in input
        // order.
        for (Line2D line : copyHorizontalLines) {
            PointF start = line.component1();
            PointF end = line.component2();

            ContourTransform.LineEquation eq = new ContourTransform.LineEquation();
            
            eq.setFromPoints(start, end);
            this.view.getHorizontalConstraints().add(eq);
        }

        // Same steps as for the horizontal lines, kept in the view's separate vertical lists.
        ArrayList<Line2D> copyVerticalLines = new ArrayList<>(this.verticalLines.size());
        for (Line2D line : this.verticalLines) {
            PointF start = line.component1();
            PointF end = line.component2();
            copyVerticalLines.add(new Line2D(new PointF(start.x, start.y), new PointF(end.x, end.y)));
        }
        this.view.getVerticalLines().clear();
        List<Line2D> scaledVerticalLines = this.view.getPolygonScaler().transformLines(copyVerticalLines);
        Intrinsics.checkNotNullExpressionValue(scaledVerticalLines, "polygonScaler.transformLines(copyVerticalLines)");
        this.view.getVerticalLines().addAll(scaledVerticalLines);
        this.view.getVerticalConstraints().clear();

        for (Line2D line : copyVerticalLines) {
            PointF start = line.component1();
            PointF end = line.component2();

            ContourTransform.LineEquation eq = new ContourTransform.LineEquation();
            
            eq.setFromPoints(start, end);
            this.view.getVerticalConstraints().add(eq);
        }
    }

    public PolygonLinesUpdater(EditPolygonImageView view, List<Line2D> horizontalLines, List<Line2D> verticalLines) {
        this.view = view;
        this.horizontalLines = horizontalLines;
        this.verticalLines = verticalLines;
    }
}
