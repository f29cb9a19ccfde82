package unnamed;

/**
 * Both kinds do the same thing: cast the value to Throwable and pass it to the owner's B.d. The
 * owner must be an f.a.a.a.a.b.d, and any other kind throws NullPointerException.
 */
public final class ThrowableConsumer<T> implements f.b.r.d {
    public final Object owner;
    public final int kind;

    @Override
    public void g(Object o) {
        if (kind != 0) {
            if (kind != 1) throw null;

            Throwable t = (Throwable) o;

            ((f.a.a.a.a.b.d) owner).B.d(t);

            return;
        }

        Throwable t = (Throwable) o;

        ((f.a.a.a.a.b.d) owner).B.d(t);
    }

    public ThrowableConsumer(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
