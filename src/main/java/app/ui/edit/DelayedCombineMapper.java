package app.ui.edit;

import kotlin.jvm.internal.Intrinsics;
import app.presenter.holder.Holder;

import io.gallero.sdk.ui.view.edit.EditPolygonView;

public final class DelayedCombineMapper<T, R> implements f.b.r.g {
    public final EditPolygonView view;

    public DelayedCombineMapper(EditPolygonView view) {
        this.view = view;
    }

    @Override
    public Object a(Object obj) {
        Intrinsics.checkNotNullParameter((Holder) obj, "it");
        // Builds a fresh combined stream for each incoming signal, pairing image with resetSignals
        // through BitmapPassthroughCombiner.
        return f.b.c.i(this.view.x.image.x(1L), this.view.x.resetSignals.x(1L), BitmapPassthroughCombiner.INSTANCE);
    }
}
