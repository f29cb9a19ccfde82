package app.camera;

/**
 * Passes only true values; a null Boolean throws on unboxing.
 */
public final class SnappedFlagPredicate<T> implements f.b.r.h {
    public static final SnappedFlagPredicate INSTANCE;

    @Override
    public boolean a(Object o) {
        Boolean it = (Boolean) o;
        return (boolean)it;
    }

    static {
        SnappedFlagPredicate predicate = new SnappedFlagPredicate();
        INSTANCE = predicate;
    }
}
