package app.sensor;

/**
 * A condition that can be checked for a value.
 */
public interface Predicate<T> {
    /**
     * Determines whether the condition holds.
     *
     * @param t the value to test.
     */
    boolean test(T t);
}
