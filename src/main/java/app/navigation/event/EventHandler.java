/*
 * Declares a single callback that receives an untyped target object.
 */
package app.navigation.event;

public interface EventHandler {
    void handle(Object target);
}
