/*
 * Caching wrapper that calls the wrapped object's get at most once and gives that first result to
 * every later caller. Field b starts at the shared sentinel c; get uses double-checked locking on
 * the volatile fields, stores the result, then drops the wrapped object. The static methods a and
 * b wrap their argument only when it does not already have the required type.
 */
package d0.b;

public final class a<T> implements e0.a.a<T>, d0.a<T> {
    public static final Object c = new Object();
    public volatile Object b = c;
    public volatile e0.a.a<T> a;

    /**
     * A null argument reaches throw null, which raises a NullPointerException.
     */
    public static <P extends e0.a.a<T>, T> d0.a<T> a(P a1) {
        if (a1 instanceof d0.a) {
            return (d0.a) a1;
        }
        if (a1 != null) {
            return new a<>(a1);
        }
        throw null;
    }

    // Fails when a recursive call already stored a different instance than the one just created.
    public static Object c(Object o, Object o1) {
        if (o != c && o != o1) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + o + " & " + o1 + ". This is likely due to a circular dependency.");
        }
        return o1;
    }

    public a(e0.a.a<T> a1) {
        this.a = a1;
    }

    public static <P extends e0.a.a<T>, T> e0.a.a<T> b(P a1) {
        return a1 instanceof a
                ? a1
                : new a<>(a1);
    }

    @Override
    public T get() {
        Object result = this.b;
        // The unlocked volatile read keeps the cached path lock-free; the second read inside the
        // lock stops two threads from both calling the wrapped get.
        if (result == c) {
            synchronized (this) {
                result = this.b;
                if (result == c) {
                    result = this.a.get();
                    c(this.b, result);
                    this.b = result;
                    // release the reference to the factory
                    this.a = null;
                }
            }
        }
        return (T) result;
    }
}
