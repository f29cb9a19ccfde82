/*
 * Action that does nothing, used as discardAllDrafts' completion callback.
 */
package app.workflow.camera;

import io.reactivex.functions.Action;

public final class NoOpAction implements Action {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final void run() {
    }
}
