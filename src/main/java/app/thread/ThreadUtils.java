/*
 * Guards code that may only run on the main thread.
 */
package app.thread;

import kotlin.jvm.internal.Intrinsics;
import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

    static {
        // Handler on the main looper; created but not kept
        new Handler(Looper.getMainLooper());
    }

    public static final void assertMainThread() {
        // A thread without a looper has a null myLooper, which also fails this check and throws
        // IllegalStateException.
        if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            throw new IllegalStateException("Method must be called from the main thread".toString());
        }
    }
}
