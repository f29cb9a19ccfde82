/*
 * Adapts a Kotlin Function0 to Runnable: each run invokes it once and drops its return value.
 */
package app.camera;

import kotlin.jvm.functions.Function0;
public final class InvokeRunnable implements Runnable {
    public final Function0 action;

    @Override
    public final void run() {
        this.action.invoke();
    }

    public InvokeRunnable(Function0 action) {
        this.action = action;
    }
}
