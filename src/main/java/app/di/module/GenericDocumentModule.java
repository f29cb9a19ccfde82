/*
 * Stateless module; its providers only check that an instance was supplied.
 */
package app.di.module;

public final class GenericDocumentModule {
}
