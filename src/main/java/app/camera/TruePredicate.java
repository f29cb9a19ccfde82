/*
 * Stateless filter that passes only true Boolean items; DraraRoTimerHandler uses INSTANCE so that
 * only a shown startup message schedules its reset.
 */
package app.camera;

import io.reactivex.functions.Predicate;
public final class TruePredicate<T> implements Predicate<Object> {
    public static final TruePredicate INSTANCE;

    @Override
    public boolean test(Object o) {
        Boolean it = (Boolean) o;
        return (boolean)it;
    }

    static {
        TruePredicate predicate = new TruePredicate();
        INSTANCE = predicate;
    }
}
