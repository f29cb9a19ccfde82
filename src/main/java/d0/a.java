/*
 * Generic interface whose single method, get, returns a value of type T.
 */
package d0;

public interface a<T> {

    T get();
}
