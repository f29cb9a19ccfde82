package app.idcard.list;

import f0.h.a.l;
import f0.h.b.f_2;

/**
 * Rx consumer that passes each item to the wrapped function and discards the function's result.
 */
public final class LambdaConsumer implements f.b.r.d {
    public final l function;

    public LambdaConsumer(l function) {
        this.function = function;
    }

    @Override // f.b.r.d
    public final void g(Object obj) {
        f_2.d(this.function.c(obj), "invoke(...)");
    }
}
