/*
 * Animation-end listener that sets the edit view's rotate button clickable when the polygon image
 * view finishes an animation.
 */
package app.ui.edit;

import io.gallero.sdk.ui.EditPolygonImageView;
import io.gallero.sdk.ui.view.edit.EditPolygonView;

public final class ViewClickEnabler implements EditPolygonImageView.EditPolygonAnimationEndListener {
    public final EditPolygonView view;

    public ViewClickEnabler(EditPolygonView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd() {
        EditPolygonView.getRotateButton(this.view).setClickable(true);
    }
}
