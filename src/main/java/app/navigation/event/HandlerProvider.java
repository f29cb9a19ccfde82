/*
 * Declares a source that supplies an EventHandler on request.
 */
package app.navigation.event;

public interface HandlerProvider {
    EventHandler getHandler();
}
