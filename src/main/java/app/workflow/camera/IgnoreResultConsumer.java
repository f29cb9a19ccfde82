/*
 * Consumer that ignores each Holder; the presenter's frame pipeline uses it for results.
 */
package app.workflow.camera;

import app.presenter.holder.Holder;

import io.reactivex.functions.Consumer;

public final class IgnoreResultConsumer<T> implements Consumer<Holder> {
    public static final IgnoreResultConsumer INSTANCE = new IgnoreResultConsumer<>();

    @Override
    public void accept(Holder holder) {
    }
}
