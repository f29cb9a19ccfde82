package app.camera;

/**
 * Passes only true values; a null Boolean throws on unboxing.
 */
public final class TruePredicate<T> implements f.b.r.h {
    public static final TruePredicate INSTANCE;

    @Override
    public boolean a(Object o) {
        Boolean it = (Boolean) o;
        return (boolean)it;
    }

    static {
        TruePredicate predicate = new TruePredicate();
        INSTANCE = predicate;
    }
}
