package app.tasks

import app.tasks.queue.ArrayQueue

/**
 * Dispatcher base that can drain a queue of tasks one at a time.
 */
abstract class TaskLoop : TaskDispatcher() {
    private var unconfined: Boolean = false
    private var taskQueue: ArrayQueue<Task<*>>? = null
    private var useCount: Long = 0

    fun processNextTask(): Boolean {
        // Returns false when there is no queue or it is empty. Each call runs at most one task on
        // the calling thread.
        val task = taskQueue?.popFirst() ?: return false
        task.run()
        return true
    }

    /**
     * Use-count increment: 1 shl 32 when the flag is set, otherwise 1.
     */
    fun useCountDelta(isLongArchitecture: Boolean): Long {
        return if (isLongArchitecture) (1L shl 32) else 1L
    }
}
