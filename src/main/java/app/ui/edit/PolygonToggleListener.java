/*
 * Passes changes in the image view's full-polygon selection on to the edit view's current listener
 * as onAutoDetectChanged, with the same boolean.
 */
package app.ui.edit;

import io.gallero.sdk.ui.EditPolygonImageView;
import io.gallero.sdk.ui.view.edit.EditPolygonView;

public final class PolygonToggleListener implements EditPolygonImageView.EditPolygonDragListener {
    public final EditPolygonView view;

    public PolygonToggleListener(EditPolygonView view) {
        this.view = view;
    }

    @Override
    public final void onFullPolygonSelectedChanged(boolean z) {
        EditPolygonView.getListener(this.view).onAutoDetectChanged(z);
    }
}
