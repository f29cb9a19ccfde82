/*
 * Single-method contract for an object that can be told to finish.
 */
package app.camera2;

public interface Finishable
{
    void finish();
}
