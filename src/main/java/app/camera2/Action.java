/*
 * Defines a no-argument callback. NONE is a shared instance whose perform does nothing, for use
 * wherever an action is required.
 */
package app.camera2;

@FunctionalInterface
public interface Action
{
    void perform();

    Action NONE = NoOpAction.INSTANCE;

    final class NoOpAction implements Action
    {
        public static final NoOpAction INSTANCE = new NoOpAction();

        @Override
        public final void perform()
        {
            // no-op
        }
    }
}
