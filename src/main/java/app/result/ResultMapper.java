/*
 * Declares how a value type is reported and wrapped as a parcelable result.
 */
package app.result;

public interface ResultMapper<T> {
    Class<T> getType();

    ResultWrapper<T> wrap(T value);
}
