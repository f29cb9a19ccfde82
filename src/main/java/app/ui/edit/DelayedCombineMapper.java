/*
 * Maps each Holder signal to a new Flowable built from the view state's image and reset-signal
 * processors.
 */
package app.ui.edit;

import kotlin.jvm.internal.Intrinsics;
import app.presenter.holder.Holder;

import io.gallero.sdk.ui.view.edit.EditPolygonView;

public final class DelayedCombineMapper<T, R> implements io.reactivex.functions.Function<Object, org.reactivestreams.Publisher<Object>> {
    public final EditPolygonView view;

    public DelayedCombineMapper(EditPolygonView view) {
        this.view = view;
    }

    @Override
    public org.reactivestreams.Publisher<Object> apply(Object obj) {
        Intrinsics.checkNotNullParameter((Holder) obj, "it");
        // take(1) on each behavior processor yields its current value, so the inner flowable emits
        // one bitmap and then completes.
        return io.reactivex.Flowable.combineLatest(this.view.state.image.take(1L), this.view.state.resetSignals.take(1L), BitmapPassthroughCombiner.INSTANCE);
    }
}
