/*
 * Adapts the wrapped function to interface d: each value given to g is passed on to its c.
 */
package app.ui.edit;

public final class ActionConsumer implements f.b.r.d {
    public final f0.h.a.l function;

    public ActionConsumer(f0.h.a.l function) {
        this.function = function;
    }

    @Override
    public final void g(Object obj) {
        function.c(obj);
    }
}
