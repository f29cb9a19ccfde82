package app.thread;

import android.os.Handler;
import android.os.Looper;

import f0.h.b.f_2;

public final class ThreadUtils {

    static {
        // Handler on the main looper; created but not kept
        new Handler(Looper.getMainLooper());
    }

    /**
     * Throws unless called on the main looper's thread; a thread without a looper also fails.
     */
    public static final void assertMainThread() {
        if (!f_2.a(Looper.myLooper(), Looper.getMainLooper())) {
            throw new IllegalStateException("Method must be called from the main thread".toString());
        }
    }
}
