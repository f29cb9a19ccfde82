/*
 * Holds one l and, in g, calls its c with the given object, then passes that result and the text
 * "invoke(...)" to f_2.d.
 */
package app.idcard.list;

import f0.h.a.l;
import f0.h.b.f_2;

public final class LambdaConsumerCopy implements f.b.r.d {
    public final l function;

    public LambdaConsumerCopy(l function) {
        this.function = function;
    }

    @Override // f.b.r.d
    public final void g(Object obj) {
        f_2.d(this.function.c(obj), "invoke(...)");
    }
}
