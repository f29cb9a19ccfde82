package app.tasks.handler

import android.os.Build
import android.os.Handler
import android.os.Looper

/**
 * Object that provide a method to create a Handler Instance in the most safe
 * and compatible way.
 */
object HandlerFactory {
    /**
     * runCatching keeps a failure here from breaking initialization of this object.
     */
    init {
        // Dispatcher on the main looper; null when it cannot be created
        val mainDispatcher = runCatching {
            HandlerTaskDispatcher(createHandler(Looper.getMainLooper(), true), null, false)
        }.getOrNull()
    }

    @JvmStatic
    fun createHandler(looper: Looper, shouldBeAsynchronous: Boolean): Handler {
        // Synchronous handlers use the public constructor on every API level.
        return if (!shouldBeAsynchronous) {
            Handler(looper)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler::class.java
                    .getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null as Any?, looper) as Handler
        } else {
            // No createAsync before API 28; use the hidden async constructor
            try {
                // Only NoSuchMethodException falls back to a plain Handler. Other reflection
                // errors reach the caller.
                Handler::class.java
                        .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
                        .newInstance(looper, null as Handler.Callback?, true)
            } catch (e: NoSuchMethodException) {
                // fallback to Handler instance syncronously
                Handler(looper)
            }
        }
    }
}
