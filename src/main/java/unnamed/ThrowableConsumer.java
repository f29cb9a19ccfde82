/*
 * Error handler for RxJava subscriptions. Kinds 0 and 1 both cast the emitted value to Throwable
 * and pass it to the errorReporter of the owning CameraPresenter; any other kind throws a
 * NullPointerException.
 */
package unnamed;

public final class ThrowableConsumer<T> implements io.reactivex.functions.Consumer<Object> {
    public final Object owner;
    public final int kind;

    @Override
    public void accept(Object o) {
        if (kind != 0) {
            if (kind != 1) throw null;

            Throwable t = (Throwable) o;

            ((app.workflow.camera.CameraPresenter) owner).errorReporter.logThrowable(t);

            return;
        }

        Throwable t = (Throwable) o;

        ((app.workflow.camera.CameraPresenter) owner).errorReporter.logThrowable(t);
    }

    /**
     * owner must be a CameraPresenter; the cast runs only when an error arrives, so a wrong owner
     * fails then rather than here.
     */
    public ThrowableConsumer(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
