/*
 * Stateless filter that passes only true Boolean items; the presenter uses its shared INSTANCE so
 * a granted permission starts the startup-message timer.
 */
package app.camera;

import io.reactivex.functions.Predicate;
public final class SnappedFlagPredicate<T> implements Predicate<Object> {
    public static final SnappedFlagPredicate INSTANCE;

    @Override
    public boolean test(Object o) {
        Boolean it = (Boolean) o;
        return (boolean)it;
    }

    static {
        SnappedFlagPredicate predicate = new SnappedFlagPredicate();
        INSTANCE = predicate;
    }
}
