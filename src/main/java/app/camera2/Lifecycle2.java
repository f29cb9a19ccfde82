/*
 * Two-call contract for something that can be started and stopped.
 */
package app.camera2;

public interface Lifecycle2
{
    void start();

    void stop();
}
