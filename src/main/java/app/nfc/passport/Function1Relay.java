package app.nfc.passport;

// Forwards each received value to the wrapped function.
public final class Function1Relay implements f.b.r.d {
    /**
     * Set once. A null function fails only when the first value arrives.
     */
    public final f0.h.a.l function;

    public Function1Relay(f0.h.a.l function) {
        this.function = function;
    }

    @Override
    public final void g(Object t) {
        this.function.c(t);
    }
}
