package app.di.module;

/**
 * Stateless. AppComponentImpl only null-tests it, and Builder.build creates one when none is set.
 */
public final class WorkflowModule {
    /**
     * The module keeps no state, so there is nothing to clear.
     */
    public static void clear() {
    }
}
