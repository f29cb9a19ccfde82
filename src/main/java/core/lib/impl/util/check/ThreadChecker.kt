package core.lib.impl.util.check

import app.thread.ThreadUtils

/**
 * Checks that the camera views are used from the main thread.
 */
class ThreadChecker {
    /** Throws IllegalStateException unless called on the main looper's thread. */
    fun assertMainThread() = ThreadUtils.assertMainThread()
}

/**
 * Holds the one [ThreadChecker] the camera views share.
 */
object ThreadCheckerHolder {
    @JvmField
    val instance: ThreadChecker = ThreadChecker()
}
