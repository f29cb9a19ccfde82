package app.di.module;

/**
 * Stateless. AppComponentImpl only null-tests it, and Builder.build creates one when none is set.
 */
public final class WorkflowModule {
}
