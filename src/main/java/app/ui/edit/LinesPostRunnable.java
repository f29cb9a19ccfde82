/*
 * Runnable that reads the horizontal and vertical lines from one lines state and posts a
 * PolygonLinesUpdater for them to the edit view's polygon image view.
 */
package app.ui.edit;

import kotlin.jvm.internal.Intrinsics;
import app.scanner.ui.PolygonLinesUpdater;

import io.gallero.sdk.core.contourdetector.Line2D;
import io.gallero.sdk.ui.EditPolygonImageView;
import io.gallero.sdk.ui.view.edit.EditPolygonView;

import java.util.List;

public final class LinesPostRunnable implements Runnable {
    public final LinesConsumer consumer;
    public final EditPolygonView.LinesViewState state;

    public LinesPostRunnable(LinesConsumer consumer, EditPolygonView.LinesViewState linesViewState) {
        this.consumer = consumer;
        this.state = linesViewState;
    }

    @Override
    public final void run() {
        // The image view is looked up again at run time, not when the runnable was created.
        EditPolygonImageView polygonImageView = EditPolygonView.getPolygonImageView(this.consumer.view);
        EditPolygonView.LinesViewState linesViewState = this.state;
        List<Line2D> horizontalLines = linesViewState.getHorizontal();
        List<Line2D> verticalLines = linesViewState.getVertical();
        if (polygonImageView != null) {
            Intrinsics.checkNotNullParameter(horizontalLines, "horizontalLines");
            Intrinsics.checkNotNullParameter(verticalLines, "verticalLines");
            // This posts a second time, so the lines are applied one message-queue turn after this
            // runnable runs.
            polygonImageView.post(new PolygonLinesUpdater(polygonImageView, horizontalLines, verticalLines));
            return;
        }
        // A null image view ends here in a NullPointerException.
        throw null;
    }
}
