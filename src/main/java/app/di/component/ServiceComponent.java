/*
 * Empty interface: it declares no methods to implement.
 */
package app.di.component;

public interface ServiceComponent {
}
