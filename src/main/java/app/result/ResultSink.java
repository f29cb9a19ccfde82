/*
 * Declares a destination that stores a value under a result id.
 */
package app.result;

public interface ResultSink<T> {
    void put(String resultId, T value);
}
