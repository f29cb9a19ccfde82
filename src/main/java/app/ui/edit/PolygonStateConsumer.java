/*
 * Applies each combined polygon state to the edit view. It sets the polygon on the image view and
 * shows either the reset or the detect button, depending on whether the full polygon is selected.
 * It then attaches the magnifier, redraws, and emits a reset signal on the shared state.
 */
package app.ui.edit;

import kotlin.jvm.internal.Intrinsics;
import app.presenter.holder.Holder;

import io.gallero.sdk.ui.MagnifierView;
import io.gallero.sdk.ui.view.edit.EditPolygonView;

public final class PolygonStateConsumer<T> implements io.reactivex.functions.Consumer {
    public final EditPolygonView view;

    public PolygonStateConsumer(EditPolygonView view) {
        this.view = view;
    }

    @Override
    public void accept(Object obj) {
        EditPolygonView.EditPolygonViewState polygonState = (EditPolygonView.EditPolygonViewState) obj;
        Intrinsics.checkNotNullParameter(polygonState, "polygonState");
        EditPolygonView.getPolygonImageView(this.view).setPolygon(polygonState.getPolygon());
        boolean fullPolygonSelected = polygonState.getFullPolygonSelected();
        // Disabled buttons are left untouched. Since 8 is View.GONE and 0 is View.VISIBLE, a full
        // polygon shows detect and hides reset, and any other polygon does the reverse.
        if (EditPolygonView.getResetButton(this.view).isEnabled()) {
            EditPolygonView.getResetButton(this.view).setVisibility(fullPolygonSelected ? 8 : 0);
            EditPolygonView.getResetButton(this.view).setClickable(true);
        }
        if (EditPolygonView.getDetectButton(this.view).isEnabled()) {
            EditPolygonView.getDetectButton(this.view).setVisibility(fullPolygonSelected ? 0 : 8);
            EditPolygonView.getDetectButton(this.view).setClickable(true);
        }
        EditPolygonView editPolygonView = this.view;
        MagnifierView magnifierView = editPolygonView.magnifierView;
        if (magnifierView != null) {
            magnifierView.setupMagnifier(EditPolygonView.getPolygonImageView(editPolygonView));
            EditPolygonView.getPolygonImageView(this.view).invalidate();
            // The reset signal goes into a BehaviorProcessor, so the take(1) in
            // DelayedCombineMapper can still read it after this call.
            this.view.state.resetSignals.onNext(Holder.INSTANCE);
            return;
        }
        // A magnifier that was never set makes this throw UninitializedPropertyAccessException.
        Intrinsics.throwUninitializedPropertyAccessException("magnifierView");
        throw null;
    }
}
