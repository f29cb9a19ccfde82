/*
 * Generic source of a component of type C, returned by getComponent.
 */
package app.inject;

public interface ComponentSupplier<C>
{
    C getComponent();
}
