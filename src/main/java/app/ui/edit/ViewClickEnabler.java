package app.ui.edit;

import io.gallero.sdk.ui.EditPolygonImageView;
import io.gallero.sdk.ui.view.edit.EditPolygonView;

public final class ViewClickEnabler implements EditPolygonImageView.a {
    public final EditPolygonView view;

    public ViewClickEnabler(EditPolygonView view) {
        this.view = view;
    }

    /**
     * Only ever sets clickable to true; nothing in this class turns it off.
     */
    @Override
    public final void a() {
        EditPolygonView.f(this.view).setClickable(true);
    }
}
