package app.ui.edit;

import kotlin.jvm.internal.Intrinsics;
import app.presenter.holder.Holder;

import io.gallero.sdk.ui.MagnifierView;
import io.gallero.sdk.ui.view.edit.EditPolygonView;

public final class PolygonStateConsumer<T> implements f.b.r.d {
    public final EditPolygonView view;

    public PolygonStateConsumer(EditPolygonView view) {
        this.view = view;
    }

    @Override
    public void g(Object obj) {
        EditPolygonView.a polygonState = (EditPolygonView.a) obj;
        Intrinsics.checkNotNullParameter(polygonState, "polygonState");
        EditPolygonView.d(this.view).setPolygon(polygonState.a_4);
        boolean fullPolygonSelected = polygonState.c;
        // The two controls flip opposite ways: full polygon selected hides e (8, GONE) and shows c
        // (0, VISIBLE); a disabled control is left untouched.
        if (EditPolygonView.e(this.view).isEnabled()) {
            EditPolygonView.e(this.view).setVisibility(fullPolygonSelected ? 8 : 0);
            EditPolygonView.e(this.view).setClickable(true);
        }
        if (EditPolygonView.c(this.view).isEnabled()) {
            EditPolygonView.c(this.view).setVisibility(fullPolygonSelected ? 0 : 8);
            EditPolygonView.c(this.view).setClickable(true);
        }
        EditPolygonView editPolygonView = this.view;
        MagnifierView magnifierView = editPolygonView.q;
        // After the new polygon is set, the magnifier is re-bound and the image redrawn, then a
        // reset signal is emitted.
        if (magnifierView != null) {
            magnifierView.setupMagnifier(EditPolygonView.d(editPolygonView));
            EditPolygonView.d(this.view).invalidate();
            this.view.x.resetSignals.d(Holder.INSTANCE);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("magnifierView");
        throw null;
    }
}
