/*
 * Cleanup callback run once by CleanupReference.dispose.
 */
package f.a.a.ref;

public interface Disposable {
   void dispose();
}
