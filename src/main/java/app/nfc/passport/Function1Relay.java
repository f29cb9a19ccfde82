/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer for use as a subscribe callback; the
 * function's return value is dropped.
 */
package app.nfc.passport;

// Forwards each received value to the wrapped function.
public final class Function1Relay implements io.reactivex.functions.Consumer<Object> {
    public final kotlin.jvm.functions.Function1<Object, ?> function;

    public Function1Relay(kotlin.jvm.functions.Function1<Object, ?> function) {
        this.function = function;
    }

    @Override
    public final void accept(Object t) {
        this.function.invoke(t);
    }
}
