/*
 * Consumer that wraps each lines view state in a LinesPostRunnable and posts it to the polygon
 * image view. The update then runs later, on that view's UI thread.
 */
package app.ui.edit;

import kotlin.jvm.internal.Intrinsics;
import io.gallero.sdk.ui.view.edit.EditPolygonView;

public final class LinesConsumer<T> implements io.reactivex.functions.Consumer {
    public final EditPolygonView view;

    public LinesConsumer(EditPolygonView view) {
        this.view = view;
    }

    @Override
    public void accept(Object obj) {
        EditPolygonView.LinesViewState linesViewState = (EditPolygonView.LinesViewState) obj;
        Intrinsics.checkNotNullParameter(linesViewState, "linesViewState");
        EditPolygonView.getPolygonImageView(this.view).post(new LinesPostRunnable(this, linesViewState));
    }
}
