/*
 * Callback handed a success or failure Result2; it answers with a boolean.
 */
package app.camera2;

@FunctionalInterface
public interface ResultListener<D, E>
{
    boolean onResult(Result2<? extends D, ? extends E> result);
}
