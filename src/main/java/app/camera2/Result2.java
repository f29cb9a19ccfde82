/*
 * Two-case result holding either a Success value or a Failure error. The base constructor ignores
 * its Kotlin default-constructor marker, and both subclasses pass null for it.
 */
package app.camera2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Result2<T, E>
{
    public Result2(DefaultConstructorMarker defaultsMarker)
    {}

    public static final class Success<T> extends Result2
    {
        public final T value;

        public Success(T value)
        {
            super(null);
            this.value = value;
        }
    }

    public static final class Failure<E> extends Result2
    {
        public final E error;

        public Failure(E error)
        {
            super(null);
            this.error = error;
        }
    }
}
