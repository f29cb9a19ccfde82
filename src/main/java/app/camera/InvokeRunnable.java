package app.camera;

/**
 * Runnable wrapper that calls a() on action each time it runs.
 */
public final class InvokeRunnable implements Runnable {
    public final f0.h.a.a action;

    @Override
    public final void run() {
        this.action.a();
    }

    public InvokeRunnable(f0.h.a.a action) {
        this.action = action;
    }
}
