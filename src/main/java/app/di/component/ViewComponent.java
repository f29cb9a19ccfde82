/*
 * Empty interface with no methods, so implementing it adds nothing.
 */
package app.di.component;

public interface ViewComponent {
}
