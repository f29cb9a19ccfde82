/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer, passing each emitted item to the
 * callback and dropping its result.
 */
package app.generic.list;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ActionConsumer implements Consumer {
    public final Function1 callback;

    public ActionConsumer(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object param) {
        callback.invoke(param);
    }
}
